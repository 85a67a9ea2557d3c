/*
 * Keeps the title text view of one menu row so FinInfoIntMenuAdapter can reuse it through the
 * view's tag.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class MenuItemHolder {
	final FinInfoIntMenuAdapter owner;
	
	public MenuItemHolder(FinInfoIntMenuAdapter finInfoIntMenuAdapter,
			TextView textView) {
		owner = finInfoIntMenuAdapter;
		titleView = textView;
	}
	
	TextView    titleView;
}
