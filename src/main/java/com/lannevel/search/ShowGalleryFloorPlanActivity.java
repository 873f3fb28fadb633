/*
 * Shows floor-plan images in a swipeable pager with a "current/total" counter in the header.
 * onCreate turns the "urlarray" string extra into CfImage entries, attaches the adapter at the
 * "index" extra and keeps the counter in step on each page selection. imgLinkArray, mViewPager and
 * width are static, so every instance shares them, and each onCreate replaces the list the adapter
 * reads.
 */
package com.lannevel.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannevel.CfActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfImage;
import com.lannevel.components.CustomViewPager;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;

public class ShowGalleryFloorPlanActivity extends CfActivity  {
 
	private int index;

	Activity myAct;
	/**
	 * Static and shared by every instance. Each onCreate replaces it with a new list, and the
	 * adapter reads the current one.
	 */
	private static ArrayList<CfImage>  imgLinkArray = null;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private static CustomViewPager mViewPager;
    Bitmap splashScreen;
    static int width;
    TextView splashScreenText;
    private int imageArraysize = 0;

    int offset;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.floorplan_gallery_view);
		
		 mViewPager = (CustomViewPager) findViewById(R.id.pager);
		 width = CfUtility.getScreenWidth(this);
		 splashScreenText = (TextView) findViewById(R.id.top_header_text);
		 
		 myAct = this; 
		 index = getIntent().getExtras().getInt("index");
		 ArrayList<Bitmap>  bmpArray = new ArrayList<Bitmap>();
		
		 imgLinkArray = new ArrayList<CfImage>();
		 CfImage cfImage;
		 ArrayList<String> imageUrlList = getIntent().getExtras().getStringArrayList("urlarray");
		 imageArraysize =0;
			if (imageUrlList != null)
			{
				for(String url : imageUrlList) {
					
					// A null URL ends the loop, so later URLs are ignored. imageArraysize counts
					// only the entries added, so [a, null, b] gives 1.
					if(url == null) break;
					Logger.i("URL", url);
					cfImage = new CfImage(url, null);
						imgLinkArray.add(cfImage);
					imageArraysize++;
				}
			}
		
    		 // offset is never assigned in this class and stays 0, so the start page equals the
    		 // "index" extra.
    		 index = index - offset;
    		 // Hides the framework action bar only when one exists.
    		 if(getActionBar() != null)
    		 getActionBar().hide();
    		
    		 mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
    		    
    			  mViewPager.setAdapter(mSectionsPagerAdapter);
    			  mViewPager.setCurrentItem(index, true);
    			  mViewPager.setOffscreenPageLimit(2);
    			  // The counter is 1-based: index 0 of 5 images shows "1/5".
    			  splashScreenText.setText((index+1) +"/" +imageArraysize );
    	
       mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
       {
    	  
		@Override
		public void onPageSelected(int position) {
			
			splashScreenText.setText((position+1) + "/" +imageArraysize);
			  mViewPager.setCurrentItem(position, true);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			super.onPageScrollStateChanged(state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
    	   
       });
       
	}
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				Logger.d("CfShowGallery", "KEYCODE_MENU");
				break;
			case KeyEvent.KEYCODE_BACK:
				Logger.d("CfShowGallery", "KEYCODE_BACK");
				break;
				
			case KeyEvent.KEYCODE_HOME:
				Logger.d("CfShowGallery", "KEYCODE_HOME");
				break;
					
			default:
				Logger.d("CfShowGallery", "keyCode="+ keyCode);
				break;
			}

	    	return super.onKeyDown(keyCode, event);
	    }
	    
	    
	    /**
	     * Unlike the photo gallery, leaving here sets no result.
	     */
	    public void onLogoClick(View v) { 		 
	    	onBackPressed();
	    }
	    
	    @Override
	    public void onResume() {
	 		super.onResume();
	 		  AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
	 		  new AnalyticsHelper(this).screenView(this, getClass().getName());
	    }  
	 	    
	 	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
	        
	        public SectionsPagerAdapter(FragmentManager fm) {
	            super(fm);
	            
	        }
	        
	        @Override
	        public int getCount() {
	        	return imgLinkArray.size();
	        } 
		
		@Override
		public Fragment getItem(int position) {
			
			
			// Builds each page from the shared list with the flag set to true, where the photo
			// gallery passes false.
			return  new PlaceholderFragment().newInstance(
	                    position,imgLinkArray, true);
        
		}
	    }
	 	
	 		@Override
	 	public void onStart() {
	 		super.onStart();

	 }

	 @Override
	 public void onStop() {
	 		super.onStop();
	 	}

	    
    	
    	public void onsearchImageViewClicked(View view) {
    		 
    		}
   
}
