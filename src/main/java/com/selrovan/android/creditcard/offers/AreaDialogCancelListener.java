/*
 * Handler for the area dialog's 取消 button. It keeps the builder but runs no code of its own, and
 * AlertDialog dismisses the dialog after any button click.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class AreaDialogCancelListener
        implements DialogInterface.OnClickListener
{
    final AreaDialogBuilder builder;

    /*
     * Constructor
     */
    AreaDialogCancelListener(AreaDialogBuilder builderParam)
    {
        builder = builderParam;
    }

	/*
	 * User have cancelled this dialog
	 */
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        case -2:
        }
    }
}
