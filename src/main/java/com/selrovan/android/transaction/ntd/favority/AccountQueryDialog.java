/*
 * Builds the password dialog from two inflated layouts, one with a single account's details and
 * one with only a password field, and picks which buttons and layout to use by transferMode. The
 * constructor creates the shared DialogButtonListener, then inflates the views and binds item's
 * fields. showDialog must run after construction: it attaches the chosen layout and keeps the
 * shown AlertDialog in dialog. On OK, DialogButtonListener calls validatePassword, which stores
 * the encrypted text in password for Favority_List.submitWithPassword to read.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.ntd.ReservationScope;

// Password prompt shown before cancelling one favourite account or all of them.
public class AccountQueryDialog extends AlertDialog.Builder {
    TextView cancelButton;
    TextView okButton;
    /**
     * Set only by showDialog; DialogButtonListener checks it for null before dismissing.
     */
    AlertDialog dialog;
    TextView bankView;
    TextView accountNameView;
    TextView accountIdView;
    /**
     * Encrypted text from the last validatePassword call, or empty when the field was blank;
     * DialogButtonListener reads it after a successful check.
     */
    String password;
    EditText singlePasswordField;
    EditText allPasswordField;
    ReservationScope transferMode;
    View accountView;
    View allAccountView;
    Favority_List favorityList;
    InFavorityAcctDataItem item;
    private View.OnClickListener buttonListener;

    public AccountQueryDialog(Context context, Favority_List activity, ReservationScope mode, InFavorityAcctDataItem dataItem) {
        super(context);
        // Created before initViews runs, because initViews attaches this listener to both buttons.
        this.buttonListener = new DialogButtonListener(this);
        this.favorityList = activity;
        this.transferMode = mode;
        this.item = dataItem;
        this.initViews();
        this.bindData();
    }

    final void showMessage(String message) {
        ConfirmDismissListener listener = new ConfirmDismissListener(this);
        // The alert is raised on favorityList's parent activity with an empty title. Its button
        // goes through ConfirmDismissListener, which dismisses only the alert, so this dialog
        // stays open for another try.
        RequestCodes.createAlertDialog(this.favorityList.getParent(), "", message, "確定", listener).show();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this.favorityList);
        this.accountView = inflater.inflate(R.layout.k_transaction_common_account_query_cancel_dlg_single, null);
        this.accountNameView = (TextView)this.accountView.findViewById(R.id.txtAccountName);
        this.bankView = (TextView)this.accountView.findViewById(R.id.txtInBank);
        this.accountIdView = (TextView)this.accountView.findViewById(R.id.txtInAccount);
        this.singlePasswordField = (EditText)this.accountView.findViewById(R.id.PASSWORD_MB);
        // Both layouts are inflated whatever the mode. Each has a PASSWORD_MB field, so each field
        // is looked up in its own layout.
        this.allAccountView = inflater.inflate(R.layout.k_transaction_common_account_query_cancel_dlg_all, null);
        this.allPasswordField = (EditText)this.allAccountView.findViewById(R.id.PASSWORD_MB);
        // Only the buttons of the layout chosen here get the listener; the other layout's buttons
        // stay unwired.
        switch(this.transferMode) {
            case Single:
                this.cancelButton = (TextView)this.accountView.findViewById(R.id.BTNCANCEL);
                this.okButton = (TextView)this.accountView.findViewById(R.id.BTNOK);
                break;
            case All:
                this.cancelButton = (TextView)this.allAccountView.findViewById(R.id.BTNCANCEL);
                this.okButton = (TextView)this.allAccountView.findViewById(R.id.BTNOK);
        }

        this.cancelButton.setOnClickListener(this.buttonListener);
        this.okButton.setOnClickListener(this.buttonListener);
    }

    private void bindData() {
        // In All mode nothing is bound, since that layout shows no account fields. Each field
        // passes through RequestCodes.safeText before display.
        if(this.transferMode == ReservationScope.Single) {
            this.accountNameView.setText(RequestCodes.safeText(this.item.sACCT_NAME));
            this.bankView.setText(RequestCodes.safeText(this.item.sBANK_ID) + " " + RequestCodes.safeText(this.item.sBANK_NAME));
            this.accountIdView.setText(RequestCodes.safeText(this.item.sACCT_ID));
        }

    }

    /**
     * Checks only the field of the current mode. Whitespace-only input counts as empty, but the
     * untrimmed text is what gets encrypted: for example " 12 " passes and is encrypted with its
     * spaces.
     */
    final boolean validatePassword() {
        boolean result = false;
        // Cleared first so that a failed check never leaves an earlier password behind.
        this.password = "";
        if(this.transferMode == ReservationScope.Single) {
            if(this.singlePasswordField.getText().toString().trim().length() != 0) {
                this.password = RequestCodes.encryptPassword(this.favorityList.app, this.singlePasswordField.getText().toString());
                result = true;
            }
        } else if(this.allPasswordField.getText().toString().trim().length() != 0) {
            this.password = RequestCodes.encryptPassword(this.favorityList.app, this.allPasswordField.getText().toString());
            result = true;
        }

        return result;
    }

    public void showDialog() {
        switch(this.transferMode) {
            case Single:
                // setView must come before show() below, because show() builds the dialog from the
                // builder's current view.
                this.setView(this.accountView);
                break;
            case All:
                this.setView(this.allAccountView);
        }

        this.setTitle("");
        this.dialog = this.show();
    }
}
