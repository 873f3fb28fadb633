/*
 * Shows the confirmation screen after an ad is posted, summarising the listing from the shared
 * PostAdRequestPayload. onCreateView wires the fragment to the host activity's interfaces and
 * clears its fragment stack; onViewCreated binds the views and, if a payload instance exists,
 * setUI fills them in. The host must implement LypInterface and LypFragmentStackInterface and be a
 * ListYourPropertyActivity, because the code casts it to all three without checking. The fill-more
 * button sends the user to the dashboard; the other actions send status-change or delete requests
 * whose results come back through the two callback methods.
 */
package com.lannevel.qh.postadv2.thankyou;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.fragments.FragmentNames;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.requests.QHChangeAdStatusRequest;
import com.lannevel.requests.QHDeleteAdRequest;
import com.lannevel.responses.QHGenericResponse;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QHThankYouFragment extends Fragment implements View.OnClickListener, QHChangeAdStatusRequest.CallBack, QHDeleteAdRequest.CallBack {

    TextView mThankYouDescription;
    ImageView mListingImage;
    TextView mListingTitle;
    TextView mActivePauseLabel;
    TextView mLocality;
    TextView mPrice;
    TextView mArea;
    TextView mAvailableOn;
    TextView mPostedOn;
    TextView mExpiringOn;
    LinearLayout mLLAvailableOnContainer;
    LinearLayout mLLExpiringOnContainer;
    LinearLayout mLLPostedOnContainer;


    LinearLayout mLLFooterCTAContainer;
    Button mFillMore;


    /**
     * Read from PostAdRequestPayload.getInstance() in onViewCreated. changeAdState, deleteAd and
     * editAd read it, so they rely on that step having produced a non-null instance.
     */
    private PostAdRequestPayload postAdPayload;
    private QHDeleteAdRequest mQHQhDeleteAdRequest;
    private QHChangeAdStatusRequest mQHChangeAdStatusRequest;

    LypDetail lypDetail;
    LypInterface lypInterface;
    LypFragmentStackInterface stackInterface;

    View view;

    Context mContext;

    /**
     * Chooses the status code changeAdState sends; it starts false.
     */
    boolean pause = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qh_thank_you, container, false);

        // Unchecked cast: a host that does not implement LypInterface fails here with
        // ClassCastException before any view is bound.
        lypInterface = (LypInterface) getActivity();
        lypDetail = lypInterface.getLypObject();

        lypInterface.hideSpinnerArrowAndNumber();
        stackInterface = (LypFragmentStackInterface) getActivity();
        stackInterface.clearFragmentStack();
        if (getActivity() != null) {
            ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setUI reads resources and colours through this activity context, so it is assigned
        // before setUI can run.
        mContext = getActivity();


        mThankYouDescription = view.findViewById(R.id.tvThankYouDes);
        mThankYouDescription.setText(Html.fromHtml(getString(R.string.txt_thankyou_des)));

        mListingImage = view.findViewById(R.id.image);

        mListingTitle = (TextView) view.findViewById(R.id.tvTitle);
        mActivePauseLabel = (TextView) view.findViewById(R.id.tvActivePause);
        mLocality = (TextView) view.findViewById(R.id.tvLocality);
        mPrice = (TextView) view.findViewById(R.id.tvPrice);
        mArea = (TextView) view.findViewById(R.id.tvArea);
        mAvailableOn = (TextView) view.findViewById(R.id.tvAvailableOn);
        mPostedOn = (TextView) view.findViewById(R.id.tvPostedOn);
        mExpiringOn = (TextView) view.findViewById(R.id.tvExpiringOn);

        mLLAvailableOnContainer = view.findViewById(R.id.llAvailableOnContainer);
        mLLExpiringOnContainer = view.findViewById(R.id.llExpiringOnContainer);
        mLLPostedOnContainer = view.findViewById(R.id.llPostedOnContainer);

        mLLFooterCTAContainer = view.findViewById(R.id.footer_cta_layout);
        mLLFooterCTAContainer.setVisibility(View.GONE);

        mFillMore = view.findViewById(R.id.btnFillMore);

        mFillMore.setOnClickListener(this);

        postAdPayload = PostAdRequestPayload.getInstance();

        // Without a payload instance the views keep whatever their layout defines.
        if(postAdPayload!=null){
            setUI(postAdPayload);
        }

    }

    private void setUI(PostAdRequestPayload postAdPayload) {

        // An empty title leaves the layout's own text in place rather than hiding the view.
        if (!TextUtils.isEmpty(postAdPayload.getTitle()))
            mListingTitle.setText(postAdPayload.getTitle());



        if(postAdPayload.getAttributes() != null && postAdPayload.getAttributes().getImageData()!=null){
            // The cover image comes from a path kept on the host activity, prefixed with
            // LanneVel.TEJA_URL. Nothing loads unless the payload also carries image data.
            if (!TextUtils.isEmpty(((ListYourPropertyActivity)getActivity()).tempCoverImageURL)) {
                String imageURL = LanneVel.TEJA_URL + ((ListYourPropertyActivity)getActivity()).tempCoverImageURL;
                // Target width is the screen width minus 100dp, and the height is three quarters
                // of that width. For example, a 1080px screen where 100dp converts to 300px gives
                // 780 by 585 pixels. centerCrop fills that box exactly and trims the overflow.
                float imgWidth = (CfUtility.getScreenWidth(mContext) - CfUtility.convertDpToPixel(100, mContext));
                imgWidth = (float) (imgWidth * 0.75);
                int imgHeight = (int)imgWidth;
                    Picasso.get().load(imageURL).resize((int) (CfUtility.getScreenWidth(mContext) - CfUtility.convertDpToPixel(100, mContext)), imgHeight).centerCrop().into(mListingImage);

            }
        }

        // With no attributes none of the rows below are touched, so price, area, locality, dates
        // and the status label keep their layout defaults.
        if (postAdPayload.getAttributes() != null) {

            if (!TextUtils.isEmpty(postAdPayload.getAttributes().getPrice())) {
                try {
                    // The price is parsed as a double before two-decimal formatting. A non-numeric
                    // value only prints a stack trace and leaves the price view visible with its
                    // previous text.
                    mPrice.setText(mContext.getResources().getString(R.string.rupee_symbol) + CfUtility.getTwoDecimalPlacesFormattedString(Double.parseDouble(postAdPayload.getAttributes().getPrice())));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

            } else {
                mPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(postAdPayload.getAttributes().getAreaSqFeet())) {
                mArea.setText(postAdPayload.getAttributes().getAreaSqFeet() + " Sq.Ft.");
            } else {
                mArea.setVisibility(View.GONE);
            }

            // Builds "project : location , city", skipping each part that is empty or the literal
            // text "null" in any case. For example, project Green Acres, location Baner and city
            // Pune give "Green Acres : Baner , Pune", while a missing city leaves the trailing " ,
            // " in place.
            String localityString = "";

            if (!TextUtils.isEmpty(postAdPayload.getAttributes().getProjectName()) && !postAdPayload.getAttributes().getProjectName().equalsIgnoreCase("null"))
                localityString = localityString + postAdPayload.getAttributes().getProjectName() + " : ";

            if (!TextUtils.isEmpty(postAdPayload.getLocation()) && !postAdPayload.getLocation().equalsIgnoreCase("null"))
                localityString = localityString + postAdPayload.getLocation() + " , ";

            if (!TextUtils.isEmpty(postAdPayload.getAttributes().getCityName()) && !postAdPayload.getAttributes().getCityName().equalsIgnoreCase("null"))
                localityString = localityString + postAdPayload.getAttributes().getCityName();

            // The view is hidden only when all three parts were skipped.
            if (!TextUtils.isEmpty(localityString)) {
                mLocality.setText(localityString);
            } else {
                mLocality.setVisibility(View.GONE);
            }


            // availableFrom is shown exactly as stored, with no date parsing.
            if (!TextUtils.isEmpty(postAdPayload.getAttributes().getAvailableFrom())) {
                mAvailableOn.setText(postAdPayload.getAttributes().getAvailableFrom());
                mLLAvailableOnContainer.setVisibility(View.VISIBLE);
            } else {
                mLLAvailableOnContainer.setVisibility(View.GONE);
            }


            // Only the posted-on date (today) is shown; the expiring-on row stays hidden
            mLLExpiringOnContainer.setVisibility(View.GONE);
            mLLPostedOnContainer.setVisibility(View.VISIBLE);
            // The posted-on date is the device's current date in its default time zone, not a
            // value from the payload.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            mPostedOn.setText(f.format(new Date()));

            // A pause mask of "0" marks the listing active with the green label. Any other value
            // shows the paused label on grey and greys out the title and label text.
            if (postAdPayload.getAttributes().getPauseMask().equalsIgnoreCase("0")) {
                mActivePauseLabel.setText(mContext.getString(R.string.txt_active));
                mActivePauseLabel.setBackgroundResource(R.drawable.background_rounded_holo_green);
                mListingTitle.setTextColor(mContext.getResources().getColor(R.color.f68121));
                mActivePauseLabel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                mActivePauseLabel.setText(mContext.getString(R.string.txt_paused));
                mActivePauseLabel.setBackgroundResource(R.drawable.background_rounded_holo_gray);
                mListingTitle.setTextColor(mContext.getResources().getColor(R.color.cf_a5a5a5));
                mActivePauseLabel.setTextColor(mContext.getResources().getColor(R.color.cf_a5a5a5));

            }

        }


    }

    /**
     * Sends status 0 when pause is true and 4 otherwise for the payload's ad id; the outcome
     * arrives in sendResponse.
     */
    private void changeAdState() {
        mQHChangeAdStatusRequest = new QHChangeAdStatusRequest(this);
        if (pause) {
            mQHChangeAdStatusRequest.execute(postAdPayload.getAdId(), 0);
        } else {
            mQHChangeAdStatusRequest.execute(postAdPayload.getAdId(), 4);
        }
    }

    /**
     * Requests deletion of the payload's ad with the DELETE_AD_PREMIUM action; the result arrives
     * in sendDeleteResponse.
     */
    private void deleteAd() {
        mQHQhDeleteAdRequest = new QHDeleteAdRequest(this);
        mQHQhDeleteAdRequest.execute(postAdPayload.getAdId(), "DELETE_AD_PREMIUM");
    }

    private void editAd() {
        // finish() only schedules the teardown, so getActivity() still returns the activity when
        // the intent below is built and started. The new ListYourPropertyActivity receives the
        // listing id under property_id_key.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), ListYourPropertyActivity.class);
        intent.putExtra("property_id_key", postAdPayload.getAttributes().getCfListingId());
        startActivity(intent);
    }

    /**
     * Clears the partial-listing flag on the shared LypDetail before asking the host to advance,
     * naming this fragment as the current step.
     */
    private void proceedNext() {
        lypDetail.setPartialListing(false);
        ((LypInterface) getActivity()).moveToNextFragment(FragmentNames.QHThankYouFragment);
    }

    public void createEULADialog(String text) {
        // The dialog is not cancelable, so only the Close button dismisses it. Its empty handler
        // relies on AlertDialog closing itself after a button click.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.cancel_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView titleView = (TextView) dialogView.findViewById(R.id.titleTV);
        dialogView.setBackgroundResource(R.color.cf_white);
        titleView.setText("End User License Agreement");
        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(text);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The negative button is restyled after show(), once the dialog's buttons exist; the null
        // check covers a dialog without one.
        TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(getResources().getColor(R.color.col_f93));
            negativeButton.setTypeface(CfUtility.getTypefaceNormal());
            negativeButton.setTextSize(18.0f);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnFillMore:
                // The host is only reached while the fragment is attached, and it is cast to
                // ListYourPropertyActivity to open the dashboard.
                if (getActivity() != null) {
                    ((ListYourPropertyActivity)getActivity()).goToDashboard();
                }

                break;

        }
    }


    @Override
    public void sendResponse(int status_code, QHGenericResponse qhAutoSuggestionResponse) {

    }



    @Override
    public void sendDeleteResponse(int status_code, QHGenericResponse qhAutoSuggestionResponse) {

    }
}
