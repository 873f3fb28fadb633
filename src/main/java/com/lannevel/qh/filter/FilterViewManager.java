/*
 * Sets up the filter screen through init and receives the helper that reset uses.
 */
package com.lannevel.qh.filter;

public interface FilterViewManager
{
	void init();
	void setFilterHelper(DashboardFilterHelper helper);
}
