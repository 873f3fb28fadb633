/*
 * Builds ViewPager pages from a list of studio child results. Each page shows a capitalised title,
 * an HTML description, a thumbnail loaded through CfPicasso, a play icon and an explore link.
 * CustomViewPagerAdapter hands instantiateItem a recycled view or null. Only entries with both a
 * project view and a non-empty video URL are filled in; other entries get a fresh layout left
 * unfilled. mText and mSSBuilder are scratch state that instantiateItem and showSmallSizeText
 * share for the page being built.
 */
package com.lannevel.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.responses.CFStudioVisualizationResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;
import com.squareup.picasso.CfPicasso;

import java.util.List;

public class CfStudioChildAdapter extends CustomViewPagerAdapter {
    private MainActivity activity;
    private RelativeLayout parentLayout;
    private String imagePath;
    private List<CFStudioVisualizationResponse.CFStudioApplicationResponse.CfStudioChildResult> cfStudioResultChildList;
    private String projectName = null, projectId, adId;
    private SpannableStringBuilder mSSBuilder;
    private String mText;

    /**
     * The raw List is stored, unchecked, as the typed child list. projectId, adId and projectName
     * are shared by every page.
     */
    public CfStudioChildAdapter(MainActivity activity, List cfStudioResultChildList, String id, String adId, String projectName) {
        this.activity = activity;
        this.cfStudioResultChildList = cfStudioResultChildList;
        this.projectId = id;
        this.adId = adId;
        this.projectName = projectName;
    }

    /**
     * Returns an empty span for null. On API 24 and later it passes the legacy mode flag; earlier
     * versions use the one-argument call.
     */
    public static Spanned fromhtml(String html) {
        if (html == null) {
            return new SpannableString("");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(html);
            }

        }
    }

    /**
     * Lower-cases the text, then capitalises each space-separated word, e.g. "SKY DECK" gives "Sky
     * Deck". Empty words, such as the one a double space produces, are skipped, because
     * substring(0, 1) throws on them.
     */
    private String getCapsSentences(String tagName) {
        String[] splits = tagName.toLowerCase().split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < splits.length; i++) {
            String eachWord = splits[i];
            // A space goes before each non-empty word after the first. For example, "a  b" with
            // two spaces splits into "a", "" and "b" and yields "A B".
            if (i > 0 && eachWord.length() > 0) {
                sb.append(" ");
            }

            if (eachWord.isEmpty()) {
                continue;
            }
            String capital = eachWord.substring(0, 1).toUpperCase() + eachWord.substring(1);
            sb.append(capital);

        }
        return sb.toString();

    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position, View view) {
        // A recycled view is reused only for entries that will be filled; otherwise a new layout
        // is inflated. getProjectView is checked first, so getProjectVideoURL is not read for
        // entries without a view.
        if (view == null || cfStudioResultChildList.get(position).getProjectView() == null
                || cfStudioResultChildList.get(position).getProjectVideoURL().isEmpty()) {
            view = LayoutInflater.from(activity).inflate(R.layout.cf_studio_video_view, container, false);
        }
        if (cfStudioResultChildList.get(position).getProjectView() != null) {
            if (!cfStudioResultChildList.get(position).getProjectVideoURL().isEmpty()) {
                final ImageView imageView = (ImageView) view.findViewById(R.id.thumb_image);
                final ImageView videoPlayIcon = (ImageView) view.findViewById(R.id.video_play_icon);
                parentLayout = (RelativeLayout) view.findViewById(R.id.cfStudiorelLayImgView);
                final LinearLayout linearLayoutMore = (LinearLayout) view.findViewById(R.id.more_matching_properties_ll);
                final CustomTextView customTextViewTitle = (CustomTextView) view.findViewById(R.id.project_view_title);
                customTextViewTitle.setText("" + getCapsSentences(cfStudioResultChildList.get(position).getProjectView()));
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                imageView.setClickable(false);
                // mText and mSSBuilder come from the same parsed description, so indexes found in
                // mText are valid in the builder.
                mText = fromhtml(cfStudioResultChildList.get(position).getDescription()).toString();
                mSSBuilder = new SpannableStringBuilder(fromhtml(cfStudioResultChildList.get(position).getDescription()));
                SubscriptSpan superscriptSpan = new SubscriptSpan();
                final CustomTextView customTextViewDesc = (CustomTextView) view.findViewById(R.id.project_view_description);
                int oStart = mText.indexOf("o");
                // The span runs from the first "o" to the end of the first "0". For "Go 360 view"
                // that is indices 1 to 6, which subscripts "o 360", and showSmallSizeText then
                // shrinks the "o" at index 1. The oStart checks keep the range non-negative and in
                // order.
                if (mText.contains("360") && oStart >= 0 && oStart < mText.indexOf("0")) {
                    mSSBuilder.setSpan(superscriptSpan, mText.indexOf("o"), mText.indexOf("0") + "0".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showSmallSizeText("o");
                    customTextViewDesc.setText(mSSBuilder);
                } else {
                    customTextViewDesc.setText(mText);
                }
                imagePath = cfStudioResultChildList.get(position).getImageURL();
                // The page position is stored in the image tag so the click listener can read it
                // back when tapped.
                imageView.setTag(position);
                videoPlayIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int pos = (Integer) imageView.getTag();
                        AnalyticsHelper analyticsHelper = new AnalyticsHelper(activity);
                        // The analytics label joins "cf_banner_cfstudio_", the stored city name,
                        // "_" and the project name.
                        AnalyticsHelper.reportUserActionToAnalytics(activity, "cf_android", "cf_home", "cf_banner_cfstudio_" + CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name) + "_" + projectName);
                        loadVideoUrl(cfStudioResultChildList.get(pos).getProjectVideoURL());
                    }
                });

                linearLayoutMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsHelper analyticsHelper = new AnalyticsHelper(activity);
                        AnalyticsHelper.reportUserActionToAnalytics(activity, "cf_android", "cf_home", "cf_banner_cfstudio_explore_" + CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name) + "_" + projectName);
                        // Every page opens the same project detail, using the ids passed to the
                        // constructor.
                        activity.goToProjectDetail(projectId, adId, false);
                    }
                });

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // CfPicasso receives the progress bar together with the URL and the target image
                // view.
                CfPicasso.loadFromPicasso(activity, progressBar, imagePath, imageView);
            }
        }
        // The view is added even when left unfilled. It is returned as the page key, which the
        // base class matches by identity.
        container.addView(view);
        return view;
    }

    /**
     * Shrinks the first occurrence of the word to 75% in mSSBuilder, using its index in mText.
     * Both fields must already hold the current description.
     */
    public void showSmallSizeText(String almostSmallTextWord) {
        RelativeSizeSpan smallSpan = new RelativeSizeSpan(.75f);
        mSSBuilder.setSpan(smallSpan, mText.indexOf(almostSmallTextWord), mText.indexOf(almostSmallTextWord) + String.valueOf(almostSmallTextWord).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void loadVideoUrl(String videoAddress) {
    }

    @Override
    public int getCount() {
        return cfStudioResultChildList.size();
    }

}
