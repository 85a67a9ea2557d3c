/*
 * Thirteen public String fields and no methods; every value is kept as text for callers to parse,
 * and each starts null.
 */
package com.selrovan.android.dataitem;

public class HappCashApplyCalDataItem {
	public String sREMIT_AMOUNT;
	public String sREMIT_DATE;
	public String sTENOR;
	public String sMANAGE_FEE_RATE;
	public String sINTEREST_FIRST;
	public String sINTEREST_PER;
	public String sFEE_RATE;
	public String sAMOUNT;
	public String sPAYMENT_FIRST;
	public String sPAYMENT_PER;
	public String sPRINCIPAL_FIRST;
	public String sPRINCIPAL_PER;
	public String sPAY_DAY_FST;
}
