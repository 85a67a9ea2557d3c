/*
 * Handles both AccountQueryDialog buttons by view id. Cancel dismisses the shown dialog. OK runs
 * validatePassword: on success it dismisses first and then passes the encrypted password to
 * Favority_List.submitWithPassword; on failure the dialog stays open and an alert prompts for the
 * password.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.view.View;

import com.selrovan.android.R;

class DialogButtonListener implements View.OnClickListener {
    final AccountQueryDialog dialog;

    DialogButtonListener(AccountQueryDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.BTNCANCEL:
                // dialog stays null until showDialog has run, hence the checks before each
                // dismiss.
                if(this.dialog.dialog != null) {
                    this.dialog.dialog.dismiss();
                }
                break;
            case R.id.BTNOK:
                if(this.dialog.validatePassword()) {
                    if(this.dialog.dialog != null) {
                        this.dialog.dialog.dismiss();
                    }

                    this.dialog.favorityList.submitWithPassword(this.dialog.password);
                } else {
                    this.dialog.showMessage("請輸入網銀密碼");
                }
        }

    }
}
