/*
 * Handles a tap on a period option. It turns the tapped row into a charge mode, a two-digit day
 * code and a display text, passes them to the reservation screen through setPeriodValues, and then
 * closes the dialog.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.service.RequestCodes;

class PeriodItemClickListener implements AdapterView.OnItemClickListener
{
    final PeriodDialogBuilder owner;

    PeriodItemClickListener(PeriodDialogBuilder owner)
    {
        this.owner = owner;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String chargeMode = "";
        String displayText = "";
        switch (owner.periodType)
        {
            case W:
                chargeMode = "W";
                // The display text is a fixed prefix plus the entry at the same position in
                // weekNames, or in dayNames for month mode.
                displayText = "\u6bcf" + owner.weekNames[position];
                break;
            case M:
                chargeMode = "M";
                displayText = "\u6bcf\u6708" + owner.dayNames[position];
                break;
        }

        // The code is 1-based: in month mode row 6 gives "7", which zeroPad is asked to pad to
        // width 2.
        String chargeDay = RequestCodes.zeroPad(2, "" + (position + 1));
        owner.parent.setPeriodValues(chargeMode, chargeDay, displayText);

        // The null check covers a click that arrives before showPeriodDialog has stored the
        // dialog.
        if (owner.dialog != null)
        {
            owner.dialog.dismiss();
        }
    }
}
