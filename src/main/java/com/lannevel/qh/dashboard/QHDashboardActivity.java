/*
 * Hosts the dashboard as a ViewPager linked to a TabLayout, with an account tab, a listing tab
 * and, only for Broker or Builder users, a leads tab. onCreate either creates two IDataSession
 * objects or restores them from the saved Bundle, then builds the pager and tabs. Fragments reach
 * the sessions through getDataSession and getManageLeadsSession. Page changes report analytics and
 * refresh data, and helper methods open detail screens and show or hide one shared blocking
 * progress dialog.
 */
package com.lannevel.qh.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.qh.dashboard.manageaccount.QHDashboardUserDetailsFragment;
import com.lannevel.qh.dashboard.manageleads.IManageLeadsActivity;
import com.lannevel.qh.dashboard.manageleads.ManageLeadsSession;
import com.lannevel.qh.dashboard.manageleads.QHManageLeadsFragment;
import com.lannevel.qh.dashboard.managelisting.IUserListingActivity;
import com.lannevel.qh.dashboard.managelisting.QHUserListingFragment;
import com.lannevel.qh.dashboard.managelisting.UserListingSession;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.PovpActivity;
import com.google.android.material.tabs.TabLayout;

public class QHDashboardActivity extends CommonBaseActivity implements IUserListingActivity, IManageLeadsActivity {

    private QHUserListingFragment mQhUserListingFragment;
    private QHManageLeadsFragment mQHManageLeadsFragment;
    /**
     * Paged state for the listing tab, saved under the key "Session" so it survives recreation of
     * the activity.
     */
    private IDataSession<QHListingDetails> dataSession;
    /**
     * Paged state for the leads tab, saved under the key "ManageLeadsSession".
     */
    private IDataSession<QHListingDetails> manageLeadsSession;
    private Context mContext;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private QHDashboardUserDetailsFragment qhDashboardUserDetailsFragment;

    /**
     * mContext must be set before setUpViewPager reads string resources through it, and the pager
     * must exist before setUpTabs links the TabLayout to it.
     */
    private void initialize() {
        mContext = this;
        setUpViewPager();
        setUpTabs();
    }

    private void setUpTabs() {
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in setUpViewPager: 0 account, 1 listing, 2 leads.
                // Position 2 exists only for Broker or Builder users.
                switch (position) {
                    case 0:
                        AnalyticsHelper.reportUserActionToAnalytics(mContext, "cf_android", "cf_dashboard",
                                "cf_dashboard_" +
                                        mContext.getResources().getString(R.string.tab_title_manage_account));
                        break;
                    case 1:
                        AnalyticsHelper.reportUserActionToAnalytics(mContext, "cf_android", "cf_dashboard",
                                "cf_dashboard_" +
                                        mContext.getResources().getString(R.string.tab_title_manage_listing));
                        break;
                    case 2:
                        AnalyticsHelper.reportUserActionToAnalytics(mContext, "cf_android", "cf_dashboard",
                                "cf_dashboard_" +
                                        mContext.getResources().getString(R.string.tab_title_manage_leads));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Whichever page is involved, account details are fetched again for the global
                // user id once a swipe settles, and the listing feed is cleared and fetched again
                // when a drag starts. The listing refresh is skipped while userListingFactor is
                // null.
                if (state == ViewPager.SCROLL_STATE_IDLE && qhDashboardUserDetailsFragment != null) {
                    qhDashboardUserDetailsFragment.getUserDetails(LanneVel.userDetailsGlobal.getUserId());
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING && mQhUserListingFragment != null && mQhUserListingFragment.userListingFactor != null) {
                    mQhUserListingFragment.userListingFactor.getFragmentViewManager().clearAndFetchAgain();
                }
            }
        });
    }

    private void setUpViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        QHDashboardPagerAdapter adapter = new QHDashboardPagerAdapter(getSupportFragmentManager());
        // The null guards reuse an existing fragment if setUpViewPager runs again on the same
        // activity.
        if (qhDashboardUserDetailsFragment == null)
            qhDashboardUserDetailsFragment = QHDashboardUserDetailsFragment.newInstance(
                    new Bundle());
        adapter.addFragment(qhDashboardUserDetailsFragment, mContext.getResources().getString(R.string.tab_title_manage_account));
        if (mQhUserListingFragment == null) {
            mQhUserListingFragment = QHUserListingFragment.newInstance(new Bundle());
        }
        adapter.addFragment(mQhUserListingFragment, mContext.getResources().getString(R.string.tab_title_manage_listing));
        // The match ignores case, so "broker" or "BUILDER" also gets the leads tab. Any other
        // type, including null, gets two tabs.
        if ("Broker".equalsIgnoreCase(LanneVel.userDetailsGlobal.getUserType()) || "Builder".equalsIgnoreCase(LanneVel.userDetailsGlobal.getUserType())) {
            if (mQHManageLeadsFragment == null) {
                mQHManageLeadsFragment = QHManageLeadsFragment.newInstance(new Bundle());
            }
            adapter.addFragment(mQHManageLeadsFragment, mContext.getResources().getString(R.string.tab_title_manage_leads));
        }
        mViewPager.setAdapter(adapter);
    }

    /**
     * Opens the project detail screen with an empty ad id and from_sponsored false. listingId is
     * passed on without a check.
     */
    public void goToProjectDetail(String listingId) {
        Intent intent = new Intent(QHDashboardActivity.this, PovpActivity.class);
        intent.putExtra("project_listing", listingId);
        intent.putExtra("ad_id", "");
        intent.putExtra("from_sponsored", false);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in, R.anim.no_anim);
    }

    public void goToVAP(String listingId) {
        // A null or empty id shows a toast instead of opening the property screen.
        if (!TextUtils.isEmpty(listingId)) {
            Intent intent = new Intent(QHDashboardActivity.this, FlpActivity.class);
            intent.putExtra("property_listing", listingId);
            intent.putExtra("property_is_rent", false);
            intent.putExtra("isMyPost", true);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            showToast(LanneVel.getContext(), "Property details not available");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Of the three fragments, only the listing fragment gets the result forwarded here.
        if (mQhUserListingFragment != null) {
            mQhUserListingFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qhdashboard);
        setUpCustomActionBarForDashboard("My Dashboard");
        Settings.Secure.getString(getContentResolver(), "android_id");
        // A null Bundle means a fresh start, so empty sessions are created. Otherwise the sessions
        // are read back under the same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            dataSession = new UserListingSession<>();
            manageLeadsSession = new ManageLeadsSession<>();
        } else {
            dataSession = (IDataSession<QHListingDetails>) savedInstanceState.getSerializable("Session");
            manageLeadsSession = (IDataSession<QHListingDetails>) savedInstanceState.getSerializable("ManageLeadsSession");
        }
        initialize();
    }

    @Override
    public void onResume() {
        // activeId is set before super.onResume so that the value 8 is already in place while the
        // base class resumes.
        activeId = 8;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        // putSerializable accepts these only because IDataSession extends Serializable.
        outstate.putSerializable("Session", dataSession);
        outstate.putSerializable("ManageLeadsSession", manageLeadsSession);
        super.onSaveInstanceState(outstate);
    }

    @Override
    public IDataSession getDataSession() {
        return dataSession;
    }

    @Override
    public IDataSession getManageLeadsSession() {
        return manageLeadsSession;
    }

    /**
     * Posted to the UI thread so background callbacks can call it. The field is cleared even when
     * no dialog is showing, which lets the next showLoader build a fresh one.
     */
    public void hideLoader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ploader != null &&
                        ploader.isShowing()) {
                    ploader.dismiss();
                }
                ploader = null;

            }
        });
    }

    /**
     * The one shared dialog: non-null means a loader was created and not yet hidden. It is touched
     * only inside UI-thread runnables.
     */
    ProgressDialog ploader;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * method to show loaders
     */
    public void showLoader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Building a dialog only while the field is null stops repeated calls from
                // stacking dialogs, and the isFinishing check avoids showing one over a closing
                // activity.
                if (ploader == null && !isFinishing()) {
                    ploader = new ProgressDialog(
                            QHDashboardActivity.this);
                    ploader.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    ploader.setCancelable(false);
                    ploader.setIndeterminate(true);
                    ploader.setMessage("Please wait..");
                    // show throws BadTokenException when the window token is no longer valid. Both
                    // catches reset the field so a later call can try again.
                    try {
                        ploader.show();
                    } catch (WindowManager.BadTokenException e) {
                        ploader = null;
                    } catch (Exception e) {
                        ploader = null;
                    }
                }
            }
        });
    }
}
