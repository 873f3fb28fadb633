/*
 * Groups the manage-leads parts a screen needs (list adapter, use-case handler factory, listing
 * fetcher and view manager) and names the ad actions a lead row can trigger.
 */
package com.lannevel.qh.dashboard.manageleads;

import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandlerFactory;
import com.lannevel.qh.dashboard.ManageLeadsBasePaginationListAdapter;

public interface IManageLeadsFactory {

     ManageLeadsBasePaginationListAdapter getListAdapter();

     IManageLeadsUseCaseHandlerFactory getUseCaseHandlerFactory();

     IManageLeadsFetcher getFragmentUserListingFetcher();

     IManageLeadsViewManager getFragmentViewManager();


    /**
     * Keys for the handler factory. ManageLeadsUseCaseHandler maps action-code strings with the
     * same names onto these keys.
     */
    enum UseCaseTAG{
        DELETE_AD,
        EDIT_AD,
        PAUSE_AD,
        ACTIVATE_AD,
        OPEN_VAP;
    }
}
