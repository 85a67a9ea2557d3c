/*
 * Lists the reservations for the chosen outgoing account and offers a way back to the query screen
 * and a logout. onCreate reads the TransactionData, initViews inflates a header showing the
 * account and a button that returns to the query screen, and populateList gives the adapter one
 * header row followed by every entry in appData.reservationList. Nav-bar option 1 returns to the
 * query screen and option 3 sends a logout. onSoapResult routes the logout reply to
 * handleLogoutResponse, which clears the active mode's stored credentials and navigates to an
 * account or transaction screen.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.TransferReservationDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.transaction.K_Transaction;

import java.util.ArrayList;

public class Query_NTD_Transfer_Reservation_Result extends BaseActivity {

    TransferReservationAdapter adapter;
    /**
     * The first element is always a header placeholder item; the rest are the reservations in list
     * order.
     */
    ArrayList items = new ArrayList();
    ListView listView;

    String title;
    String backText;
    TextView accountText;
    TextView selectAnotherButton;

    View headerView;
    View footerView;

    TransactionData appData;

    Activity parentActivity;
    Context context;

    private void initViews() {

        listView = (ListView) findViewById(R.id.list);
        headerView = LayoutInflater.from(this).inflate(R.layout.k_transaction_bank2_pre_transaction_query_result_header, null);
        // No footer view is passed to the adapter.
        footerView = null;

        accountText = (TextView) headerView.findViewById(R.id.Account);
        selectAnotherButton = (TextView) headerView.findViewById(R.id.btnSelectAnotherAccount);
        selectAnotherButton.setOnClickListener(new ResultBackClickListener(this));
    }

    private void populateList() {

        accountText.setText(appData.outAcct.sACCTID);

        adapter = new TransferReservationAdapter(this);

        // Cleared before rebuilding so that a repeated call does not duplicate rows.
        items.clear();

        // The header row is an empty item flagged as a list header with its own layout. An empty
        // reservation list gives a list holding only this row.
        TransferReservationDataItem headerItem = new TransferReservationDataItem();
        headerItem.SetListIemLayoutID(R.layout.k_transaction_bank2_pre_transaction_query_result_listview_header);
        headerItem.SetListHeader(true);
        items.add(headerItem);

        for (int i = 0; i < appData.reservationList.size(); i ++) {

            // These are the same objects held in appData.reservationList, so the layout id and
            // header flag are set on them directly.
            TransferReservationDataItem item = (TransferReservationDataItem) appData.reservationList.get(i);
            item.SetListIemLayoutID(R.layout.k_transaction_bank2_pre_transaction_query_result_listview_item);
            item.SetListHeader(false);
            items.add(item);
        }

        adapter.setup(this, listView, items, headerView, footerView, false);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the query screen with appData unchanged.
     */
    final void goToQuery() {

        Bundle bundle = new Bundle();
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, appData);
        navigateWithBundle("Query_NTD_Transfer_Reservation", Query_NTD_Transfer_Reservation.class, bundle, true);
    }

    private void handleLogoutResponse(String result) {

        hideLoadingView();

        // Success is a plain substring match on exactly <d n="MSG_CODE">0</d>. Any other spacing,
        // quoting or code counts as failure.
        if (result.contains("<d n=\"MSG_CODE\">0</d>")) {

            // Only the credentials of the active mode are cleared; the other mode's session is
            // left alone.
            if (!appData.bFEDirectMode) {
                app.custId = null;
                app.password = null;
                app.sessionId = null;
            }
            else {
                app.directCustId = null;
                app.directPassword = null;
                app.directSessionId = null;
            }

            // Normal mode goes to account info, or to the transaction screen when bFromTransfer is
            // set. Direct mode goes to direct account info. A null bundle is passed, so no
            // TransactionData is carried over.
            if (!appData.bFEDirectMode) {

                if (!appData.bFromTransfer) {
                    navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
                }
                else {
                    navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
                }
            }
            else {
                navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
            }
        }
        else {
            showDialogMessage("登出失敗，請稍候再試！");
        }

    }

    @Override
    protected void sendLogout() {

        String custId = "";
        String sessionId = "";

        // Uses the customer id and session id of the active mode.
        if (!appData.bFEDirectMode) {
            custId = app.custId;
            sessionId = app.sessionId;
        }
        else {
            custId = app.directCustId;
            sessionId = app.directSessionId;
        }

        // Built by string concatenation. MAC, MSG_CODE, MSG and RPS_DTIME go out as empty
        // elements, and TXSEQ takes getTimestamp().
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" +
                app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" +
                custId + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + sessionId +
                "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() +
                "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() +
                "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

        showLoadingView();
        startSoapRequest(xmlStr, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(int actionId) {

        // Only action ids 1 and 3 are handled; any other id does nothing.
        switch (actionId) {

            case 1:
                goToQuery();
                break;

            case 3:
                sendLogout();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSoapResult(String result, String tag) {

        super.onSoapResult(result, tag);

        // A null or empty reply hides the loading view and shows a connection error. Non-empty
        // replies with other tags are handled only by super.
        if (result != null && result.length() > 0) {

            if (tag.equals(RequestCodes.LOGOUT_TAG)) {
                handleLogoutResponse(result);
            }
        }
        else {

            hideLoadingView();
            showDialogMessage("資料連線錯誤，請稍候再試！");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        setContentView(R.layout.account_crd_nonoutbill);
        context = this;
        parentActivity = getParent();

        title = "查詢結果";
        backText = "返回";
        // Sets up a nav bar with a back label and a logout button, which leads to the
        // onOptionSelected handling.
        setupNavBar(R.drawable.backtomainpage, backText, true, true, title, R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);

        initViews();
        populateList();
    }
}
