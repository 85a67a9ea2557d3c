/*
 * Collects the account and amount for a cardless withdrawal. The account picker draws on
 * transferInfo.copBonsList and the amount picker on the WithdrawaAmount string array, and the
 * chosen entries are written into the two edit fields. onCreate reads transferInfo, loads the
 * amount options, builds the views and then requests the NAC_WITHDRAW_APPLY_NOTICES parameter.
 * onSoapResult renders that parameter in the web view and stores it in transferInfo.sysParaItem,
 * which the confirm and result screens read after OK parcels transferInfo onward. The back option
 * picks its destination from the bonsConfirmed and bonsChecked flags.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.NacWithdrawQryListDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Nac_Withdrawa_Transaction_Input extends WebPageActivity {

    // Layout Variable
    private TextView confirmButton = null;
    private TextView cancelButton = null;

    /**
     * Both fields open pickers when clicked and receive their text from selectAccount and
     * selectAmount. Their current text is what OK forwards.
     */
    EditText accountEdit = null;
    EditText amountEdit = null;

    // Program Variable
    TransactionData transferInfo = null;
    String selectedAccount = "";
    /**
     * One index is shared by both pickers, so it holds whichever selection was made last.
     */
    private int selectedIndex = -1;

    /**
     * Saved Option List for ListView
     * 
     */
    ArrayList amountOptions = new ArrayList();

    /**
     * Go to Account Information
     */
    final void goAccountInfo() {

        this.navigateWithBundle("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);

    }

    // /////////////////////////////////////////////////////////////////////////////
    private void initViews() {
        this.accountEdit = (EditText) findViewById(R.id.editTextAcc);
        this.amountEdit = (EditText) findViewById(R.id.editTextAmont);
        this.confirmButton = (TextView) findViewById(R.id.BTNOK);
        this.cancelButton = (TextView) findViewById(R.id.BTNCANCEL);

        this.setupWebView();
        View.OnClickListener inputClickListener = new InputClickListener(this);
        confirmButton.setOnClickListener(inputClickListener);
        cancelButton.setOnClickListener(inputClickListener);

        accountEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Handle the Account List Here
                if (transferInfo.copBonsList == null || transferInfo.copBonsList.size() == 0) {
                    showToast("無可用帳號");
                    return;
                }

                new AccountPickerClickListener(Nac_Withdrawa_Transaction_Input.this).onClick(arg0);
            }
        });

        amountEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // amountOptions is filled in onCreate, so this guard trips only if the string
                // array is empty.
                if (amountOptions == null || amountOptions.size() == 0) {
                    showToast("無可用資料");
                    return;
                }

                new AmountPickerClickListener(Nac_Withdrawa_Transaction_Input.this).onClick(arg0);
            }
        });

    }

    // /////////////////////////////////////////////////////////////////////////////
    private void loadPrecautions() {
        // The response is handled under the NAC_WITHDRAW_APPLY_NOTICES tag and fills
        // transferInfo.sysParaItem.
        String sParaXML = RequestCodes.buildSysParaQueryXml(app, true, false, "NAC_WITHDRAW_APPLY_NOTICES");

        Logger.logDebug("getPrecautions sParaXML : ", "" + sParaXML);

        // Loading stays up until the notice reply is handled in onSoapResult.
        this.showLoadingView();
        this.startSoapRequest(sParaXML, "NAC_WITHDRAW_APPLY_NOTICES");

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

        // The logout reply is handled in the LOGOUT_TAG branch of onSoapResult.
        this.showLoadingView();
        this.startSoapRequest(sFEIBReqXML, RequestCodes.LOGOUT_TAG);

    }

    View.OnClickListener buttonClickListener = new Button.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

            // transferInfo is parcelled here. sysParaItem is only filled once the notice response
            // has arrived, and the confirm and result screens read it.
            case R.id.BTNOK:// Continue to Transaction Confirm

                // The edit fields are forwarded as typed or picked. If nothing was picked, empty
                // strings go to the confirm screen, which sends them unchanged.
                Bundle extras = new Bundle();

                // 這裡要傳到下一個頁面
                extras.putString(RequestCodes.ACCOUNT_NO, accountEdit.getText().toString());
                extras.putString(RequestCodes.AMOUNT, amountEdit.getText().toString());
                extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transferInfo);
                navigateWithBundle("Nac_Withdrawa_Transaction_Confirm", Nac_Withdrawa_Transaction_Confirm.class, extras, false);

                break;

            case R.id.BTNCANCEL:

                goAccountInfo();
                break;

            default:
                break;
            }
        }
    };

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onOptionSelected(int option) {

        this.hideKeyboard();

        switch (option) {

        // Go Back to Last Activity
        case 1:

            // bonsConfirmed is checked before bonsChecked. The withdraw query on
            // Nac_Withdrawa_Revice_Result sets only bonsChecked, so arriving from there returns
            // there, and with neither flag set the user goes to the account screen.
            if (transferInfo.bonsConfirmed) {
                this.navigateWithBundle("Nac_Withdrawa_Openning_Result", Nac_Withdrawa_Openning_Result.class, null, true);
            } else if (transferInfo.bonsChecked) { // 變更無卡提款密碼

                this.navigateWithBundle("Nac_Withdrawa_Revice_Result", Nac_Withdrawa_Revice_Result.class, null, true);

            } else { // 無卡提款

                this.goAccountInfo();
            }

            break;

        case 3:
            sendLogout();
            break;

        default:
            break;
        }
    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onSoapResult(String sResultXML, String sTag) {
        super.onSoapResult(sResultXML, sTag);

        // Only two tags are handled here. Any other reply is left to the base class.
        if (sTag.equals("NAC_WITHDRAW_APPLY_NOTICES")) {

            if (sResultXML != null && !sResultXML.equals("")) {

                ArrayList sysparaQryList = new ArrayList();
                try {
                    RspData ReSPData = null;
                    RspHeader rspHeader = null;
                    ArrayList List = null;

                    String sMSG_CODE;
                    String sMSG;

                    // 1. 把整個 XML 的內容都讀進來
                    ReSPData = RequestCodes.parseResponse(sResultXML, new SYSPARA_QRYItemData());

                    // 2-1. 取出回應物件中的 Response Header
                    rspHeader = ReSPData.getRspHeader();

                    sMSG_CODE = rspHeader.sMSG_CODE;
                    sMSG = rspHeader.sMSG;

                    // 2-2. 取出回應物件中的 Responsed Data 列表

                    List = ReSPData.getDataList();

                    // On success the first item is taken without a size check, so a reply with no
                    // items throws and reaches the catch, which offers the "no data" retry dialog.
                    if (sMSG_CODE.equals("0")) { // success

                        // 1筆 sysparaQryList
                        SYSPARA_QRYItemData sYSPARA_QRYItemData = (SYSPARA_QRYItemData) List.get(0);

                        this.hideLoadingView();

                        this.webView.setFocusable(false);

                        if ((sYSPARA_QRYItemData.sPARAVALUE != null)
                                && (sYSPARA_QRYItemData.sPARAVALUE.toLowerCase().startsWith("http"))) {
                            String url = sYSPARA_QRYItemData.sPARAVALUE;
                            this.webView.loadUrl(url);
                        } else {

                            String strMemo = RequestCodes.unescapeHtml(sYSPARA_QRYItemData.sPARAVALUE);

                            Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE",
                                    "" + sYSPARA_QRYItemData.sPARAVALUE);
                            Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);

                            this.webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);

                        }
                        // Stored only after a successful reply. If OK is pressed before this
                        // point, the confirm screen receives transferInfo without this notice
                        // item.
                        transferInfo.sysParaItem = sYSPARA_QRYItemData;

                    }
                    else {

                        // Error: alert the user and go back to account information
                        this.showMessageDialog("(" + sMSG_CODE + ")" + sMSG, true);
                        goAccountInfo();

                    }

                } catch (Exception e) {
                    Logger.logDebug("Exception", e.getMessage());
                    this.hideLoadingView();
                    // noticesListener lets the user either leave for the account screen or cancel
                    // to request the notice again.
                    this.showConfirmDialogWithLoading("無可用資料", noticesListener, true);
                }
            } else {

                // An empty reply offers the same leave-or-retry choice as a parsing failure.
                this.showConfirmDialogWithLoading("伺服器無回應！", noticesListener, true);

            }

        } else if (sTag.equals(RequestCodes.LOGOUT_TAG)) {

            if (sResultXML != null && !sResultXML.equals("")) {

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
    // selectAccountOut
    public void selectAccount(int index) {

        // The index is used as given, so it must be a valid position in copBonsList. For example,
        // index 1 writes the second item's sCWDACTNO.
        selectedIndex = index;

        if ((transferInfo.copBonsList != null) && !transferInfo.copBonsList.isEmpty() && (transferInfo.copBonsList.size() > 0)) {

            String moneyOutID = ((NacWithdrawQryListDataItem) transferInfo.copBonsList.get(selectedIndex)).sCWDACTNO;
            accountEdit.setText(moneyOutID);
        }

    }

    // selectCurrency
    public void selectAmount(int index) {

        selectedIndex = index;

        if (amountOptions != null && amountOptions.size() > 0) {

            // Underscores are removed from the chosen entry, so an entry "1_000" is shown and
            // later sent as "1000".
            String money = amountOptions.get(selectedIndex).toString().replace("_", "");

            amountEdit.setText(money);
        }

    }

    // /////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 設置佈局VIew
        this.setContentView(R.layout.nac_withdrawa_transaction_input);

        this.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "無卡提款交易", R.drawable.btn_logout, "登出", true, true);
        this.onMenuAction(2);

        Intent intent = this.getIntent();
        transferInfo = intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        // The amount options are loaded before initViews attaches the pickers that read them.
        String[] tmpArray = this.getResources().getStringArray(R.array.WithdrawaAmount);

        for (int i = 0; i < tmpArray.length; i++) {
            amountOptions.add(tmpArray[i]);

        }

        this.initViews();
        // Called after initViews because the notice reply writes into the web view that
        // setupWebView prepares.
        this.loadPrecautions();

    }

    // ****************************************************************************
    // Alert Confirm Dialog's Button Click Listener (OK Button)
    // ****************************************************************************

    ConfirmCallback noticesListener = new ConfirmCallback() {

        @Override
        public void onConfirmed() {
            Nac_Withdrawa_Transaction_Input.this.goAccountInfo();
        }
        // Cancelling re-sends the notice query and returns false.
        public boolean onCancel() {
            Nac_Withdrawa_Transaction_Input.this.loadPrecautions();
            return false;
        }
    };

    /**
     * Both paths are fixed: confirming leaves for the account screen, and cancelling only returns
     * false.
     */
    ConfirmCallback errorListener = new ConfirmCallback() {

        @Override
        public void onConfirmed() {
            Nac_Withdrawa_Transaction_Input.this.goAccountInfo();
        }
        public boolean onCancel() {
            return false;
        }
    };

}
