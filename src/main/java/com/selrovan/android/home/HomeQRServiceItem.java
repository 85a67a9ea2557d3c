/*
 * Holds one QR service's subject and service URL, both starting as empty strings.
 */
package com.selrovan.android.home;

class HomeQRServiceItem {
	final HomeQRService service;

	public String subject;

	public String svcUrl;

	HomeQRServiceItem(final HomeQRService service) {

		this.service = service;

		this.subject = "";
		this.svcUrl = "";
	}
}
