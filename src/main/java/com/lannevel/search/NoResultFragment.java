/*
 * Inflates the no-result layout for search, makes its parent container visible, and turns the
 * "post your requirement" text into a clickable control. The text is tagged with a
 * post-requirement button type and a true object value, then given a SrpBaseClickListener bound to
 * the host activity.
 */
package com.lannevel.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;

public class NoResultFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.no_result_srp, container, false);
		
		RelativeLayout parentView = (RelativeLayout) rootView.findViewById(R.id.search_view_parent_rl_id);
		parentView.setVisibility(View.VISIBLE);
		
		TextView textView = (TextView) rootView.findViewById(R.id.post_your_requirement);
		textView.setTag(R.id.BUTTON_TYPE, ViewConstants.PostRequirement);
		textView.setTag(R.id.OBJECT, true);
		// The cast requires the host activity to be an SrpBaseActivity; any other host throws
		// ClassCastException when the view is created.
		textView.setOnClickListener(new SrpBaseClickListener((SrpBaseActivity) getActivity()));
		return rootView;
	}

}
