/*
 * Builds and wires the manage-leads objects for one fragment. The view manager is created first
 * because the use-case handler factory takes it as an argument. The fetcher and view manager then
 * get references to each other, and the view manager also receives the session, adapter and
 * handler factory. One data session is shared by the handler factory, fetcher and view manager, so
 * data stored by one is seen by the others. The getters return these same instances.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandlerFactory;

public class ManageLeadsFactory implements IManageLeadsFactory{
    private Activity activity;
    ManageLeadsViewManager manageLeadsViewManger;

    ManageLeadsUseCaseHandlerFactory useCaseHandlerFactory;

    ManageLeadsFetcher manageLeadsFetcher;

    QHManageLeadsAdapter manageLeadsAdapter;

    public ManageLeadsFactory(Fragment fragment, View view, IDataSession dataSession){
        // The fragment must be attached here; getActivity returns null otherwise, and every part
        // would be built with a null activity.
        activity= fragment.getActivity();
        manageLeadsViewManger = new ManageLeadsViewManager(activity, view);
        useCaseHandlerFactory = new ManageLeadsUseCaseHandlerFactory(activity, manageLeadsViewManger, dataSession);
        manageLeadsFetcher = new ManageLeadsFetcher(dataSession);
        manageLeadsAdapter = new QHManageLeadsAdapter(activity,useCaseHandlerFactory);


        manageLeadsFetcher.setViewManager(manageLeadsViewManger);
        manageLeadsViewManger.setManageLeadsFetcher(manageLeadsFetcher);
        manageLeadsViewManger.setDataSession(dataSession);
        manageLeadsViewManger.setAdapter(manageLeadsAdapter);
        manageLeadsViewManger.setUseCaseHandlerFactory(useCaseHandlerFactory);
    }


    @Override
    public QHManageLeadsAdapter getListAdapter() {
        return manageLeadsAdapter;
    }

    @Override
    public IManageLeadsFetcher getFragmentUserListingFetcher() {
        return manageLeadsFetcher;
    }

    @Override
    public IManageLeadsViewManager getFragmentViewManager() {
        return manageLeadsViewManger;
    }

    @Override
    public IManageLeadsUseCaseHandlerFactory getUseCaseHandlerFactory() {
        return useCaseHandlerFactory;
    }
}
