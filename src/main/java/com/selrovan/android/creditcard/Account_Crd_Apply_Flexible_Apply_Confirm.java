package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

/**
 * Confirm screen of a flexible cash loan application. Shows the user
 * a summary of fees, interest, installments, and the selected bank account,
 * and asks for the online banking password before the application is sent.
 */
public class Account_Crd_Apply_Flexible_Apply_Confirm extends BaseActivity {
    // Main data of application to confirm and pass on to result screen
    TransactionData applyInfo;

    /**
     * Only assigned in onCreate; nothing in this class reads it or parentActivity.
     */
    Context context;
    Activity parentActivity;

    TextView creditAmount; // Applied credit amount
    TextView installments; // Number of installments
    TextView firstPayLabel; // Label for first installment
    TextView firstInterest; // Interest for first installment
    TextView firstPayAmount; // Total amount due for first installment
    TextView everyPrincipal; // Principal for normal installment
    TextView everyInterest; // Interest for normal installment
    TextView everyPayment; // Total amount due for normal installment
    TextView bankNo; // Selected bank code
    TextView branchNo; // Selected branch code
    TextView accountNo; // Selected bank account number
    TextView phoneNo; // Application contact phone number
    LinearLayout firstPrincipalLayout;
    LinearLayout everyPrincipalLayout;
    LinearLayout accountFeesLayout; // Layout for account management fees
    TextView accountFees; // Account management fees
    EditText passwordField;
    TextView cancelButton;
    TextView okButton;

    /**
     * Assigns UI elements to views.
     */
    private void bindViews() {
        // Must run before setListeners and fillData, which use these fields.
        creditAmount = ((TextView) this.findViewById(R.id.APPLY_CREDIT));
        installments = ((TextView) this.findViewById(R.id.INSTALLMENTS));
        firstPayLabel = ((TextView) this.findViewById(R.id.FIRST_PAY));
        firstInterest = ((TextView) this.findViewById(R.id.FIRST_INTERESTS));
        firstPayAmount = ((TextView) this.findViewById(R.id.FIRST_PAY));
        everyPrincipal = ((TextView) this.findViewById(R.id.EVERY_PRINICIPAL));
        everyInterest = ((TextView) this.findViewById(R.id.EVERY_INTERESTS));
        everyPayment = ((TextView) this.findViewById(R.id.EVERY_PAY));
        bankNo = ((TextView) this.findViewById(R.id.BANK_NO));
        branchNo = ((TextView) this.findViewById(R.id.BRANCH_NO));
        accountNo = ((TextView) this.findViewById(R.id.ACCOUNT_NO));
        phoneNo = ((TextView) this.findViewById(R.id.PHONE_NO));
        accountFeesLayout = (LinearLayout) findViewById(R.id.layout_account_management_fees);
        accountFees = (TextView) findViewById(R.id.ACCOUNT_MANAGEMENT_FEES);
        firstPrincipalLayout = (LinearLayout) findViewById(R.id.layout_first_prinicipal);
        everyPrincipalLayout = (LinearLayout) findViewById(R.id.layout_every_prinicipal);

        // The principal rows are always hidden
        firstPrincipalLayout.setVisibility(View.GONE);
        everyPrincipalLayout.setVisibility(View.GONE);

        passwordField = (EditText) this.findViewById(R.id.PASSWORD);
        okButton = ((TextView) this.findViewById(R.id.BTNOK));
        cancelButton = ((TextView) this.findViewById(R.id.BTNCANCEL));
    }

    /**
     * Needs cashApplyCalc, cashInstallments, bankCode and bankBranchCode set in applyInfo, or it
     * throws. The tenor gets the suffix "期", so "12" shows as "12期". The account number comes from
     * loanNo and the phone number from loanName.
     */
    private void fillData() {
        // Populate views with the data of the selected choices
        creditAmount.setText(applyInfo.funCashApplyCal.sAMOUNT);
        installments.setText(applyInfo.funCashInstallments.sTENOR + "期");
        firstInterest.setText(applyInfo.funCashApplyCal.sINTEREST_FIRST);
        firstPayAmount.setText(applyInfo.funCashApplyCal.sPAYMENT_FIRST);
        everyInterest.setText(applyInfo.funCashApplyCal.sINTEREST_PER);
        everyPayment.setText(applyInfo.funCashApplyCal.sPAYMENT_PER);
        accountFees.setText(applyInfo.funCashApplyCal.sMANAGE_FEE);

        bankNo.setText(applyInfo.bankCodeItem.sBANKNO + "-" + applyInfo.bankCodeItem.sBANKNAME);
        branchNo.setText(applyInfo.bankBranchItem.sBCODE + "-" + applyInfo.bankBranchItem.sBNAME);
        accountNo.setText(applyInfo.account);
        phoneNo.setText(applyInfo.accountName);
    }

    // Pass application data to result screen
    final void goToResult() {
        Bundle bundle = new Bundle();

        // Add entered password to transaction data
        applyInfo.password = passwordField.getText().toString();

        // parcelable pass to result activity
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyInfo);
        // The password is kept as entered. The result screen encrypts it before
        // sending it as PWD.
        navigateWithBundle("Account_Crd_Apply_Flexible_Apply_Result", Account_Crd_Apply_Flexible_Apply_Result.class, bundle, false);
    }

    /**
     * Check that password was entered.
     * @return true if a password was entered
     */
    final boolean checkPasswordEntered() {
        // Only the length is checked, so a password of spaces counts as entered. On an empty field
        // the dialog is shown and false is returned.
        boolean validated = true;

        if (passwordField.getText().length() == 0) {
            validated = false;
            showDialogMessage("請輸入網銀密碼");
        }
        return validated;
    }

    // Manage click listeners
    private void setListeners() {
        // One listener instance serves both buttons.
        FlexibleConfirmClickListener flexibleConfirmClickListener = new FlexibleConfirmClickListener(this);
        okButton.setOnClickListener(flexibleConfirmClickListener);
        cancelButton.setOnClickListener(flexibleConfirmClickListener);
    }

    /**
     * Sends the logout request.
     */
    @Override
    protected void sendLogout() {
        // LOGOUT_TAG sends the response to the logout branch of onSoapResult.
        String sParaXML = RequestCodes.buildLogoutXml(app, false);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }

    /**
     * Nav bar hit. Back returns to the config screen, logout sends the logout request.
     */
    @Override
    public void onOptionSelected(int menuType) {
        switch (menuType) {
            // 1 goes back to the config screen and 3 logs out. Any other menu type is ignored.
            case 1:

                navigateWithBundle("Account_Crd_Apply_Flexible_Apply_Config", Account_Crd_Apply_Flexible_Apply_Config.class, null, true);

                break;

            case 3: {
                sendLogout();

            }

            break;

            default:
                break;
        }
    }

    // Request was cancelled.
    @Override
    public void clearSoapTask(String sUserData) {
        super.clearSoapTask(sUserData);

        // sUserData must not be null, or equals throws.
        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
        } else if (sUserData.equals("")) {
            // Do nothing
        }

        hideLoadingView();
    }

    // Process callback
    @Override
    public void onSoapResult(String sFEIBResXML, String sUserData) {
        super.onSoapResult(sFEIBResXML, sUserData);
        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            // An empty or missing response keeps the login data. Any non-empty response clears it,
            // whatever its content.
            if (sFEIBResXML == null || sFEIBResXML.equals("")) {
                showMessageDialog("伺服器無回應！", true);
            } else {
                // The login data is cleared before going to K_Acc_Info.
                app.custId = null;
                app.password = null;
                app.sessionId = null;
                hideLoadingView();
                navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_crd_apply_flexible_happiness_apply_confirm);

        setupNavBar(R.drawable.backtomainpage, "返回", true, true, "申貸確認", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);
        context = this;
        parentActivity = this.getParent();

        // Main transaction parcelable passed in intent
        applyInfo = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        // This order is needed: views are bound, then listeners are set, then data is filled in.
        bindViews();
        setListeners();
        fillData();
    }

}
