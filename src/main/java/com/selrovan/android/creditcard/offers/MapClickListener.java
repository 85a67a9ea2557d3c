/*
 * Asks the user to confirm before starting map navigation to the shown store. The dialog is built
 * on the info activity's parent, and one MapDialogListener receives both buttons, with 取消 as
 * positive (-1) and 確定 as negative (-2).
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.view.View;

class MapClickListener
        implements View.OnClickListener
{
    final Srv_Bons_Store_Type_NonAct_Info infoActivity;

    /*
     * Constructor
     */
    MapClickListener(Srv_Bons_Store_Type_NonAct_Info infoActivityParam)
    {
        infoActivity = infoActivityParam;
    }

	/*
	 * Confirm to open Google maps
	 */
    @Override
    public void onClick(View view)
    {
        MapDialogListener lsnr = new MapDialogListener(this);
        new AlertDialog.Builder(infoActivity.getParent())
        .setMessage("本功能將啟動Google maps導航功能。")
        .setPositiveButton("取消", lsnr)
        .setNegativeButton("確定", lsnr)
        .show();
    }
}
