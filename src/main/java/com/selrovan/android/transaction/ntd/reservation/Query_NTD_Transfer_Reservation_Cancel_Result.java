/*
 * Shows the outcome of a cancellation from appData.reservation, the item the confirmation screen
 * filled from the server's cancel reply. onCreate reads the TransactionData from the intent, sets
 * the layout and binds the widgets in initViews. fillViews then writes fixed success text plus the
 * reservation fields and attaches the OK listener, which leaves for the transfer screen of the
 * current mode.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;

public class Query_NTD_Transfer_Reservation_Cancel_Result extends BaseActivity {

    String title;
    TextView cancelResultText;
    TextView cancelDateText;

    TextView typeText;
    TextView dateText;
    TextView payDateText;
    LinearLayout periodLayout;
    TextView periodText;
    TextView inAccountText;
    LinearLayout inAccountMemoLayout;
    TextView inAccountMemoText;
    TextView amountText;
    TextView memoText;

    TextView okButton;


    TransactionData appData;


    /**
     * Compared with the booking type text to decide whether the period row applies.
     */
    final String periodLabel = "週期";


    private void initViews() {

        cancelResultText = (TextView) findViewById(R.id.txtPre_Transfer_Cancel_Result);
        cancelDateText = (TextView) findViewById(R.id.txtPre_Transfer_Cancel_Date);

        typeText = (TextView) findViewById(R.id.txtPre_Transfer_Type);
        dateText = (TextView) findViewById(R.id.txtPre_Transactoin_Date);
        payDateText = (TextView) findViewById(R.id.txtPre_Transfer_Date);

        periodLayout = (LinearLayout) findViewById(R.id.layout_Period);
        periodText = (TextView) findViewById(R.id.txtPre_Transfer_Period);

        inAccountText = (TextView) findViewById(R.id.txtPre_Transfer_In_Account);
        inAccountMemoLayout = (LinearLayout) findViewById(R.id.layout_Pre_Transfer_In_Account_Memo);
        inAccountMemoText = (TextView) findViewById(R.id.txtPre_Transfer_In_Account_Memo);

        amountText = (TextView) findViewById(R.id.txtPre_Transfer_Amount);

        memoText = (TextView) findViewById(R.id.txtPre_Transfer_Memo);

        okButton = (TextView) findViewById(R.id.BTNOK);

    }

    private void fillViews() {

        // The text is fixed, because the confirmation screen opens this one only after a reply
        // code of "0".
        cancelResultText.setText("交易成功");
        // The cancel time comes from the reply's RPS_DTIME element.
        cancelDateText.setText(appData.reservation.sRPS_DTIME);
        typeText.setText(appData.reservation.sBOOK_TYPE);
        dateText.setText(appData.reservation.sTRNSDATE);
        payDateText.setText(appData.reservation.sPAYDATE_WORDING);

        // The period row is shown only when the booking type equals periodLabel and an end date is
        // present. It is then shown as start + " ~ " + end.
        if (periodLabel.equals(appData.reservation.sBOOK_TYPE) && appData.reservation.sPAYDATE_END != null && appData.reservation.sPAYDATE_END.length() > 0) {
            periodText.setText(appData.reservation.sPAYDATE + " ~ " + appData.reservation.sPAYDATE_END);
            periodLayout.setVisibility(View.VISIBLE);
        }
        else {
            periodLayout.setVisibility(View.GONE);
        }

        // Built from an optional bank code and optional bank name, then the account number. Code
        // "X", name "Y", number "Z" gives "X Y Z"; with no code it gives " Y Z", with a leading
        // space.
        String inAccountBankStr = "";
        if (appData.reservation.sINBANK != null && appData.reservation.sINBANK.length() > 0) {
            inAccountBankStr += appData.reservation.sINBANK;
        }
        if (appData.reservation.sINBANK_NAME != null && appData.reservation.sINBANK_NAME.length() > 0) {
            inAccountBankStr += " " + appData.reservation.sINBANK_NAME;
        }

        inAccountBankStr += " " + appData.reservation.sINACTNO;

        inAccountText.setText(inAccountBankStr);

        // The nickname row appears only for a non-empty nickname.
        if (appData.reservation.sNICK_NAME != null && appData.reservation.sNICK_NAME.length() > 0) {
            inAccountMemoText.setText(appData.reservation.sNICK_NAME);
            inAccountMemoLayout.setVisibility(View.VISIBLE);
        }
        else {
            inAccountMemoLayout.setVisibility(View.GONE);
        }

        amountText.setText(RequestCodes.formatAmount(appData.reservation.sAMOUNT));

        // Shown exactly as received in the reply's MEMO element, with no decoding on this screen.
        memoText.setText(appData.reservation.sMEMO);

        // Attached here rather than in initViews. The listener reads appData.bFEDirectMode when
        // tapped.
        okButton.setOnClickListener(new ResultNextClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        setContentView(R.layout.k_transaction_bank2_pre_transaction_query_result_cancel_result);

        title = "臺幣預約轉帳取消結果";
        setupNavBar(R.drawable.logos, "", false, true, title, 0, "", false, false);
        onMenuAction(2);

        initViews();
        fillViews();
    }
}
