/*
 * Handles taps on a service list by matching the tapped row's text against two hotline labels.
 * Each match shows a dialog saying the app will dial that service, with cancel on the positive
 * button and confirm on the negative. Both buttons go to a listener created for that tap.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class ServiceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final Srv_Bons_Call call;

    ServiceItemClickListener(Srv_Bons_Call call)
    {
        super();
        this.call = call;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        if (((String)call.items.get(position)).equals("接通外匯保證金交易服務"))
        {
            CallHotlineListener clickdialog = new CallHotlineListener(this);
            (new android.app.AlertDialog.Builder(call.getParent())).setMessage("本功能將外撥給「外匯保證金交易服務 02-55550100」。").setPositiveButton("取消", clickdialog).setNegativeButton("確定", clickdialog).show();
        }
        // This is a separate if rather than else-if; one label can still match only one of the two
        // strings.
        if (((String)call.items.get(position)).equals("接通可轉債資產交換服務"))
        {
            CallHotlineDialogListener clickdialog = new CallHotlineDialogListener(this);
            (new android.app.AlertDialog.Builder(call.getParent())).setMessage("本功能將外撥給「可轉債資產交換服務 02-55550101」。").setPositiveButton("取消", clickdialog).setNegativeButton("確定", clickdialog).show();
        }
    }
}
