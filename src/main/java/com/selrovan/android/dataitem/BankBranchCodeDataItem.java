/*
 * Plain holder pairing two public String fields, both null until assigned.
 */
package com.selrovan.android.dataitem;

public class BankBranchCodeDataItem {
	public String sBCODE;
	public String sBNAME;
}
