/*
 * Holds one public String field, sRSLT_MSG, and no logic.
 */
package com.selrovan.android.dataitem;

public class InstallmentsTifa {
	public String sRSLT_MSG;
}
