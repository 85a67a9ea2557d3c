/*
 * Holds one fund holding as strings taken straight from the IB.MF_LIST answer. Amounts, rates,
 * counts and codes are not parsed or checked here, so any reader must convert them and must treat
 * "" as an absent column. The class has no logic: whoever parses the answer assigns each public
 * field by hand, so a new column needs both a field here and a matching assignment in the parser.
 */
package com.selrovan.android.investment;

import com.selrovan.android.library.ListItem;

/**
 * One fund holding of a trust account (the r rows of IB.MF_LIST). The fields follow the order of
 * the answer's columns and start as "" rather than null.
 */
public class FundItem2 extends ListItem {
	public String purchaseNo = "";			// MFPRCHNO 庫存單號
	public String fundName = "";			// MFNAME 基金簡稱
	public String estimatedRoi = "";		// MFESTROIX 報酬率
	public String investCurrency = "";		// MFINVCCYCD 投資幣別
	public String investAmount = "";		// MFINVSTAMTX 參考累計投資金額
	public String estimatedValue = "";		// MFESTCURVALUEX 參考現值
	public String fundCode = "";			// MFFUNDCD 基金號碼
	public String fundFullName = "";		// MFNAME_ALL 基金全名
	public String units = "";				// MFUNITSX 參考單位數
	public String netValue = "";			// MFNETVALUEX 參考淨值
	public String exchangeRate = "";		// EXCHNGRATEX 參考匯率
	public String estProfit = "";			// MFESTPROFITX 參考損益
	public String acctId = "";				// ACCTID 信託歸戶帳號
	public String currency = "";			// MFCCY 帳戶幣別
	public String isBound = "";				// ISBOUND
	public String isFee = "";				// ISFEE 手續費
	public String fundType = "";			// MFTYPE 信託種類
	public String purchaseMethod = "";		// PURCHASE_METHOD 申購方式
	public String invAmount = "";			// INV_AMT 初次投資金額
	public String lowTrnsAmount = "";		// LOW_TRNS_AMT 最低交易金額
	public String incAmount = "";			// INC_AMT 遞增金額
	public String lowResAmount = "";		// LOW_RES_AMT 最低剩餘金額
	public String fundStatus = "";			// MF_STAT 基金狀態
	public String riskTypeId = "";			// FOUND_RISK_TYPE_ID 風險屬性
	public String riskType = "";			// FOUND_RISK_TYPE 風險屬性
	public String chargeMode = "";			// CHARGE_MODE 扣款週期
	public String chargeDay = "";			// CHARGE_DAY 扣款日
	public String iStatus = "";				// I_STATUS 扣款狀態
	public String successCount = "";		// SUCCESS_CNT 已成交筆數
	public String failCount = "";			// FAIL_CNT 未成交筆數
	public String valueDate = "";			// VALUE_DATE
	public String marketingCode = "";		// MARKETINGCODE
	public String show500Wording = "";		// SHOW_500_WORDING
	public String showMarketWording = "";	// SHOW_MARKET_WORDING
	public String investAccount = "";		// INVEST_ACCOUNT 扣款帳號

	/**
	 * Every field already holds "", so a fresh item can be shown before any column is set, and a
	 * missing column never appears as null.
	 */
	public FundItem2() {
		super();
	}
}
