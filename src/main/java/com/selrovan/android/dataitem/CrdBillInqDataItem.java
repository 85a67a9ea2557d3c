/*
 * Flat holder of thirty-nine public String fields with no methods or logic. Every value is kept as
 * text, so any arithmetic or date handling is left to callers, and an unset field reads as null
 * rather than an empty string.
 */
package com.selrovan.android.dataitem;

/**
 * 信用卡帳單
 * 
 */
public class CrdBillInqDataItem {
	public String sACCOUNT_ID;

	public String sCYCLE_CREDIT_LIMIT;
	public String sPAIED_AMT;
	public String sPYMT_DUE_AMT;
	public String sPRE_PYMT_DUE_AMT;
	public String sNEW_STMT_AMT;
	public String sPYMT_DUE_DATE;
	public String sCLOSE_DATE;
	public String sINTEREST;
	public String sFINE;
	public String sMIN_PYMT_DUE_AMT;
	public String sMIN_AMT;
	public String sSTMT_HOLDER;
	public String sINTEREST_RATE;
	public String sIS_BILL_PHASES;
	public String sPRE_UNPYMT_MIN_AMT;
	public String sPRE_PYMT_DUE_MIN_AMT;
	public String sSTMT_YEAR_MONTH;
	public String sAUTOPAY_BANK;
	public String sAUTOPAY_ACCOUNT;
	public String sAUTOPAY_AMT;
	public String sFEIB_BP_NAME;
	/**
	 * The groups sharing a prefix below are separate flat fields, not nested objects, so each must
	 * be set on its own.
	 */
	public String sNAN_SHAN_BP;
	public String sHG_BP_NAME;
	public String sNAN_SHAN_BP_SUM;
	public String sNAN_SHAN_BP_ADDING;
	public String sNAN_SHAN_BP_MODIFY;
	public String sNAN_SHAN_BP_ACCUMULATE;
	public String sNAN_SHAN_BP_EXPIRY;
	public String sHG_BP_SUM;
	public String sHG_BP_ADDING;
	public String sHG_BP_MODIFY;
	public String sHG_BP_ACCUMULATE;
	public String sFEIB_BP_SUM;
	public String sFEIB_BP_ADDING;
	public String sFEIB_BP_EXPIRY;
	public String sFEIB_BP_MODIFY;
	public String sFEIB_BP_REDEEM;
	public String sFEIB_BP_ACCUMULATE;

}
