/*
 * Builds filter views from a JSON description into a given container, on behalf of the given
 * fragment.
 */
package com.lannevel.qh.filter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

public interface FilterViewFactory
{
	void createView(ViewGroup viewReceiver, JsonObject data, Fragment fragment);
}
