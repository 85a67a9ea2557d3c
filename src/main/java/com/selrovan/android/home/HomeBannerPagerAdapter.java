/*
 * Supplies the banner pager's pages from the views held in home.pageViews, so that list must be
 * filled before the pager asks for pages. Each page's own view serves as its key.
 */
package com.selrovan.android.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class HomeBannerPagerAdapter extends PagerAdapter {
	final Home home;
	
	HomeBannerPagerAdapter(final Home home) {
		
		super();
		
		this.home = home;
	}
	
	@Override
	public int getCount() {
		
		// A null list reports zero pages.
		return (home.pageViews != null) ? home.pageViews.size() : 0;
	}
	
	@Override
	public Object instantiateItem(final View container, final int position) {
		
		((ViewPager)container).addView(home.pageViews.get(position), 0);
		
		// Returning the page view itself is what lets isViewFromObject match pages by identity.
		return (home.pageViews != null) ? home.pageViews.get(position) : null;
	}
	
	@Override
	public void destroyItem(final View container, final int position, final Object object) {
		
		((ViewPager)container).removeView(home.pageViews.get(position));
	}
	
	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		
		return view == object;
	}
}
