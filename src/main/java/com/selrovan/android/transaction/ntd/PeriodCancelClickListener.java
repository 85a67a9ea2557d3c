/*
 * Click listener for the positive button that PeriodDialogBuilder.showPeriodDialog adds. The
 * switch has no cases, so a click runs no code of its own.
 */
package com.selrovan.android.transaction.ntd;

import android.content.DialogInterface;

/**
 * 'Cancel' button of the period selection dialog.
 */
class PeriodCancelClickListener implements DialogInterface.OnClickListener
{
    final PeriodDialogBuilder owner;

    PeriodCancelClickListener(PeriodDialogBuilder owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
        }
    }
}
