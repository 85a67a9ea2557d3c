/*
 * Asks the user to confirm before opening the store's web address. The dialog is built on
 * infoActivity's parent, and one WebsiteDialogListener receives both buttons, with 取消 as positive
 * (-1) and 確定 as negative (-2).
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.view.View;

class WebsiteClickListener
        implements View.OnClickListener
{
    final Srv_Bons_Store_Type_NonAct_Info infoActivity;

    /*
     * Constructor
     */
    WebsiteClickListener(Srv_Bons_Store_Type_NonAct_Info infoActivityParam)
    {
        infoActivity = infoActivityParam;
    }

	/*
	 * Confirm to open browser
	 */
    @Override
    public void onClick(View view)
    {
        WebsiteDialogListener lsnr = new WebsiteDialogListener(this);
        new AlertDialog.Builder(infoActivity.getParent())
        .setMessage("本功能將開啟特店網址。")
        .setPositiveButton("取消", lsnr)
        .setNegativeButton("確定", lsnr)
        .show();
    }
}
