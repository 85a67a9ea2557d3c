/*
 * Handles taps on the foreign currency transfer menu. The account balance row opens the deposit
 * summary in foreign currency mode. Any other row records which transfer type was chosen, builds
 * an XML request header from app and session data, shows the loading view and starts a SOAP
 * request.
 */
package com.selrovan.android.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class FrxTransferItemClickListener implements AdapterView.OnItemClickListener {

	final W_Direct_FRXTransfer screen;

	FrxTransferItemClickListener(W_Direct_FRXTransfer w_direct_frxtransfer) {
		screen = w_direct_frxtransfer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Rows are matched by their displayed label text, so changing a label in items breaks the
		// match.
		if( screen.items.get(position).equals("帳戶餘額") )
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", screen.directMode);
			bundle.putBoolean("bFRGNMode", true);
			screen.navigateWithBundle("K_Account_Deposit_Summary",K_Account_Deposit_Summary.class, bundle, false);
		}
		else
		{
			// A row matching none of the three labels leaves selectedIndex at its earlier value.
			if (screen.items.get(position).equals("臺幣轉外幣"))
				screen.selectedIndex =0;

			if (screen.items.get(position).equals("外幣轉臺幣"))
				screen.selectedIndex  =1;

			if (screen.items.get(position).equals("外幣轉帳"))
				screen.selectedIndex  =2;

			String APPVERSION = screen.app.getAppVersion();
			// TXSEQ is the current local time as 14 digits: four for the year, then two each for
			// month, day, hour, minute and second.
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
			String TXSEQ = f.format(Calendar.getInstance().getTime());

			String ServiceName;
			// directMode picks the service name and also decides which customer and session id
			// pair goes into the header.
			if (!screen.directMode)
				ServiceName = "IB.Q_SERVICE_TRFI_CCY";
			else
				ServiceName = "DIRECT.Q_SERVICE_TRFI_CCY";
			String UDID = screen.app.getUdid();
			String CUSTID ;
			String SESSION_ID;
			if (!screen.directMode) {
				CUSTID = screen.app.custId;
				SESSION_ID = screen.app.sessionId;
			} else {
				CUSTID= screen.app.directCustId;
				SESSION_ID = screen.app.directSessionId;
			}

			String requestData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
					+ APPVERSION
					+ "</d><d n=\"TXSEQ\">"
					+ TXSEQ
					+ "</d><d n=\"CUSTID\">"
					+ CUSTID
					+ "</d>"
					+ "<d n=\"SERVICE\">"
					+ ServiceName
					+ "</d><d n=\"SESSION_ID\">"
					+ SESSION_ID
					+ "</d><d n=\"CHANNEL_CODE\">"
					+ screen.app.getChannelCode()
					+ "</d>"
					+ "<d n=\"MAC\"/><d n=\"UDID\">"
					+ UDID
					+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";


			screen.showLoadingView();
			screen.startSoapRequest(requestData, "Tag");
		}
	}

}
