package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.FunCashResultDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

/*
 * Account_Crd_Apply_Flexible_Apply_Result: Displays the result of applying for a flexible loan
 */
public class Account_Crd_Apply_Flexible_Apply_Result extends WebPageActivity {
    // Application data to pass from previous screen
    TransactionData applyInfo;
    // Result data from server response
    FunCashResultDataItem resultData;

    LinearLayout mainLayout; // Main layout, displayed after successful application

    TextView resultTitle; // Result title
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
    TextView okButton; // OK button

    /**
     * Built at field initialisation with this activity. All error dialogs on this screen share it.
     */
    ConfirmCallback resultCallback = new FlexibleResultListener(this); // Callback of the error dialogs

    Activity parentActivity;
    Context context;

    /**
     * Assigns UI elements to views.
     */
    @SuppressLint("CutPasteId")
    private void bindViews() {
        // Main layout stays hidden until successful transaction
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        // Stays hidden until showResult. On any error path only a dialog is shown.
        mainLayout.setVisibility(View.GONE);

        resultTitle = ((TextView) this.findViewById(R.id.APPLY_RESULT));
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

        okButton = ((TextView) this.findViewById(R.id.BTNOK));

        // Set up here, before queryPrecautions in onCreate, so the web view exists when the
        // precautions response arrives.
        setupWebView();
    }

    /**
     * Parses the precautions response, shows it in the web view and then sends the application.
     *
     * @param sFEIBResXML response XML of the precautions request
     */
    @SuppressLint("DefaultLocale")
    private void showPrecautions(String sFEIBResXML) {
        // On a null or empty response only a dialog is shown, and the application is never sent.
        if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
            Logger.logDebug("decodePrecautionsXML sFEIBResXML : ", "" + sFEIBResXML);

            String sMSG_CODE = ""; // Result code
            String sMSG = ""; // Result message
            ArrayList<? extends Parcelable> dataList = new ArrayList<Parcelable>();
            try {
                // Parse response
                RspData rspData = RequestCodes.parseResponse(sFEIBResXML, new SYSPARA_QRYItemData());

                // Read the response header
                RspHeader rspHeader = rspData.getRspHeader();
                sMSG_CODE = rspHeader.sMSG_CODE;
                sMSG = rspHeader.sMSG;
                dataList = rspData.getDataList();

                // On a code other than "0" nothing is loaded into the web view, but the
                // application is still sent.
                if (sMSG_CODE.equals("0")) {
                    // Assumes at least one item. An empty list throws, and the catch below stops
                    // the application.
                    SYSPARA_QRYItemData sysparaData = (SYSPARA_QRYItemData) dataList.get(0);

                    // A URL is loaded directly, anything else is decoded to HTML
                    if (sysparaData.sPARAVALUE != null && sysparaData.sPARAVALUE.toLowerCase().startsWith("http")) {
                        webView.loadUrl(sysparaData.sPARAVALUE);
                    } else {
                        String strMemo = RequestCodes.unescapeHtml(sysparaData.sPARAVALUE);

                        Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", "" + sysparaData.sPARAVALUE);
                        Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);

                        // With a null base URL the HTML is loaded without a base for relative
                        // links.
                        webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
                    }
                }

                // Then send the application
                queryApplyResult();
            } catch (Exception e) {
                // Handle exception
                Logger.logDebug("Exception", e.getMessage());
                // On an exception the application is not sent. The loading view is hidden and an
                // error dialog is shown.
                hideLoadingView();
                showConfirmDialogWithLoading("申貸錯誤！", resultCallback, true);
            }
        } else {
            showConfirmDialogWithLoading("伺服器無回應！", resultCallback, true);
        }
    }

    /**
     * Make main layout visible, to show the results contents.
     */
    private void showResult() {
        // Shows the values the server returned, not the local calculation from the confirm screen.
        // resultData must already be set.
        resultTitle.setText("申請成功"); // Title text
        creditAmount.setText(resultData.sAMOUNT);
        installments.setText(resultData.sTENOR + "期");
        firstInterest.setText(resultData.sINTEREST_FIRST);
        firstPayAmount.setText(resultData.sPAYMENT_FIRST);
        everyInterest.setText(resultData.sINTEREST_PER);
        everyPayment.setText(resultData.sPAYMENT_PER);
        accountFees.setText(resultData.sMANAGE_FEE);

        bankNo.setText(resultData.sBANKNO + "-" + resultData.sBANKNAME);
        branchNo.setText(resultData.sBCODE + "-" + resultData.sBNAME);
        accountNo.setText(resultData.sOUTACTNO);
        phoneNo.setText(resultData.sTEL_NO);

        mainLayout.setVisibility(View.VISIBLE); // View is ready; show main layout

        hideLoadingView();
    }

    /**
     * Parse the application status response from the server, to decide between success and error handling.
     */
    private void parseApplyResult(String sFEIBResXML) {
        if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
            Logger.logDebug("decodeBankCodeXML sFEIBResXML : ", "" + sFEIBResXML);

            String sMSG_CODE = ""; // Result code, 0 if success
            String sMSG = ""; // Result message, appears if failure
            ArrayList<? extends Parcelable> dataList = new ArrayList<Parcelable>();

            try {
                // Parse response
                RspData rspData = RequestCodes.parseResponse(sFEIBResXML, new FunCashResultDataItem());

                // Read the response header
                RspHeader rspHeader = rspData.getRspHeader();
                sMSG_CODE = rspHeader.sMSG_CODE;
                sMSG = rspHeader.sMSG;
                dataList = rspData.getDataList();

                // "0" is success, but at least one data item is also needed to show the result.
                if (sMSG_CODE.equals("0")) {
                    if (dataList != null && dataList.size() > 0) {
                        resultData = (FunCashResultDataItem) dataList.get(0);
                        showResult(); // Show results contents
                    } else {
                        hideLoadingView();
                        Logger.logDebug("decodeBankCodeXML ", " 沒資料處理");
                        showConfirmDialogWithLoading("申貸錯誤！", resultCallback, true);
                    }
                } else {
                    hideLoadingView();
                    // Shows the code in brackets before the message: code 12 with message M gives
                    // "(12)M".
                    showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, resultCallback, true);
                }

            } catch (Exception e) {
                // On a parse failure an error dialog is shown.
                hideLoadingView();
                Logger.logDebug("Exception", e.getMessage());
                showConfirmDialogWithLoading("申貸錯誤！", resultCallback, true);
            }
        } else {
            hideLoadingView();
            showConfirmDialogWithLoading("伺服器無回應！", resultCallback, true);
        }
    }

    // Manage click listeners
    private void setListeners() {
        FlexibleResultClickListener flexibleResultClickListener = new FlexibleResultClickListener(this);
        okButton.setOnClickListener(flexibleResultClickListener);
    }

    // Requests the precautions notes (FUN_PAY_NOTES)
    private void queryPrecautions() {
        // Asks for the system parameter FUN_PAY_NOTES. Its value is either a URL or an encoded
        // memo.
        String sParaXML = RequestCodes.buildSysParaQueryXml(app, true, false, "FUN_PAY_NOTES");

        Logger.logDebug("queryPrecautions sParaXML : ", "" + sParaXML);
        // The tag routes the response to showPrecautions.
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.PRECAUTIONS_TAG);
    }

    // Sends the application with the calculated amounts and the password entered on the previous screen
    private void queryApplyResult() {
        // Add keys & values to build XML request
        ArrayList<String> arrKey = new ArrayList<String>();
        ArrayList<String> arrValue = new ArrayList<String>();

        // Keys and values go in by index, so each key must be added together with its value.
        arrKey.add("CARDNO");
        arrValue.add(applyInfo.cardNoItem.sCARDNO);

        arrKey.add("FUN_CASH_PROJ_NO");
        arrValue.add(applyInfo.funCashEligibility.sFUN_CASH_PROJ_NO);

        arrKey.add("BANKNO");
        arrValue.add(applyInfo.bankCodeItem.sBANKNO);

        arrKey.add("BANKNAME");
        // BANKNAME, BNAME and CNAME are sent Base64-encoded. All other values are sent as they
        // are.
        arrValue.add(Base64Util.encodeString(applyInfo.bankCodeItem.sBANKNAME));

        arrKey.add("BCODE");
        arrValue.add(applyInfo.bankBranchItem.sBCODE);

        arrKey.add("BNAME");
        arrValue.add(Base64Util.encodeString(applyInfo.bankBranchItem.sBNAME));

        arrKey.add("OUTACTNO");
        arrValue.add(applyInfo.account);

        arrKey.add("CNAME");
        arrValue.add(Base64Util.encodeString(applyInfo.cardName));

        arrKey.add("TEL_NO");
        arrValue.add(applyInfo.accountName);

        arrKey.add("AMOUNT");
        arrValue.add(applyInfo.amount);

        arrKey.add("REMIT_AMOUNT");
        arrValue.add(applyInfo.funCashApplyCal.sREMIT_AMOUNT);

        arrKey.add("TENOR");
        arrValue.add(applyInfo.funCashApplyCal.sTENOR);

        arrKey.add("FUN_CASH_RATE");
        arrValue.add(applyInfo.funCashEligibility.sFUN_CASH_RATE);

        arrKey.add("SALES");
        arrValue.add(applyInfo.salesReferrer);

        arrKey.add("PRINCIPAL_FIRST");
        arrValue.add(applyInfo.funCashApplyCal.sPRINCIPAL_FIRST);

        arrKey.add("INTEREST_FIRST");
        arrValue.add(applyInfo.funCashApplyCal.sINTEREST_FIRST);

        arrKey.add("PAYMENT_FIRST");
        arrValue.add(applyInfo.funCashApplyCal.sPAYMENT_FIRST);

        arrKey.add("PRINCIPAL_PER");
        arrValue.add(applyInfo.funCashApplyCal.sPRINCIPAL_PER);

        arrKey.add("INTEREST_PER");
        arrValue.add(applyInfo.funCashApplyCal.sINTEREST_PER);

        arrKey.add("PAYMENT_PER");
        arrValue.add(applyInfo.funCashApplyCal.sPAYMENT_PER);

        arrKey.add("TOTAL_INTEREST");
        arrValue.add(applyInfo.funCashApplyCal.sTOTAL_INTEREST);

        arrKey.add("MANAGE_FEE");
        arrValue.add(applyInfo.funCashApplyCal.sMANAGE_FEE);

        // Bank password
        arrKey.add("PWD");
        // The password from the confirm screen is encrypted here. The same encrypted value is also
        // passed to buildServiceXml.
        arrValue.add(RequestCodes.encryptPassword(app, applyInfo.password));

        // Build the request to complete the app
        String sParaXML = RequestCodes.buildRequestXmlWithPassword(app, "IB.CARD_SVC_MS20", true, false, arrKey, arrValue,
                RequestCodes.encryptPassword(app, applyInfo.password));
        // The request carries the password, so it is not logged
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Result queryApplyResult ", "sParaXML built");
        showLoadingView();
        // The tag routes the response to parseApplyResult.
        startSoapRequest(sParaXML, RequestCodes.APPLY_RESULT_TAG);
    }

    // Sends the logout request.
    @Override
    protected void sendLogout() {
        // TXSEQ comes from getTimestamp, and the MAC element is empty.
        String sParaXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + app.getAppVersion()
                + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + app.custId
                + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + app.sessionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
                + "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid()
                + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

        showLoadingView();
        // Uses LOGOUT_TAG, the same tag as the confirm screen, so the logout branch of
        // onSoapResult handles the response.
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }

    /**
     * Nav bar hit. Logout sends the logout request.
     */
    @Override
    public void onOptionSelected(int menuType) {
        switch (menuType) {
            // Only logout (3) is handled. Any other menu type does nothing.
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

        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Result OnfuncLibSoapResult ", "sUserData : " + sUserData);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Result OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);

        // Each tag is checked separately. A response carries one tag, so only one branch runs.
        if (sUserData.equals(RequestCodes.PRECAUTIONS_TAG)) {
            // Precautions
            showPrecautions(sFEIBResXML);
        }

        if (sUserData.equals(RequestCodes.APPLY_RESULT_TAG)) {
            // Application status
            parseApplyResult(sFEIBResXML);
        }

        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            // Logout
            if (sFEIBResXML == null || sFEIBResXML.equals("")) {
                showMessageDialog("伺服器無回應！", true);
            } else {
                // Clear login data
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
        setContentView(R.layout.account_crd_apply_flexible_happiness_apply_result);

        setupNavBar(R.drawable.logos, "", false, true, "靈活金申請交易結果", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);
        context = this;
        parentActivity = this.getParent();

        // Main transaction parcelable passed in intent
        applyInfo = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        // Views and the web view must exist before any request is started.
        bindViews();
        setListeners();
        // Precautions are loaded first, the application is sent after them
        queryPrecautions();
    }

}
