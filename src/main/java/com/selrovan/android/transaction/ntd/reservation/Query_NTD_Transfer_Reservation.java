/*
 * onCreate reads TransactionData from the intent, labels the nav bar and binds the account field
 * and OK button. selectAccount fills outAcct, and checkAccountInput guards queryReservation, which
 * sends the NTD_BOOK_W_Q request. Every reply arrives in onSoapResult and is routed by OPID to
 * handleQueryResult or handleLogoutResult, each of which hides the loading view its sender showed.
 * A non-empty result list is stored in transactionData and passed to
 * Query_NTD_Transfer_Reservation_Result. A successful logout clears the session fields of the
 * active mode and then navigates away.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.TransferReservationDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.K_Transaction;

import java.util.ArrayList;

import vc.android.log.Logger;

/**
 * Lets the user pick an account and query its scheduled NTD transfers. bFEDirectMode selects
 * the direct session, service names and credentials instead of the IB ones throughout.
 */
public class Query_NTD_Transfer_Reservation extends BaseActivity {
    /**
     * Shows the chosen account id; its clicks go to SelectAccountClickListener, and
     * checkAccountInput only tests that it is non-blank.
     */
    EditText accountField;
    TextView okButton;
    /**
     * Must be present in the launching intent under EXTRA_TRANSACTION_DATA, since every later
     * method reads it directly.
     */
    TransactionData transactionData;
    String title;
    String accountTypeLabel;

    private void bindViews() {
        this.accountField = (EditText)this.findViewById(R.id.Account);
        this.accountField.setOnClickListener(new SelectAccountClickListener(this));
        this.okButton = (TextView)this.findViewById(R.id.BTNOK);
        this.okButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * A field that is empty after trimming shows an alert asking for an account, and nothing is
     * sent.
     */
    final void checkAccountInput() {
        if("".equals(this.accountField.getText().toString().trim())) {
            this.showDialogMessage("請選取帳號");
        } else {
            this.queryReservation();
        }
    }

    /**
     * The request is built from outAcct, which selectAccount sets; the account field text is
     * not sent. The reply comes back through onSoapResult under the id "NTD_BOOK_W_Q".
     */
    private void queryReservation() {
        // The service name carries an IB. or DIRECT. prefix to match the session mode, and the
        // same flag is passed on to buildRequestXml.
        String STAN;
        if(!this.transactionData.bFEDirectMode) {
            STAN = "IB.NTD_BOOK_W_Q";
        } else {
            STAN = "DIRECT.NTD_BOOK_W_Q";
        }

        // keys and values are parallel lists, where the i-th key names the i-th value, so both
        // must be added in the same order.
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        keys.add("ACCTID");
        keys.add("CCYCD");
        keys.add("ACCTTYPE");
        values.add(this.transactionData.outAcct.sACCTID);
        values.add(this.transactionData.outAcct.sCCYCD);
        values.add(this.transactionData.outAcct.sACCT_TYPE);
        String xml = RequestCodes.buildRequestXml(this.app, STAN, true, this.transactionData.bFEDirectMode, keys, values);
        // The loading view shown here is hidden by handleQueryResult, or by onSoapResult when the
        // reply is empty.
        this.showLoadingView();
        this.startSoapRequest(xml, "NTD_BOOK_W_Q");
    }

    private void handleQueryResult(String xmlString) {
        this.hideLoadingView();
        ArrayList arrayListData = new ArrayList();
        TransferReservationDataItem data = new TransferReservationDataItem();

        try {
            // parseResponse builds result entries shaped like data; any exception from parsing or
            // from the casts below lands in the catch and shows a generic failure alert.
            RspData result = RequestCodes.parseResponse(xmlString, data);
            RspHeader header = result.getRspHeader();
            String code = header.sMSG_CODE;
            String message = header.sMSG;
            arrayListData = result.getDataList();
            // Only MSG_CODE "0" counts as success; any other code shows the server's MSG text as
            // the alert.
            if("0".equals(code)) {
                Logger.logDebug("arraylistData : ", arrayListData + "");
                ArrayList ntdArraylist = new ArrayList();
                if(arrayListData != null && arrayListData.size() > 0) {
                    int i = 0;

                    // Copies each entry into a new list with a cast, so an entry of another type
                    // throws here and is caught below.
                    for(int len = arrayListData.size(); i < len; ++i) {
                        TransferReservationDataItem temp = (TransferReservationDataItem)arrayListData.get(i);
                        ntdArraylist.add(temp);
                    }
                }

                // With code 0 but no records, the no-data alert is shown instead of navigating.
                // For example, code 0 with two records stores both in reservationList and opens
                // the result screen.
                if(ntdArraylist != null && ntdArraylist.size() > 0) {
                    this.transactionData.reservationList = ntdArraylist;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.transactionData);
                    this.navigateWithBundle("Query_NTD_Transfer_Reservation_Result", Query_NTD_Transfer_Reservation_Result.class, bundle, false);
                } else {
                    this.showDialogMessage("無預約轉帳資料");
                }
            } else {
                this.showDialogMessage(message);
            }
        } catch (Exception e) {
            Logger.logDebug("Exception", e.getMessage());
            this.showDialogMessage("查詢預約轉帳資料失敗，請稍候再試");
        }

    }

    /**
     * Direct mode returns to W_Direct_NTDTransfer and IB mode to K_Transaction; bFromTransfer
     * plays no part here.
     */
    private void goBack() {
        if(this.transactionData.bFEDirectMode) {
            this.navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
        } else {
            this.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        }
    }

    private void handleLogoutResult(String xmlResult) {
        this.hideLoadingView();
        // Success is a literal substring match on an MSG_CODE element whose value is 0; the reply
        // is not otherwise parsed.
        if(xmlResult.contains("<d n=\"MSG_CODE\">0</d>")) {
            // Only the active mode's customer id, password and session id are cleared; the other
            // mode's session fields are left as they were.
            if(!this.transactionData.bFEDirectMode) {
                this.app.custId = null;
                this.app.password = null;
                this.app.sessionId = null;
            } else {
                this.app.directCustId = null;
                this.app.directPassword = null;
                this.app.directSessionId = null;
            }

            // IB mode goes to K_Acc_Info, or to K_Transaction when bFromTransfer is set; direct
            // mode goes to DirectAccountInfo under the name K_Direct_Acc_Info.
            if(!this.transactionData.bFEDirectMode) {
                if(!this.transactionData.bFromTransfer) {
                    this.navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
                } else {
                    this.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
                }
            } else {
                this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
            }
        } else {
            this.showDialogMessage("登出失敗，請稍候再試！");
        }
    }

    // Sends the logout request for the current session.
    @Override
    protected void sendLogout() {
        // CUSTID and SESSION_ID come from the direct or the IB fields according to bFEDirectMode,
        // the same split handleLogoutResult uses when clearing them.
        String CUSTID;
        String SESSION_ID;
        if(!this.transactionData.bFEDirectMode) {
            CUSTID = this.app.custId;
            SESSION_ID = this.app.sessionId;
        } else {
            CUSTID = this.app.directCustId;
            SESSION_ID = this.app.directSessionId;
        }

        // TXSEQ takes getTimestamp, MAC and the response fields are sent empty, and the reply is
        // matched in onSoapResult by RequestCodes.LOGOUT_TAG.
        String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<trx>" + "<req>" + "<h>" + "<d n=\"APPVERSION\">" + this.app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>" + "<d n=\"CUSTID\">" + CUSTID + "</d>" + "<d n=\"SERVICE\">" + "LOGOUT" + "</d>" + "<d n=\"SESSION_ID\">" + SESSION_ID + "</d>" + "<d n=\"CHANNEL_CODE\">" + this.app.getChannelCode() + "</d>" + "<d n=\"MAC\" />" + "<d n=\"UDID\">" + this.app.getUdid() + "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" + "<d n=\"RPS_DTIME\"/>" + "</h>" + "</req>" + "</trx>";
        this.showLoadingView();
        this.startSoapRequest(xmlString, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(int optionID) {
        // Option 1 calls goBack and option 3 logs out through sendLogout; any other id is ignored.
        switch(optionID) {
            case 1:
                this.goBack();
                break;
            case 3:
                this.sendLogout();
        }

    }

    @Override
    public void onSoapResult(String xmlString, String OPID) {
        // The base handler runs first for every reply. A null or empty reply hides the loading
        // view and shows a connection alert whatever the OPID, and an OPID matching neither tag is
        // ignored.
        super.onSoapResult(xmlString, OPID);
        if(xmlString != null && xmlString.length() > 0) {
            if(OPID.equals(RequestCodes.LOGOUT_TAG)) {
                this.handleLogoutResult(xmlString);
            } else if(OPID.equals("NTD_BOOK_W_Q")) {
                this.handleQueryResult(xmlString);
            }
        } else {
            this.hideLoadingView();
            this.showDialogMessage("資料連線錯誤，請稍候再試！");
        }

    }

    /**
     * position indexes outAcctList. When there are no records this does nothing, and a
     * position out of range throws.
     */
    public void selectAccount(int position) {
        if(this.transactionData.outAcctList != null && this.transactionData.outAcctList.size() > 0) {
            this.transactionData.outAcct = (OutAcctItemData)this.transactionData.outAcctList.get(position);
            // Only the account id is displayed; the currency and account type sent with the query
            // come from the stored outAcct.
            this.accountField.setText(this.transactionData.outAcct.sACCTID);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.transactionData = (TransactionData)this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
        this.setContentView(R.layout.k_transaction_bank2_pre_transaction_query);
        this.title = "臺幣預約轉帳查詢/取消";
        // The label follows bFEDirectMode first, then bFromTransfer, in the same order goBack
        // and the logout navigation use.
        if(!this.transactionData.bFEDirectMode) {
            if(!this.transactionData.bFromTransfer) {
                this.accountTypeLabel = "信用卡";
            } else {
                this.accountTypeLabel = "轉帳";
            }
        } else {
            this.accountTypeLabel = "臺幣存款";
        }

        this.setupNavBar(R.drawable.backtomainpage, this.accountTypeLabel, true, true, this.title, R.drawable.btn_logout, "登出", true, true);
        this.onMenuAction(2);
        // bindViews runs after setContentView, because it looks its views up in that layout.
        this.bindViews();
    }
}
