/*
 * Exposes the filter activity's shared session and both filter helpers to code that holds the
 * activity.
 */
package com.lannevel.qh.filter;

import com.lannevel.qh.filter.base.FilterSession;

public interface IFilterActivity
{
	FilterSession getFilterSession();
	DashboardFilterHelper getFilterHelper();
	DashboardQuickFilterHelper getQuickFilterHelper();
}
