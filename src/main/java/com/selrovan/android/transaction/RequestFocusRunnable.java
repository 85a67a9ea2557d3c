package com.selrovan.android.transaction;

/**
 * When run, moves keyboard focus to the activity's primaryInput field.
 */
class RequestFocusRunnable implements Runnable
	    {
		final K_Transaction activity;
		
	 	RequestFocusRunnable(K_Transaction activity) 
	 	{
	 		this.activity = activity;
	 	}
	 	 	
	 	public void run() {
	 		activity.primaryInput.requestFocus();
	 	}
	 }
