/*
 * Shows how much credit a chosen card may borrow and lets the user enter an amount and an
 * installment count before moving on to the rate-calculation screen. onCreate reads the
 * TransactionData from the intent, fills in the card number, then sends the card's
 * available-credit query. onSoapResult sends that reply to decodeAvailableCredit, which on success
 * stores the balance, shows it and only then sends the installment query; that reply fills
 * installmentList. The decoders and validateInput share applyData, which gathers the results and
 * is parcelled on to the next screen. The menu can go back to card selection or log out, and
 * logout clears the session on any non-empty reply.
 */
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
import com.selrovan.android.dataitem.HappCashAvailableCreditDataItem;
import com.selrovan.android.dataitem.HappCashInstallmentsDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Apply_Happiness_Available_Credit extends BaseActivity {

    // Main content items
    TextView cardNoText;
    LinearLayout interestLayout;
    TextView availableCreditText;
    TextView interestText;
    TextView okButton;
    TextView memoText;
    EditText creditInput;
    EditText installmentsInput;
    /**
     * Shown in the memo field by initViews; validateInput enforces the same thousand-unit rule
     * with its own message text.
     */
    final String unitNotice = "申請金額請以仟元為單位";
    /**
     * Raw list of HappCashInstallmentsDataItem, null until decodeInstallments succeeds, and
     * rebuilt on each successful installment reply.
     */
    ArrayList installmentList;

    // Callbacks
    View.OnClickListener installmentsClickListener;
    SelectionCallback confirmListener;
    ConfirmCallback errorListener;

    // Passed data items
    TransactionData applyData;
    /**
     * Set from the first row of the available-credit reply; showBalance reads it, so showBalance
     * must not run before that reply is decoded.
     */
    HappCashAvailableCreditDataItem availableCredit;
    HappCashInstallmentsDataItem installmentsItem;

    Context context;
    Activity parentActivity;

    /**
     * The three callbacks get a reference to this activity before onCreate runs, so they are ready
     * when the views are wired.
     */
    public Account_Crd_Apply_Happiness_Available_Credit() {
        // Init callbacks
        installmentsClickListener = new HappinessAvailableCreditSelectClickListener(this);
        confirmListener = new HappinessAvailableCreditInstallmentCallback(this);
        errorListener = new HappinessAvailableCreditNavigateAction(this);
    }

    /**
     * Needs applyData to be loaded first, because it reads applyData.cardNoItem without a null
     * check.
     */
    private void initViews() {
        interestLayout = (LinearLayout) findViewById(R.id.layout_interest);
        interestLayout.setVisibility(View.GONE);
        okButton = (TextView) findViewById(R.id.BTNOK);
        cardNoText = (TextView) findViewById(R.id.CARD_NO);
        interestText = (TextView) findViewById(R.id.INTEREST);
        availableCreditText = (TextView) findViewById(R.id.AVAILABLE_CREDIT);
        memoText = (TextView) findViewById(R.id.MEMO);
        creditInput = (EditText) findViewById(R.id.CREDIT);
        installmentsInput = (EditText) findViewById(R.id.INSTALLMENTS);

        memoText.setText(unitNotice);
        // Falls back to empty text when there is no display card number, but cardNoItem itself
        // must be non-null.
        cardNoText.setText(applyData.cardNoItem.sHID_CARDNO != null ? applyData.cardNoItem.sHID_CARDNO : "");
        // Cleared here because the real balance only arrives after the available-credit reply is
        // decoded.
        availableCreditText.setText("");
    }

    private void showBalance() {
        availableCreditText.setText(availableCredit.sBALANCE != null ? availableCredit.sBALANCE : "");

        // 選擇期數UI
        installmentsInput.setCursorVisible(false);
        installmentsInput.setFocusable(false);
        installmentsInput.setFocusableInTouchMode(false);
        installmentsInput.setOnClickListener(installmentsClickListener);
    }

    private void queryAvailableCredit() {
        ArrayList paramNameList = new ArrayList();
        ArrayList paramValueList = new ArrayList();
        paramNameList.add("CARDNO");
        // Sends the full card number (sCARDNO), while the screen shows sHID_CARDNO; the name and
        // value lists are read as parallel lists, so they must stay the same length and order.
        paramValueList.add(applyData.cardNoItem.sCARDNO);

        String sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS22", true, false, paramNameList, paramValueList);
        Logger.logDebug("queryAvailableCredit sParaXML : ", "" + sParaXML);

        // Send request
        showLoadingView();
        // The reply comes back through onSoapResult under REQ_HAPP_AVAILABLE_CREDIT.
        startSoapRequest(sParaXML, RequestCodes.TAG_AVAILABLE_CREDIT);
    }

    /**
     * Success needs code "0" and at least one row, and only the first row is used. Success chains
     * straight into queryInstallments, so the loading view stays up across both requests. The
     * no-data, error-code and parse-failure branches hide it before showing a dialog bound to
     * errorListener.
     */
    private void decodeAvailableCredit(String xml_rsp) {

        // Parse data
        if (xml_rsp == null || xml_rsp.equals("")) {
            showConfirmDialogWithLoading("伺服器無回應！", errorListener, true);
        } else {
            ArrayList data_list = new ArrayList();
            try {
                RspData rspData = RequestCodes.parseResponse(xml_rsp, new HappCashAvailableCreditDataItem());
                RspHeader rspHeader = rspData.getRspHeader();
                String sMSG_CODE = rspHeader.sMSG_CODE;
                String sMSG = rspHeader.sMSG;
                data_list = rspData.getDataList();

                // A null message code throws here and ends in the catch block below.
                if (sMSG_CODE.equals("0")) {

                    if (data_list != null && data_list.size() > 0) {
                        // 成功處理

                        availableCredit = (HappCashAvailableCreditDataItem) data_list.get(0);
                        // Kept in applyData because validateInput and the next screen read the
                        // balance from there.
                        applyData.happCashCredit = availableCredit;

                        showBalance();
                        // Installments are asked for only when this card's credit came back with
                        // data.
                        queryInstallments();
                    } else {
                        // 沒資料處理
                        hideLoadingView();
                        Logger.logDebug("decodeAvailableCreditXML ", " 沒資料處理");
                        showConfirmDialogWithLoading("查無可申貸額度！", errorListener, true);
                    }

                } else {
                    // 錯誤處理
                    hideLoadingView();
                    // Code and text are joined, so code 12 with text X shows as "(12)X".
                    showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, errorListener, true);
                }
            } catch (Exception e) {
                // A parse failure logs, hides loading and shows the error dialog, which leaves
                // this screen.
                Logger.logDebug("Exception", e.getMessage());
                hideLoadingView();
                showConfirmDialogWithLoading("伺服器無回應！", errorListener, true);
            }
        }
    }

    /**
     * Takes no parameters; the reply comes back through onSoapResult under TAG_INSTALLMENTS.
     */
    private void queryInstallments() {
        String sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_HAPY_TENDER_Q", true, false, null, null);
        Logger.logDebug("queryInstallments sParaXML : ", "" + sParaXML);

        // Send request
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.TAG_INSTALLMENTS);
    }

    private void decodeInstallments(String xml_rsp) {

        // Parse data
        if (xml_rsp == null || xml_rsp.equals("")) {
            showConfirmDialogWithLoading("伺服器無回應！", errorListener, true);
        } else {
            ArrayList data_list = new ArrayList();
            try {
                RspData rspData = RequestCodes.parseResponse(xml_rsp, new HappCashInstallmentsDataItem());
                RspHeader rspHeader = rspData.getRspHeader();
                String sMSG_CODE = rspHeader.sMSG_CODE;
                String sMSG = rspHeader.sMSG;
                data_list = rspData.getDataList();

                if (sMSG_CODE.equals("0")) {

                    if (data_list != null && data_list.size() > 0) {
                        // 成功處理

                        installmentList = new ArrayList();
                        for (int i = 0; i < data_list.size(); i++) {
                            HappCashInstallmentsDataItem item = (HappCashInstallmentsDataItem) data_list.get(i);
                            installmentList.add(item);
                        }

                        // On the success path, this is where the loading view from the first
                        // request is finally hidden.
                        hideLoadingView();
                    } else {
                        // 沒資料處理
                        Logger.logDebug("decodeInstallmentsXML ", " 沒資料處理");
                        showConfirmDialogWithLoading("查無利率資訊!", errorListener, true);
                    }

                } else {
                    // 錯誤處理
                    showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, errorListener, true);
                }
            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                hideLoadingView();
                showConfirmDialogWithLoading("伺服器無回應！", errorListener, true);
            }
        }
    }

    // Input and data validation
    final boolean validateInput() {
        boolean isValid = false;
        String errMsg = "申請金額需以仟元為單位";

        if (creditInput.getText().length() != 0) {
            // The balance text passes through stripAmountFormat before parsing, and both sides are
            // compared as floats.
            if (Float.valueOf(creditInput.getText().toString()) > Float.valueOf(RequestCodes.stripAmountFormat(applyData.happCashCredit.sBALANCE)))
                errMsg = "申貸金額不可超過申貸額度 " + applyData.happCashCredit.sBALANCE;
            else if (Float.valueOf(creditInput.getText().toString()) % 1000 == 0) {
                if (installmentsInput.getText().length() == 0) {
                    errMsg = "請選擇期數！";
                } else {
                    isValid = true;
                }
            }
        }

        if (!isValid) {
            showDialogMessage(errMsg);
        }
        return isValid;
    }

    // Go to next screen for rate calculation
    final void goToApplyCal() {
        // The whole applyData, now holding the card, the credit and the amount, is parcelled to
        // the rate-calculation screen; nothing else is passed.
        Bundle bundle1 = new Bundle();

        // The requested amount travels to the next screen in applyData.amount.
        applyData.amount = RequestCodes.stripAmountFormat(creditInput.getText().toString());
        bundle1.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyData);

        navigateWithBundle("Account_Crd_Apply_Happiness_Apply_Cal", Account_Crd_Apply_Happiness_Apply_Cal.class, bundle1, false);
    }

    // OK button: go to next screen
    private void setListeners() {
        HappinessAvailableCreditClickListener okClickListener = new HappinessAvailableCreditClickListener(this);
        okButton.setOnClickListener(okClickListener);
    }

    // Implemented menu item function
    @Override
    protected void sendLogout() {

        // The menu's logout option sends this request. The reply is handled in onSoapResult under
        // REQ_LOGOUT.
        String sParaXML = RequestCodes.buildLogoutXml(app, false);

        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(int feature) {
        // Option 1 goes back to card selection and option 3 logs out; any other value does nothing
        // here.
        switch (feature) {
            case 1:
                navigateWithBundle("Account_Crd_Apply_Happiness_Select_Crd", Account_Crd_Apply_Happiness_Select_Crd.class, null, true);
                break;
            case 3:
                sendLogout();
                break;
        }
    }

    //Override Method
    @Override
    public void clearSoapTask(String requestCode) {
        // After the base class runs, the loading view is hidden for every request code; only a
        // cancelled logout also shows a toast.
        super.clearSoapTask(requestCode);

        if (requestCode.equals(RequestCodes.LOGOUT_TAG))
            Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
        else if (requestCode.equals("")) {

        }

        hideLoadingView();
    }

    @Override
    public void onSoapResult(String sFEIBResXML, String requestCode) {

        super.onSoapResult(sFEIBResXML, requestCode);
        Logger.logDebug("OnfuncLibSoapResult ", "sUserData : " + requestCode);
        Logger.logDebug("OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);

        // Separate ifs rather than else-if, so each tag is tested in turn; a code that matches
        // none does nothing beyond the base call and logging.
        if (requestCode.equals(RequestCodes.TAG_AVAILABLE_CREDIT)) {
            decodeAvailableCredit(sFEIBResXML);
        }
        if (requestCode.equals(RequestCodes.TAG_INSTALLMENTS)) {
            decodeInstallments(sFEIBResXML);
        }
        if (requestCode.equals(RequestCodes.LOGOUT_TAG)) {
            if (sFEIBResXML == null || sFEIBResXML.equals("")) {
                showMessageDialog("伺服器無回應！", true);
            } else {
                // Any non-empty logout reply clears the stored customer id, password and session
                // id before going to K_Acc_Info; the reply body is not parsed.
                app.custId = null;
                app.password = null;
                app.sessionId = null;

                hideLoadingView();
                navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
            }
        }
    }

    // Initial activity = onCreate()
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_crd_apply_flexible_happiness_available_cal);
        setupNavBar(R.drawable.backtomainpage,
                "返回",
                true, true, "可申貸額度", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);

        // Init context and parent

        context = this;
        parentActivity = getParent();

        // Get passed data item
        applyData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        // Setup views
        initViews();
        // The views exist by now, so the OK listener can be attached; the query is sent last, once
        // every view its reply updates is in place.
        setListeners();
        queryAvailableCredit();
    }
}
