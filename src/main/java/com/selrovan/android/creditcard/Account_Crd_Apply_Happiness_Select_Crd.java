/*
 * Starts the happiness-cash application. It loads the card list carried in the incoming
 * TransactionData, asks the server whether the customer is eligible, and on success warns when no
 * card is available. onCreate wires the card field and the OK and cancel buttons before sending
 * the eligibility query, whose reply reaches decodeEligibility through onSoapResult. The
 * eligibility result and the chosen card go into applyData, which goToAvailableCredit parcels on
 * to the available-credit screen. Failure branches show a dialog bound to errorListener, and the
 * menu can return to the card screen or log out.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.dataitem.HappCashEligibilityDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Apply_Happiness_Select_Crd extends BaseActivity {

    // Main content items
    TextView okButton;
    TextView cancelButton;
    EditText cardNoInput;
    String statusText = "";
    String noteText = "";
    /**
     * Shown when the eligibility reply has no rows, or when an error code comes with a blank
     * message.
     */
    final String introMessage = "親愛的卡友您好  :\n  您目前的卡片無幸福金功能，或可使用申請靈活金申請服務，如有疑問，請洽客服專線(02)5550-0100。謝謝!";
    ArrayList cardList;
    /**
     * Not assigned by this class's own methods; goToAvailableCredit copies it into
     * applyData.cardNoItem.
     */
    CrdNoListDataItem selectedCard;
    HappCashEligibilityDataItem eligibility;

    // Callbacks
    View.OnClickListener cardClickListener;
    ConfirmCallback errorListener;
    SelectionCallback okListener;
    OnCardNoSelectedListener cancelListener;

    // Passed data items
    TransactionData applyData;

    Context context;
    Activity parentActivity;

    /**
     * The four callbacks get this activity before onCreate; of these, initViews attaches
     * cardClickListener to the card field.
     */
    public Account_Crd_Apply_Happiness_Select_Crd() {
        // Init callbacks
        errorListener = new HappinessSelectCrdBackAction(this);
        cardClickListener = new HappinessSelectCrdNextClickListener(this);
        cancelListener = new HappinessSelectCrdCardNoCallback(this);
        okListener = new HappinessSelectCrdCardNoResultCallback(this);
    }

    /**
     * Must run after applyData is read from the intent and before the eligibility reply arrives,
     * because showNoCardMessage checks cardList.
     */
    private void loadCardList() {
        // This shares the list object held in applyData.copBonsList; it is not a copy.
        cardList = applyData.copBonsList;
    }

    private void showNoCardMessage() {
        // A null or empty list shows applyData.bonsText in a dialog bound to errorListener; a
        // non-empty list shows nothing.
        if (cardList == null || cardList.size() <= 0) {
            showConfirmDialog(applyData.bonsText, errorListener);
        }
    }

    private void queryEligibility() {
        // Sends no parameters; onSoapResult routes the reply by TAG_ELIGIBILITY.
        String sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS21", true, false, null, null);
        Logger.logDebug("checkEligibility sParaXML : ", "" + sParaXML);

        // Send request
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.TAG_ELIGIBILITY);
    }

    /**
     * The reply comes back through onSoapResult under REQ_HAPP_ELIGIBILITY.
     */
    private void decodeEligibility(String xml_rsp) {

        // Parse data
        if (xml_rsp == null || xml_rsp.equals("")) {
            showConfirmDialogWithLoading("伺服器無回應！", errorListener, true);
        } else {
            ArrayList data_list = new ArrayList();
            try {
                RspData rspData = RequestCodes.parseResponse(xml_rsp, new HappCashEligibilityDataItem());
                RspHeader rspHeader = rspData.getRspHeader();
                String sMSG_CODE = rspHeader.sMSG_CODE;
                String sMSG = rspHeader.sMSG;
                data_list = rspData.getDataList();

                // Success needs code "0" and at least one row, and only the first row is kept; a
                // null code throws and ends in the parse-failure dialog.
                if (sMSG_CODE.equals("0")) {

                    if (data_list != null && data_list.size() > 0) {
                        // 成功處理

                        eligibility = (HappCashEligibilityDataItem) data_list.get(0);
                        applyData.happCashEligibility = eligibility;

                        // The no-card check runs only after eligibility succeeds, so an ineligible
                        // customer sees the eligibility message instead of the card message.
                        showNoCardMessage();

                        hideLoadingView();
                    } else {
                        // 沒資料處理
                        Logger.logDebug("decodeEligibilityXML ", " 沒資料處理");
                        showConfirmDialogWithLoading(introMessage, errorListener, true);
                    }

                } else {
                    // 錯誤處理
                    if (sMSG != null && sMSG.trim().length() > 0) {
                        // A non-blank server message is shown as it is, without its code; a blank
                        // or missing one falls back to introMessage.
                        showConfirmDialogWithLoading(sMSG, errorListener, true);
                    } else {
                        showConfirmDialogWithLoading(introMessage, errorListener, true);
                    }
                }
            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                showConfirmDialogWithLoading("電文解析失敗！", errorListener, true);
            }
        }
    }

    private void initViews() {
        // Bottom buttons and card number field
        okButton = (TextView) findViewById(R.id.BTNOK);
        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
        cardNoInput = (EditText) findViewById(R.id.CARD_NO);
        // With focus and cursor off, the card field opens no keyboard, and a tap runs
        // cardClickListener.
        cardNoInput.setCursorVisible(false);
        cardNoInput.setFocusable(false);
        cardNoInput.setFocusableInTouchMode(false);
        cardNoInput.setOnClickListener(cardClickListener);
    }

    // Go to available credit screen
    final void goToAvailableCredit() {
        Bundle bundle1 = new Bundle();

        // The available-credit screen reads cardNoItem fields directly in its initViews, so
        // selectedCard must be set before this runs.
        applyData.cardNoItem = selectedCard;
        // Copied again even though decodeEligibility already stored it, so applyData matches the
        // field when the screen is left.
        applyData.happCashEligibility = eligibility;

        bundle1.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyData);
        navigateWithBundle("Account_Crd_Apply_Happiness_Available_Credit", Account_Crd_Apply_Happiness_Available_Credit.class, bundle1, false);
    }

    // OK and cancel buttons: go to next screen or go back
    private void setListeners() {
        // One listener instance serves both buttons, so it has to tell OK from cancel by the view
        // it receives.
        HappinessSelectCrdClickListener happinessSelectCrdClickListener = new HappinessSelectCrdClickListener(this);
        okButton.setOnClickListener(happinessSelectCrdClickListener);
        cancelButton.setOnClickListener(happinessSelectCrdClickListener);
    }

    // Implemented menu item function
    @Override
    protected void sendLogout() {

        String sParaXML = RequestCodes.buildLogoutXml(app, false);

        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(int feature) {
        switch (feature) {
            case 1:
                // Option 1 goes to Account_Crd and option 3 logs out; other values are ignored.
                navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
                break;
            case 3:
                sendLogout();
                break;
        }
    }

    //Override Method
    @Override
    public void clearSoapTask(String requestCode) {
        // The loading view is hidden for every cancelled request; only a cancelled logout also
        // shows a toast.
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
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sUserData : " + requestCode);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);

        // Only eligibility and logout replies are handled here; other codes go no further than the
        // base call and logging.
        if (requestCode.equals(RequestCodes.TAG_ELIGIBILITY)) {
            decodeEligibility(sFEIBResXML);
        }
        if (requestCode.equals(RequestCodes.LOGOUT_TAG)) {
            if (sFEIBResXML == null || sFEIBResXML.equals("")) {
                showMessageDialog("伺服器無回應！", true);
            } else {
                // Any non-empty logout reply clears the stored customer id, password and session
                // id and returns to K_Acc_Info.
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
        setContentView(R.layout.account_crd_apply_flexible_happiness_select_crd);
        setupNavBar(R.drawable.backtomainpage,
                "信用卡",
                true, true, "申請幸福金", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);

        context = this;
        parentActivity = getParent();

        // Get passed data item
        applyData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        // Setup views
        initViews();
        // The card list is loaded before the query is sent, so showNoCardMessage can read it when
        // the reply arrives.
        loadCardList();
        setListeners();
        queryEligibility();
    }
}
