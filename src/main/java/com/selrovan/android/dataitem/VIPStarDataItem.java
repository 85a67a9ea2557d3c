/*
 * Six public String fields with no methods; every field stays null until assigned.
 */
package com.selrovan.android.dataitem;

public class VIPStarDataItem {
	/**
	 * 會員星等
	 */
	public String sSTAR;
	/**
	 * 有效星等期間
	 */
	public String sSTAR_PEROID;
	/**
	 * 前期星等
	 */
	public String sPREVIOUS_STAR_MSG;
	/**
	 * 理財資淺
	 */
	public String sFUND_MSG;
	/**
	 * 外匯遞減
	 */
	public String sFX_MSG;
	/**
	 * 生日禮訊息
	 */
	public String sBIRTHDAY_MSG;
}
