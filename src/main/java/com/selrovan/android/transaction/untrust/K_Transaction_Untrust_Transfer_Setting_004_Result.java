/*
 * Shows the message that the password screen stored in transferMemo, and on OK leaves for the
 * direct transfer screen or the transaction menu, depending on bFEDirectMode. It needs
 * TransactionData in the intent extras and keeps no other state.
 */
package com.selrovan.android.transaction.untrust;

import android.os.Bundle;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.transaction.K_Transaction;

public class K_Transaction_Untrust_Transfer_Setting_004_Result
        extends BaseActivity {
    final String respMsgKey = "RESP_MSG";
    TransactionData request;
    TextView msgText;
    TextView okButton;

    /**
     * Same routing as the password screen: direct mode returns to the direct NTD transfer screen,
     * otherwise to the transaction menu.
     */
    final void goToNextScreen() {
        if (this.request.bFEDirectMode) {
            navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
        } else {
            navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.request = ((TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA));

        setContentView(R.layout.k_transaction_untrust_transfer_setting_001);

        this.msgText = ((TextView) findViewById(R.id.txt_msg));
        this.okButton = ((TextView) findViewById(R.id.BTNOK));

        setupNavBar(R.drawable.logos, "", false, true, "非約定轉帳服務開通/註銷", R.drawable.btn_logout, "", false, false);

        // transferMemo holds either a fixed success text or the server's error message, set by
        // goToResult before this screen opens.
        this.msgText.setText(this.request.transferMemo);
        this.okButton.setOnClickListener(new ResultOkClickListener(this));
    }
}
