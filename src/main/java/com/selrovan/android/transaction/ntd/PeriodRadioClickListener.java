/*
 * Shared by both radios of the period dialog. The clicked view's id sets week or month mode on the
 * owning builder, and updateModeUi then checks the right radio and reloads the option list.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

import com.selrovan.android.R;

/**
 * Radio button listener for PeriodDialogBuilder.
 */
class PeriodRadioClickListener implements View.OnClickListener
{
    final PeriodDialogBuilder owner;

    PeriodRadioClickListener(PeriodDialogBuilder owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.radW:
                owner.periodType = PeriodType.W;
                break;
            case R.id.radM:
                owner.periodType = PeriodType.M;
                break;
        }
        // Runs for every click, including an unmatched id, in which case the list is redrawn with
        // the unchanged mode.
        owner.updateModeUi();
    }
}
