/*
 * Click handler that requests NTD time-deposit rates. It reads the money-type button's label, maps
 * 大額 to M and any other label to N, and sends that value as MONEYTYPE in an MB.NTD_T_DEPOSIT_RATE
 * request. The header fields are the same as in the other rate requests, with TXSEQ taken from the
 * local clock to the second.
 */
package com.selrovan.android.rate;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class FixedRateSubmitListener implements View.OnClickListener {
	final Fin_Info_Int_Fixed screen;
	
	FixedRateSubmitListener(Fin_Info_Int_Fixed screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public void onClick(View v) {
		String tmp= "";
		String appVersion= screen.app.getAppVersion();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date currentLocalTime = Calendar.getInstance().getTime();
		String TXSEQ= sdf.format(currentLocalTime);
		String CHANNEL_CODE= screen.app.getChannelCode();
		String UDID= screen.app.getUdid();
		
		String mType1= (String) screen.moneyTypeButton.getText();
		// Both branches overwrite this M, and only the exact label 大額 yields M.
		String mType= "M";
		if(mType1.equals("大額")) {
			mType= "M";
		} else {
			mType= "N";
		}
		
		tmp= "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>" +
		"<req><h>" +
		"<d n=\"APPVERSION\">" + appVersion + "</d>" +
		"<d n=\"TXSEQ\">" + TXSEQ + "</d>" +
		"<d n=\"CUSTID\" />" +
		"<d n=\"SERVICE\">MB.NTD_T_DEPOSIT_RATE</d>" +
		"<d n=\"SESSION_ID\"/>" +
		"<d n=\"CHANNEL_CODE\">" + CHANNEL_CODE + "</d>" +
		"<d n=\"MAC\"/>" +
		"<d n=\"UDID\">" + UDID + "</d>" +
		"<d n=\"MSG_CODE\"/>" +
		"<d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h><b>" +
		"<d n=\"MONEYTYPE\">" + mType + "</d>" +
		"</b></req>" +
		"</trx>";
		
		// The loading view is shown before the request is handed off with the tag "Tag".
		screen.showLoadingView();
		screen.startSoapRequest(tmp, "Tag");
	}
}
