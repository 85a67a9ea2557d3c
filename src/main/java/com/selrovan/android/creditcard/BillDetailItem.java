/*
 * Holds the bill values for the bill detail list, with a fixed reference to
 * Account_Crd_BillDetail. Every field starts as "", so a header or footer row that never fills
 * them still gives setText a non-null string.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.AppInfo;

/**
 * Row of the bill detail list (group 0): header, the bill summary and the installments footer.
 * Only the summary row carries the bill values.
 */
class BillDetailItem extends AppInfo {
	final Account_Crd_BillDetail owner;

	public String creditLimit = "";
	public String closeDate = "";
	public String dueDate = "";
	public String dueAmount = "";
	public String minDueAmount = "";
	public String interestRate = "";
	public String billPhases = "";

	BillDetailItem(Account_Crd_BillDetail billDetail) {
		owner = billDetail;
	}
}
