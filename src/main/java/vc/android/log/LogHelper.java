/*
 * Gates debug logging on a static level, so calls reach Android's Log.d only when the level allows
 * it.
 */
package vc.android.log;

import android.util.Log;

class LogHelper {
	static String TAG = "MTK";
	/**
	 * Starts at ASSERT, which ranks above DEBUG, so both logDebug methods return early and print
	 * nothing unless this value is lowered.
	 */
	private static int logLevel = android.util.Log.ASSERT;

	static void logDebug(String tag, String msg) {
		if (logLevel > android.util.Log.DEBUG) {
			return;
		}

		Log.d(tag, msg);
	}

	static void logDebug(String msg) {
		if (logLevel > android.util.Log.DEBUG) {
			return;
		}
		Log.d(TAG, msg);
	}

}
