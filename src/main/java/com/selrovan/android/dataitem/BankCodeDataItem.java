/*
 * Two public String fields with no logic; both start null until set.
 */
package com.selrovan.android.dataitem;

public class BankCodeDataItem {
	public String sBANKNO;
	public String sBANKNAME;
}
