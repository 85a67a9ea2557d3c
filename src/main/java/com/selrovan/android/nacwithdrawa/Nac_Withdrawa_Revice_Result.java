/*
 * Shows a fixed success label with the transfer type and apply date passed in the intent extras,
 * and renders a notice held in transferInfo.sysParaItem, either as a URL or as unescaped HTML in
 * the web view. The withdraw button sends an IB.NAC_WITHDRAW_QRY request. onSoapResult routes each
 * reply by its tag. A successful query copies the returned items and reads CWDSTUS from the raw
 * XML: status "2" opens Nac_Withdrawa_Transaction_Input with those items, and any other status
 * shows RESP_MSG in a dialog whose OK button finishes this activity. The logout option sends
 * LOGOUT, and any non-empty reply clears the session fields on the shared app object. onCreate
 * must set transferInfo before initViews and populateViews run.
 */
package com.selrovan.android.nacwithdrawa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.NacWithdrawQryListDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Nac_Withdrawa_Revice_Result extends WebPageActivity {
    /**
     * Read from the TRANSACTION_DATA extra in onCreate. populateViews dereferences its
     * sysParaItem, so this screen needs that extra to start.
     */
    private TransactionData transferInfo = null;
    private TextView transferTypeView = null;
    private TextView applyDateView = null;
    private TextView resultView = null;

    private TextView returnMenuView = null;

    /**
     * Registered under R.id.Nac_Withdrawa; clicking it starts queryWithdrawList.
     */
    private TextView withdrawaView = null;

    /**
     * Filled from the same R.id.ReturnMenu as returnMenuView, so both fields refer to one view and
     * that view gets clickListener twice.
     */
    private TextView returnMenuButton = null;
    // View Render Param

    private String transferType = "";
    /**
     * Both defaults are replaced by Bundle.getString in populateViews, which gives null for a
     * missing key, so these may become null.
     */
    private String applyDate = "";

    // Parser Variable
    private ArrayList NacWithdrawQryList = null;

    /**
     * Go to Account Information
     */
    final void goAccountInfo() {
        // No bundle is passed, so the account screen starts without extras from here.
        navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);
    }

    // /////////////////////////////////////////////////////////////////////////////
    private void initViews() {

        // These lookups work only after setContentView in onCreate has inflated the layout.
        resultView = (TextView) this.findViewById(R.id.Transfer_Result);
        transferTypeView = (TextView) this.findViewById(R.id.Transfer_Type);
        applyDateView = (TextView) this.findViewById(R.id.Apply_Date);
        returnMenuView = (TextView) this.findViewById(R.id.ReturnMenu);
        withdrawaView = (TextView) this.findViewById(R.id.Nac_Withdrawa);
        returnMenuButton = (TextView) this.findViewById(R.id.ReturnMenu);

        // The web view must exist before populateViews calls setFocusable and loads content into
        // it.
        this.setupWebView();

        returnMenuView.setOnClickListener(clickListener);
        withdrawaView.setOnClickListener(clickListener);
        returnMenuButton.setOnClickListener(clickListener);

    }

    // /////////////////////////////////////////////////////////////////////////////
    private void populateViews() {

        // When there are no extras at all, both fields keep their "" defaults and the labels are
        // set to empty text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            transferType = extras.getString(RequestCodes.TRANSFER_TYPE);
            applyDate = extras.getString(RequestCodes.APPLY_DATE);

        }

        // This text is set on every start, whatever the extras hold.
        resultView.setText("交易成功");

        if (transferType != null) {
            transferTypeView.setText(transferType);
        }
        if (applyDate != null) {
            applyDateView.setText(applyDate);
        }

        webView.setFocusable(false);
        if ((transferInfo.sysParaItem.sPARAVALUE != null)
                && (transferInfo.sysParaItem.sPARAVALUE.toLowerCase().startsWith("http"))) {
            String url = transferInfo.sysParaItem.sPARAVALUE;
            url = url.trim();
            this.webView.loadUrl(url);
        } else {

            // A null sPARAVALUE also takes this branch and goes through unescapeHtml as it is.
            String strMemo = RequestCodes.unescapeHtml(transferInfo.sysParaItem.sPARAVALUE);

            Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE",
                    "" + transferInfo.sysParaItem.sPARAVALUE);
            Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);

            // The null base URL means the HTML is loaded with no page address to resolve relative
            // links against.
            this.webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);

        }
    }

    /**
     * Header-only query with an empty MAC and no body; the response is handled in onSoapResult
     * under the NAC_WITHDRAW_QRY tag.
     */
    final void queryWithdrawList() {
        String APPVERSION = app.getAppVersion();
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // TXSEQ is the local time to the second. A request sent at 14:05:09 ends in "140509", so
        // two requests in the same second share one sequence.
        String TXSEQ = sdf.format(now.getTime());
        String CUSTID = app.custId;
        String SERVICE = "IB.NAC_WITHDRAW_QRY";
        String SESSIONID = app.sessionId;
        String CHANNELCODE = app.getChannelCode();
        String UDID = app.getUdid();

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
        // The MAC element is sent empty here, while the apply request computes one over its body
        // fields.
        sFEIBReqXML += "<d n=\"MAC\"/>";
        sFEIBReqXML += "<d n=\"UDID\">" + UDID + "</d>";
        sFEIBReqXML += "<d n=\"MSG_CODE\"/>";
        sFEIBReqXML += "<d n=\"MSG\"/>";
        sFEIBReqXML += "<d n=\"RPS_DTIME\"/>";
        sFEIBReqXML += "</h>";
        sFEIBReqXML += "</req>";
        sFEIBReqXML += "</trx>";

        // The loading view stays up until one of the onSoapResult branches hides it.
        this.showLoadingView();
        // The tag must match the one tested in onSoapResult, or the response is ignored.
        this.startSoapRequest(sFEIBReqXML, "NAC_WITHDRAW_QRY");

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

        this.showLoadingView();
        this.startSoapRequest(sFEIBReqXML, RequestCodes.LOGOUT_TAG);
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onOptionSelected(int option) {
        // The keyboard is hidden for every option, but only option 3 triggers an action here.
        this.hideKeyboard();
        switch (option) {
        case 3:
            sendLogout();
            break;
        }
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onSoapResult(String sResultXML, String sTag) {
        // The base class sees every reply first, before this screen dispatches on the tag.
        super.onSoapResult(sResultXML, sTag);

        if (sTag.equals(RequestCodes.LOGOUT_TAG)) {

            // The logout reply is not parsed. Any non-null, non-empty text counts as success.
            if (sResultXML != null && !sResultXML.equals("")) {

                // The session fields on the shared app object are cleared before navigating, so
                // later requests from any screen carry null for them.
                app.custId = null;
                app.password = null;
                app.sessionId = null;

                this.hideLoadingView();
                // The navigation name given here is "Withdrawa_Acc_Info", while the other calls to
                // the same class use "Nac_Withdrawa_Acc_Info".
                navigateWithBundle("Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);

            } else {

                // An empty or null response keeps the session, hides the loading view and shows a toast.
                this.hideLoadingView();
                this.showToast("伺服器無回應！ ");
            }
        } else if (sTag.equals("NAC_WITHDRAW_QRY")) {

            ArrayList dataArray = new ArrayList();
            try {
                RspData ReSPData = null;
                RspHeader rspHeader = null;
                ArrayList List = null;

                String sMSG_CODE;
                String sMSG;

                // A null or malformed reply that makes parsing or the header reads throw ends in
                // the catch below with the QuaryFailed toast.
                ReSPData = RequestCodes.parseResponse(sResultXML, new NacWithdrawQryListDataItem());

                // 取出回應物件中的 Response Header
                rspHeader = ReSPData.getRspHeader();

                sMSG_CODE = rspHeader.sMSG_CODE;
                sMSG = rspHeader.sMSG;
                List = ReSPData.getDataList();

                // Any code other than "0" ends the handler. Codes starting with "F" and unlisted
                // codes show sMSG in a dialog whose OK button finishes this activity, while
                // "E99999" only hides loading and shows a toast.
                if (!sMSG_CODE.equals("0")) {// 錯誤

                    if (sMSG_CODE.startsWith("F")) {

                        // The dialog is built on the parent activity's context, not on this
                        // activity's.
                        new AlertDialog.Builder(this.getParent())
                                .setMessage(sMSG)
                                .setNegativeButton("確定", dialogClickListener)
                                .show();
                        return;

                    } else if (sMSG_CODE.equals("E99999")) {

                        this.hideLoadingView();
                        showToast(sMSG);
                        return;
                    } else {

                        new AlertDialog.Builder(this.getParent())
                                .setMessage(sMSG)
                                .setNegativeButton("確定", dialogClickListener)
                                .show();

                        return;

                    }

                }

                // sMSG_CODE = 0
                if (List != null && List.size() > 0) {
                    NacWithdrawQryList = new ArrayList();
                    for (int i = 0; i < List.size(); i++) {
                        NacWithdrawQryList.add((NacWithdrawQryListDataItem) List.get(i));

                    }
                }

                if (NacWithdrawQryList != null) {

                    for (int i = 0; i < NacWithdrawQryList.size(); i++) {

                        Logger.logDebug("NacWithdrawQryList.get(" + i + ").sCWDACTNO : ", "" + ((NacWithdrawQryListDataItem) NacWithdrawQryList.get(i)).sCWDACTNO);

                    }
                }

                // These three values come straight from the raw reply text by tag name, not from
                // the parsed items. sCWDMOBILE is only logged.
                String sCWDMOBILE = RequestCodes.getTagValue(sResultXML, "CWDMOBILE");
                String sCWDSTUS = RequestCodes.getTagValue(sResultXML, "CWDSTUS");
                String sRESP_MSG = RequestCodes.getTagValue(sResultXML, "RESP_MSG");

                Logger.logDebug("sCWDMOBILE============" + sCWDMOBILE);
                Logger.logDebug("sCWDSTUS============" + sCWDSTUS);
                Logger.logDebug("sRESP_MSG============" + sRESP_MSG);

                // If sCWDSTUS is null, equals throws, and the catch shows the QuaryFailed toast
                // instead of a dialog.
                if (sCWDSTUS.equals("2")) {

                    Bundle bundle = new Bundle();
                    TransactionData transactionData = new TransactionData();
                    transactionData.copBonsList = NacWithdrawQryList;
                    // With bonsChecked set, the input screen's back option returns to this screen
                    // instead of the account screen.
                    transactionData.bonsChecked = true;
                    bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transactionData);
                    navigateWithBundle("Nac_Withdrawa_Transaction_Input", Nac_Withdrawa_Transaction_Input.class, bundle, false);
                } else if (sCWDSTUS.equals("0")
                        || sCWDSTUS.equals("3")
                        || sCWDSTUS.equals("4")) {

                    // Statuses 0, 3 and 4 and every other status show the same RESP_MSG dialog,
                    // and its OK button finishes this activity.
                    new AlertDialog.Builder(this.getParent())
                            .setMessage(sRESP_MSG)
                            .setNegativeButton("確定", dialogClickListener)
                            .show();

                } else {
                    new AlertDialog.Builder(this.getParent())
                            .setMessage(sRESP_MSG)
                            .setNegativeButton("確定", dialogClickListener)
                            .show();

                }

            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                this.hideLoadingView();
                this.showToast(getString(R.string.QuaryFailed));
                return;
            }
            // Reached after the navigation or either status dialog, so loading is hidden in those
            // cases too.
            this.hideLoadingView();
        }
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 設置佈局VIew
        this.setContentView(R.layout.nac_withdrawa_revice_result);

        this.setupNavBar(R.drawable.logos, "", false, true, "變更無卡提款密碼", R.drawable.btn_logout, "登出", true, true);
        this.onMenuAction(2);

        Intent intent = this.getIntent();
        // Must be read before populateViews, which needs its sysParaItem.
        transferInfo = intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        this.initViews();
        this.populateViews();
    }

    /**
     * Handles the return-to-menu and withdraw views. Clicks on any other id are ignored.
     */
    View.OnClickListener clickListener = new Button.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

            case R.id.ReturnMenu:

                goAccountInfo();
                break;
            case R.id.Nac_Withdrawa:

                queryWithdrawList();
                break;

            default:
                break;
            }
        }
    };

    // ****************************************************************************
    // Alert Confirm Dialog's Button Click Listener (OK Button)
    // ****************************************************************************

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Every dialog on this screen sets only a negative button, so its OK press always
            // reaches the finish() branch.
            switch (which) {

            case DialogInterface.BUTTON_POSITIVE: {// 確認
                break;
            }

            case DialogInterface.BUTTON_NEGATIVE: {// 確定

                finish();
                break;
            }

            case DialogInterface.BUTTON_NEUTRAL: {

                break;
            }

            }
        }
    };

}
