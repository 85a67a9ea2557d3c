/*
 * Routes taps on the OK and Cancel views to the held Personality_Setting: OK saves and finishes
 * it, Cancel only finishes it, and taps on any other view are ignored.
 */
package com.selrovan.android.main;

import android.view.View;

import com.selrovan.android.R;

class PersonalitySettingClickListener implements View.OnClickListener {
	final Personality_Setting setting;
	PersonalitySettingClickListener(Personality_Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BTNOK:
			setting.saveAndFinish();
			break;
		case R.id.BTNCANCEL:
			setting.finish();
			break;
		}
	}
}
