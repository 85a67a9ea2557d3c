package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WebsiteDialogListener
        implements DialogInterface.OnClickListener
{
    final WebsiteClickListener listener;

    /*
     * Constructor
     */
    WebsiteDialogListener(WebsiteClickListener listenerParam)
    {
        listener = listenerParam;
    }

	/*
	 * User's selection of the choices
	 */
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        //User have clicked 確定
        case -2:
    	// Exceptions from parsing or starting the intent, such as ActivityNotFoundException when
    	// no app can view the address, are caught and ignored.
    	try
    	{
			//Open browser with URL of store
            Uri u = Uri.parse("http://" + listener.infoActivity.storeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, u);
            listener.infoActivity.startActivity(intent);
    	}
    	catch(Exception e)
    	{
    	}
            break;

        default:
            break;
        }
    }
}
