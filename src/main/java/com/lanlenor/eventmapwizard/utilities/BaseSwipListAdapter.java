/*
 * List adapter base whose rows report whether swiping is enabled; all do by default.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter{
	
	public boolean getSwipEnableByPosition(int position){
		return true;
	}

}
