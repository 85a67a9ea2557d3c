/*
 * Holds one QR activity's subject, service URL, QR code URL and start and end dates, each starting
 * as an empty string rather than null.
 */
package com.selrovan.android.home;

class HomeQRActItem {
	final HomeQRAct activity;

	public String subject;

	public String svcUrl;

	public String qrcodeUrl;

	public String startDate;

	public String endDate;

	HomeQRActItem(final HomeQRAct activity) {

		this.activity = activity;

		this.subject = "";
		this.svcUrl = "";
		this.qrcodeUrl = "";
		this.startDate = "";
		this.endDate = "";
	}
}
