package com.selrovan.android.library;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.Window;

public class BaseActivityGroup extends ActivityGroup {
	HttpRequestTask task;
	public LibApplication app;
	
	public void showLoadingView() {
		((LibApplication) getApplication()).showLoading();
	}

	public void onQueryCancelled(String tag) {
		task = null;
	}

	/**
	 * Allows one request at a time: returns false without starting while task is set.
	 * onQueryCancelled or onQueryResult frees the slot, and app must already be set by onCreate.
	 */
	public boolean startQuery(String xml, String tag) {
		boolean success = false;
		if (task == null) {
			String url = app.serviceUrl;
			String namespace = app.serviceAction;
			task = new HttpRequestTask(this, tag);
			// Task arguments are ordered url, namespace, request XML.
			task.execute(new String[] { url, namespace, xml });
			success = true;
		}
		return success;
	}

	protected void hideLoadingView() {
		((LibApplication) getApplication()).hideLoading();
	}

	public void onQueryResult(String result, String tag) {
		task = null;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = ((LibApplication) getApplication());
		// Must come before any content is set on the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		task = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels a pending task with interruption but leaves task set, so startQuery keeps
		// refusing until onQueryCancelled or onQueryResult runs.
		if (task != null && task.isCancelled() == false)
			task.cancel(true);
	}
}
