/*
 * Holds a menu row's label TextView so that recycled rows can be refilled without looking it up
 * again.
 */
package com.selrovan.android.nacwithdrawa;

import android.widget.TextView;

class MenuItemHolder {
	TextView label;
	final MenuAdapter adapter;
	public MenuItemHolder(MenuAdapter component, TextView labelView) {
		adapter = component;
		label = labelView;
	}
}
