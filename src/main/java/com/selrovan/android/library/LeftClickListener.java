/*
 * Forwards a tap on its view to the owning TaskCallback as nav button 1.
 */
package com.selrovan.android.library;

import android.view.View;

class LeftClickListener implements View.OnClickListener
{
	final TaskCallback activity;
	
	LeftClickListener(TaskCallback activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onNavButtonClick(1);
	}
}
