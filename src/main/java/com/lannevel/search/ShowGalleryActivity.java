/*
 * Shows a swipeable photo gallery for a property or project listing, optionally beside an
 * interactive model page in a WebView, and reports back how much of it was viewed. onCreate reads
 * the intent extras (image list, start index, model flag and URL) and, in model mode with no
 * images passed, requests listing or project details. Those requests answer through the two
 * handler classes into handleListingDetail or handleProjectDetail, which build imgLinkArray and
 * attach the pager adapter. The radio group switches between pager and WebView, page selections
 * set flags in imageViewed, and setGalleryViewStatus turns those flags into the result intent on
 * back or logo press.
 */
package com.lannevel.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfImage;
import com.lannevel.components.CustomViewPager;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.ProjectDetail;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.search.detail.PovpActivity;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;

public class ShowGalleryActivity extends AppCompatActivity {
 
	/**
	 * Pager page to open first. It is read from the "index" extra and then reduced by offset in
	 * onCreate, and the detail callbacks use that reduced value.
	 */
	private int index;
	
	Activity myAct;
	/**
	 * Images behind the pager. It is null until it is supplied by the intent or built by a detail
	 * callback, and SectionsPagerAdapter reads its size on every call.
	 */
	private ArrayList<CfImage>  imgLinkArray = null;
	private boolean eModelViewed = false;
	/**
	 * One flag per gallery page, set when that page is shown. It is reallocated at the current
	 * list size whenever imgLinkArray is rebuilt, so earlier flags are dropped.
	 */
	private boolean[] imageViewed = null;
	RadioGroup radioGroup;
	RadioButton galleryRadioButton;
	RadioButton interactiveRadioButton;
	private WebView webView;
	private boolean hasEmodel = false;
	private String emodelURL = "";
	private String label;
	private LayoutInflater mInflater;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private CustomViewPager mViewPager;
    private ListingDetailHandler mListingDetailHandler = null;
	private ProjectDetailhandler mProjectDetailHandler = null;
    Bitmap splashScreen;
    int width;
    /**
     * Stays 0 unless model mode opens on a nonzero index, where it becomes 1 so the caller's index
     * skips the model slot.
     */
    int offset;
    private TextView ViewDetails;
    
    /**
     * Toggles visibility between the pager and the WebView. On a release string starting with "2",
     * picking the interactive option only shows a dialog and changes neither view, although the
     * radio button stays checked.
     */
    private RadioGroup.OnCheckedChangeListener oncheckchange = new RadioGroup.OnCheckedChangeListener()
	{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			if (checkedId == R.id.galleryRadio) {
				
				webView.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
			}

			else
				if (checkedId == R.id.interactiveRadio) {

					// Compares the release name string, not the API level: "2.3.3" matches, while
					// "4.4" and "10" do not.
					String apiLevel = android.os.Build.VERSION.RELEASE;
					if(apiLevel.startsWith("2"))
					{
						
						AlertDialog.Builder builder = new AlertDialog.Builder(ShowGalleryActivity.this);
						
						builder.setMessage("Your device doesn't support this feature. Please updrade to Android 4.x version to use this feature")
						.setCancelable(true)
						.setPositiveButton("ok", new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						AlertDialog alert11 = builder.create();
		                alert11.show();
					}
					else
					{
						webView.setVisibility(View.VISIBLE);
						 mViewPager.setVisibility(View.GONE);
						// The model counts as viewed only here, once the WebView is actually
						// shown, or in onCreate when the gallery opens on the model.
						eModelViewed  = true;
					}

				}

		}
	};
	
	private Matrix matrix = new Matrix();
	  private float scale = 1f;
	  
	 
    /**
     * Packs eModelViewed and the number of true imageViewed flags into a RESULT_OK intent, so
     * flags {true, false, true} report 2 images. When this activity is hosted in a parent, the
     * parent's result is set instead. It must run before the activity finishes for the caller to
     * receive it.
     */
    private void setGalleryViewStatus()
    {
    	Intent i = new Intent();
    	if(eModelViewed)
    		i.putExtra("is_emodel_viewed", true);
    	else
    		i.putExtra("is_emodel_viewed", false);
    	
    	int img_viewed_no = 0;
    	if(imageViewed != null)
    	{
    		for(int idx = 0; idx < imageViewed.length; idx++)
    		{
    			if(imageViewed[idx])
    				img_viewed_no++;
    		}
    	}
    	i.putExtra("no_of_images_viewed", img_viewed_no);
    	if(getParent() == null)
			setResult(Activity.RESULT_OK,i);
		else
			getParent().setResult(Activity.RESULT_OK,i);
    }
    
    /**
     * Receives the property-details response through ListingDetailHandler. Only DID_SUCCEED acts:
     * msg.obj is parsed as a JSON string, and any other message value is ignored.
     */
    public void handleListingDetail(Message msg) {

		switch (msg.what) {
		
		case BaseHandler.DID_START:
			Logger.d("CfProjDetail", "DID_START mListingDetailHandler");
			
			break;

		case BaseHandler.DID_SUCCEED:

			// Parse the listing details and show its images.
			Logger.d("CfProjDetail", "DID_SUCCEED mListingDetailHandler of msg:" + (String)msg.obj);
			PropertyDetail cfProp = CfJsonParser.CfJsonParsePropertyDetails((String)msg.obj);
			if (cfProp != null) {
								
				String listingId = cfProp.listing_id;
				if (listingId != null && ! listingId.equals("")) {
					
					// Get the image arrays from cfProp and create the
					// imgLinkArray.
					CfImage[] cfImgFullArray = cfProp.fullImages;
					// Only one size tier is used for the whole gallery: full images if any exist,
					// otherwise medium, otherwise thumbnails.
					Boolean fullExists = (cfImgFullArray != null && cfImgFullArray.length > 0);
					CfImage[] cfImgMediumArray = cfProp.mediumImages;
					Boolean mediumExists = (cfImgMediumArray != null && cfImgMediumArray.length > 0);
					CfImage[] cfImgThumbArray = cfProp.thumbImages;
					Boolean thumbExists = (cfImgThumbArray != null && cfImgThumbArray.length > 0);
					
					// Depends on what is available; use the images in this priority order.
					CfImage[] cfImgArray = null;
					if (fullExists) {
						cfImgArray = cfProp.fullImages;
					} else if (mediumExists) {
						cfImgArray = cfProp.mediumImages;
					} else if (thumbExists) {
						cfImgArray = cfProp.thumbImages;
					}
					
					if (cfImgArray != null) {
						imgLinkArray = new ArrayList<CfImage>();
						int arrayLength = cfImgArray.length;
						
						for (int i = 0; i < arrayLength; i++) {
							
							// Entries without a URL are dropped, so the pager can have fewer pages
							// than the chosen array has entries. A kept entry's description must
							// be non-null, and an empty one becomes "Listing Photo".
							if (cfImgArray[i].getUrlLink() != null) {
								
								String imageDescription = cfImgArray[i].imageDescription;
								if (imageDescription.equals("")) {
									
									imageDescription = "Listing Photo";
								}
								 CfImage cfImageInner = new CfImage(cfImgArray[i].getUrlLink(), cfImgArray[i].seqNo, imageDescription); 
							
								imgLinkArray.add(cfImageInner);
							}
						}
						
						// If no usable image remains, the radio group and pager are left as they
						// were.
						if (imgLinkArray.size() > 0) {
							
							imageViewed = new boolean[imgLinkArray.size()];
							radioGroup.setVisibility(View.VISIBLE);
							mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
							mViewPager.setAdapter(mSectionsPagerAdapter);
							mViewPager.setCurrentItem(index, true);
							
							// The length check keeps the flag write inside the array when the
							// adjusted index is past the end of the fetched list.
							if (imageViewed.length > index)
								imageViewed[index] = true;
						}
						
					}
				}
			}
			break;
		}
	}

    /**
     * Same flow as handleListingDetail, for projects. It requires apmtMain to be non-null, keeps
     * every public image whose link is non-empty, gives each one sequence number 0, and uses its
     * tag name as the description.
     */
    public void handleProjectDetail(Message msg) {

		switch (msg.what) {

        case BaseHandler.DID_START:
			Logger.d("CfProjDetail", "DID_START mProjectDetailHandler");
			
			break;

		case BaseHandler.DID_SUCCEED:

			// Parse the project details and show its images.
			Logger.d("CfProjDetail", "DID_SUCCEED mProjectDetailHandler of msg:" + (String)msg.obj);
			ProjectDetail cfProj = CfJsonParser.CfJsonParseProjectDetail((String)msg.obj);
			if (cfProj != null && cfProj.apmtMain != null) {
				
				imgLinkArray = new ArrayList<CfImage>();
				
				int arrayLength = cfProj.apmtPublicImagesArray.size();
				for (int i = 0; i < arrayLength; i++) {
					  
					if (cfProj.apmtPublicImagesArray.get(i).mImage != null) {
									
						String link = cfProj.apmtPublicImagesArray.get(i).mImage.getUrlLink();
						
						if (link != null && link.length() > 0)
						{
							CfImage cfImageInner = new CfImage(link, 0, cfProj.apmtPublicImagesArray.get(i).tagName); 
							
							imgLinkArray.add(cfImageInner);
						}
					}
				}
				
				if (imgLinkArray.size() > 0) {
					
					imageViewed = new boolean[imgLinkArray.size()];
					radioGroup.setVisibility(View.VISIBLE);
					
					mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
					mViewPager.setAdapter(mSectionsPagerAdapter);
					mViewPager.setCurrentItem(index, true);
					
					if (imageViewed.length > index)
						imageViewed[index] = true;
				}
			}
			
			break;
		}
	}
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Replaces the default exit animation for the finish that super.onBackPressed started.
    	overridePendingTransition(R.anim.right_out, R.anim.right_in);
    	
    	
    }
    
    
	/**
	 * Order matters here. offset is settled in the mode decision before index is reduced, and
	 * imageViewed is allocated before the first page flag is set.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.threed_gallery_view);
		
		 mViewPager = (CustomViewPager) findViewById(R.id.pager);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		 width = dm.widthPixels;
		 
		 webView = (WebView) findViewById(R.id.interativeModalView); 
		 radioGroup = (RadioGroup) findViewById(R.id.radioGroup2);
		 galleryRadioButton = (RadioButton) findViewById(R.id.galleryRadio);
		 interactiveRadioButton = (RadioButton) findViewById(R.id.interactiveRadio);
		 ViewDetails = (TextView)findViewById(R.id.property_detail_view_details_TV);
		 
		 radioGroup.setOnCheckedChangeListener(oncheckchange);
		 
		 mListingDetailHandler = new ListingDetailHandler(ShowGalleryActivity.this);
		 mProjectDetailHandler = new ProjectDetailhandler(ShowGalleryActivity.this);
		 myAct = this;
		 Intent intentIn = getIntent();
		 hasEmodel = intentIn.getBooleanExtra("hasEmodel", false);
		 if(hasEmodel)
			 emodelURL = getIntent().getStringExtra("emodelURL");
		 // getExtras() is dereferenced, so the intent must carry at least one extra. A missing
		 // "index" gives 0.
		 index = getIntent().getExtras().getInt("index");

		 // The view-details link is hidden when the caller flags that it came from a detail page.
		 if(getIntent().getBooleanExtra("coming from detail page", false)==true)
		 {
			 ViewDetails.setVisibility(View.GONE);
		 }
		 
		 imgLinkArray = getIntent().getParcelableArrayListExtra("imagelinkarray");
		 String apiLevel = android.os.Build.VERSION.RELEASE;
		 // Model mode needs both the "hasEmodel" extra and a release string not starting with "2".
		 if(!apiLevel.startsWith("2") && hasEmodel )
		 {
			 if(imgLinkArray != null && imgLinkArray.size() != 0)
			 radioGroup.setVisibility(View.VISIBLE);
			 else
				 radioGroup.setVisibility(View.GONE);
			 // Caller index 0 opens on the model and counts it as viewed at once. Any other index
			 // opens the gallery with offset 1, so index 3 becomes pager page 2.
			 if(index == 0)
			 {
				 interactiveRadioButton.setChecked(true);
				 eModelViewed = true;
			 }
			 else
			 {
				 offset = 1;
				 galleryRadioButton.setChecked(true);
			 }
			 // Details are fetched only when no image list was passed. If listing_id is set,
			 // source must be non-null, and a source other than the two known values sends no
			 // request.
			 if(imgLinkArray == null)
			 {
			String source = getIntent().getStringExtra("source");
			 
			String listingId = getIntent().getStringExtra("listing_id");
			if (listingId != null && ! listingId.equals("")) {
				
				if (source.equals("property_listing")) {
					
					CFNetworkInterface.getPropertyDetails(mListingDetailHandler, listingId, ShowGalleryActivity.this,false);
				} 
				else if (source.equals("project_listing"))
				{
					CFNetworkInterface.getProjectDetails(mProjectDetailHandler, listingId, ShowGalleryActivity.this);
				}
			}
			 }
		 }
		 else
		 {
			 // Without model mode the toggle is hidden and offset stays 0, so the start index is
			 // used unchanged.
			 radioGroup.setVisibility(View.GONE);
			 galleryRadioButton.setChecked(true);
		 }
		
		if(imgLinkArray != null)
		 {
			 int size = imgLinkArray.size();
			 
			 if(size > 0)
			 {
				 imageViewed = new boolean[imgLinkArray.size()];
			 }
		 }
		index = index - offset;
		 WebSettings settings = webView.getSettings();
		 settings.setSaveFormData(false);
		 // With the wide viewport enabled, a 1 percent initial scale makes the page open fully
		 // zoomed out to the screen width.
		 webView.setInitialScale(1);
		 settings.setUseWideViewPort(true);
		 
		 webView.setHorizontalScrollBarEnabled(false);
		 settings.setJavaScriptEnabled(true);
		 settings.setSaveFormData(false);
		 // Every JavaScript alert is confirmed at once, and returning true suppresses the default
		 // dialog. The message text does not change the outcome.
		 webView.setWebChromeClient(new WebChromeClient() {

			 @Override
			 public boolean onJsAlert(WebView view, String url,
					 String message, final JsResult result) {

				if(message.equals("valid"))
				{
				}  
                       else
                       {
                       }

                           result.confirm();
                           return true;
                       			}
                       		});
            

       settings.setJavaScriptCanOpenWindowsAutomatically(true);
		 
		 webView.setWebViewClient(new WebViewClient() { 
			 @Override
			 public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				}
			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			 }
	     });
		 
		 // Clears cached files as well as memory, so the model page is fetched fresh.
		 webView.clearCache(true);  
		String apiLevel1 = android.os.Build.VERSION.RELEASE;
		 if(!apiLevel1.startsWith("2") && hasEmodel )
			webView.loadUrl(emodelURL);
		 getSupportActionBar().hide();
       if(imgLinkArray != null)
		{
			int size = imgLinkArray.size();
    		if(size > 0)
    		{
    			 mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
    		    
    			  mViewPager.setAdapter(mSectionsPagerAdapter);
    		 
    			  // Keeps up to two pages alive on each side of the current one.
    			  mViewPager.setOffscreenPageLimit(2);     
    			  
    			  mViewPager.setCurrentItem(index, true);
    			  if(imageViewed != null && imageViewed.length > index)
					  imageViewed[index] = true;
    		}
		}
    		        
    		     

       // imageViewed always has the same length as imgLinkArray, so each selected position indexes
       // it within bounds.
       mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
       {
    	  
		@Override
		public void onPageSelected(int position) {
			  mViewPager.setCurrentItem(position, true);
			  imageViewed[position] = true;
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
	  /**
	   * Back records the result before the default handling finishes the activity. Other keys are
	   * only logged, and every key still reaches super.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				Logger.d("CfShowGallery", "KEYCODE_MENU");
				break;
			case KeyEvent.KEYCODE_BACK:
				Logger.d("CfShowGallery", "KEYCODE_BACK");
				setGalleryViewStatus();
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
	     * Sets the result the same way as Back, then leaves.
	     */
	    public void onLogoClick(View v) { 
	    	setGalleryViewStatus();
	    	onBackPressed();
	    }
	  
	    
	    /**
	     * Opens the property or project detail screen for the "listing_id" extra. It forwards the
	     * "property_item" bundle and tags the gallery as the parent screen. Without a listing id
	     * nothing happens; with one, this activity finishes even when source matches neither
	     * value.
	     */
	    public void onViewDetailsClicked(View v) {
	    	 	
	    	Logger.d("test", "View property details clicked");
	    	
	    	Intent p = getIntent();
	 		String source = getIntent().getStringExtra("source");
	 		String listingId = getIntent().getStringExtra("listing_id");
	 		if (listingId != null && ! listingId.equals("")) {
	 			
	 			if (source.equals("property_listing")) {
	 				
	 				// For property_listing; go to the property detail page.
	 				Intent intent = new Intent(this, SearchPropertyDetailWithContactFlowActivity.class);
	 				intent.putExtra(CfConstants.property_listing_id, listingId);
					// The cast requires the "property_item" extra to be a Bundle when it is
					// present.
					intent.putExtra("property_item", (Bundle) p.getParcelableExtra("property_item"));
					intent.putExtra("isMyPost", p.getBooleanExtra("isMyPost", false));
					intent.putExtra("property_is_rent", p.getBooleanExtra("property_is_rent", false));
					
					// Set the "parent screen" flag to 4694
					intent.putExtra("parent screen", AnalyticsConstants.GLOBAL_GALLERY_SCREEN);
					startActivity(intent);
					
				} 

	 			else if (source.equals("project_listing"))
				{
					// For project_listing, go to the project detail page.
	 				Intent intent = new Intent(this, PovpActivity.class);
	 				intent.putExtra("project_listing", listingId);
	 				intent.putExtra("property_item", (Bundle) p.getParcelableExtra("property_item"));
					intent.putExtra("parent screen", AnalyticsConstants.GLOBAL_GALLERY_SCREEN);
					startActivity(intent);
	 				}
	 			
	 			// Call finish on this activity.
	 			finish();
	 			}
	     	}
	    
	    	@Override
	    	public void onDestroy() {
    		super.onDestroy();
    	}

    	@Override
    	public void onStart() {
    		super.onStart();

    	}
	 	    @Override
	 	    public void onResume() {
	 		super.onResume();
	 		  // Each resume reports app activation with the app id resource and logs a screen view
	 		  // under this class name.
	 		  AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
	 		  new AnalyticsHelper(this).screenView(this, getClass().getName());
	 	}
	 	
	 	@Override
	 	public void onStop() {
	 		super.onStop();
	 	}

	/**
	 * Forwards network messages to handleProjectDetail. The cast requires the handler to have been
	 * built with a ShowGalleryActivity, as onCreate does.
	 */
	public static class ProjectDetailhandler extends BaseHandler
    {
        public ProjectDetailhandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {

            ((ShowGalleryActivity)activity).handleProjectDetail(msg);

        }
    }

    /**
     * Forwards network messages to handleListingDetail under the same cast requirement.
     */
    public static class ListingDetailHandler extends BaseHandler
    {
        public ListingDetailHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            ((ShowGalleryActivity)activity).handleListingDetail(msg);

        }
    }

    /**
     * Shows one page per imgLinkArray entry, so the list must be non-null whenever the adapter is
     * attached. Each page is a PlaceholderFragment given its position and the whole list, with the
     * flag set to false, while the floor-plan gallery passes true.
     */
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
			
			
			return  new PlaceholderFragment().newInstance(
	                    position,imgLinkArray, false);
          
		}
	    }
    	
    	
    	
    	public void onsearchImageViewClicked(View view) {
    		 
    		}
   
}
