/*
 * Click handler that finds the currency typed into the screen's currency field among items2 and
 * shows the match in the two name labels. It then restores the rate page's nav bar, flips the view
 * back one page and sends a direct-rate request for the matched currency code. The lookup is an
 * exact, case-sensitive comparison with displayName, and the first match wins. A blank field does
 * nothing.
 */
package com.selrovan.android.rate;

import android.view.View;

import com.selrovan.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class FeintCurrencySearchListener implements View.OnClickListener {
	final Fin_Info_Feint screen;
	
	FeintCurrencySearchListener(Fin_Info_Feint screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public void onClick(View v) {
		String txt= screen.currencyEdit.getText().toString();
		
		String tmp= "";
		FeintChoiceItem ci;
		String ccy= "", ccyName= "";
		// An empty field skips both the lookup and the request.
		if(!txt.equals("")) {
			for(int i= 0; i< screen.items2.size(); i++) {
				// items2 must hold only FeintChoiceItem entries for this cast to succeed.
				ci= (FeintChoiceItem) screen.items2.get(i);
				
				if(ci.displayName.equals(txt)) {
					ccy= ci.currencyCode;
					ccyName= ci.displayName;
					
					// The labels change only on a match. With no match, ccy stays "" and nothing
					// is sent.
					screen.currencyNameText.setText("外幣");
					screen.forexNameText.setText(ccyName + "(" + ccy + ")");
					
					break;
				}
			}
			
			// The flip back to the rate page happens only when a currency matched.
			if(ccyName.equals("")) return;
			screen.setupNavBar(R.drawable.backtomainpage, "金融資訊", true, true, "FE Direct存款利率", R.drawable.logos, "", false, true);
			screen.flipper.showPrevious();
			
			String appVersion= screen.app.getAppVersion();
			// TXSEQ is fourteen digits from year down to second, so two requests built in the same
			// second carry the same value.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date currentLocalTime = Calendar.getInstance().getTime();
			String TXSEQ= sdf.format(currentLocalTime);
			String UDID= screen.app.getUdid();
			String currencyCode= ccy;
			String CHANNEL_CODE= screen.app.getChannelCode();
			
			// The header is built from the app's version, channel code and UDID, the body holds
			// only the matched code as CCYCD, and the remaining header fields go out as empty
			// elements.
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
				"<d n=\"CCYCD\">" + currencyCode + "</d>" +
				"</b></req>" +
				"</trx>";
			
			// The loading view is shown before the request is handed to the screen with the tag
			// "Tag".
			screen.showLoadingView();
			screen.startSoapRequest(tmp, "Tag");
		}
	}
}
