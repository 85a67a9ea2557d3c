/*
 * Flips the home pager between its first two pages on each click; from any page other than 0 it
 * goes back to page 0.
 */
package com.selrovan.android.home;

import android.view.View;

class HomeBannerToggleListener implements View.OnClickListener {
	final Home home;
	
	HomeBannerToggleListener(final Home home) {
		
		this.home = home;
	}
	
	@Override
	public void onClick(final View view) {
		
		if (home.pager.getCurrentItem() == 0) {
			home.pager.setCurrentItem(1);
		} else {
			home.pager.setCurrentItem(0);
		}
	}
}
