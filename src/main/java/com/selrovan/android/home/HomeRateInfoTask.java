/*
 * Builds a rate-info request as an XML string and hands it to the home screen's startSoapRequest
 * under the tag Tag1. The header carries the app version, channel code and UDID, with CUSTID,
 * SESSION_ID, MAC and the message fields left empty.
 */
package com.selrovan.android.home;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class HomeRateInfoTask implements Runnable {
	final Home home;

	HomeRateInfoTask(final Home home) {

		this.home = home;
	}

	@Override
	public void run() {

		String mAppVersion = this.home.app.getAppVersion();
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// TXSEQ is the current local time as 14 digits, from year down to seconds, so two requests
		// made in the same second share it.
		String mTime = mSimpleDateFormat.format(Calendar.getInstance().getTime());
		String uuid = this.home.app.getUdid();

		String soapRq = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<trx><req>" + "<h>" + "<d n=\"APPVERSION\">"

		+ mAppVersion + "</d>" + "<d n=\"TXSEQ\">" + mTime + "</d>" + "<d n=\"CUSTID\" />" + "<d n=\"SERVICE\">MB.RATE_INFO</d>" + "<d n=\"SESSION_ID\"/>"

		+ "<d n=\"CHANNEL_CODE\">" + this.home.app.getChannelCode() + "</d>" + "<d n=\"MAC\"/>"

		+ "<d n=\"UDID\">" + uuid + "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" + "<d n=\"RPS_DTIME\"/>"

		+ "</h>" + "</req></trx>";

		this.home.startSoapRequest(soapRq, "Tag1");
	}
}
