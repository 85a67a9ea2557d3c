/*
 * Two public String fields, no methods; both read null until set.
 */
package com.selrovan.android.dataitem;

/**
 * OTP服務
 * 
 */
public class OTPServiceDataItem {
	public String sRESP_MSG;
	public String sAPPLY_CODE;
}
