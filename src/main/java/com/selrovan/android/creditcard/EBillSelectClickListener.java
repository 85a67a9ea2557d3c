/*
 * Handles clicks on the screen where the user chooses email or mobile e-bill delivery. Tapping a
 * checkbox ticks it, and cancel goes to the card menu. OK first picks the path by whether the
 * email box is ticked, then branches on applyStatus. A status of "0" opens the next screen for
 * that path with a bundle. "256" and "1" show a fixed dialog, and any other value, null included,
 * shows statusMessage. In each dialog, the negative button goes to goToCardMenu through one of the
 * small dialog listeners.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class EBillSelectClickListener implements View.OnClickListener
{
    final Account_Crd_EBill_Select select;

    EBillSelectClickListener(Account_Crd_EBill_Select select)
    {
        this.select = select;
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden before the switch, so it closes for every handled and unhandled
        // view id.
        this.select.hideKeyboard();

        switch(v.getId())
        {
        case R.id.cx_mobile:
            // Calling setChecked(true) here fires any checked-change listener only if the box was
            // not already ticked.
            this.select.mobileCheck.setChecked(true);
            break;
        case R.id.cx_email:
            this.select.emailCheck.setChecked(true);
            break;
        case R.id.BTNCANCEL:
            this.select.goToCardMenu();
            break;
        case R.id.BTNOK:
            Bundle params;
            // Anything other than the email box being ticked takes the mobile path below,
            // including the case where neither box is ticked.
            if (this.select.emailCheck.isChecked())
            {
                // Each branch repeats the null test, so a null applyStatus fails all three string
                // matches and ends in the statusMessage dialog.
                if (this.select.applyStatus != null && this.select.applyStatus.equals("0"))
                {
                    // The email path passes only applyStatus and email on to
                    // Account_Crd_EBill_Input_Email.
                    params = new Bundle();
                    params.putString(RequestCodes.KEY_APPLY_STATUS, this.select.applyStatus);
                    params.putString(RequestCodes.KEY_EMAIL, this.select.email);

                    this.select.navigateWithBundle("Account_Crd_EBill_Input_Email", Account_Crd_EBill_Input_Email.class, params, false);
                }
                else if(this.select.applyStatus != null && this.select.applyStatus.equals("256"))
                {
                    EBillSelectEmailDialogListener listener = new EBillSelectEmailDialogListener(this);
                    // The "256" and "1" dialogs show the same text and are built on getParent().
                    // Only the listener class differs, and every one of them calls goToCardMenu on
                    // the negative button.
                    new AlertDialog.Builder(this.select.getParent()).setMessage("您目前已是信用卡電子帳單戶，謝謝您的使用。").setNegativeButton("確定", listener).show();
                }
                else if(this.select.applyStatus != null && this.select.applyStatus.equals("1"))
                {
                    EBillSelectMobileDialogListener listener = new EBillSelectMobileDialogListener(this);
                    new AlertDialog.Builder(this.select.getParent()).setMessage("您目前已是信用卡電子帳單戶，謝謝您的使用。").setNegativeButton("確定", listener).show();
                }
                else
                {
                    EBillSelectNoticeDialogListener listener = new EBillSelectNoticeDialogListener(this);
                    // Any status other than "0", "256" or "1" shows statusMessage, passed through
                    // RequestCodes.safeText, as the dialog text.
                    new AlertDialog.Builder(this.select.getParent()).setMessage(RequestCodes.safeText(this.select.statusMessage)).setNegativeButton("確定", listener).show();
                }
            }
            else
            {
                // The mobile path mirrors the email path's status tests. Its "0" case opens the
                // rule screen instead.
                if (this.select.applyStatus != null && this.select.applyStatus.equals("0"))
                {
                    params = new Bundle();
                    // accountData goes under EXTRA_TRANSACTION_DATA, the same key
                    // EBillMobileRuleClickListener later uses when it forwards data to the confirm
                    // screen.
                    params.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.select.accountData);
                    params.putString(RequestCodes.KEY_PHONE, RequestCodes.safeText(this.select.mobileNo));
                    params.putString(RequestCodes.KEY_EMAIL, RequestCodes.safeText(this.select.email));

                    this.select.navigateWithBundle("Account_Crd_EBill_Mobile_Rule", Account_Crd_EBill_Mobile_Rule.class, params, false);
                }
                else if(this.select.applyStatus != null && this.select.applyStatus.equals("256"))
                {
                    EBillSelectTenantDialogListener listener = new EBillSelectTenantDialogListener(this);
                    new AlertDialog.Builder(this.select.getParent()).setMessage("您目前已是信用卡電子帳單戶，謝謝您的使用。").setNegativeButton("確定", listener).show();
                }
                else if(this.select.applyStatus != null && this.select.applyStatus.equals("1"))
                {
                    EBillSelectCardDialogListener listener = new EBillSelectCardDialogListener(this);
                    new AlertDialog.Builder(this.select.getParent()).setMessage("您目前已是信用卡電子帳單戶，謝謝您的使用。").setNegativeButton("確定", listener).show();
                }
                else
                {
                    EBillSelectDefaultDialogListener listener = new EBillSelectDefaultDialogListener(this);
                    new AlertDialog.Builder(this.select.getParent()).setMessage(RequestCodes.safeText(this.select.statusMessage)).setNegativeButton("確定", listener).show();
                }
            }
            break;
        }
    }
}
