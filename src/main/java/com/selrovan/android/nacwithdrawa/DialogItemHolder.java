/*
 * View holder that keeps an amount row's title TextView so that recycled rows are refilled without
 * another lookup.
 */
package com.selrovan.android.nacwithdrawa;

import android.widget.TextView;

class DialogItemHolder {
	final DialogListAdapter adapter;

	public DialogItemHolder(DialogListAdapter component, TextView textView) {
		adapter = component;
		title = textView;
	}

	TextView title;
}
