/*
 * Holds one fund's attributes as unparsed strings from the IB.MF_FOUND_Q answer. Minimum and step
 * amounts come as separate NTD and foreign-currency pairs, so a reader must pick which pair
 * applies and convert the text to numbers itself.
 */
package com.selrovan.android.investment;

import com.selrovan.android.library.ListItem;

/**
 * One fund of a fund company (the r rows of IB.MF_FOUND_Q). The fields follow the order of the
 * answer's columns and start as "" rather than null.
 */
public class FundListItem extends ListItem {
	public String foundCpId = "";			// FOUND_CP_ID 基金公司代號
	public String foundId = "";				// FOUND_ID 基金代號
	public String foundCcy = "";			// FOUND_CCY 計價幣別
	public String foundSName = "";			// FOUND_S_NAME 基金簡稱
	public String foundFName = "";			// FOUND_F_NAME 基金全名
	public String foundRiskTypeId = "";		// FOUND_RISK_TYPE_ID 風險等級代號
	public String foundRiskType = "";		// FOUND_RISK_TYPE 風險等級
	public String ntdLimitMoney = "";		// NTD_LIMIT_MONEY 臺幣最低金額
	public String ntdAddMoney = "";			// NTD_ADD_MONEY 臺幣遞增金額
	public String frgLimitMoney = "";		// FRG_LIMIT_MONEY 外幣最低金額
	public String frgAddMoney = "";			// FRG_ADD_MONEY 外幣遞增金額
	public String country = "";				// COUNTRY 國內外
	public String isBound = "";				// ISBOUND
	public String isFee = "";				// ISFEE
	public String prospectusUrl = "";		// PROSPECTUS_URL 公開說明書
	public String isHyFlag = "";			// IS_HYFLAG 高收益債警語類別

	/**
	 * All fields already hold "", so an item that lacks some columns still reads as blank text
	 * rather than null.
	 */
	public FundListItem() {
		super();
	}
}
