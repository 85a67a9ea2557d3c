/*
 * Handles a tap in the transfer-in account picker. It reads the tapped row's OutAccountOption from
 * the picker's shared items list, passes its label to the owning screen's setInAccount, then
 * closes the dialog.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

// Item selected in the account picker
class AccountPickItemClickListener implements AdapterView.OnItemClickListener {
    final AccountPickerDialog picker;

    AccountPickItemClickListener(AccountPickerDialog dlg) {
        picker = dlg;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        OutAccountOption option = (OutAccountOption) picker.items.get(position);
        picker.owner.setInAccount(option.label);
        // The dialog field is assigned only from show() in showDialog, and this check skips the
        // dismiss if it was never assigned.
        if (picker.dialog != null) {
            picker.dialog.dismiss();
        }
    }
}
