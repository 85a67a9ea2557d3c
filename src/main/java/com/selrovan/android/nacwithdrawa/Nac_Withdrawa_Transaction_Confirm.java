/*
 * Confirms a cardless withdrawal. It shows the account and amount passed from the input screen and
 * the notice page from transferInfo.sysParaItem, and takes the online-banking password. The OK
 * button calls validatePassword and then submitApply, which sends IB.NAC_WITHDRAW_APPLY with a MAC
 * built over ACTNO, TXAMT and the encrypted password. onSoapResult routes the reply to
 * handleApplyResult. On code "0" with data, that method forwards the sequence number, the start
 * and end date-time, RESP_MSG and transferInfo to Nac_Withdrawa_Transaction_Result. Error dialogs
 * use errorListener: confirming returns to the account screen and cancelling resubmits.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.NacWithdrawApplyDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Nac_Withdrawa_Transaction_Confirm extends WebPageActivity {

    // Layout Variable
    private TextView transferTypeView = null;
    private TextView accountView = null;
    private TextView amountView = null;
    private TextView confirmButton = null;
    private TextView cancelButton = null;

    private EditText passwordEdit = null;

    // Transfer Data Parameter
    private String accountNo = "";
    private String amount = "";

    // Parser variable
    private NacWithdrawApplyDataItem NacWithdrawApplyData = null;

    // Program Variable
    private TransactionData transferInfo = null;

    /**
     * Go to Account Information
     */
    final void goAccountInfo() {
        navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);
    }

    /**
     * Handle Submit Withdrawa Result
     * 
     */
    private void handleApplyResult(String result) {

        // An empty reply shows a dialog using errorListener, so cancelling it sends the same
        // application again.
        if (result == null || result.equals("")) {
            this.hideLoadingView();
            showConfirmDialogWithLoading("伺服器無回應！", errorListener, true);
            return;
        }

        Logger.logDebug("decodeNAC_WITHDRAW_APPLY_XML sFEIBResXML : ", "" + result);
        ArrayList dataArray = new ArrayList();

        try {
            RspData ReSPData = null;
            RspHeader rspHeader = null;
            ArrayList List = null;

            String sMSG_CODE;
            String sMSG;

            // 1. 把整個 XML 的內容都讀進來
            ReSPData = RequestCodes.parseResponse(result, new NacWithdrawApplyDataItem());

            // 2-1. 取出回應物件中的 Response Header
            rspHeader = ReSPData.getRspHeader();

            sMSG_CODE = rspHeader.sMSG_CODE;
            sMSG = rspHeader.sMSG;

            // 2-2. 取出回應物件中的 Responsed Data 列表

            List = ReSPData.getDataList();

            if (sMSG_CODE.equals("0")) { // success

                // A success code with no items hides loading and returns without a message or
                // navigation.
                if (List != null && List.size() > 0) {
                    // 正確的處理
                    NacWithdrawApplyData = (NacWithdrawApplyDataItem) List.get(0);

                    Bundle bundle = new Bundle();
                    bundle.putString(RequestCodes.ACCOUNT_NO, accountNo);
                    bundle.putString(RequestCodes.AMOUNT, amount);
                    bundle.putString(RequestCodes.SEQ_NO, NacWithdrawApplyData.sSEQNO);

                    // The date and time are joined with one space. A start date "A" and time "B"
                    // become "A B", and the same applies to the deadline below.
                    bundle.putString(RequestCodes.APPLY_DATE, NacWithdrawApplyData.sSDATE + " " + NacWithdrawApplyData.sSTIME);

                    bundle.putString(RequestCodes.DEADLINE, NacWithdrawApplyData.sEDATE + " " + NacWithdrawApplyData.sETIME);
                    // The reply's RESP_MSG travels under the TRANSFER_TYPE key, not a fixed type
                    // label.
                    bundle.putString(RequestCodes.TRANSFER_TYPE, NacWithdrawApplyData.sRESP_MSG);

                    // Passed on so the result screen can read sysParaItem for its notice page.
                    bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transferInfo);

                    this.navigateWithBundle("Nac_Withdrawa_Transaction_Result", Nac_Withdrawa_Transaction_Result.class, bundle,
                            false);
                } else {

                    // 沒有傳入資料，做無資料處理
                    this.hideLoadingView();

                    Logger.logDebug("decodeBankCodeXML ", " 沒資料處理");

                    return;
                }

            }
            else {

                // For E301, loading is not hidden here. The branch falls through to
                // hideLoadingView at the end of the method.
                if (sMSG_CODE.equals("E301")) {

                    this.showDialogMessage(sMSG);
                } else {

                    this.hideLoadingView();
                    // Other error codes go to errorListener, whose cancel path calls submitApply
                    // again with the current fields.
                    this.showConfirmDialog(sMSG, errorListener);
                    return;
                }
            }

        } catch (Exception e) {
            // A parsing failure only hides loading and logs the message. No dialog is shown.
            this.hideLoadingView();
            Logger.logDebug("Exception", e.getMessage());
            this.hideLoadingView();
        }
        this.hideLoadingView();
    }

    // /////////////////////////////////////////////////////////////////////////////
    private void initViews() {
        this.transferTypeView = (TextView) findViewById(R.id.Transfer_Type);
        this.accountView = (TextView) findViewById(R.id.Acc);
        this.amountView = (TextView) findViewById(R.id.Amount);
        this.confirmButton = (TextView) findViewById(R.id.BTNOK);
        this.cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
        this.passwordEdit = (EditText) findViewById(R.id.EditTextPWD);

        // The web view must be set up before populateViews loads the notice into it.
        this.setupWebView();
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

    }

    // /////////////////////////////////////////////////////////////////////////////
    private void populateViews() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accountNo = extras.getString(RequestCodes.ACCOUNT_NO);

            amount = extras.getString(RequestCodes.AMOUNT);

        }
        // This label is fixed and does not depend on the extras.
        transferTypeView.setText("無卡提款");// 固定值
        if (accountNo != null) {
            this.accountView.setText(accountNo);
        }
        // The amount is shown only when formatAmount gives a non-null result, and it is prefixed
        // with "NTD ". formatAmount is called twice on the same input.
        if (amount != null && RequestCodes.formatAmount(amount) != null) {

            amountView.setText("NTD " + RequestCodes.formatAmount(amount));

        }

        webView.setFocusable(false);

        // Same rule as the other screens: a value starting with "http" in any case is trimmed and
        // loaded as a URL, and anything else, null included, is unescaped and loaded as HTML.
        if ((transferInfo.sysParaItem.sPARAVALUE != null)
                && (transferInfo.sysParaItem.sPARAVALUE.toLowerCase().startsWith("http"))) {
            String url = transferInfo.sysParaItem.sPARAVALUE;
            url = url.trim();
            this.webView.loadUrl(url);
        } else {

            String strMemo = RequestCodes.unescapeHtml(transferInfo.sysParaItem.sPARAVALUE);

            Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE",
                    "" + transferInfo.sysParaItem.sPARAVALUE);
            Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);

            this.webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);

        }
    }

    final void submitApply() {

        // The call returns early only when accountNo or amount is null. An empty password passes
        // this check, so emptiness is caught only by validatePassword on the OK path, not on the
        // errorListener retry path.
        if (this.accountNo != null && this.amount != null && this.passwordEdit.getText().toString() != null) {

        } else {
            return;
        }

        String APPVERSION = app.getAppVersion();
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // TXSEQ is the local time formatted to the second, as in the other requests.
        String TXSEQ = sdf.format(now.getTime());
        String CUSTID = app.custId;
        String SERVICE = "IB.NAC_WITHDRAW_APPLY";
        String SESSIONID = app.sessionId;
        String CHANNELCODE = app.getChannelCode();
        String MAC = "";
        String UDID = app.getUdid();

        // The MAC is computed from two parallel lists in the order ACTNO, TXAMT, PWD. The body
        // below repeats the same three values in that order, and encryptPassword is called again
        // on the same text.
        ArrayList keyList = new ArrayList();
        ArrayList valueList = new ArrayList();
        keyList.add("ACTNO");
        valueList.add(accountNo);

        keyList.add("TXAMT");
        valueList.add(this.amount);

        keyList.add("PWD");
        valueList.add(RequestCodes.encryptPassword(app, this.passwordEdit.getText().toString()));

        // buildMac receives the encrypted password, not the typed text.
        MAC = RequestCodes.buildMac(app, keyList, valueList);

        String sFEIBReqXML = "";
        sFEIBReqXML += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        sFEIBReqXML += "<trx>";
        sFEIBReqXML += "<req>";
        sFEIBReqXML += "<h>";
        sFEIBReqXML += "<d n=\"APPVERSION\">" + APPVERSION + "</d>";
        sFEIBReqXML += "<d n=\"TXSEQ\">" + TXSEQ + "</d>";
        sFEIBReqXML += "<d n=\"CUSTID\">" + CUSTID + "</d>";
        sFEIBReqXML += "<d n=\"SERVICE\">" + SERVICE + "</d>";
        sFEIBReqXML += "<d n=\"SESSION_ID\">" + SESSIONID + "</d>";
        sFEIBReqXML += "<d n=\"CHANNEL_CODE\">" + CHANNELCODE + "</d>";
        sFEIBReqXML += "<d n=\"MAC\">" + MAC + "</d>";
        sFEIBReqXML += "<d n=\"UDID\">" + UDID + "</d>";
        sFEIBReqXML += "<d n=\"MSG_CODE\"/>";
        sFEIBReqXML += "<d n=\"MSG\"/>";
        sFEIBReqXML += "<d n=\"RPS_DTIME\"/>";
        sFEIBReqXML += "</h>";
        sFEIBReqXML += "<b>";

        sFEIBReqXML += "<d n=\"ACTNO\">" + this.accountNo + "</d>";
        // The amount is sent as received in the extras, without the formatting applied to the
        // label.
        sFEIBReqXML += "<d n=\"TXAMT\">" + this.amount + "</d>";// 提款金額
        sFEIBReqXML += "<d n=\"PWD\">" + RequestCodes.encryptPassword(app, this.passwordEdit.getText().toString()) + "</d>";

        sFEIBReqXML += "</b>";
        sFEIBReqXML += "</req>";
        sFEIBReqXML += "</trx>";

        // Loading stays visible until handleApplyResult or the logout branch hides it.
        this.showLoadingView();
        // The tag must match the one tested in onSoapResult.
        this.startSoapRequest(sFEIBReqXML, "NAC_WITHDRAW_APPLY");

    }

    /**
     * Only checks that some text was typed. Any non-empty input is accepted.
     */
    final boolean validatePassword() {

        if (this.passwordEdit.getText().length() == 0) {

            this.showDialogMessage("請輸入網銀密碼");
            return false;
        }

        return true;
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    protected void sendLogout() {
        // Logout
        String sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<trx>"
                + "<req>"
                + "<h>"
                + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
                + "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>"
                + "<d n=\"CUSTID\">" + app.custId + "</d>"
                + "<d n=\"SERVICE\">LOGOUT</d>"
                + "<d n=\"SESSION_ID\">" + app.sessionId + "</d>"
                + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
                + "<d n=\"MAC\" />"
                + "<d n=\"UDID\">" + app.getUdid() + "</d>"
                + "<d n=\"MSG_CODE\"/>"
                + "<d n=\"MSG\"/>"
                + "<d n=\"RPS_DTIME\"/>"
                + "</h>"
                + "</req>"
                + "</trx>";

        // The logout request carries an empty MAC and no body.
        this.showLoadingView();
        this.startSoapRequest(sFEIBReqXML, RequestCodes.LOGOUT_TAG);
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onOptionSelected(int option) {
        this.hideKeyboard();
        switch (option) {
        case 3:
            sendLogout();
            break;
        }
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onSoapResult(String result, String tag) {
        // The base class sees every reply before the tag dispatch below.
        super.onSoapResult(result, tag);

        if (tag.equals("NAC_WITHDRAW_APPLY")) {

            this.handleApplyResult(result);

        } else if (tag.equals(RequestCodes.LOGOUT_TAG)) {

            // The logout reply is not parsed. Any non-empty text clears the session fields on the
            // shared app object.
            if (result != null && !result.equals("")) {

                app.custId = null;
                app.password = null;
                app.sessionId = null;

                this.hideLoadingView();
                navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);

            } else {

                this.hideLoadingView();
                this.showToast("伺服器無回應！ ");
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 設置佈局VIew
        this.setContentView(R.layout.nac_withdrawa_transaction_confirm);

        this.setupNavBar(R.drawable.logos, "", false, true, "無卡提款確認", R.drawable.btn_logout, "登出", true, true);
        this.onMenuAction(2);

        Intent intent = this.getIntent();
        // Must be set before populateViews dereferences sysParaItem, and it is forwarded to the
        // result screen.
        transferInfo = intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        this.initViews();
        this.populateViews();

    }

    /**
     * OK submits only after validatePassword passes. Cancel leaves for the account screen without
     * sending anything.
     */
    View.OnClickListener clickListener = new Button.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
            case R.id.BTNOK:

                if (validatePassword()) {
                    submitApply();
                }

                break;
            case R.id.BTNCANCEL:

                goAccountInfo();

                break;

            default:
                break;
            }
        }
    };

    /*********************************************************
     * Alert Confirm Dialog's Button Click Listener (OK Button)
     *********************************************************/

    ConfirmCallback errorListener = new ConfirmCallback() {

        // Confirming an error dialog always leaves for the account screen.
        @Override
        public void onConfirmed() {
            Nac_Withdrawa_Transaction_Confirm.this.goAccountInfo();
        }

        // Cancelling resubmits with the account, amount and password currently held, without
        // running validatePassword first.
        public boolean onCancel() {
            Nac_Withdrawa_Transaction_Confirm.this.submitApply();
            return false;
        }
    };

}
