/*
 * Opens a NatureDialog over the screen's legalList, created with the screen's parent activity as
 * its context.
 */
package com.selrovan.android.transaction;

import android.view.View;

class OptionPickerClickListener implements View.OnClickListener {

    final W_Transaction_FRXTransfer_FTN screen;

    OptionPickerClickListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onClick(View view) {
        NatureDialog dialog = new NatureDialog(screen.getParent(), screen, screen.legalList);
        dialog.display();
    }
}
