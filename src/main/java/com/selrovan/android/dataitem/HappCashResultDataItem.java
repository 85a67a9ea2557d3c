/*
 * Flat holder of twenty-three public String fields with no methods. Many names repeat those in
 * HappCashApplyCalDataItem, yet nothing here copies values across, so each field must be set on
 * its own and unset ones read null.
 */
package com.selrovan.android.dataitem;

public class HappCashResultDataItem {
	public String sREMIT_AMOUNT;
	public String sHAPP_CASH_PROJ_NO;
	public String sHAPP_CASH_RATE;
	public String sAMOUNT;
	public String sINTEREST_FIRST;
	public String sINTEREST_PER;
	public String sPAYMENT_FIRST;
	public String sPAYMENT_PER;
	public String sPRINCIPAL_FIRST;
	public String sPRINCIPAL_PER;
	public String sREMIT_DATE;
	public String sHID_CARDNO;
	public String sSALES;
	public String sCARDNO;
	public String sOUTACTNO;
	public String sBNAME;
	public String sCNAME;
	public String sTEL_NO;
	public String sBANKNO;
	public String sBANKNAME;
	public String sBCODE;
	public String sPYMENT_DUE_DATE;
    public String sTENOR;
}
