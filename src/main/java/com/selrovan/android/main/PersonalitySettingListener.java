/*
 * Click handler that opens Personality_Setting. The intent's source is Main's current activity,
 * but the activity is started through Main itself.
 */
package com.selrovan.android.main;

import android.content.Intent;
import android.view.View;

class PersonalitySettingListener implements View.OnClickListener {
	final Main main;
	
	PersonalitySettingListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(main.getCurrentActivity(), Personality_Setting.class);
		main.startActivity(intent);
		
	}
}
