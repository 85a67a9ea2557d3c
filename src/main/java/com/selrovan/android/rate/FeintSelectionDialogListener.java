/*
 * Handles the dialog's button; the switch has no cases, so a press just lets the dialog close by
 * itself as alert buttons do.
 */
package com.selrovan.android.rate;

import android.content.DialogInterface;

class FeintSelectionDialogListener implements DialogInterface.OnClickListener 
{
	final FeintSelectionDialog dialog;
	
	FeintSelectionDialogListener(FeintSelectionDialog parent) 
	{
		this.dialog = parent;
	}	
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		switch(which)
		{
		}
	}
}
