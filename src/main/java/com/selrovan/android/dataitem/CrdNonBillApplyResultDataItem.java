/*
 * Ten public String fields with no methods; each holds text only and is null until assigned.
 */
package com.selrovan.android.dataitem;

public class CrdNonBillApplyResultDataItem {
	public String sDOE1;
	public String sAPPLY_BILL;
	public String sAMOUNT;
	public String sINITIAL_AMOUNT;
	public String sINITIAL_INTEREST;
	public String sTERN;
	public String sFEE_RATE;
	public String sSTAGE_AMOUNT;
	public String sSTAGE_INTEREST;
	public String sMAX_AMOUNT;

}
