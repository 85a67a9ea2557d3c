/*
 * Pairs two public String fields, sHID_CARDNO and sCARDNO, each null until set.
 */
package com.selrovan.android.dataitem;

public class CrdNoListDataItem {
	public String sHID_CARDNO;
	public String sCARDNO;
}
