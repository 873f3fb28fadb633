/*
 * Builds one pager page per wall-of-fame result, using the view passed in or inflating a new one,
 * and adds it to the container. Each page gets an offer or USP badge and text fields, then either
 * a muted, looping video (when the URL ends in ".mp4") or a center-cropped image loaded through
 * CfPicasso. Tapping the video or image opens the project detail screen through the activity and
 * reports an analytics event built from the saved city name and the project name. Listeners read
 * the page's position back from the view tag.
 */
package com.lannevel.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.logging.Logger;
import com.lannevel.responses.WallOfFameResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;
import com.squareup.picasso.CfPicasso;

import java.util.List;

public class HomePageWallOfFameAdapter extends CustomViewPagerAdapter
{
    private MainActivity activity = null;
    private List<WallOfFameResponse.WallOfFameApplicationResponse.WallOfFameResult> homePageWallOfFameResultList;
    /**
     * Debounce flag for video taps: set on the first ACTION_UP and cleared by mHandler 100 ms
     * later, so another ACTION_UP inside that window does nothing.
     */
    private boolean bVideoIsBeingTouched = false;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the adapter.
     */
    private Handler mHandler = new Handler();
    /**
     * Overwritten on every image page, and read only right after it is set within the same
     * instantiateItem call.
     */
    private String imagePath;

    public HomePageWallOfFameAdapter(MainActivity activity, List<WallOfFameResponse.WallOfFameApplicationResponse.WallOfFameResult> homePageWallOfFameResultList)
    {
        this.activity = activity;
        this.homePageWallOfFameResultList = homePageWallOfFameResultList;
    }

    @Override
    public int getCount()
    {
        // The list is not null-checked here, so it must be non-null.
        return homePageWallOfFameResultList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position, View view)
    {
        Logger.d(HomePageWallOfFameAdapter.class.getCanonicalName(), "instantiateItem called with position=" + position);
        // Inflated with attachToRoot false because the view is added to the collection explicitly
        // at the end of this method.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            view = inflater.inflate(R.layout.media_view_for_walloffame, collection, false);
        }

        // Only a hasOffer of "1" (any case) gets the yellow "Offer!" badge; null or any other
        // value gets the blue USP badge.
        if(homePageWallOfFameResultList.get(position).getHasOffer() != null &&
                "1".equalsIgnoreCase(homePageWallOfFameResultList.get(position).getHasOffer())) {
            view.findViewById(R.id.usp_offer_button_view).setBackground(activity.getResources().getDrawable(R.drawable.offer_yellow_btn));
            ((CustomTextView)view.findViewById(R.id.usp_offer_button_view)).setText("  Offer!  ");
        } else {
            view.findViewById(R.id.usp_offer_button_view).setBackground(activity.getResources().getDrawable(R.drawable.usp_blue_btn));
            ((CustomTextView)view.findViewById(R.id.usp_offer_button_view)).setText("  USP  ");
        }
        ((CustomTextView)view.findViewById(R.id.rera_id__text_view)).setText(homePageWallOfFameResultList.get(position).getReraId() + "");
        ((CustomTextView)view.findViewById(R.id.usp_offer_text_view)).setText(homePageWallOfFameResultList.get(position).getCustomText() + "");
        ((CustomTextView)view.findViewById(R.id.project_title_text_view)).setText(homePageWallOfFameResultList.get(position).getProjectName() + "");
        ((CustomTextView)view.findViewById(R.id.project_price_text_view)).setText("by " + homePageWallOfFameResultList.get(position).getBuilderName() + " at " + homePageWallOfFameResultList.get(position).getLocality());
        ((CustomTextView)view.findViewById(R.id.virtual_number_text_view)).setText("@ " + homePageWallOfFameResultList.get(position).getPrice() + " onwards");

        // Video is chosen only when the URL is non-null, non-empty and ends with ".mp4" exactly;
        // "clip.MP4", a null URL or an image URL all take the image branch.
        if ((homePageWallOfFameResultList.get(position).getImageURL() != null) && !homePageWallOfFameResultList.get(position).getImageURL().isEmpty()
                && homePageWallOfFameResultList.get(position).getImageURL().endsWith(".mp4")) {
            //VIDEO
            view.findViewById(R.id.media_video).setVisibility(View.VISIBLE);
            view.findViewById(R.id.media_image).setVisibility(View.GONE);

            Uri videoPath = Uri.parse(homePageWallOfFameResultList.get(position).getImageURL());
            DisplayMetrics display = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(display);
            int width = display.widthPixels;
            // Integer arithmetic gives a 3:2 frame, e.g. a 1080 px wide screen gives 1080 * 2 / 3
            // = 720 px high.
            int height = (width * 2) / 3;
            final VideoView videoView = (VideoView)view.findViewById(R.id.video_view);
            final View placeholder = view.findViewById(R.id.placeholder);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            videoView.setLayoutParams(params);

            MediaController media_Controller = new MediaController(this.activity);
            media_Controller.setAnchorView(videoView);

            // With a null controller no playback controls appear; taps are handled by the touch
            // listener below.
            videoView.setMediaController(null);
            videoView.setVideoURI(videoPath);
            videoView.requestFocus();
            // The position is stored on the view so the touch listener can look up the matching
            // result when a tap happens.
            videoView.setTag(position);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Mute and loop the video, then hide the placeholder
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0,0);
                    mp.setLooping(true);
                    placeholder.setVisibility(View.GONE);
                }
            });

            // Start is posted 100 ms later on a new Handler for the current thread; the prepared
            // listener hides the placeholder once playback is ready.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView.start();
                }
            }, 100);

            videoView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Only ACTION_UP acts, and every event returns true, so this listener consumes
                    // all touches on the video.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        if(!bVideoIsBeingTouched)
                        {
                            bVideoIsBeingTouched = true;
                            // A tap toggles pause or resume and also navigates to the project
                            // detail.
                            if(videoView.isPlaying()) {
                                videoView.pause();

                            } else {
                                videoView.resume();
                            }
                            //disable accidental 2 user touch.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    bVideoIsBeingTouched = false;
                                }
                            }, 100);

                            // The Object tag is cast to int, which unboxes the Integer set
                            // earlier.
                            int tempPosition = (int)videoView.getTag();

                            activity.goToProjectDetail(homePageWallOfFameResultList.get(tempPosition).getProjectId(),
                                    homePageWallOfFameResultList.get(tempPosition).getAdId(), false);

                            //Analytics
                            new AnalyticsHelper(activity);
                            // The event label joins the saved city and the project name, e.g. city
                            // "Delhi" and project "Green Park" give "cf_banner_wof_Delhi_Green
                            // Park".
                            AnalyticsHelper.reportUserActionToAnalytics(activity, "cf_android", "cf_home",
                                    "cf_banner_wof_" + CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name)
                                            + "_" + homePageWallOfFameResultList.get(tempPosition).getProjectName());
                        }
                        return true;
                    }
                    return true;
                }
            });

            } else {
            // IMAGE
            view.findViewById(R.id.media_video).setVisibility(View.GONE);
            view.findViewById(R.id.media_image).setVisibility(View.VISIBLE);
            final ImageView imageView = (ImageView) view.findViewById(R.id.full_image);
            // The number indicator is hidden on wall-of-fame image pages.
            view.findViewById(R.id.numberRepresenter).setVisibility(View.GONE);
            final ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressBar);
            // setOnClickListener below makes the view clickable again, so taps still reach the
            // listener.
            imageView.setClickable(false);

            imagePath = homePageWallOfFameResultList.get(position).getImageURL();
            imageView.setTag(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the position from the tag at click time, as the video listener does.
                    int tempPosition = (int) imageView.getTag();
                    activity.goToProjectDetail(homePageWallOfFameResultList.get(tempPosition).getProjectId(),
                            homePageWallOfFameResultList.get(tempPosition).getAdId(), false);

                    //Analytics
                    new AnalyticsHelper(activity);
                    AnalyticsHelper.reportUserActionToAnalytics(activity, "cf_android", "cf_home",
                            "cf_banner_wof_" + CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name)
                                    + "_" + homePageWallOfFameResultList.get(tempPosition).getProjectName());
                }
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // CfPicasso receives the progress bar along with the URL and target view.
            CfPicasso.loadFromPicassoFitView(this.activity, progressbar, imagePath, imageView);
        }
        // The pager container needs the view added here, and the same view is returned as the page
        // key.
        collection.addView(view);
        return view;
    }
}
