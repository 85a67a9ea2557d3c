/*
 * Handles taps on the deposit action list: it records which action was picked in
 * owner.pendingAction, then shows a loading view and sends a start request to the service.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class CtItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final W_Transaction_NTDFRXCT owner;

	CtItemClickListener(W_Transaction_NTDFRXCT w_transaction_ntdfrxct)
	{
		owner = w_transaction_ntdfrxct;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Matching labels set pendingAction to 0 or 1; any other label leaves it unchanged.
		if (((String)owner.items.get(i)).equals("\u6D3B\u5B58\u8F49\u5B9A\u5B58"))
			owner.pendingAction = 0;
		if (((String)owner.items.get(i)).equals("\u5B9A\u5B58\u89E3\u7D04"))
			owner.pendingAction = 1;
		String s = owner.app.getAppVersion();
		// TXSEQ is the current local time to the second, in yyyyMMddHHmmss form.
		String s1 = (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());
		String s2 = owner.app.getUdid();
		// The request XML carries only header fields, and the service name is the same whichever
		// row was tapped.
		String s3 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + s + "</d><d n=\"TXSEQ\">" + s1 + "</d><d n=\"CUSTID\">" + owner.app.custId + "</d>" + "<d n=\"SERVICE\">IB.FRGN_CT_SVC_IS_START</d>" + "<d n=\"SESSION_ID\">" + owner.app.sessionId + "</d>" + "<d n=\"CHANNEL_CODE\">" + owner.app.getChannelCode() + "</d>" + "<d n=\"MAC\"/>" + "<d n=\"UDID\">" + s2 + "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" + "<d n=\"RPS_DTIME\"/></h>" + "</req></trx>";
		owner.showLoadingView();
		owner.startSoapRequest(s3, "Tag");
	}
}
