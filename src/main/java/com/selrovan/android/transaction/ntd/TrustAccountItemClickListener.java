/*
 * On a row tap, hands the row position to the bank screen's applySelectedAcct and then closes the
 * picker.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;
import android.widget.AdapterView;

class TrustAccountItemClickListener implements AdapterView.OnItemClickListener {
    final TrustAccountDialog dialog;
    TrustAccountItemClickListener(TrustAccountDialog dialog){this.dialog = dialog;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        dialog.bank.applySelectedAcct(index);
        // This field stays null until show() has returned, so it is checked before dismiss.
        if (dialog.dialog != null)
            dialog.dialog.dismiss();
    }
}
