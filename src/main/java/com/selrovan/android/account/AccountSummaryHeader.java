/*
 * Label and value pair, both starting as empty strings rather than null, linked to its
 * K_Account_Summary.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.AppInfo;

class AccountSummaryHeader extends AppInfo {
	final K_Account_Summary summary;
	AccountSummaryHeader(K_Account_Summary _summary){summary = _summary;};
	
	public String label = "";
	public String value = "";
}
