/*
 * Plain holder with public fields and a back reference to the Home screen passed to its
 * constructor; there is no parsing here.
 */
package com.selrovan.android.home;

/**
 * One message of the MB.CRITICAL_BULLETIN reply. Fields start as "", so a message without a
 * subject is not shown.
 */
class BulletinItem {
	final Home home;

	public String subject = "";
	public String content = "";
	public String startDate = "";
	public String endDate = "";
	public String memo = "";

	BulletinItem(Home home) {
		this.home = home;
	}
}
