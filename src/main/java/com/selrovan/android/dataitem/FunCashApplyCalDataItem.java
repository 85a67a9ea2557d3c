/*
 * Eleven public String fields with no methods; every value is text for callers to parse, null
 * until set.
 */
package com.selrovan.android.dataitem;

public class FunCashApplyCalDataItem {
	public String sAMOUNT;
	public String sREMIT_AMOUNT;
	public String sTENOR;
	public String sTOTAL_INTEREST;
	public String sMANAGE_FEE;
	public String sPAYMENT_FIRST;
	public String sPRINCIPAL_FIRST;
	public String sINTEREST_FIRST;
	public String sPAYMENT_PER;
	public String sPRINCIPAL_PER;
	public String sINTEREST_PER;

}
