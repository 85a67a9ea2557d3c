/*
 * Handles a tap in the transfer type list. It matches the tapped label to set pendingAction to 0,
 * 1 or 2, then builds a header-only XML query for the transfer-in currencies and starts it with
 * the loading view shown. The service, customer id and session id all follow directMode.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// Transfer type list item click: stores the chosen type and queries the transfer-in currencies
class CurrencyTypeClickListener implements AdapterView.OnItemClickListener {
    final W_Transaction_FRXTransfer activity;

    CurrencyTypeClickListener(W_Transaction_FRXTransfer transfer) {
        activity = transfer;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each label is compared on its own. A label that matches none of the three leaves
        // pendingAction at its previous value, and the query below is sent anyway.
        if (((String) activity.items.get(position)).equals("臺幣轉外幣")) activity.pendingAction = 0;
        if (((String) activity.items.get(position)).equals("外幣轉臺幣")) activity.pendingAction = 1;
        if (((String) activity.items.get(position)).equals("外幣轉帳")) activity.pendingAction = 2;

        String appVersion = activity.app.getAppVersion();
        // txSeq is the current local time as 14 digits, from the four-digit year down to the
        // seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance();
        String txSeq = formatter.format(cal.getTime());
        String service = !activity.directMode.booleanValue() ? "IB.Q_SERVICE_TRFI_CCY"
                : "DIRECT.Q_SERVICE_TRFI_CCY";
        String udid = activity.app.getUdid();

        String custId;
        String sessionId;
        if (!activity.directMode) {
            custId = activity.app.custId;
            sessionId = activity.app.sessionId;
        } else {
            custId = activity.app.directCustId;
            sessionId = activity.app.directSessionId;
        }

        String req = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        req += "<trx>";
        req += "<req>";
        req += "<h>";
        req += "<d n=\"APPVERSION\">" + appVersion + "</d>";
        req += "<d n=\"TXSEQ\">" + txSeq + "</d>";
        req += "<d n=\"CUSTID\">" + custId + "</d>";
        req += "<d n=\"SERVICE\">" + service + "</d>";
        req += "<d n=\"SESSION_ID\">" + sessionId + "</d>";
        req += "<d n=\"CHANNEL_CODE\">" + activity.app.getChannelCode() + "</d>";
        // The MAC element is sent empty and the request has no b element, unlike the transfer
        // submit.
        req += "<d n=\"MAC\"/>";
        req += "<d n=\"UDID\">" + udid + "</d>";
        req += "<d n=\"MSG_CODE\"/>";
        req += "<d n=\"MSG\"/>";
        req += "<d n=\"RPS_DTIME\"/>";
        req += "</h>";
        req += "</req>";
        req += "</trx>";

        activity.showLoadingView();
        activity.startSoapRequest(req, "Tag");
    }
}
