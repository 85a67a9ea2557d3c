/*
 * Holds one public String field, sPARAVALUE, with no logic.
 */
package com.selrovan.android.dataitem;

public class SYSPARA_QRYItemData {
	public String sPARAVALUE;
}
