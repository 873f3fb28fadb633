/*
 * Builds and wires the manage-listing parts for one fragment: the view manager, use-case handler
 * factory, fetcher and adapter, all sharing the fragment's activity and one data session. The view
 * manager is created first because the handler factory and adapter take it in their constructors.
 * The setters then link everything back to it: the fetcher reports to the view manager, which in
 * turn holds the fetcher, session, adapter and handler factory. Each getter returns the same
 * instance built here.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.IUseCaseHandlerFactory;

public class UserListingFactory implements IUserListingFactory
{
	UserListingViewManager userListingViewManger;
	IUserListingFetcher userListingFetcher;
	QHUserListingAdapter userListingAdapter;

	private IUseCaseHandlerFactory useCaseHandlerFactory;
	private Activity activity;

	public UserListingFactory(Fragment fragment, View view, IDataSession dataSession)
	{
		// The fragment must be attached, since the adapter casts this activity to
		// AppCompatActivity.
		activity = fragment.getActivity();
		userListingViewManger = new UserListingViewManager(activity, view);
		useCaseHandlerFactory = new UserListingUseCaseHandlerFactory(activity, userListingViewManger, dataSession);
		userListingFetcher = new UserListingFetcher(dataSession);
		userListingAdapter = new QHUserListingAdapter(activity, useCaseHandlerFactory, userListingViewManger);

		userListingFetcher.setViewManager(userListingViewManger);
		userListingViewManger.setUserListingFetcher(userListingFetcher);
		userListingViewManger.setDataSession(dataSession);
		userListingViewManger.setAdapter(userListingAdapter);
		userListingViewManger.setUseCaseHandlerFactory(useCaseHandlerFactory);
	}

	@Override
	public QHUserListingAdapter getListAdapter()
	{
		return userListingAdapter;
	}

	@Override
	public IUserListingFetcher getFragmentUserListingFetcher()
	{
		return userListingFetcher;
	}

	@Override
	public IUserListingViewManger getFragmentViewManager()
	{
		return userListingViewManger;
	}

	@Override
	public IUseCaseHandlerFactory getUseCaseHandlerFactory()
	{
		return useCaseHandlerFactory;
	}


}
