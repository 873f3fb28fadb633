/*
 * Builds ViewPager pages for an array of home page ads. Each page is an image loaded with Picasso
 * that opens a deep link or an external store link when tapped. Views recycled by
 * CustomViewPagerAdapter are reused, and each page keeps its position in the image tag for the
 * click handler.
 */
package com.lannevel.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.deeplinking.HandleDeeplinks;
import com.lannevel.logging.Logger;
import com.lannevel.parser.HomePageAdResult;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class HomePageAdsAdapter extends CustomViewPagerAdapter {
    private HomePageAdResult[] homePageAdResults;
    private Activity activity;
    private String imagePath;

    public HomePageAdsAdapter(Activity activity, HomePageAdResult[] homePageAdResults) {
        this.activity = activity;
        this.homePageAdResults = homePageAdResults;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position, final View view) {
        Logger.d(HomePageAdsAdapter.class.getCanonicalName(), "instantiateItem called with position=" + position);
        final View v;
        // Reuses the cached view from the base class when one is given; otherwise inflates a new
        // one from the application context.
        if (view == null) {
            v = LayoutInflater.from(LanneVel.getContext()).inflate(R.layout.view_image_for_ads, container, false);
        }else{
            v = view;
        }
        final ImageView imageView = (ImageView)v.findViewById(R.id.full_image);
        // The number label in the shared image layout is hidden for ads.
        v.findViewById(R.id.numberRepresenter).setVisibility(View.GONE);
        final ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        imageView.setClickable(false);
        imagePath = homePageAdResults[position].getImage_url();
        // The position is read back from this tag inside the click handler.
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                final int pos = (Integer)imageView.getTag();
                String action = homePageAdResults[pos].getAction();
                String deepLinkUrl = homePageAdResults[pos].getUrl();
                // The action chooses the handling. "deeplink" hands the parsed URL to
                // HandleDeeplinks, "playStore" opens it with an ACTION_VIEW intent, and any other
                // action does nothing.
                if(action.equals("deeplink")){
                    Uri uri = Uri.parse(deepLinkUrl);
                    new HandleDeeplinks(activity, uri, false);
                }else if(action.equals("playStore")){
                    final Intent launchIntentForPlayStore = new Intent(android.content.Intent.ACTION_VIEW);
                    launchIntentForPlayStore.setData(Uri.parse(deepLinkUrl));
                    try {
                        activity.startActivity(launchIntentForPlayStore);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        launchIntentForPlayStore.setData(Uri.parse(deepLinkUrl));
                        activity.startActivity(Intent.createChooser(launchIntentForPlayStore, null));
                    }
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The progress bar is hidden only after a successful load; on error it stays visible.
        Picasso.get().load(imagePath).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {

            }
        });
        // The page is added to the pager container and returned as its key.
        container.addView(v);
        return v;
    }


    @Override
    public int getCount() {
        return homePageAdResults.length;
    }
}
