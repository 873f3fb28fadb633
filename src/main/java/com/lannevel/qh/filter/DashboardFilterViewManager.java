/*
 * Connects the filter screen's layout to the shared filter session. The constructor casts the
 * given Context to a FragmentActivity, finds the three pane containers and the reset and apply
 * buttons, and attaches click handling. init() places the quick-filter, left-pane and right-pane
 * fragments. It then either asks the FilterFetcher to load filters, with this object as the
 * listener, or reuses the JSON already in the session and posts "filters_loaded". Apply writes the
 * session JSON into the activity result and closes the screen; reset calls the helper given
 * through setFilterHelper, so that helper must be set before reset is pressed.
 */
package com.lannevel.qh.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.qh.filter.base.FilterSession;
import com.lannevel.qh.filter.event.MessageEvent;
import com.lannevel.qh.filter.fragment.LeftPaneFilterFragment;
import com.lannevel.qh.filter.fragment.QuickFilterFragment;
import com.lannevel.qh.filter.fragment.RightPaneFilterFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannovel.android.network.NetworkException;

import org.greenrobot.eventbus.EventBus;

public class DashboardFilterViewManager implements FilterViewManager, FilterFetcher.FilterFetcherStatusListener
{
	private static final String QuickFilterFragmentTAG = "dashboard_quick_filter_fragment";
	private static final String LeftPaneFragmentTAG = "left_pane_fragment";
	private static final String RightPaneFragmentTAG = "right_pane_fragment";

	private FilterViewFactory filterViewFactory;
	private FragmentActivity mActivity;
	private ViewGroup mLeftPaneContainer;
	private ViewGroup mRightPaneContainer;
	private ViewGroup mQuickFilterContainer;
	private Button reset;
	private Button apply;

	private FilterFetcher filterFetcher;

	private FilterSession session;
	private DashboardFilterHelper dashboardFilterHelper;


	public DashboardFilterViewManager(Context context, FilterSession session, FilterFetcher filterFetcher, FilterViewFactory filterViewFactory)

	{
		this.session = session;

		// The cast requires a FragmentActivity; any other Context throws ClassCastException here.
		mActivity = (FragmentActivity) context;

		this.filterFetcher = filterFetcher;
		this.filterViewFactory = filterViewFactory;

		// These lookups search the activity's current content view, so the layout must already be
		// set before this constructor runs.
		mLeftPaneContainer = (ViewGroup) mActivity.findViewById(R.id.left_pane_container);
		mRightPaneContainer = (ViewGroup) mActivity.findViewById(R.id.right_pane_container);
		mQuickFilterContainer = (ViewGroup) mActivity.findViewById(R.id.quick_filter_container);
		reset = (Button) mActivity.findViewById(R.id.reset_button);
		apply = (Button) mActivity.findViewById(R.id.apply_button);
		CfUtility.applyMediumFont(apply);
		CfUtility.applyRegularFont(reset);
		// Both buttons get listener instances of the same class, and onClick tells them apart by
		// view id.
		reset.setOnClickListener(new BottomBtnClickListeners());
		apply.setOnClickListener(new BottomBtnClickListeners());
	}

	public class BottomBtnClickListeners implements View.OnClickListener
	{
		private BottomBtnClickListeners()
		{
		}

		@Override
		public void onClick (View view)
		{
			int id = view.getId();

			switch (id)
			{
				case R.id.apply_button:
				{
					// Hand the current filter state back to the caller before closing
					if (session.getFilterJSON() != null)
					{
						// Gson turns the whole session JsonObject into a string, which the caller
						// reads as "filter_string" inside the bundle stored under "filter_bundle".
						String jsonString = new Gson().toJson(session.getFilterJSON());

						Bundle b = new Bundle();
						b.putString("filter_string", jsonString);

						Intent intent = new Intent();
						intent.putExtra("filter_bundle", b);
						mActivity.setResult(Activity.RESULT_OK, intent);
					}
					// The activity finishes even when the session JSON is null; in that case no
					// result is set here.
					mActivity.finish();
				}
				break;

				case R.id.reset_button:
				{
					// Filters are cleared before the event is posted, so subscribers reacting to
					// "reset_filter_event" see data that is already reset.
					dashboardFilterHelper.resetAllFilters();
					EventBus.getDefault().post(new MessageEvent("reset_filter_event"));
				}
				break;
			}
		}
	}

	private void setUpLeftPaneFragment()
	{
		LeftPaneFilterFragment fragment = new LeftPaneFilterFragment();
		// replace() swaps out any fragment already in the container under this tag; commit() only
		// schedules the transaction, so the fragment is attached later.
		mActivity.getSupportFragmentManager().beginTransaction()
				.replace(mLeftPaneContainer.getId(), fragment, LeftPaneFragmentTAG).commit();
	}

	private void setUpQuickFilterFragment()
	{
		QuickFilterFragment fragment = new QuickFilterFragment();
		mActivity.getSupportFragmentManager().beginTransaction()
				.replace(mQuickFilterContainer.getId(), fragment, QuickFilterFragmentTAG).commit();
	}
	private void setUpRightPaneFragment()
	{
		RightPaneFilterFragment fragment = new RightPaneFilterFragment();
		mActivity.getSupportFragmentManager().beginTransaction()
				.replace(mRightPaneContainer.getId(), fragment, RightPaneFragmentTAG).commit();
	}


	@Override
	public void init()
	{
		setUpQuickFilterFragment();
		setUpLeftPaneFragment();
		setUpRightPaneFragment();
		// A null session JSON means nothing is loaded yet, so the fetcher is started and reports
		// back through onFetchComplete or onFetchFailure.
		if (session.getFilterJSON() == null)
		{
			filterFetcher.fetchFilters(this, mActivity);
		}
		else
		{
			// Filters are already in the session; reuse them instead of fetching
			onFetchComplete(session.getFilterJSON());
			// The event is posted after onFetchComplete so that listeners are told only once the
			// session data has been handled.
			EventBus.getDefault().post(new MessageEvent("filters_loaded"));
		}
	}

	@Override
	public void onFetchComplete(JsonObject json)
	{

	}

	@Override
	public void onFetchFailure(NetworkException e)
	{

	}

	@Override
	public void setFilterHelper(DashboardFilterHelper helper)
	{
		this.dashboardFilterHelper = helper;
	}
}
