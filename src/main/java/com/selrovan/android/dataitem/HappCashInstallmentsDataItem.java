/*
 * Holds a single public String field, sTENOR, null until assigned.
 */
package com.selrovan.android.dataitem;

/**
 * 購貨金分期計算
 * 
 */
public class HappCashInstallmentsDataItem {
	public String sTENOR;
}
