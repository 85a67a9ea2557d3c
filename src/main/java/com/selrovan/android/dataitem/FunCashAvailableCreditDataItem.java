/*
 * Four public String fields with no logic, each null until assigned.
 */
package com.selrovan.android.dataitem;

/*
 * 金動卡/紅利卡預借可用額度資料
 */
public class FunCashAvailableCreditDataItem {
	public String sHID_CARDNO;
	public String sCARDNO;
	public String sBALANCE;
	public String sFUN_CASH_RATE;
}
