/*
 * On creation it reads TransactionData from the intent, hides the main layout and sends a query to
 * the OTP service switch. onSoapResult routes each reply by the tag it was sent with. An OPEN or
 * CANCEL apply code forwards to the confirm screen, and any other code shows the server's message
 * with an OK button. A successful logout clears the stored credentials of the current login flow
 * and navigates away. bFEDirectMode in transferData picks the direct or regular flow for the
 * service path, the credentials and the navigation targets.
 */
package com.selrovan.android.transaction.untrust;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.dataitem.OTPServiceDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.K_Transaction;

import java.util.ArrayList;

import vc.android.log.Logger;

public class K_Transaction_Untrust_Transfer_Setting_001 extends BaseActivity {

    /**
     * Set in onCreate from the intent; every method here dereferences it, so the extra must be
     * present.
     */
    TransactionData transferData;
    LinearLayout mainLayout;
    TextView msgText;
    TextView okButton;

    /**
     * The same string tags the outgoing query and is matched in onSoapResult.
     */
    final String queryAction = "QUERY_OTP_SERVICE_SWITCH";

    final String openCode = "OPEN";
    final String cancelCode = "CANCEL";
    final String noneCode = "NONE";
    final String applyCodeKey = "APPLY_CODE";

    /**
     * Keeps the apply code and response message of the first returned item.
     */
    final OTPServiceDataItem otpData = new OTPServiceDataItem();

    /**
     * Sent as OTP_PWD. It starts empty and nothing in this class assigns it.
     */
    String inputValue = "";

    /**
     * bFEDirectMode selects the direct-login flow; back returns to that flow's transfer
     * screen.
     */
    final void navigateBack() {
        if (this.transferData.bFEDirectMode) {
            navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
        } else {
            navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        }
    }

    private void queryOtpSwitch() {
        // key and v are parallel lists: SWITCH=Q, OTP_PWD=inputValue, PWD empty.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> v = new ArrayList<>();
        key.add("SWITCH");
        key.add("OTP_PWD");
        key.add("PWD");
        v.add("Q");
        v.add(this.inputValue);
        v.add("");
        // The service path follows the login flow. bFEDirectMode is also passed to the request
        // builder.
        String path = "IB.OTP_SERVICE_SWITCH";
        if (transferData.bFEDirectMode) {
            path = "DIRECT.OTP_SERVICE_SWITCH";
        }
        String xmlRqData = RequestCodes.buildRequestXml(this.app, path, true, transferData.bFEDirectMode, key, v);
        Logger.logDebug("非約定轉帳服務開通/註銷", "" + xmlRqData);
        // The loading view is hidden again in onSoapResult or clearSoapTask.
        this.showLoadingView();
        // The tag queryAction makes onSoapResult send the reply to handleQueryResponse.
        this.startSoapRequest(xmlRqData, queryAction);
    }

    private void handleQueryResponse(String xmlRsData) {
        try {

            String rspMsgCode = "";
            String rspMsg = "";
            ArrayList<OTPServiceDataItem> arrayListData = new ArrayList<>();
            Logger.logDebug("非約定轉帳服務開通/註銷下行", "" + xmlRsData);

            // parseResponse gets an OTPServiceDataItem, and its data list is read back as
            // OTPServiceDataItem entries.
            RspData rspData = RequestCodes.parseResponse(xmlRsData, new OTPServiceDataItem());

            RspHeader rspHeader = rspData.getRspHeader();
            rspMsgCode = rspHeader.sMSG_CODE;
            rspMsg = rspHeader.sMSG;

            arrayListData = rspData.getDataList();

            Logger.logDebug("arraylistData : ", "" + arrayListData);

            // A missing or empty list shows the server's message and returns early, so mainLayout stays hidden.
            if (arrayListData == null || arrayListData.size() <= 0) {
                showDialogMessage(rspMsg);
                return;
            }

            // Only the first entry is used; any further entries are ignored.
            this.otpData.sAPPLY_CODE = arrayListData.get(0).sAPPLY_CODE;
            this.otpData.sRESP_MSG = arrayListData.get(0).sRESP_MSG;

            final Bundle oBundle = new Bundle();

            // The apply code is copied into switchAction so the confirm screen knows whether to
            // offer apply or cancel.
            if (openCode.equals(this.otpData.sAPPLY_CODE) || cancelCode.equals(this.otpData.sAPPLY_CODE)) {
                this.transferData.switchAction = this.otpData.sAPPLY_CODE;
                oBundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.transferData);
                navigateWithBundle("K_Transaction_Untrust_Transfer_Setting_002_Confirm", K_Transaction_Untrust_Transfer_Setting_002_Confirm.class, oBundle, true);

            } else {
                // Any other code, e.g. NONE or null, stays on this screen: it shows the response
                // message and wires the OK button to Setting001ClickListener.
                this.msgText.setText(this.otpData.sRESP_MSG);
                this.okButton.setOnClickListener(new Setting001ClickListener(this));
                this.mainLayout.setVisibility(LinearLayout.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception, including a parse failure, is only logged and the main layout stays
            // hidden.
            Logger.logDebug("Exception", e.getMessage());
        }
    }

    private void handleLogoutResponse(String xmlRsData) {
        hideLoadingView();
        // Success is judged by that literal substring, MSG_CODE 0, in the raw reply. Anything else
        // shows a failure dialog and keeps the credentials.
        if (xmlRsData.contains("<d n=\"MSG_CODE\">0</d>")) {
            if (!transferData.bFEDirectMode) {
                // Only the active flow's credentials are cleared; the other flow's session is left
                // as is.
                this.app.custId = null;
                this.app.password = null;
                this.app.sessionId = null;
            } else {
                this.app.directCustId = null;
                this.app.directPassword = null;
                this.app.directSessionId = null;
            }

            // bFromTransfer chooses the flow's transfer screen over its account info screen.
            if (!transferData.bFEDirectMode) {
                if (!transferData.bFromTransfer) {
                    navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
                } else {
                    navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
                }
            } else {
                if (!transferData.bFromTransfer) {
                    navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
                } else {
                    navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
                }
            }
        } else {
            showDialogMessage("登出失敗，請稍候再試！");
        }
    }

    @Override
    protected void sendLogout() {
        String strCusId = "";
        String strSessionId = "";

        if (!this.transferData.bFEDirectMode) {
            strCusId = this.app.custId;
            strSessionId = this.app.sessionId;
        } else {
            strCusId = this.app.directCustId;
            strSessionId = this.app.directSessionId;
        }

        // The logout request is built by hand, not through buildRequestXml. It carries the active
        // flow's customer and session ids, and TXSEQ takes the current timestamp.
        final String xmlRqData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + this.app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp()
                + "</d><d n=\"CUSTID\">" + strCusId
                + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + strSessionId
                + "</d><d n=\"CHANNEL_CODE\">" + this.app.getChannelCode()
                + "</d><d n=\"MAC\" /><d n=\"UDID\">" + this.app.getUdid()
                + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

        this.showLoadingView();
        // LOGOUT_TAG makes onSoapResult send the reply to handleLogoutResponse.
        this.startSoapRequest(xmlRqData, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(final int option) {
        // Option values other than 1 and 3 are ignored.
        switch (option) {
            case 1:
                this.navigateBack();
                break;
            // 登出
            case 3:
                this.sendLogout();
                break;
        }
    }

    @Override
    public void clearSoapTask(String sUserData) {
        super.clearSoapTask(sUserData);
        if (RequestCodes.LOGOUT_TAG.equals("sUserData")) {
            Toast.makeText(this, "Logout XML Canceled", Toast.LENGTH_LONG).show();
        } else if(sUserData.equals("")){

        }
        // The loading view is hidden whatever tag was cleared.
        hideLoadingView();
    }

    @Override
    public void onSoapResult(String xmlRsData, String sUserData) {
        super.onSoapResult(xmlRsData, sUserData);
        hideLoadingView();

        // A null or empty reply shows a failure dialog and reaches neither handler.
        if (xmlRsData == null || xmlRsData.length() <= 0) {
            this.showMessageDialog("網路服務失敗", true);
        } else {
            // 登出
            if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
                // Replies whose tag matches neither string are dropped once the loading view is
                // hidden.
                handleLogoutResponse(xmlRsData);
            } else if (sUserData.equals(queryAction)) {
                handleQueryResponse(xmlRsData);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before queryOtpSwitch, which reads bFEDirectMode from transferData.
        this.transferData = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
        setContentView(R.layout.k_transaction_untrust_transfer_setting_001);

        this.msgText = (TextView) findViewById(R.id.txt_msg);
        this.okButton = (TextView) findViewById(R.id.BTNOK);
        this.mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        // The layout stays gone until a reply arrives whose apply code is neither OPEN nor CANCEL.
        this.mainLayout.setVisibility(LinearLayout.GONE);

        this.setupNavBar(R.drawable.logos, "", false, true, "非約定轉帳服務開通/註銷", R.drawable.btn_logout, "", false, false);

        // The query is sent on every creation of the activity, including a recreation.
        this.queryOtpSwitch();
    }
}
