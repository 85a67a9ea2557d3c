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

        cancelResultText.setText("交易成功");
        cancelDateText.setText(appData.reservationSecondary.sRPS_DTIME);
        typeText.setText(appData.reservationSecondary.sBOOK_TYPE);
        dateText.setText(appData.reservationSecondary.sTRNSDATE);
        payDateText.setText(appData.reservationSecondary.sPAYDATE_WORDING);

        if (periodLabel.equals(appData.reservationSecondary.sBOOK_TYPE) && appData.reservationSecondary.sPAYDATE_END != null && appData.reservationSecondary.sPAYDATE_END.length() > 0) {
            periodText.setText(appData.reservationSecondary.sPAYDATE + " ~ " + appData.reservationSecondary.sPAYDATE_END);
            periodLayout.setVisibility(View.VISIBLE);
        }
        else {
            periodLayout.setVisibility(View.GONE);
        }

        String inAccountBankStr = "";
        if (appData.reservationSecondary.sINBANK != null && appData.reservationSecondary.sINBANK.length() > 0) {
            inAccountBankStr += appData.reservationSecondary.sINBANK;
        }
        if (appData.reservationSecondary.sINBANK_NAME != null && appData.reservationSecondary.sINBANK_NAME.length() > 0) {
            inAccountBankStr += " " + appData.reservationSecondary.sINBANK_NAME;
        }

        inAccountBankStr += " " + appData.reservationSecondary.sINACTNO;

        inAccountText.setText(inAccountBankStr);

        if (appData.reservationSecondary.sNICK_NAME != null && appData.reservationSecondary.sNICK_NAME.length() > 0) {
            inAccountMemoText.setText(appData.reservationSecondary.sNICK_NAME);
            inAccountMemoLayout.setVisibility(View.VISIBLE);
        }
        else {
            inAccountMemoLayout.setVisibility(View.GONE);
        }

        amountText.setText(RequestCodes.formatAmount(appData.reservationSecondary.sAMOUNT));

        memoText.setText(appData.reservationSecondary.sMEMO);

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
