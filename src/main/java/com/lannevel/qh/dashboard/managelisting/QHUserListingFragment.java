/*
 * Shows the "My listings" tab. A UserListingFactory is built in onViewCreated and supplies the
 * view manager, the fetcher and the use-case handlers. Activity results go first to the view
 * manager and then to every handler. When the view is destroyed, the fetcher and each handler are
 * shut down.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.qh.dashboard.IUseCaseHandler;

/**
 * The "My listings" tab: builds the listing parts over the host's data session and hands results
 * and teardown on to them.
 */
public class QHUserListingFragment extends Fragment {

    /**
     * Public and null until onViewCreated runs; the methods below check for null before using it.
     */
    public UserListingFactory userListingFactor;

    public static QHUserListingFragment newInstance(Bundle bundle) {
        QHUserListingFragment fragment = new QHUserListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qh_manage_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory reads the activity from this fragment, so it is built once attached.
        userListingFactor = new UserListingFactory(this, view,
                ((IUserListingActivity) getActivity()).getDataSession());
        userListingFactor.getFragmentViewManager().init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives before any view exists is dropped, since no parts exist yet to
        // receive it.
        if (userListingFactor == null) {
            return;
        }
        // The filter (10001) and make-premium (10003) results go to the view manager, the edit
        // result (10002) to its use-case handler.
        userListingFactor.getFragmentViewManager().onActivityResult(requestCode, resultCode, data);
        // Every handler gets every result, so each handler must ignore request codes that are not
        // its own.
        for (IUseCaseHandler useCaseHandler : userListingFactor.getUseCaseHandlerFactory().getAllUseCaseHandler()) {
            useCaseHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (userListingFactor != null) {
            // The fetcher is stopped before the handlers, and both steps are skipped when the
            // factory was never built.
            userListingFactor.getFragmentUserListingFetcher().onDestroy();
            for (IUseCaseHandler useCaseHandler : userListingFactor.getUseCaseHandlerFactory().getAllUseCaseHandler()) {
                useCaseHandler.onDestroy();
            }
        }
        super.onDestroyView();
    }
}
