/*
 * Handles the button on the empty-amount alert that CalcClickListener shows. Every button value
 * takes the default return, so a press only closes the dialog.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class CalcAlertClickListener implements android.content.DialogInterface.OnClickListener {
    
    final CalcClickListener calcListener;

    CalcAlertClickListener(CalcClickListener calcclicklistener)
    {
        this.calcListener = calcclicklistener;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        default:
            return;
        }
    }
}
