/*
 * Robolectric shadow that replaces the static check with a constant false, so every intent counts
 * as an ordinary activity and the unimplemented package-manager call is never reached.
 * isInAndroidSdk = false lets it name, by string, a class that the SDK stubs lack.
 */
package com.selrovan.android;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fixes the host, not the app: on SDK 35 ActivityThread asks this class about every activity that
 * LocalActivityManager starts, and it calls a package-manager method Robolectric doesn't implement.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
