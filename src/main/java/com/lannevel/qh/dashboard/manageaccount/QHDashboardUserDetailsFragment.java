/*
 * Shows the signed-in user's account summary (name, type, credits, and active and paused counts
 * for sale and rental listings) and sends its buttons to dialing, posting a property, posting a
 * requirement or opening a companion app. Each onResume sends a user-details request for the
 * global user ID. While the request runs, a shimmer placeholder replaces the details container.
 * sendResponse then fills the views through setUI and shows the details again. onViewCreated must
 * run first, because it binds every view and sets mContext, which the click handlers rely on.
 */
package com.lannevel.qh.dashboard.manageaccount;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.qh.dashboard.model.dto.QHDashboardUserDetailsResponse;
import com.lannevel.requests.QHDashboardUserDetailsRequest;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.PostRequirementActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Serves both as the callback for QHDashboardUserDetailsRequest and as the one click listener for
 * all four buttons, which onClick tells apart by view ID.
 */
public class QHDashboardUserDetailsFragment extends Fragment implements QHDashboardUserDetailsRequest.CallBack, View.OnClickListener {

    /**
     * Set to the host activity in onViewCreated rather than in onAttach, so it stays null until
     * the view exists; launchCFGroupApp and the join-group click read it.
     */
    Context mContext;

    /**
     * Written only by setUI; each keeps its previous text when the matching part of the response
     * is absent.
     */
    TextView mCustomerName;
    TextView mCustomerType;
    TextView mCustomerCredit;
    TextView mSalesActiveListing;
    TextView mSalesPausedListing;
    TextView mRentalActiveListing;
    TextView mRentalPausedListing;

    Button mBtnCall;
    Button mBtnPost;
    /**
     * A TextView in the layout, yet it acts as a button through the shared click listener, as
     * mBtnJoinGroup does.
     */
    TextView mBtnPostRequirement;

    /**
     * Swapped with mUserDetailsContainer by toggleShimmerView, so after each toggle only one of
     * the two is visible.
     */
    ShimmerFrameLayout mUserShimmerContainer;
    LinearLayout mUserDetailsContainer;

    TextView mBtnJoinGroup;

    /**
     * Holds only the latest request; each getUserDetails call replaces it with a new instance.
     */
    private QHDashboardUserDetailsRequest qhDashboardUserDetailsRequest;

    public QHDashboardUserDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Fragment arguments are kept by the framework when the fragment is recreated, unlike
     * constructor parameters, which is why the empty constructor is paired with this factory.
     */
    public static QHDashboardUserDetailsFragment newInstance(Bundle bundle) {
        QHDashboardUserDetailsFragment fragment = new QHDashboardUserDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Toggling ShimmerView
     */
    private void toggleShimmerView(boolean isLoading) {
        // Guards calls made before onViewCreated binds the views; the shimmer container is bound
        // in the same step, so it is taken as set whenever this one is.
        if (mUserDetailsContainer != null) {
            if (isLoading) {
                mUserDetailsContainer.setVisibility(View.GONE);
                mUserShimmerContainer.setVisibility(View.VISIBLE);
                // Checking isAnimationStarted before starting or stopping makes repeated toggles
                // to the same state do nothing extra.
                if (!mUserShimmerContainer.isAnimationStarted()) {
                    mUserShimmerContainer.startShimmerAnimation();
                }
            } else {
                if (mUserShimmerContainer.isAnimationStarted()) {
                    mUserShimmerContainer.stopShimmerAnimation();
                }
                mUserShimmerContainer.setVisibility(View.GONE);
                mUserDetailsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_qh_manage_account, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The placeholder goes up before the request starts, and the result comes back asynchronously
     * through sendResponse.
     */
    public void getUserDetails(String customerId) {
        toggleShimmerView(true);
        qhDashboardUserDetailsRequest = new QHDashboardUserDetailsRequest(this);
        qhDashboardUserDetailsRequest.execute(customerId);
    }

    /**
     * Uses the value as a package name. A null launch intent is turned into NameNotFoundException
     * so that both "not launchable" cases share one fallback: first the store app's market URI,
     * then, if no activity handles that, the store's web page for the same package ID.
     */
    public void launchCFGroupApp(String cf_app_scheme) {
        PackageManager pm = mContext.getPackageManager();
        try {
            Intent intent = pm.getLaunchIntentForPackage(cf_app_scheme);
            if (intent == null) {
                throw new PackageManager.NameNotFoundException();
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cf_app_scheme)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + cf_app_scheme)));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnCall:
                // ACTION_DIAL only fills in the dialer without placing the call, so no call
                // permission is needed; the chooser lets the user pick which dialing app opens.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + "080 0000 0000"));
                startActivity(Intent.createChooser(callIntent, "Call Using..."));
                break;

            case R.id.btnPost:
                // The analytics label gets "_logged-on" when a non-empty authorization token is
                // stored and "_logged-out" otherwise, giving for example
                // cf_dashboard_manage_account_logged-on.
                AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android",
                    "cf_post_ad_initiate",
                    "cf_dashboard_manage_account"
                        + (!"".equals(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_authorization_token)) ? "_logged-on"
                        : "_logged-out"));

                Intent intent = new Intent(getActivity(), ListYourPropertyActivity.class);
                startActivity(intent);
                break;

            case R.id.btnPostRequirement:
                AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android",
                    "cf_dashboard", "cf_manage_account_post_requirement");
                // The intent is built from the application context, but startActivity is still
                // called on the fragment, so the host activity launches it.
                startActivity(new Intent(LanneVel.getContext(), PostRequirementActivity.class));
                break;

            case R.id.btnJoinGroup:
                // The target package name comes from a string resource, read through mContext.
                launchCFGroupApp(mContext.getString(R.string.cf_group_package_name));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the posting screens refreshes the counts;
        // the user ID is read from the app-wide user details object.
        getUserDetails(LanneVel.userDetailsGlobal.getUserId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();

         mUserShimmerContainer = (ShimmerFrameLayout) view.findViewById(R.id.userShimmerViewContainer);
         mUserDetailsContainer = (LinearLayout) view.findViewById(R.id.salesRentCountConatiner);
         // The placeholder shows at once, and the actual load starts in onResume, which runs after
         // this method.
         toggleShimmerView(true);


        mCustomerName = (TextView) view.findViewById(R.id.tvName);
        mCustomerType = (TextView) view.findViewById(R.id.tvType);
        mCustomerCredit = (TextView) view.findViewById(R.id.tvCredit);
        mSalesActiveListing = (TextView) view.findViewById(R.id.tvSalesActive);
        mSalesPausedListing = (TextView) view.findViewById(R.id.tvSalesPaused);
        mRentalActiveListing = (TextView) view.findViewById(R.id.tvRentalActive);
        mRentalPausedListing = (TextView) view.findViewById(R.id.tvRentalPaused);

        mBtnCall = (Button) view.findViewById(R.id.btnCall);
        mBtnPost = (Button) view.findViewById(R.id.btnPost);


        mBtnPostRequirement = (TextView) view.findViewById(R.id.btnPostRequirement);


        mBtnCall.setOnClickListener(this);
        mBtnPost.setOnClickListener(this);

        mBtnPostRequirement.setOnClickListener(this);


        mBtnJoinGroup = (TextView) view.findViewById(R.id.btnJoinGroup);
        mBtnJoinGroup.setOnClickListener(this);
    }

    @Override
    public void sendResponse(int responseCode, QHDashboardUserDetailsResponse responseBody) {
        // With code 1, the views are filled before the shimmer is hidden, so the details never
        // appear blank. Code 0 only hides the shimmer and leaves the earlier text. Any other code
        // leaves the placeholder showing.
        if (responseCode == 1) {
            setUI(responseBody);
            toggleShimmerView(false);
        } else if (0 == responseCode) {
            toggleShimmerView(false);
        }
    }

    /**
     * Does nothing unless the response, its application response and all seven text views are
     * present. Customer fields come from the server's customer details when they exist and
     * otherwise from the global user details. Listing counts are set per sale or rent block only
     * when that block is present.
     */
    public void setUI(QHDashboardUserDetailsResponse responseBody) {
        try {
            if (null != responseBody && null != responseBody.getGetUserDetailsApplicationResponse()) {
                if (mCustomerName != null && mCustomerType != null && mCustomerCredit != null
                        && mSalesActiveListing != null && mSalesPausedListing != null
                        && mRentalActiveListing != null && mRentalPausedListing != null) {
                    if (responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails() != null) {
                        // A null or empty name becomes an empty string, which clears any text
                        // shown before.
                        mCustomerName.setText(!TextUtils.isEmpty(responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails().getName()) ? responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails().getName() : "");
                        mCustomerType.setText(!TextUtils.isEmpty(responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails().getCustomerType()) ? responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails().getCustomerType() : "");
                        if (null != responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails().getCreditDetails()) {
                            mCustomerCredit.setText(!TextUtils.isEmpty("" + responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails().getCreditDetails().getAccCredits()) ? "" + responseBody.getGetUserDetailsApplicationResponse().getCustomerDetails().getCreditDetails().getAccCredits() : "");
                        }
                    } else {
                        // Fallback when the server omits customer details. The values come from
                        // the user details held in memory, and credits are set only when that
                        // value is non-empty, so older credit text can remain.
                        mCustomerName.setText(LanneVel.userDetailsGlobal.getUserName());
                        mCustomerType.setText(LanneVel.userDetailsGlobal.getUserType());
                        if (!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserCredits())) {
                            mCustomerCredit.setText("" + LanneVel.userDetailsGlobal.getUserCredits());
                        }
                    }
                    // Sale and rent blocks are checked separately, so a response with only sale
                    // counts updates just the two sale fields.
                    if (null != responseBody.getGetUserDetailsApplicationResponse().getUserListingCount()) {
                        if (null != responseBody.getGetUserDetailsApplicationResponse().getUserListingCount().getSaleCount()) {
                            mSalesActiveListing.setText("" + responseBody.getGetUserDetailsApplicationResponse().getUserListingCount().getSaleCount().getActive());
                            mSalesPausedListing.setText("" + responseBody.getGetUserDetailsApplicationResponse().getUserListingCount().getSaleCount().getPaused());
                        }
                        if (null != responseBody.getGetUserDetailsApplicationResponse().getUserListingCount().getRentCount()) {
                            mRentalActiveListing.setText("" + responseBody.getGetUserDetailsApplicationResponse().getUserListingCount().getRentCount().getActive());
                            mRentalPausedListing.setText("" + responseBody.getGetUserDetailsApplicationResponse().getUserListingCount().getRentCount().getPaused());
                        }
                    }
                }
            }
        }catch (Exception e){
            // A failure partway through leaves the views partly filled; sendResponse still hides
            // the shimmer afterwards.
            e.printStackTrace();
        }
    }


}
