/*
 * Runs the splash hand-off. When the installed versionCode is higher than the stored one, it wipes
 * the "FEIBAndroid" and icon-order preference files and records the new version. It then always
 * opens Main and finishes the splash.
 */
package com.selrovan.android.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.selrovan.android.service.RequestCodes;

class SplashLaunchTask implements Runnable {
	final Splash splash;
	SplashLaunchTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		try {
			PackageInfo info = splash.getPackageManager().getPackageInfo("com.selrovan.android", 0);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(splash);
			int oldVer = settings.getInt("VERSION_KEY", 0);
			int newVer = info.versionCode;
		    // The test is strictly greater, so the reset runs once per upgrade: with nothing
		    // stored (0) and versionCode 5, both files are cleared and 5 is saved, and the next
		    // launch sees 5 > 5 as false.
		    if (newVer > oldVer)
		    {
		    	SharedPreferences.Editor editor = splash.getSharedPreferences("FEIBAndroid",Context.MODE_PRIVATE).edit();
		    	editor.clear();
		    	editor.commit();  
		    	
		        SharedPreferences iconOrderPrefs = splash.getSharedPreferences(RequestCodes.iconPrefsName,Context.MODE_PRIVATE);
		        SharedPreferences.Editor iconOrderEditor = iconOrderPrefs.edit();
		        iconOrderEditor.clear();
		        iconOrderEditor.commit();
		    	
		    	settings.edit().putInt("VERSION_KEY", newVer).commit();
		    }
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reached whether or not the package lookup succeeded, so Main opens even when the reset
		// was skipped.
		Intent i = new Intent(splash, Main.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		splash.startActivity(i);
		splash.finish ();
	}
}
