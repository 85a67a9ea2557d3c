/*
 * Holds eleven public String fields with no logic; every value stays text, and unset fields read
 * as null.
 */
package com.selrovan.android.dataitem;

public class CrdBillInstallmentsCalDataItem {
	public String sCLOSE_DATE;
	public String sDOE1;
	public String sAPPLY_BILL;
	public String sINITIAL_AMOUNT;
	public String sINITIAL_INTEREST;
	public String sAMOUNT;
	public String sMAX_AMOUNT;
	public String sTERN;
	public String sFEE_RATE;
	public String sSTAGE_AMOUNT;
	public String sSTAGE_INTEREST;

}
