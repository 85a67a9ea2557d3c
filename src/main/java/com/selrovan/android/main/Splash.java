/*
 * Serves as the launch activity: it shows the splash layout, then posts SplashLaunchTask to run
 * after a delay.
 */
package com.selrovan.android.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.selrovan.android.R;

/**
 * The launcher: shows the splash screen for a moment, then SplashLaunchTask opens Main.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The Handler is made on the UI thread, so the task runs there after 1000 ms.
		new Handler().postDelayed(new SplashLaunchTask(this), 1000);
	}
}
