/*
 * Flat holder of twenty-three public String fields with no methods. Its field names overlap those
 * of FunCashApplyCalDataItem and FunCashAvailableCreditDataItem, but nothing here copies values
 * between them, so each field must be filled separately.
 */
package com.selrovan.android.dataitem;

public class FunCashResultDataItem {
	public String sHID_CARDNO;
	public String sSALES;
	public String sCARDNO;
	public String sFUN_CASH_PROJ_NO;
	public String sFUN_CASH_RATE;
	public String sAMOUNT;
	public String sOUTACTNO;
	public String sBNAME;
	public String sCNAME;
	public String sTEL_NO;
	public String sBANKNO;
	public String sBANKNAME;
	public String sBCODE;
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
