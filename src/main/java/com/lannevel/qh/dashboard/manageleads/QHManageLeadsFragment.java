/*
 * Shows the leads tab. onViewCreated builds a ManageLeadsFactory from this fragment, its view and
 * the session taken from the host activity, then initialises the factory's view manager.
 * onDestroyView stops the factory's fetcher before the view is released.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannevel.R;

/**
 * The leads tab of broker and builder users: builds the leads parts over the host's leads session.
 */
public class QHManageLeadsFragment extends Fragment {

    private ManageLeadsFactory manageLeadsFactory;

    public static QHManageLeadsFragment newInstance(Bundle bundle) {
        QHManageLeadsFragment fragment = new QHManageLeadsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qh_manage_leads, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement IManageLeadsActivity, or this cast throws. A new
        // factory is built each time the view is recreated.
        manageLeadsFactory = new ManageLeadsFactory(this, view,
                ((IManageLeadsActivity) getActivity()).getManageLeadsSession());
        manageLeadsFactory.getFragmentViewManager().init();
    }

    @Override
    public void onDestroyView() {
        // The factory is null if no view was ever created, so the check avoids a crash in that
        // case.
        if (manageLeadsFactory != null) {
            manageLeadsFactory.getFragmentUserListingFetcher().onDestroy();
        }
        super.onDestroyView();
    }
}
