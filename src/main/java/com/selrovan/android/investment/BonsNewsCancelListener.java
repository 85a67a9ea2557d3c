/*
 * Dialog button handler for Srv_Bons_News: the negative button (DialogInterface.BUTTON_NEGATIVE,
 * -2) finishes that activity, while any other button only lets the dialog close.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class BonsNewsCancelListener implements android.content.DialogInterface.OnClickListener
{
    final Srv_Bons_News news;

    BonsNewsCancelListener(Srv_Bons_News srv_bons_news)
    {
        super();
        news = srv_bons_news;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        default:
            return;

        case -2: 
            news.finish();
            break;
        }
    }
}
