package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.widget.BaseAdapter;

/**
 * Every row can be swiped unless a subclass overrides this per position.
 */
public abstract class BaseSwipeListAdapter extends BaseAdapter {

	/**
	 * Return the swipe enable by position.
	 * 
	 * @param position
	 *            the current item position
	 * @return the swipe result, if true can swipe, else can't swipe.
	 */
	public boolean getSwipeEnableByPosition(int position) {
		return true;
	}

	
}
