/*
 * Asks the user to confirm calling the store. The message shows infoActivity.storeName and tel as
 * they stand, dashes included, and ShareDialogListener strips the dashes only when dialing. Both
 * buttons go to the same listener, with 取消 as positive (-1) and 確定 as negative (-2).
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.view.View;

class ShareClickListener
        implements View.OnClickListener
{
    final Srv_Bons_Store_Type_NonAct_Info infoActivity;

    /*
     * Constructor
     */
    ShareClickListener(Srv_Bons_Store_Type_NonAct_Info infoActivityParam)
    {
        infoActivity = infoActivityParam;
    }

	/*
	 * Confirm to dial the store's phone number
	 */
    @Override
    public void onClick(View view)
    {
        ShareDialogListener lsnr = new ShareDialogListener(this);
        new AlertDialog.Builder(infoActivity.getParent())
        .setMessage("本功能將外撥給「" + infoActivity.storeName + "  " + infoActivity.tel + "」。")
        .setPositiveButton("取消", lsnr)
        .setNegativeButton("確定", lsnr)
        .show();
    }
}
