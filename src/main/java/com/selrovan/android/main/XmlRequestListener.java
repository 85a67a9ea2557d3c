/*
 * Builds a customer-center request as one XML string and sends it through main.startQuery with the
 * tag "Tag". The header carries the app version, a time-based sequence, the service name, the
 * channel code and the device id, all taken from main.app or the clock. CUSTID, SESSION_ID, MAC,
 * MSG_CODE, MSG and RPS_DTIME go out as empty elements.
 */
package com.selrovan.android.main;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class XmlRequestListener implements View.OnClickListener {
	final Main main;
	
	XmlRequestListener(Main main) {
		this.main = main;
	}
	
	public void onClick(View arg0) {
		
		    String APPVERSION = main.app.getAppVersion();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
		    Calendar now = Calendar.getInstance();
		    // TXSEQ is the current local time as 14 digits, year through seconds, so two clicks
		    // within the same second get the same value.
		    String TXSEQ = df1.format(now.getTime());
		    String SERVICE = "MB.CUST_CENTER";
		    String value = main.app.getUdid();
		
		  // Values are joined into the string exactly as returned, with no escaping.
		  String dataStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
		  "<trx>"+
		  "<req>"+
	      "<h>"+
		  "<d n=\"APPVERSION\">"+APPVERSION+"</d>"+
		  "<d n=\"TXSEQ\">"+TXSEQ+"</d>"+
		  "<d n=\"CUSTID\" />"+
		  "<d n=\"SERVICE\">"+SERVICE+"</d>"+
		  "<d n=\"SESSION_ID\"/>"+
		  "<d n=\"CHANNEL_CODE\">"+main.app.getChannelCode()+"</d>"+
		  "<d n=\"MAC\"/>"+
		  "<d n=\"UDID\">"+value+"</d>"+
		  "<d n=\"MSG_CODE\"/>"+
		  "<d n=\"MSG\"/>"+
		  "<d n=\"RPS_DTIME\"/>"+
		  "</h>"+
		   "</req>"+
		   "</trx>";
	       // The loading indicator shows before the request is sent.
	       main.showLoadingView();
		   main.startQuery(dataStr, "Tag");
		
	
	}
}
