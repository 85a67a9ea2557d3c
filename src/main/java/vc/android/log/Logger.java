/*
 * Public entry point that forwards debug messages to LogHelper and swallows any exception they
 * throw.
 */
package vc.android.log;

public class Logger {
	public static void logDebug(String tag, String msg) {
		try {
			LogHelper.logDebug(tag, msg);
		} catch (Exception e) {
		}
	}

	/**
	 * Logs under LogHelper's shared TAG rather than a caller-supplied tag.
	 */
	public static void logDebug(String msg) {
		try {
		LogHelper.logDebug(msg);
		}catch (Exception e) {}
	}
}
