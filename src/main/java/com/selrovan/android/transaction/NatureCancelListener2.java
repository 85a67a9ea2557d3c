/*
 * Click handler for the nature dialog's button; its switch has only a default branch, so a click
 * adds nothing to the dialog's own dismissal.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class NatureCancelListener2
	implements android.content.DialogInterface.OnClickListener
{

	final NatureDialog2 owner;

	NatureCancelListener2(NatureDialog2 naturedialog2)
	{
		owner = naturedialog2;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		switch (i) {
		default:
			break;
		}
	}
}
