/*
 * Groups two text views with the news list adapter. It has no behavior beyond holding these
 * references.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class DualLabelHolder {

	final NewsListAdapter adapter;
	TextView tv1;
	TextView tv2;

	public DualLabelHolder(NewsListAdapter adapter, TextView tv1, TextView tv2) {
		this.adapter=adapter;
		this.tv1 = tv1;
		this.tv2 = tv2;
	}
	
}
