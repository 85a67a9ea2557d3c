/*
 * Runs the confirm step of a card installment application as a chain of two SOAP requests.
 * onCreate binds the views with every optional row hidden, then asks for a notes parameter tagged
 * PRECAUTIONS_TAG. onSoapResult sends that reply to showPrecautions, which puts the notes in the
 * web view and then calls queryConfirmData. That request is tagged with sharedData.tenorNote, and
 * its reply is parsed into installmentsData or applyData. fillConfirmFields then reads the parsed
 * item for the same mode to fill and reveal rows, and openResultScreen passes sharedData, now
 * holding the typed password, to the result screen.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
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
import com.selrovan.android.dataitem.CrdBillInstallmentsCalDataItem;
import com.selrovan.android.dataitem.CrdNonBillApplyCalDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

/**
 * Confirm step of a card installment application. It has three modes, chosen by
 * sharedData.tenorNote: BILL, SUM and SINGLE installments. It first loads a precautions page
 * into the web view, then fetches the mode's calculation and shows only the rows that mode uses.
 */
public class Account_Crd_BillDetail_Installments_Data_Confirm extends WebPageActivity {
    /**
     * Value cells filled by fillConfirmFields. ternTextView is set in every mode, and its row is
     * never hidden.
     */
    TextView ternTextView;
    TextView applyBillTextView;
    TextView maxAmountTextView;
    TextView initialAmountTextView;
    TextView stageAmountTextView;
    TextView initialInterestTextView;
    TextView stageInterestTextView;
    TextView feeRateTextView;

    /**
     * Row containers for the values. bindViews hides all of them, and fillConfirmFields makes
     * visible only the subset the current mode uses.
     */
    LinearLayout applyBillLayout;
    LinearLayout maxAmountLayout;
    LinearLayout initialAmountLayout;
    LinearLayout stageAmountLayout;
    LinearLayout initialInterestLayout;
    LinearLayout stageInterestLayout;
    LinearLayout feeRateLayout;
    LinearLayout feeRate1Layout;
    LinearLayout feeRate2Layout;
    LinearLayout amountLayout;

    EditText passwordField;

    TextView okButton;
    TextView cancelButton;

    TextView msgTextView;
    TextView feeRate1TextView;
    TextView feeRate2TextView;
    TextView amountTextView;

    /**
     * installmentsData is set only from a BILL-mode reply, and applyData only from a SUM or SINGLE
     * reply. fillConfirmFields reads the one that matches tenorNote, so it must run only after
     * that field is assigned.
     */
    CrdBillInstallmentsCalDataItem installmentsData;
    CrdNonBillApplyCalDataItem applyData;
    /**
     * Read from the intent in onCreate. It must arrive with tenorNote set, because every mode
     * check calls tenorNote.equals, and it collects the parsed calculation items for the next
     * screen.
     */
    TransactionData sharedData;
    Activity parentActivity;
    Context context;
    /**
     * Passed to each no-response dialog shown when a reply comes back null or empty.
     */
    ConfirmCallback retryListener = new ConfirmBackListener(this);

    /**
     * Hides every optional row and the message text before any reply arrives, so a failed or
     * unmatched reply leaves only the always-visible rows on screen.
     */
    private void bindViews() {
        feeRate1Layout = findViewById(R.id.layout_FEE_RATE_1);
        feeRate1Layout.setVisibility(View.GONE);
        feeRate2Layout = findViewById(R.id.layout_FEE_RATE_2);
        feeRate2Layout.setVisibility(View.GONE);
        applyBillLayout = findViewById(R.id.layout_APPLY_BILL);
        applyBillLayout.setVisibility(View.GONE);
        maxAmountLayout = findViewById(R.id.layout_MAX_AMOUNT);
        maxAmountLayout.setVisibility(View.GONE);
        amountLayout = findViewById(R.id.layout_AMOUNT);
        amountLayout.setVisibility(View.GONE);
        initialAmountLayout = findViewById(R.id.layout_INITIAL_AMOUNT);
        initialAmountLayout.setVisibility(View.GONE);
        stageAmountLayout = findViewById(R.id.layout_STAGE_AMOUNT);
        stageAmountLayout.setVisibility(View.GONE);
        initialInterestLayout = findViewById(R.id.layout_INITIAL_INTEREST);
        initialInterestLayout.setVisibility(View.GONE);
        stageInterestLayout = findViewById(R.id.layout_STAGE_INTEREST);
        stageInterestLayout.setVisibility(View.GONE);
        feeRateLayout = findViewById(R.id.layout_FEE_RATE);
        feeRateLayout.setVisibility(View.GONE);
        msgTextView = findViewById(R.id.MSG);
        msgTextView.setVisibility(View.GONE);

        // The loading indicator stays up until a reply handler or clearSoapTask hides it.
        showLoadingView();

        passwordField = findViewById(R.id.PASSWORD);

        okButton = findViewById(R.id.BTNOK);
        cancelButton = findViewById(R.id.BTNCANCEL);

        applyBillTextView = findViewById(R.id.APPLY_BILL);
        ternTextView = findViewById(R.id.TERN);
        feeRateTextView = findViewById(R.id.FEE_RATE);
        initialInterestTextView = findViewById(R.id.INITIAL_INTEREST);
        initialAmountTextView = findViewById(R.id.INITIAL_AMOUNT);
        stageInterestTextView = findViewById(R.id.STAGE_INTEREST);
        stageAmountTextView = findViewById(R.id.STAGE_AMOUNT);
        maxAmountTextView = findViewById(R.id.MAX_AMOUNT);
        feeRate1TextView = findViewById(R.id.FEE_RATE_1);
        feeRate2TextView = findViewById(R.id.FEE_RATE_2);
        amountTextView = findViewById(R.id.AMOUNT);
    }

    /**
     * Handles the BILL-mode calculation reply. A null or empty body shows the no-response dialog
     * and stops there. Otherwise, a header code of "0" stores the first data item locally and in
     * sharedData, then fills the fields. Any other code only hides the loading view, leaving the
     * rows hidden.
     */
    private void parseInstallmentsResponse(String sFEIBResXML) {
        if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
            ArrayList payeeDataList = new ArrayList();
            try {
                RspData payeeListXml = RequestCodes.parseResponse(sFEIBResXML, new CrdBillInstallmentsCalDataItem());
                RspHeader rspHeader = payeeListXml.getRspHeader();

                String sMSG_CODE = rspHeader.sMSG_CODE;
                String sMSG = rspHeader.sMSG;

                payeeDataList = payeeListXml.getDataList();

                if (sMSG_CODE.equals("0")) {
                    // get(0) on an empty data list throws. The catch below logs it and hides the
                    // loading view, so the screen stays without values rather than crashing.
                    installmentsData = (CrdBillInstallmentsCalDataItem) payeeDataList.get(0);
                    // Copied into sharedData so the result screen receives the calculation through
                    // the parcel built in openResultScreen.
                    sharedData.crdBillInstallmentsCalItem = installmentsData;
                    fillConfirmFields();
                }
                hideLoadingView();

            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                hideLoadingView();
            }
        } else {
            showConfirmDialogWithLoading("伺服器無回應！", retryListener, true);
        }
    }

    /**
     * Same flow as parseInstallmentsResponse, for SUM and SINGLE replies. It parses into
     * CrdNonBillApplyCalDataItem and stores the item in applyData and
     * sharedData.crdNonBillApplyCalItem.
     */
    private void parseNonBillApplyResponse(String sFEIBResXML) {
        if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
            ArrayList payeeDataList = new ArrayList();
            try {
                RspData payeeListXml = RequestCodes.parseResponse(sFEIBResXML, new CrdNonBillApplyCalDataItem());
                RspHeader rspHeader = payeeListXml.getRspHeader();

                String sMSG_CODE = rspHeader.sMSG_CODE;
                String sMSG = rspHeader.sMSG;

                payeeDataList = payeeListXml.getDataList();
                if (sMSG_CODE.equals("0")) {
                    applyData = (CrdNonBillApplyCalDataItem) payeeDataList.get(0);
                    sharedData.crdNonBillApplyCalItem = applyData;
                    fillConfirmFields();
                }
                hideLoadingView();

            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                hideLoadingView();
            }
        } else {
            showConfirmDialogWithLoading("伺服器無回應！", retryListener, true);
        }
    }

    /**
     * Checks only that the password field is non-empty. A blank field shows a prompt dialog and
     * returns false, and any typed text at all returns true.
     */
    final boolean validatePassword(){
        boolean formValidated = true;

        if (passwordField.getText().length() == 0) {
            formValidated = false;
            showDialogMessage("請輸入網銀密碼");
        }

        return formValidated;
    }

    /**
     * One listener instance serves both the OK and Cancel buttons, so it must run after bindViews
     * has assigned okButton and cancelButton.
     */
    private void setButtonListeners() {
        ConfirmClickListener confirmClickListener = new ConfirmClickListener(this);
        okButton.setOnClickListener(confirmClickListener);
        cancelButton.setOnClickListener(confirmClickListener);
    }

    @SuppressLint("DefaultLocale")
    private void showPrecautions(String sFEIBResXML) {

        if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
            Logger.logDebug("decodePrecautionsXML sFEIBResXML : ", "" + sFEIBResXML);

            ArrayList dataList = new ArrayList();
            try {
                RspData sysParaQry = RequestCodes.parseResponse(sFEIBResXML, new SYSPARA_QRYItemData());
                RspHeader rspHeader = sysParaQry.getRspHeader();

                String sMSG_CODE = rspHeader.sMSG_CODE;
                String sMSG = rspHeader.sMSG;

                ArrayList synpara = sysParaQry.getDataList();

                if (sMSG_CODE.equals("0")) {
                    SYSPARA_QRYItemData sYSPARA_QRYItemData = (SYSPARA_QRYItemData) synpara.get(0);
                    // The loading view is hidden here only on success. queryConfirmData shows it
                    // again straight away for the calculation request.
                    hideLoadingView();

                    // The parameter value is either a URL or encoded HTML content
                    if(sYSPARA_QRYItemData.sPARAVALUE != null && sYSPARA_QRYItemData.sPARAVALUE.toLowerCase().startsWith("http")) {
                        webView.loadUrl(sYSPARA_QRYItemData.sPARAVALUE);
                    } else {
                        String strMemo = RequestCodes.unescapeHtml(sYSPARA_QRYItemData.sPARAVALUE);
                        Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", "" + sYSPARA_QRYItemData.sPARAVALUE);
                        Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);
                        // A null base URL and a null history URL. The unescaped text is rendered
                        // as UTF-8 HTML.
                        webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
                    }

                }
            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                hideLoadingView();
            }
            // Placed after the try/catch so the calculation request goes out even when parsing the
            // notes threw.
            queryConfirmData();
        } else {
            showConfirmDialogWithLoading("伺服器無回應！", retryListener, true);
        }
    }

    /**
     * Copies the typed password into sharedData, then parcels sharedData under the same extra key
     * that onCreate reads. The result screen can therefore read it the same way.
     */
    final void openResultScreen(){
        Bundle bundle = new Bundle();
        // The typed password is carried to the result screen in sharedData.password.
        sharedData.password = passwordField.getText().toString();
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, sharedData);
        navigateWithBundle("Account_Crd_BillDetail_Installments_Result",
                Account_Crd_BillDetail_Installments_Result.class, bundle, false);
    }

    /**
     * Builds the calculation request for the current mode. Each name added to sParaNameList is
     * followed at once by its value in sParaValueList, so the two lists stay the same length, in
     * matching order. BILL mode calls its own function with tenor, fee rate, and the due amount
     * and close date from crdBillInqItem. SUM and SINGLE share one function name and one parameter
     * order.
     */
    private void queryConfirmData() {
        String functionName = "";
        ArrayList<String> sParaNameList = new ArrayList<String>();
        ArrayList<String> sParaValueList = new ArrayList<String>();
        if(sharedData.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS)){
            functionName = "IB.CARD_SVC_MS25";
            sParaNameList.add("TERN");
            sParaValueList.add(sharedData.rateList.sTENOR);
            sParaNameList.add("FEE_RATE");
            sParaValueList.add(sharedData.rateList.sFEE_RATE);
            sParaNameList.add("AMOUNT");
            sParaValueList.add(sharedData.crdBillInqItem.sPYMT_DUE_AMT);
            sParaNameList.add("CLOSE_DATE");
            sParaValueList.add(sharedData.crdBillInqItem.sCLOSE_DATE);
        } else if(sharedData.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS)){
            functionName = "IB.CARD_SVC_MS3X_T";
            sParaNameList.add("APP_TYPE");
            sParaValueList.add(sharedData.rateType.sLAYAWAY_TYPE);
            sParaNameList.add("TERN");
            sParaValueList.add(sharedData.rateList.sTENOR);
            sParaNameList.add("PURCH_DATE");
            // SUM mode sends empty purchase date and authorization code, and takes the amount from
            // sharedData.billNote instead of a purchase record.
            sParaValueList.add("");
            sParaNameList.add("AUTH_CODE");
            sParaValueList.add("");
            sParaNameList.add("AMOUNT");
            sParaValueList.add(sharedData.billNote);
        } else if(sharedData.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS)){
            functionName = "IB.CARD_SVC_MS3X_T";
            // SINGLE mode takes date, authorization code and amount from the chosen purchase
            // record, crdNonBillDetailItem, unlike SUM mode above.
            sParaNameList.add("APP_TYPE");
            sParaValueList.add(sharedData.rateType.sLAYAWAY_TYPE);
            sParaNameList.add("TERN");
            sParaValueList.add(sharedData.rateList.sTENOR);
            sParaNameList.add("PURCH_DATE");
            sParaValueList.add(sharedData.crdNonBillDetailItem.sPURCHASE_DATE);
            sParaNameList.add("AUTH_CODE");
            sParaValueList.add(sharedData.crdNonBillDetailItem.sAUTHORIZATION_CODE);
            sParaNameList.add("AMOUNT");
            sParaValueList.add(sharedData.crdNonBillDetailItem.sPURCHASE_AMT);
        }
        String sParaXML = RequestCodes.buildRequestXml(app, functionName, true, false, sParaNameList, sParaValueList);
        Logger.logDebug("queryConfrimData sParaXML : ", "" + sParaXML);
        showLoadingView();
        // The request tag is the mode constant itself. onSoapResult routes the reply by comparing
        // against the same constants, so the tag and those checks must stay in step.
        startSoapRequest(sParaXML, sharedData.tenorNote);

    }

    /**
     * Fills and reveals rows by mode. BILL shows seven rows from installmentsData. SUM shows two
     * fee-rate rows, the apply-bill row and the message text from applyData. SINGLE shows the
     * amount row plus the five amount, interest and fee rows from applyData.
     */
    private void fillConfirmFields(){
        if(sharedData.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS)){
            ternTextView.setText(installmentsData.sTERN);
            applyBillTextView.setText(installmentsData.sAPPLY_BILL);
            maxAmountTextView.setText(installmentsData.sMAX_AMOUNT);
            initialAmountTextView.setText(installmentsData.sINITIAL_AMOUNT);
            stageAmountTextView.setText(installmentsData.sSTAGE_AMOUNT);
            initialInterestTextView.setText(installmentsData.sINITIAL_INTEREST);
            stageInterestTextView.setText(installmentsData.sSTAGE_INTEREST);
            feeRateTextView.setText(installmentsData.sFEE_RATE);

            applyBillLayout.setVisibility(View.VISIBLE);
            maxAmountLayout.setVisibility(View.VISIBLE);
            initialAmountLayout.setVisibility(View.VISIBLE);
            stageAmountLayout.setVisibility(View.VISIBLE);
            initialInterestLayout.setVisibility(View.VISIBLE);
            stageInterestLayout.setVisibility(View.VISIBLE);
            feeRateLayout.setVisibility(View.VISIBLE);
        }else if(sharedData.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS)){
            ternTextView.setText(applyData.sTERN);
            feeRate1TextView.setText(applyData.sFEE_RATE);
            // The second fee row prefixes a fixed label to the rate. For example, a rate of "1.5%"
            // displays as "核准分期金額 X 1.5%".
            feeRate2TextView.setText("核准分期金額 X " + applyData.sFEE_RATE);
            applyBillTextView.setText(applyData.sAPPLY_BILL);

            feeRate1Layout.setVisibility(View.VISIBLE);
            feeRate2Layout.setVisibility(View.VISIBLE);
            applyBillLayout.setVisibility(View.VISIBLE);
            msgTextView.setVisibility(View.VISIBLE);
        }else if(sharedData.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS)){
            ternTextView.setText(applyData.sTERN);
            amountTextView.setText(applyData.sAMOUNT);
            initialAmountTextView.setText(applyData.sINITIAL_AMOUNT);
            stageAmountTextView.setText(applyData.sSTAGE_AMOUNT);
            initialInterestTextView.setText(applyData.sINITIAL_INTEREST);
            stageInterestTextView.setText(applyData.sSTAGE_INTEREST);
            feeRateTextView.setText(applyData.sFEE_RATE);

            amountLayout.setVisibility(View.VISIBLE);
            initialAmountLayout.setVisibility(View.VISIBLE);
            stageAmountLayout.setVisibility(View.VISIBLE);
            initialInterestLayout.setVisibility(View.VISIBLE);
            stageInterestLayout.setVisibility(View.VISIBLE);
            feeRateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks which notes parameter to ask for. BILL and SUM each have one name. SINGLE picks by
     * sLAYAWAY_TYPE: "1", "3", "4" and "8" map to the four names below. Each branch null-checks
     * sLAYAWAY_TYPE before equals, so a null type falls through with the name left empty.
     */
    private void queryPrecautons(){
        String sParaName = "";
        if(sharedData.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS)){
            sParaName = "BILL_LAYAWAY_NOTES";
        }else if(sharedData.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS)){
            sParaName = "SUM_LAYAWAY_NOTES";
        }else if(sharedData.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS)){
            if (sharedData.rateType.sLAYAWAY_TYPE != null && sharedData.rateType.sLAYAWAY_TYPE.equals("1")) {
                sParaName = "SINGLE_LAYAWAY_NOTES";
            } else if (sharedData.rateType.sLAYAWAY_TYPE != null && sharedData.rateType.sLAYAWAY_TYPE.equals("3")) {
                sParaName = "SCHOOL_LAYAWAY_NOTES";
            } else if (sharedData.rateType.sLAYAWAY_TYPE != null && sharedData.rateType.sLAYAWAY_TYPE.equals("4")) {
                sParaName = "TAX_LAYAWAY_NOTES";
            } else if (sharedData.rateType.sLAYAWAY_TYPE != null && sharedData.rateType.sLAYAWAY_TYPE.equals("8")) {
                sParaName = "ASSIGN_LAYAWAY_NOTES";
            }
        }
            String sParaXML = RequestCodes.buildSysParaQueryXml(app, true, false, sParaName);
            Logger.logDebug("queryPrecautions sParaXML : ", "" + sParaXML);
            showLoadingView();
            // Tagged PRECAUTIONS_TAG so onSoapResult routes the reply to showPrecautions, which in
            // turn triggers queryConfirmData.
            startSoapRequest(sParaXML, RequestCodes.PRECAUTIONS_TAG);
    }

    @Override
    protected void sendLogout() {
        String sParaXML = RequestCodes.buildLogoutXml(app, false);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(int nID) {

        // Only option ID 3 has an action, which is logout. Every other ID is ignored.
        switch(nID){
            case 3:
                sendLogout();
                break;
        }
    }

    @Override
    public void clearSoapTask(String sUserData) {
        super.clearSoapTask(sUserData);

        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
        } else if (sUserData.equals("")) {
        }

        hideLoadingView();
    }

    @Override
    public void onSoapResult(String sFEIBResXML, String sUserData) {
        // Dispatches on the tag passed to startSoapRequest. The mode constants double as tags, so
        // BILL goes to parseInstallmentsResponse, while SUM and SINGLE share
        // parseNonBillApplyResponse.
        super.onSoapResult(sFEIBResXML, sUserData);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sUserData : " + sUserData);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sFEIBResXML : " + "\n" + sFEIBResXML);

        if (sUserData.equals(RequestCodes.PRECAUTIONS_TAG)) {
            showPrecautions(sFEIBResXML);
        } else if (sUserData.equals(RequestCodes.BILL_INSTALLMENTS)) {
            parseInstallmentsResponse(sFEIBResXML);
        } else if (sUserData.equals(RequestCodes.SUM_INSTALLMENTS) || sUserData.equals(RequestCodes.SINGLE_INSTALLMENTS)) {
            parseNonBillApplyResponse(sFEIBResXML);
        } else if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {

            // Any non-empty logout reply is treated as success. The header code is not parsed on
            // this path.
            if (sFEIBResXML != null && !sFEIBResXML.equals("")) {

                // Clear cached session data before returning to the account screen
                app.custId = null;
                app.password = null;
                app.sessionId = null;
                hideLoadingView();
                // Navigates to K_Acc_Info with no bundle after the session fields are cleared.
                navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);

            } else {
                // A null or empty logout reply leaves the session fields as they are and only
                // shows the no-response message.
                showMessageDialog("伺服器無回應！", true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_crd_billdetail_installments_data_confirm);

        setupNavBar(R.drawable.logos, "", false, true, "確認資料", R.drawable.btn_logout, "登出", true, true);
        // Its argument 2 is passed through unchanged, and its effect is defined in
        // WebPageActivity.
        onMenuAction(2);
        this.context = this;
        // Stored once here, so parentActivity holds whatever getParent returns at creation.
        parentActivity = getParent();
        sharedData = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
        bindViews();
        setupWebView();
        setButtonListeners();
        // Starts the request chain: notes first, then the calculation once the notes reply is
        // handled.
        queryPrecautons();
    }
}
