/*
 * Two public String fields, no methods, both null until assigned.
 */
package com.selrovan.android.dataitem;

/**
 * 購貨金資料
 */
public class HappCashAvailableCreditDataItem {
	public String sCARDNO;
	public String sBALANCE;
}
