/*
 * Shows News_Zone under the tag News_Zone and calls app.forwardToMain(2, 1007) each time the
 * activity resumes.
 */
package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.news.News_Zone;

public class Main_News_Zone extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("News_Zone", News_Zone.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.forwardToMain(2, 1007);
		
	}
}
