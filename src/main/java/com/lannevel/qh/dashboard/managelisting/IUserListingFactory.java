/*
 * Hands out the view manager, listing fetcher, paginated list adapter and use-case handler factory
 * for a user-listing screen. Its enum lists the tags of the per-ad actions.
 */
package com.lannevel.qh.dashboard.managelisting;

import com.lannevel.qh.dashboard.BasePaginationListAdapter;
import com.lannevel.qh.dashboard.IUseCaseHandlerFactory;

public interface IUserListingFactory {

    public IUserListingViewManger getFragmentViewManager();
    public IUserListingFetcher getFragmentUserListingFetcher();
    public BasePaginationListAdapter getListAdapter();
    public IUseCaseHandlerFactory getUseCaseHandlerFactory();

    enum UseCaseTAG {
        DELETE_AD,
        EDIT_AD,
        PAUSE_AD,
        ACTIVATE_AD,
        OPEN_VAP;
    }
}
