/*
 * Supplies every collaborator of the filter screen (session, view factory, fetcher, both helpers
 * and view manager) from one place.
 */
package com.lannevel.qh.filter;

import com.lannevel.qh.filter.base.FilterSession;

public interface FilterFactory
{
	FilterSession getFilterSession();

	FilterViewFactory getFilterViewFactory();

	FilterFetcher getFilterFetcher();

	DashboardFilterHelper getFilterHelper();

	DashboardQuickFilterHelper getQuickFilterHelper();

	FilterViewManager getFilterViewManager();
}
