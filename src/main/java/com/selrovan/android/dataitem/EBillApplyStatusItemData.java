/*
 * Three public String fields, no methods; each stays null until assigned.
 */
package com.selrovan.android.dataitem;

/*
 * 取得電子帳單申請狀態資訊
 */
public class EBillApplyStatusItemData {
	public String sMOBILE_NO;
	public String sEMAIL;
	public String sAPPLY_STATUS;
}
