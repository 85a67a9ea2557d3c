/*
 * Row holder stored in a recycled list row's tag so CardNoAdapter can reuse its title view.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class ViewHolder {
	final CardNoAdapter owner;
	TextView titleView;

	public ViewHolder(CardNoAdapter adapter, TextView title) {
		owner = adapter;
		titleView = title;
	}
}
