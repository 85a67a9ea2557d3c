/*
 * Forwards a tap on its view to the owning TaskCallback as nav button 3.
 */
package com.selrovan.android.library;

import android.view.View;

class RightClickListener implements View.OnClickListener
{
	final TaskCallback activity;
	
	RightClickListener(TaskCallback activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onNavButtonClick(3);
	}
}
