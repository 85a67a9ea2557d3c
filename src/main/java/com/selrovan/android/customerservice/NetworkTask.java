/*
 * Holds no state; the whole contract is the single overridable method below.
 */
package com.selrovan.android.customerservice;

/**
 * Callback of ActionLauncher: onResult gets "PhoneOK" or "MapOK" once the user confirms the call
 * or the map, with the phone and title the launcher was given. Subclasses pick the actions they
 * handle.
 */
public class NetworkTask {

	/**
	 * The base body is empty, so any action a subclass does not override is dropped.
	 */
	public void onResult(String action, String phone, String title) {
	}
}
