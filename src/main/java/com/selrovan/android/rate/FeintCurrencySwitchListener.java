/*
 * Click handler that toggles the screen between two currency modes and requests direct rates for
 * the currency it picks. The forex button's label names the mode that the next tap will select.
 * When it reads 臺幣, the tap picks TWD, hides the foreign-currency name and relabels the button 外幣.
 * Any other label picks USD, shows its name and relabels the button 臺幣. The request matches the
 * one the currency search sends, apart from its CCYCD value.
 */
package com.selrovan.android.rate;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class FeintCurrencySwitchListener implements View.OnClickListener {
	final Fin_Info_Feint screen;
	
	FeintCurrencySwitchListener(Fin_Info_Feint screen) {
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
		String UDID= screen.app.getUdid();
		
		// The cast requires the button's text to be a String and not some other CharSequence.
		String btnTxt= (String) screen.forexButton.getText();
		// Both branches overwrite this TWD default.
		String ccy= "TWD";
		if(btnTxt.equals("臺幣")) {
			ccy= "TWD";
			screen.currencyNameText.setText("臺幣");
			screen.forexNameText.setText("");
			// In TWD mode the foreign-currency name label is cleared and hidden, and the USD
			// branch makes it visible again.
			screen.forexNameText.setVisibility(View.INVISIBLE);
			screen.forexButton.setText("外幣");
		} else {
			ccy= "USD";
			screen.currencyNameText.setText("外幣");
			screen.forexNameText.setVisibility(View.VISIBLE);
			screen.forexNameText.setText("美金(USD)");
			screen.forexButton.setText("臺幣");
		}
		String CHANNEL_CODE= screen.app.getChannelCode();
		
		tmp= "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>" +
		"<req><h>" +
		"<d n=\"APPVERSION\">" + appVersion + "</d>" +
		"<d n=\"TXSEQ\">" + TXSEQ + "</d>" +
		"<d n=\"CUSTID\" />" +
		"<d n=\"SERVICE\">MB.DIRECT_RATE</d>" +
		"<d n=\"SESSION_ID\"/>" +
		"<d n=\"CHANNEL_CODE\">" + CHANNEL_CODE + "</d>" +
		"<d n=\"MAC\"/>" +
		"<d n=\"UDID\">" + UDID + "</d>" +
		"<d n=\"MSG_CODE\"/>" +
		"<d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h><b>" +
		"<d n=\"CCYCD\">" + ccy + "</d>" +
		"</b></req>" +
		"</trx>";
		
		screen.showLoadingView();
		screen.startSoapRequest(tmp, "Tag");
	}
}
