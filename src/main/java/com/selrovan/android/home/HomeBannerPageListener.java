/*
 * Swaps the grid arrow image on the home screen as the banner pager changes page: it points right
 * on the first page and left on the second, and each selection is logged. Scroll callbacks do
 * nothing.
 */
package com.selrovan.android.home;

import android.support.v4.view.ViewPager;

import com.selrovan.android.R;

import vc.android.log.Logger;

class HomeBannerPageListener implements ViewPager.OnPageChangeListener {
	final Home home;
	
	HomeBannerPageListener(final Home home) {
		
		this.home = home;
	}
	
	@Override
	public void onPageSelected(final int position) {
		
		Logger.logDebug("Home initGridView OnPageChangeListener ", "position : " + position);
		
		// Only positions 0 and 1 are handled, so any other position leaves the arrow image as it
		// was.
		switch (position) {
			case 0:
				home.gridArrowImage.setImageResource(R.drawable.grid_arrow_right);
				break;
			case 1:
				home.gridArrowImage.setImageResource(R.drawable.grid_arrow_left);
				break;
		}
	}
	
	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}
	
	@Override
	public void onPageScrollStateChanged(final int state) {}
}
