package com.lannevel.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Reuses page views. Views removed by destroyItem are cached and handed to subclasses in the
 * three-argument instantiateItem.
 */
public abstract class CustomViewPagerAdapter extends PagerAdapter {

	/** 
	 * Here we add all the View objects once they have been
	 * removed by the destroyItem() callback
	 */
	private ArrayList <View> viewCache = new ArrayList<>();

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Add to the cache
		viewCache.add( (View) object);		
		container.removeView( (View) object);
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View cachedView = null;
		
		// Check to see if there is anything in the cache
		if (viewCache.size() > 0)
			// Get the last cached View
			cachedView = viewCache.remove(viewCache.size() - 1);
		
		// Pass in the cachedView, if there was one
		return instantiateItem(container, position, cachedView);
	}

	public final void clearViews() {
		viewCache.clear();
	}

	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so subclasses must return the view they added.
		return view == object;
	}

	/** This is the new instantiateItem() that will be used by children instead of the default */
	public abstract Object instantiateItem(ViewGroup container, int position, View cachedView);
}
