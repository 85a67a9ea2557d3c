/*
 * Six public String fields, the first declared on the class line; all start null.
 */
package com.selrovan.android.dataitem;

/*
 * 取得即期匯率資訊
 */
public class ServiceCCYItemData {	public String sCCYID;
	public String sCCYCD;
	public String sCCYNAME;
	public String sUSDRATE;
	public String sSELL_RATE;
	public String sBUY_RATE;
}
