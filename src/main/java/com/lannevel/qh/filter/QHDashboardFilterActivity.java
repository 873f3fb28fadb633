/*
 * Hosts the dashboard filter screen. onCreate sets the layout and toolbar, takes the helpers,
 * session and view manager from a factory built on first use, and then calls init. Tapping the
 * logo returns the session's filter JSON to the caller as a string in a result bundle, the same
 * way the apply button does.
 */
package com.lannevel.qh.filter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannevel.CfActivity;
import com.lannevel.R;
import com.lannevel.qh.filter.base.FilterSession;
import com.google.gson.Gson;

public class QHDashboardFilterActivity extends CfActivity implements IFilterActivity
{
	protected FilterFactory filterFactory;

	private FilterSession session;
	private FilterViewManager filterViewManager;
	private DashboardFilterHelper filterHelper;
	private DashboardQuickFilterHelper quickFilterHelper;

	private void setUpToolbar()
	{
		final TextView mTitle = (TextView) findViewById(R.id.top_header_text);
		mTitle.setTypeface(Typeface.SANS_SERIF);
		mTitle.setText("Filter");
	}

	public FilterFactory getFilterFactory()
	{
		// The factory is built on first use from this activity and its launching intent. A
		// subclass can assign the protected field first to supply a different factory.
		if (filterFactory == null)
		{
			filterFactory = new DashboardFilterFactory(this, getIntent());
		}
		return filterFactory;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout is set first so that views looked up afterward, such as the toolbar title,
		// exist.
		setContentView(R.layout.activity_qhgeneric_filter);
		setUpToolbar();

		filterHelper = getFilterFactory().getFilterHelper();
		quickFilterHelper = getFilterFactory().getQuickFilterHelper();
		session = getFilterFactory().getFilterSession();
		filterViewManager = getFilterFactory().getFilterViewManager();
		// init runs last, after the session and helpers are stored, so the IFilterActivity getters
		// already return them during and after init.
		filterViewManager.init();
	}
	public void onLogoClick(View view)
	{
		if (session.getFilterJSON() != null)
		{
			String jsonString = (new Gson()).toJson(session.getFilterJSON());

			Bundle b = new Bundle();
			b.putString("filter_string", jsonString);

			Intent intent = new Intent();
			intent.putExtra("filter_bundle", b);
			setResult(RESULT_OK, intent);
		}
		// The screen finishes even when no filter JSON exists; in that case no result is set here.
		finish();
	}

	@Override
	public DashboardFilterHelper getFilterHelper()
	{
		return filterHelper;
	}

	@Override
	public FilterSession getFilterSession()
	{
		return session;
	}

	@Override
	public DashboardQuickFilterHelper getQuickFilterHelper()
	{
		return this.quickFilterHelper;
	}
}
