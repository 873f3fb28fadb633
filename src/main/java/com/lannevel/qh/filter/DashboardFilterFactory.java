/*
 * Builds and wires the dashboard filter components from one Intent, so the fetcher, helpers, view
 * factory and view manager all share the same DashboardFilterSession. Creation order matters: the
 * session comes first because most other parts take it, and the view factory is built before the
 * manager that receives it. The getters return these same instances on every call.
 */
package com.lannevel.qh.filter;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.qh.filter.base.FilterSession;

public class DashboardFilterFactory implements FilterFactory {

    private FilterFetcher filterFetcher;
    private DashboardFilterHelper filterHelper;
    private DashboardQuickFilterHelper quickFilterHelper;
    private FilterSession filterSession;
    private FilterViewManager filterViewManager;
    private final FilterViewFactory filterViewFactory;

    public DashboardFilterFactory(FragmentActivity context,Intent intent) {

        // Created first; it seeds the filter JSON from the Intent's bundle, if one is present.
        filterSession = new DashboardFilterSession(intent);
        filterFetcher = new DashboardFilterFetcher(filterSession);
        quickFilterHelper = new DashboardQuickFilterHelper();
        filterHelper = new DashboardFilterHelper(filterSession);
        filterViewFactory = new DashboardFilterViewFactory(context, filterSession);
        // Receives the same session, fetcher and view factory built above, so views and fetched
        // data share one JSON state.
        filterViewManager = new DashboardFilterViewManager(context, filterSession, filterFetcher, filterViewFactory);
        // The helper is attached after construction, so the manager has no helper while its
        // constructor runs.
        filterViewManager.setFilterHelper(filterHelper);

    }


    /**
     * @return the filterFetcher
     */
    public FilterFetcher getFilterFetcher() {
        return filterFetcher;
    }

    /**
     * @return the filterHelper
     */
    public DashboardFilterHelper getFilterHelper() {
        return filterHelper;
    }

    public FilterSession getFilterSession() {
        return filterSession;
    }

    public FilterViewFactory getFilterViewFactory() {
        return filterViewFactory;
    }


    public FilterViewManager getFilterViewManager() {
        return filterViewManager;
    }

    public DashboardQuickFilterHelper getQuickFilterHelper() {
        return quickFilterHelper;
    }
}
