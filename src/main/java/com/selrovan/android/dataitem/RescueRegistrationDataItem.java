/*
 * Four public String fields with no methods, each null until set.
 */
package com.selrovan.android.dataitem;

public class RescueRegistrationDataItem {
	public String sHID_CARDNO;
	public String sCARDNO;
	public String sCAR_NO;
	public String sMEMO;

}
