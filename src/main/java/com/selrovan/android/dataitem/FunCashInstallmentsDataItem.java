/*
 * Three public String fields with no methods, each null until set.
 */
package com.selrovan.android.dataitem;

public class FunCashInstallmentsDataItem {
	public String sTENOR;
	public String sMANAGE_FEE;
	public String sLOWEST_AMOUNT;

}
