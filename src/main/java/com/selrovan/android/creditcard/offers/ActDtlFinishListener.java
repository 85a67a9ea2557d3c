/*
 * Dialog button handler that finishes its Srv_Bons_Store_Type_Act_Dtl activity when 確定 is pressed
 * and ignores every other button.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class ActDtlFinishListener
		//Listener of 確定 button
        implements DialogInterface.OnClickListener
{
    final Srv_Bons_Store_Type_Act_Dtl activity;

    /*
     * Constructor
     */
    ActDtlFinishListener(Srv_Bons_Store_Type_Act_Dtl activityParam)
    {
        activity = activityParam;
    }

	/*
	 * Closes the activity when the negative button is clicked
	 */
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // -2 is DialogInterface.BUTTON_NEGATIVE. Any other button index falls through the switch
        // and leaves the activity open.
        switch(i)
        {
        //User have clicked 確定
        case -2:
            activity.finish();
            break;
        }
    }
}
