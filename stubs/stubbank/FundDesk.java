// Part of the stand-in bank service (see BankServer): the fund codes. Orders work on the lot records
// (one a purchase, see bank-data.txt) and keep the holding, mfpurchase and mftxn records in step with
// them, so the account summary and the fund detail show what an order changed.
package stubbank;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FundDesk implements Bank.Desk {
	// Indexes of the fund records.
	static final int F_CO = 2, F_SHORT = 3, F_FULL = 4, F_CCY = 5, F_RISK = 6, F_NAV = 7, F_FEE = 8, F_NTD_MIN = 9,
			F_NTD_UNIT = 10, F_FRG_MIN = 11, F_FRG_UNIT = 12, F_NTD_REG_MIN = 13, F_FRG_REG_MIN = 14, F_UNAPPROVED = 15,
			F_HY = 16, F_URL = 17;
	// Indexes of the lot records.
	static final int L_TRUST = 2, L_NO = 3, L_FUND = 4, L_UNITS = 5, L_INVESTED = 6, L_CCY = 7, L_DEBIT = 8, L_METHOD = 9,
			L_MODE = 10, L_DAYS = 11, L_STATUS = 12, L_PAY = 13, L_STOP = 14, L_DONE = 15;

	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) throws Exception {
		String service = q.h("SERVICE");
		switch (service) {
		case "MB.NEWS":
		case "MB.BULLETIN":
			for (String[] n : bank.where("news", 1, service.equals("MB.NEWS") ? "N" : "B")) {
				a.row("SUBJECT", n[2], "CONTENT", n[3], "START_DATE", n[4], "END_DATE", n[5], "MEMO", n[6]);
			}
			return true;
		case "IB.VIPSTAR_Q":
			vipStar(bank, q, a);
			return true;
		case "IB.MF_USER_RISK":
		case "IB.MF_CTL_Q":
		case "IB.MF_Q_ACCT":
		case "DIRECT.MF_Q_ACCT":
		case "IB.MF_PAY_ACCT_Q":
		case "DIRECT.MF_PAY_ACCT_Q":
		case "IB.MF_COMPAY_Q":
		case "DIRECT.MF_COMPAY_Q":
		case "IB.MF_FOUND_Q":
		case "DIRECT.MF_FOUND_Q":
		case "IB.MF_LIST":
		case "DIRECT.MF_LIST":
		case "IB.MF_APPLY_FEE":
		case "DIRECT.MF_APPLY_FEE":
		case "IB.MF_PRCHS_APPLY":
		case "DIRECT.MF_PRCHS_APPLY":
		case "IB.MF_FIXED_APPLY_FEE":
		case "DIRECT.MF_FIXED_APPLY_FEE":
		case "IB.MF_FIXED_APPLY":
		case "DIRECT.MF_FIXED_APPLY":
		case "IB.MF_REDEEM_FEE":
		case "DIRECT.MF_REDEEM_FEE":
		case "IB.MF_REDEEM":
		case "DIRECT.MF_REDEEM":
		case "IB.MF_TRANSFER_FEE":
		case "DIRECT.MF_TRANSFER_FEE":
		case "IB.MF_TRANSFER":
		case "DIRECT.MF_TRANSFER":
		case "IB.MF_FIXED_CHG_APPLY_FEE":
		case "DIRECT.MF_FIXED_CHG_APPLY_FEE":
		case "IB.MF_FIXED_CHG_APPLY":
		case "DIRECT.MF_FIXED_CHG_APPLY":
			break;
		default:
			return false;
		}
		String login = bank.customer(q, a);
		if (login == null) {
			return true;
		}
		String code = service.substring(service.indexOf('.') + 1);
		switch (code) {
		case "MF_USER_RISK":
			userRisk(bank, login, a);
			break;
		case "MF_CTL_Q":
			if (pastCutoff(bank)) {
				a.fail("M001", "此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。");
			}
			a.field("IS_NEXT_DAY_TRANS", pastCutoff(bank) ? "Y" : "N");
			break;
		case "MF_Q_ACCT":
			if (bank.where("trust", 1, login).isEmpty()) {
				a.fail("E311", "您尚未開立信託帳戶");
			}
			for (String[] t : bank.where("trust", 1, login)) {
				a.row("FOUND_ACCTID", t[2]);
			}
			break;
		case "MF_PAY_ACCT_Q":
			payAccounts(bank, login, q, a);
			break;
		case "MF_COMPAY_Q":
			companies(bank, login, q, a);
			break;
		case "MF_FOUND_Q":
			funds(bank, login, q, a);
			break;
		case "MF_LIST":
			lots(bank, login, q, a);
			break;
		case "MF_APPLY_FEE":
		case "MF_FIXED_APPLY_FEE":
			order(bank, login, q, a, code.equals("MF_FIXED_APPLY_FEE"), false);
			break;
		case "MF_PRCHS_APPLY":
		case "MF_FIXED_APPLY":
			order(bank, login, q, a, code.equals("MF_FIXED_APPLY"), true);
			break;
		case "MF_REDEEM_FEE":
		case "MF_REDEEM":
			redeem(bank, login, q, a, code.equals("MF_REDEEM"));
			break;
		case "MF_TRANSFER_FEE":
		case "MF_TRANSFER":
			switchFund(bank, login, q, a, code.equals("MF_TRANSFER"));
			break;
		default:
			changePlan(bank, login, q, a, code.equals("MF_FIXED_CHG_APPLY"));
			break;
		}
		return true;
	}

	// ---- queries ----

	private static void userRisk(Bank bank, String login, BankServer.Response a) {
		List<String[]> risk = bank.where("mfrisk", 1, login);
		if (risk.isEmpty()) {
			a.fail("M002", "您尚未完成投資風險屬性評估，請先至網路銀行完成線上測驗。");
			return;
		}
		a.field("USER_RISK", risk.get(0)[2]).field("USER_RISK_N", risk.get(0)[3]).field("RISK_BUY_TYPE", risk.get(0)[2])
				.field("CUST_NAME", bank.where("customer", 1, login).get(0)[4]);
	}

	/** The star level is looked up by the request's CUSTID alone: the screens send no session with it. */
	private static void vipStar(Bank bank, BankServer.Request q, BankServer.Response a) {
		List<String[]> star = bank.where("vipstar", 1, q.h("CUSTID").toUpperCase());
		if (star.isEmpty()) {
			a.fail("E312", "查無VIP星等資料");
			return;
		}
		String[] s = star.get(0);
		a.field("STAR", s[2]).field("STAR_PEROID", s[3]).field("PREVIOUS_STAR_MSG", s[4]).field("FUND_MSG", s[5])
				.field("FX_MSG", s[6]).field("BIRTHDAY_MSG", s[7]);
	}

	/** Debit accounts; ACCT_STYLE F (fees of a switch) gives the NTD ones and those in the purchase's currency. */
	private static void payAccounts(Bank bank, String login, BankServer.Request q, BankServer.Response a) {
		String[] lot = q.b("ACCT_STYLE").equals("F") ? lot(bank, login, null, q.b("APPLY_NO")) : null;
		for (String[] acct : bank.where("account", 1, login)) {
			String ccy = ccyOut(acct[5]);
			if (lot != null && !ccy.equals("NTD") && !ccy.equals(lot[L_CCY])) {
				continue;
			}
			a.row("CCYCD", ccy, "CCYNAME", currencyName(bank, acct[5]), "ACCTID", acct[2], "IS_TWD",
					acct[5].equals("TWD") ? "Y" : "N", "ACCT_TYPE", acct[3]);
		}
	}

	/** Companies of the asked country that have a fund within the customer's risk level. */
	private static void companies(Bank bank, String login, BankServer.Request q, BankServer.Response a) {
		int risk = riskLevel(bank, login);
		for (String[] co : bank.where("fundco", 3, q.b("COUNTRY"))) {
			for (String[] f : bank.where("fund", F_CO, co[1])) {
				if (Integer.parseInt(f[F_RISK]) <= risk) {
					a.row("FOUND_CP_ID", co[1], "FOUND_CP_NAME", co[2], "COUNTRY", co[3]);
					break;
				}
			}
		}
	}

	/**
	 * A company's funds within the customer's risk level, of NTD or foreign currency (FOUND_CCY NTD, FRG);
	 * PURCHASE_METHOD 2 (regular purchase) and 3 (a regular purchase's change) give the regular minimums.
	 */
	private static void funds(Bank bank, String login, BankServer.Request q, BankServer.Response a) {
		int risk = riskLevel(bank, login);
		boolean regular = q.b("PURCHASE_METHOD").matches("[23]");
		for (String[] f : bank.where("fund", F_CO, q.b("FOUND_CP_ID"))) {
			String ccy = q.b("FOUND_CCY");
			if (Integer.parseInt(f[F_RISK]) > risk || ccy.equals("NTD") && !f[F_CCY].equals("TWD")
					|| ccy.equals("FRG") && f[F_CCY].equals("TWD") || q.b("PURCHASE_METHOD").equals("4") && held(bank, login, f[1], ccy)) {
				continue;
			}
			a.row("FOUND_CP_ID", f[F_CO], "FOUND_ID", f[1], "FOUND_CCY", ccyOut(f[F_CCY]), "FOUND_S_NAME", f[F_SHORT],
					"FOUND_F_NAME", f[F_FULL], "FOUND_RISK_TYPE_ID", f[F_RISK], "FOUND_RISK_TYPE", "RR" + f[F_RISK],
					"NTD_LIMIT_MONEY", limit(f[regular ? F_NTD_REG_MIN : F_NTD_MIN]), "NTD_ADD_MONEY", limit(f[F_NTD_UNIT]),
					"FRG_LIMIT_MONEY", limit(f[regular ? F_FRG_REG_MIN : F_FRG_MIN]), "FRG_ADD_MONEY", limit(f[F_FRG_UNIT]),
					"COUNTRY", country(bank, f), "ISBOUND", f[F_UNAPPROVED], "ISFEE", "Y", "PROSPECTUS_URL", f[F_URL],
					"IS_HYFLAG", f[F_HY]);
		}
	}

	/**
	 * Whether the customer's purchases paid in that currency (FOUND_CCY NTD, FRG) that hold units hold
	 * this fund and no other. The switch list (PURCHASE_METHOD 4) leaves that fund out: its request doesn't
	 * name the purchase switched out of, so only then is it sure to be that purchase's own fund; otherwise
	 * none is left out, and the order refuses a switch into the same fund (E308).
	 */
	private static boolean held(Bank bank, String login, String fundId, String ccy) {
		Set<String> funds = new HashSet<>();
		for (String[] lot : bank.where("lot", 1, login)) {
			if (num(lot[L_UNITS]).signum() > 0 && lot[L_CCY].equals("NTD") == ccy.equals("NTD")) {
				funds.add(lot[L_FUND]);
			}
		}
		return funds.equals(Set.of(fundId));
	}

	/**
	 * The purchases of a trust account: FOUND_ACTION R (redeem) and T (switch) list those holding units,
	 * F those that are regular purchases.
	 */
	private static void lots(Bank bank, String login, BankServer.Request q, BankServer.Response a) {
		if (!ownsTrust(bank, login, q.b("FOUND_ACCTID"))) {
			a.fail("E303", "信託帳號不存在");
			return;
		}
		String action = q.b("FOUND_ACTION");
		for (String[] lot : bank.where("lot", 1, login)) {
			boolean regular = lot[L_METHOD].equals("2");
			if (!lot[L_TRUST].equals(q.b("FOUND_ACCTID")) || (action.equals("F") ? !regular : num(lot[L_UNITS]).signum() <= 0)) {
				continue;
			}
			String[] f = fund(bank, lot[L_FUND]);
			String ccy = lot[L_CCY];
			BigDecimal invested = num(lot[L_INVESTED]);
			BigDecimal value = convert(bank, num(lot[L_UNITS]).multiply(num(f[F_NAV])), f[F_CCY], ccyIn(ccy));
			BigDecimal profit = value.subtract(invested);
			BigDecimal roi = invested.signum() == 0 ? BigDecimal.ZERO
					: profit.multiply(BigDecimal.valueOf(100)).divide(invested, 2, RoundingMode.HALF_UP);
			String unit = f[ccy.equals("NTD") ? F_NTD_UNIT : F_FRG_UNIT];
			List<String[]> notice = bank.where("mfnotice", 1, lot[L_NO]);
			a.row("MFPRCHNO", lot[L_NO], "MFNAME", f[F_SHORT], "MFESTROIX", roi.toPlainString() + "%", "MFINVCCYCD", ccy,
					"MFINVSTAMTX", money(invested, ccy), "MFESTCURVALUEX", money(value, ccy), "MFFUNDCD", f[1],
					"MFNAME_ALL", f[F_FULL], "MFUNITSX", lot[L_UNITS], "MFNETVALUEX", f[F_NAV], "EXCHNGRATEX",
					convert(bank, BigDecimal.ONE, f[F_CCY], ccyIn(ccy)).setScale(4, RoundingMode.HALF_UP).toPlainString(),
					"MFESTPROFITX", money(profit, ccy), "ACCTID", lot[L_TRUST], "MFCCY", ccy, "ISBOUND", f[F_UNAPPROVED],
					"ISFEE", "Y", "MFTYPE", country(bank, f), "PURCHASE_METHOD", lot[L_METHOD], "INV_AMT",
					money(num(lot[L_PAY]), ccy), "LOW_TRNS_AMT",
					limit(regular ? f[ccy.equals("NTD") ? F_NTD_REG_MIN : F_FRG_REG_MIN] : unit), "INC_AMT", limit(unit),
					"LOW_RES_AMT", limit(unit), "MF_STAT", "0", "FOUND_RISK_TYPE_ID", f[F_RISK], "FOUND_RISK_TYPE",
					"RR" + f[F_RISK], "CHARGE_MODE", lot[L_MODE], "CHARGE_DAY", lot[L_DAYS], "I_STATUS", lot[L_STATUS],
					"SUCCESS_CNT", lot[L_DONE], "FAIL_CNT", "0", "VALUE_DATE", today(), "MARKETINGCODE", "",
					"SHOW_500_WORDING", notice.isEmpty() ? "" : notice.get(0)[2],
					"SHOW_MARKET_WORDING", notice.isEmpty() ? "" : notice.get(0)[3], "INVEST_ACCOUNT", lot[L_DEBIT]);
		}
	}

	// ---- orders ----

	/**
	 * A single (or, with regular, a regular) purchase: its fee quote, or with apply the order itself,
	 * which debits the account and adds a purchase (a regular one only sets up the plan).
	 */
	private static void order(Bank bank, String login, BankServer.Request q, BankServer.Response a, boolean regular,
			boolean apply) throws Exception {
		String[] f = fund(bank, q.b("FOUND_ID"));
		if (f == null) {
			a.fail("E301", "查無此基金");
			return;
		}
		if (Integer.parseInt(f[F_RISK]) > riskLevel(bank, login)) {
			a.fail("E302", "本基金風險等級高於您的投資屬性，無法申購");
			return;
		}
		if (!ownsTrust(bank, login, q.b("FOUND_ACCTID"))) {
			a.fail("E303", "信託帳號不存在");
			return;
		}
		String ccy = q.b("CCYID");
		String[] acct = account(bank, login, q.b("ACCTID"), ccyIn(ccy));
		if (acct == null || !ccy.equals("NTD") && !ccyIn(ccy).equals(f[F_CCY])) {
			a.fail("E304", "扣款帳號不存在");
			return;
		}
		BigDecimal amount = num(q.b("PAY_AMT"));
		boolean ntd = ccy.equals("NTD");
		BigDecimal min = num(f[regular ? (ntd ? F_NTD_REG_MIN : F_FRG_REG_MIN) : (ntd ? F_NTD_MIN : F_FRG_MIN)]);
		BigDecimal unit = num(f[ntd ? F_NTD_UNIT : F_FRG_UNIT]);
		if (amount == null || amount.signum() <= 0 || amount.compareTo(min) < 0 || unit.signum() > 0
				&& amount.remainder(unit).signum() != 0) {
			a.fail("E305", "申購金額不符最低申購金額或申購單位之規定");
			return;
		}
		if (regular && (!q.b("CHARGE_MODE").matches("[123]") || q.b("CHARGE_DAY").isEmpty())) {
			a.fail("E313", "請選擇扣款方式及扣款日");
			return;
		}
		BigDecimal fee = scale(amount.multiply(num(f[F_FEE])).divide(BigDecimal.valueOf(100)), ccy);
		BigDecimal total = amount.add(fee);
		if (!regular && num(acct[6]).compareTo(total) < 0) {
			a.fail("E201", "扣款帳號餘額不足");
			return;
		}
		if (apply && !bank.passwordOk(login, q, a)) {
			return;
		}
		String applyNo = "";
		if (apply) {
			applyNo = nextPurchaseNo(bank);
			if (regular) {
				bank.add("lot", login, q.b("FOUND_ACCTID"), applyNo, f[1], "0.00", "0.00", ccy, acct[2], "2",
						q.b("CHARGE_MODE"), q.b("CHARGE_DAY"), "0", amount.toPlainString(), "", "0");
			} else {
				acct[6] = num(acct[6]).subtract(total).setScale(2, RoundingMode.HALF_UP).toPlainString();
				BigDecimal inFund = convert(bank, amount, ccyIn(ccy), f[F_CCY]);
				BigDecimal units = inFund.divide(num(f[F_NAV]), 2, RoundingMode.DOWN);
				String[] lot = { "lot", login, q.b("FOUND_ACCTID"), applyNo, f[1], units.toPlainString(),
						amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), ccy, acct[2], "1", "", "", "0", amount.toPlainString(), "", "1" };
				bank.add(lot);
				record(bank, lot, "1", inFund, units);
			}
		}
		a.field("FOUND_ID", f[1]).field("PAY_AMT", q.b("PAY_AMT")).field("ACCTID", acct[2]).field("CCYID", ccy)
				.field("COUNTRY", country(bank, f)).field("STOP_INTEREST", q.b("STOP_INTEREST"))
				.field("STOP_LOSS", q.b("STOP_LOSS")).field("FOUND_CCY", ccyOut(f[F_CCY]))
				.field("FOUND_ACCTID", q.b("FOUND_ACCTID")).field("FOUND_CMP_STR", q.b("FOUND_CMP_STR"))
				.field("FOUND_STR", q.b("FOUND_STR")).field("FEE_RATE", f[F_FEE]).field("FEE_CCY", ccy)
				.field("FEE", fee.toPlainString()).field("APPLY_AMT", total.toPlainString()).field("VALUE_DATE", today())
				.field("SEQNUM", q.h("TXSEQ")).field("CNY", "").field("PROJECT_CODE", "");
		if (regular) {
			a.field("CHARGE_MODE", q.b("CHARGE_MODE")).field("CHARGE_DAY", q.b("CHARGE_DAY"));
		}
		if (apply) {
			a.field("APPLY_NO", applyNo);
		} else {
			a.field("FOUND_DISCL_URL", f[F_URL]).field("IS_NEXT_DAY_TRANS", pastCutoff(bank) ? "Y" : "N")
					.field("MF_RISK_NOTICE_URL", "");
		}
	}

	/** A redemption of AMOUNT of a purchase's invested amount; with apply the units' value goes to IN_ACCTID. */
	private static void redeem(Bank bank, String login, BankServer.Request q, BankServer.Response a, boolean apply)
			throws Exception {
		String[] lot = lot(bank, login, q.b("FOUND_ACCTID"), q.b("APPLY_NO"));
		if (lot == null || num(lot[L_UNITS]).signum() <= 0) {
			a.fail("E306", "查無此筆信託庫存");
			return;
		}
		BigDecimal invested = num(lot[L_INVESTED]);
		BigDecimal amount = num(q.b("AMOUNT"));
		if (amount == null || amount.signum() <= 0 || amount.compareTo(invested) > 0) {
			a.fail("E307", "贖回金額不正確");
			return;
		}
		String[] acct = account(bank, login, q.b("IN_ACCTID"), ccyIn(lot[L_CCY]));
		if (acct == null) {
			a.fail("E304", "存入帳號不存在");
			return;
		}
		if (apply && !bank.passwordOk(login, q, a)) {
			return;
		}
		String[] f = fund(bank, lot[L_FUND]);
		String ccy = lot[L_CCY];
		if (apply) {
			BigDecimal units = part(lot, amount);
			BigDecimal inFund = units.multiply(num(f[F_NAV]));
			BigDecimal credit = scale(convert(bank, inFund, f[F_CCY], ccyIn(ccy)), ccy);
			acct[6] = num(acct[6]).add(credit).setScale(2, RoundingMode.HALF_UP).toPlainString();
			take(bank, lot, units, amount);
			record(bank, lot, "3", inFund, units);
		}
		a.field("FOUND_ACCTID", lot[L_TRUST]).field("APPLY_NO", lot[L_NO]).field("FOUND_ID", f[1])
				.field("OLD_MF_AMT", invested.toPlainString()).field("AMOUNT", q.b("AMOUNT"))
				.field("REMINDER_AMT", invested.subtract(amount).toPlainString()).field("IN_ACCTID", acct[2])
				.field("CNY", "").field("CCYID", ccy).field("MF_CCYID", ccy).field("SHORT_TERM_AMT", "0")
				.field("SHORT_TERM_RATE", "0").field("SHORT_TERM_DAY", "").field("PENALTY", "0").field("PJCODE", "")
				.field("FOUND_APPLY_STR", apply ? q.b("FOUND_APPLY_STR") : f[F_FULL]);
		if (!apply) {
			a.field("IS_NEXT_DAY_TRANS", pastCutoff(bank) ? "Y" : "N").field("MF_RISK_NOTICE_URL", "")
					.field("MARKETING_NAME", "").field("MIN_SUCCESS_TIMES", "0").field("RETURN_FEES_NTD", "0");
		}
	}

	/**
	 * A switch of AMOUNT of a purchase into another fund of the same company: the fee quote, or with
	 * apply the switch, which moves the units' value into a new purchase and takes the fee.
	 */
	private static void switchFund(Bank bank, String login, BankServer.Request q, BankServer.Response a, boolean apply)
			throws Exception {
		String[] lot = lot(bank, login, q.b("FOUND_ACCTID"), q.b("APPLY_NO"));
		if (lot == null || num(lot[L_UNITS]).signum() <= 0) {
			a.fail("E306", "查無此筆信託庫存");
			return;
		}
		String[] out = fund(bank, lot[L_FUND]);
		String[] in = fund(bank, q.b("IN_FOUND_ID"));
		if (in == null || in == out || !in[F_CO].equals(out[F_CO])) {
			a.fail("E308", "轉入基金須為同一基金公司之其他基金");
			return;
		}
		if (Integer.parseInt(in[F_RISK]) > riskLevel(bank, login)) {
			a.fail("E302", "轉入基金風險等級高於您的投資屬性");
			return;
		}
		BigDecimal invested = num(lot[L_INVESTED]);
		BigDecimal amount = num(q.b("AMOUNT"));
		if (amount == null || amount.signum() <= 0 || amount.compareTo(invested) > 0) {
			a.fail("E307", "轉出金額不正確");
			return;
		}
		String ccy = lot[L_CCY];
		BigDecimal fee = num(bank.setting("MF_SWITCH_FEE"));
		BigDecimal extraFee = BigDecimal.ZERO;
		String[] feeAcct = account(bank, login, q.b("NTD_FEE_ACCTID"), "TWD");
		if (q.b("NTD_FEE_ACCTID").isEmpty()) {
			extraFee = scale(convert(bank, fee, "TWD", ccyIn(ccy)), ccy);
			fee = BigDecimal.ZERO;
			feeAcct = account(bank, login, q.b("FRG_FEE_ACCTID"), ccyIn(ccy));
		}
		if (feeAcct == null) {
			a.fail("E304", "手續費扣款帳號不存在");
			return;
		}
		if (num(feeAcct[6]).compareTo(fee.add(extraFee)) < 0) {
			a.fail("E201", "手續費扣款帳號餘額不足");
			return;
		}
		if (apply && !bank.passwordOk(login, q, a)) {
			return;
		}
		if (apply) {
			feeAcct[6] = num(feeAcct[6]).subtract(fee).subtract(extraFee).setScale(2, RoundingMode.HALF_UP).toPlainString();
			BigDecimal units = part(lot, amount);
			BigDecimal outValue = units.multiply(num(out[F_NAV]));
			BigDecimal inValue = convert(bank, outValue, out[F_CCY], in[F_CCY]);
			BigDecimal inUnits = inValue.divide(num(in[F_NAV]), 2, RoundingMode.DOWN);
			take(bank, lot, units, amount);
			record(bank, lot, "2", outValue, units);
			String[] added = { "lot", login, lot[L_TRUST], nextPurchaseNo(bank), in[1], inUnits.toPlainString(),
					amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), ccy, lot[L_DEBIT], "1", "", "", "0", amount.toPlainString(), "", "1" };
			bank.add(added);
			record(bank, added, "2", inValue, inUnits);
		}
		a.field("FOUND_ACCTID", lot[L_TRUST]).field("APPLY_NO", lot[L_NO]).field("OUT_FOUND_ID", out[1])
				.field("IN_FOUND_ID", in[1]).field("OLD_MF_AMT", invested.toPlainString()).field("AMOUNT", q.b("AMOUNT"))
				.field("REMINDER_AMT", invested.subtract(amount).toPlainString())
				.field("NTD_FEE_ACCTID", q.b("NTD_FEE_ACCTID")).field("FEE", fee.toPlainString())
				.field("SEQNUM", q.h("TXSEQ")).field("ACCTID", lot[L_DEBIT]).field("EXTRA_FEE", extraFee.toPlainString())
				.field("FRG_FEE_ACCTID", q.b("FRG_FEE_ACCTID")).field("FRG_IN_ACCTID", q.b("FRG_IN_ACCTID"))
				.field("OUT_FOUND_CCYID", ccyOut(out[F_CCY])).field("IN_FOUND_CCYID", ccyOut(in[F_CCY])).field("CNY", "")
				.field("OUT_CCYID", ccy).field("IN_CCYID", ccy).field("SHORT_TERM_AMT", "0").field("SHORT_TERM_RATE", "0")
				.field("SHORT_TERM_DAY", "").field("FOUND_OUT_STR", apply ? q.b("FOUND_OUT_STR") : out[F_FULL])
				.field("FOUND_IN_STR", apply ? q.b("FOUND_IN_STR") : in[F_FULL]);
		if (!apply) {
			a.field("FOUND_DISCL_URL", in[F_URL]).field("IS_NEXT_DAY_TRANS", pastCutoff(bank) ? "Y" : "N")
					.field("MF_RISK_NOTICE_URL", "");
		}
	}

	/**
	 * A change of a regular purchase (amount, debit account, charge days, status, fund): the check, or
	 * with apply the change. Status 2 suspends until STOP_DATE, 3 resumes a suspended plan, 4 ends it.
	 */
	private static void changePlan(Bank bank, String login, BankServer.Request q, BankServer.Response a, boolean apply)
			throws Exception {
		String[] lot = lot(bank, login, q.b("FOUND_ACCTID"), q.b("APPLY_NO"));
		if (lot == null || !lot[L_METHOD].equals("2")) {
			a.fail("E306", "查無此筆定期定額");
			return;
		}
		if (lot[L_STATUS].equals("4")) {
			a.fail("E309", "本筆定期定額已終止扣款");
			return;
		}
		String[] f = fund(bank, lot[L_FUND]);
		String[] newFund = fund(bank, q.b("NEW_FOUND_ID"));
		if (newFund == null || !newFund[F_CO].equals(f[F_CO]) || Integer.parseInt(newFund[F_RISK]) > riskLevel(bank, login)) {
			a.fail("E308", "變更之基金須為同一基金公司且符合您的投資屬性");
			return;
		}
		String ccy = lot[L_CCY];
		boolean ntd = ccy.equals("NTD");
		BigDecimal amount = num(q.b("NEW_PAY_AMT"));
		BigDecimal unit = num(newFund[ntd ? F_NTD_UNIT : F_FRG_UNIT]);
		if (amount == null || amount.compareTo(num(newFund[ntd ? F_NTD_REG_MIN : F_FRG_REG_MIN])) < 0
				|| unit.signum() > 0 && amount.remainder(unit).signum() != 0) {
			a.fail("E305", "投資金額不符最低申購金額或申購單位之規定");
			return;
		}
		String[] acct = account(bank, login, q.b("NEW_ACCTID"), ccyIn(ccy));
		if (acct == null) {
			a.fail("E304", "扣款帳號不存在");
			return;
		}
		if (!q.b("NEW_CHARGE_MODE").matches("[123]") || q.b("NEW_CHARGE_DAY").isEmpty()) {
			a.fail("E313", "請選擇扣款方式及扣款日");
			return;
		}
		String status = q.b("NEW_I_STATUS");
		if (!status.matches("[01234]")) {
			a.fail("E314", "扣款狀態不正確");
			return;
		}
		if (status.equals("2") && !status.equals(lot[L_STATUS])
				&& (!q.b("STOP_DATE").matches("\\d{4}/\\d{2}/\\d{2}") || q.b("STOP_DATE").compareTo(today()) <= 0)) {
			a.fail("E315", "暫停扣款訖日必須在今日之後");
			return;
		}
		if (status.equals("3") && !lot[L_STATUS].equals("2")) {
			a.fail("E310", "本筆定期定額未暫停扣款，無須恢復扣款");
			return;
		}
		if (apply && !bank.passwordOk(login, q, a)) {
			return;
		}
		if (apply) {
			if (newFund != f && num(lot[L_UNITS]).signum() > 0) {
				BigDecimal outValue = num(lot[L_UNITS]).multiply(num(f[F_NAV]));
				BigDecimal inValue = convert(bank, outValue, f[F_CCY], newFund[F_CCY]);
				record(bank, lot, "2", outValue, num(lot[L_UNITS]));
				lot[L_UNITS] = inValue.divide(num(newFund[F_NAV]), 2, RoundingMode.DOWN).toPlainString();
				lot[L_FUND] = newFund[1];
				syncHolding(bank, login, f[1]);
				record(bank, lot, "2", inValue, num(lot[L_UNITS]));
			}
			lot[L_FUND] = newFund[1];
			lot[L_PAY] = amount.toPlainString();
			lot[L_DEBIT] = acct[2];
			lot[L_MODE] = q.b("NEW_CHARGE_MODE");
			lot[L_DAYS] = q.b("NEW_CHARGE_DAY");
			if (!status.equals(lot[L_STATUS]) || status.equals("2")) {
				lot[L_STOP] = status.equals("2") ? q.b("STOP_DATE") : "";
			}
			lot[L_STATUS] = status;
			syncHolding(bank, login, newFund[1]);
		}
		for (String name : new String[] { "FOUND_ACCTID", "APPLY_NO", "OLD_FOUND_ID", "NEW_FOUND_ID", "CCYID", "NEW_PAY_AMT",
				"OLD_PAY_AMT", "NEW_I_STATUS", "OLD_I_STATUS", "STOP_DATE", "NEW_ACCTID", "OLD_ACCTID", "OLD_CHARGE_MODE",
				"NEW_CHARGE_MODE", "OLD_CHARGE_DAY", "NEW_CHARGE_DAY", "COUNTRY", "FOUND_CCY", "FOUND_STR", "SUCCESS_CNT",
				"MARKETINGCODE", "OLD_STOP_DATE" }) {
			a.field(name, q.b(name));
		}
		if (apply) {
			a.field("PAY_AMT", q.b("NEW_PAY_AMT")).field("I_STATUS", status).field("ACCTID", acct[2])
					.field("VALUE_DATE", today());
		} else {
			a.field("FOUND_DISCL_URL", newFund == f ? "" : newFund[F_URL])
					.field("IS_NEXT_DAY_TRANS", pastCutoff(bank) ? "Y" : "N").field("MF_RISK_NOTICE_URL", "");
		}
	}

	// ---- the purchases ----

	/** The units that amount of the purchase's invested amount stands for (all of them for the whole). */
	private static BigDecimal part(String[] lot, BigDecimal amount) {
		BigDecimal invested = num(lot[L_INVESTED]);
		BigDecimal units = num(lot[L_UNITS]);
		return amount.compareTo(invested) >= 0 ? units
				: units.multiply(amount).divide(invested, 2, RoundingMode.DOWN);
	}

	/** Takes units and invested amount out of a purchase; a single purchase left empty is closed. */
	private static void take(Bank bank, String[] lot, BigDecimal units, BigDecimal amount) {
		lot[L_UNITS] = num(lot[L_UNITS]).subtract(units).setScale(2, RoundingMode.HALF_UP).toPlainString();
		lot[L_INVESTED] = num(lot[L_INVESTED]).subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
		if (lot[L_METHOD].equals("1") && num(lot[L_UNITS]).signum() <= 0) {
			bank.all("lot").remove(lot);
		}
		syncHolding(bank, lot[1], lot[L_FUND]);
	}

	/**
	 * Keeps the records that the account side reads in step with a purchase: its holding (the units of
	 * all purchases of that fund), its mfpurchase record and a mftxn line (type 1 buy, 2 switch, 3
	 * redeem; the amount in the fund's currency).
	 */
	private static void record(Bank bank, String[] lot, String type, BigDecimal inFund, BigDecimal units) {
		String[] f = fund(bank, lot[L_FUND]);
		syncHolding(bank, lot[1], f[1]);
		List<String[]> purchase = bank.where("mfpurchase", 2, lot[L_NO]);
		boolean open = bank.all("lot").contains(lot) && num(lot[L_INVESTED]).signum() > 0;
		if (!open) {
			bank.all("mfpurchase").removeAll(purchase);
		} else if (purchase.isEmpty()) {
			bank.add("mfpurchase", lot[1], lot[L_NO], f[1], lot[L_TRUST], lot[L_INVESTED]);
		} else {
			purchase.get(0)[3] = f[1];
			purchase.get(0)[5] = lot[L_INVESTED];
		}
		bank.add("mftxn", lot[L_NO], today(), type, inFund.setScale(2, RoundingMode.HALF_UP).toPlainString(), f[F_NAV],
				convert(bank, BigDecimal.ONE, f[F_CCY], "TWD").setScale(4, RoundingMode.HALF_UP).toPlainString(),
				units.toPlainString());
	}

	/** Sets the customer's holding of a fund to the units of its purchases, adding or dropping the record. */
	private static void syncHolding(Bank bank, String login, String fundId) {
		BigDecimal units = BigDecimal.ZERO;
		for (String[] lot : bank.where("lot", 1, login)) {
			if (lot[L_FUND].equals(fundId)) {
				units = units.add(num(lot[L_UNITS]));
			}
		}
		String[] holding = null;
		for (String[] h : bank.where("holding", 1, login)) {
			if (h[2].equals(fundId)) {
				holding = h;
			}
		}
		String[] f = fund(bank, fundId);
		if (units.signum() <= 0) {
			if (holding != null) {
				bank.all("holding").remove(holding);
			}
		} else if (holding == null) {
			bank.add("holding", login, fundId, f[F_SHORT], f[F_CCY], units.setScale(2, RoundingMode.HALF_UP).toPlainString(), f[F_NAV]);
		} else {
			holding[5] = units.setScale(2, RoundingMode.HALF_UP).toPlainString();
		}
	}

	private static String nextPurchaseNo(Bank bank) {
		int last = 10000;
		for (String kind : new String[] { "lot", "mfpurchase" }) {
			for (String[] r : bank.all(kind)) {
				String no = r[kind.equals("lot") ? L_NO : 2];
				if (no.matches("P\\d+")) {
					last = Math.max(last, Integer.parseInt(no.substring(1)));
				}
			}
		}
		return "P" + (last + 1);
	}

	// ---- lookups ----

	private static String[] fund(Bank bank, String id) {
		List<String[]> f = bank.where("fund", 1, id);
		return f.isEmpty() ? null : f.get(0);
	}

	/** The customer's purchase of that number (in that trust account unless trust is null). */
	private static String[] lot(Bank bank, String login, String trust, String no) {
		for (String[] lot : bank.where("lot", 1, login)) {
			if (lot[L_NO].equals(no) && (trust == null || lot[L_TRUST].equals(trust))) {
				return lot;
			}
		}
		return null;
	}

	private static boolean ownsTrust(Bank bank, String login, String trust) {
		for (String[] t : bank.where("trust", 1, login)) {
			if (t[2].equals(trust)) {
				return true;
			}
		}
		return false;
	}

	/** The customer's deposit account of that number and currency. */
	private static String[] account(Bank bank, String login, String no, String currency) {
		for (String[] acct : bank.where("account", 1, login)) {
			if (acct[2].equals(no) && acct[5].equals(currency)) {
				return acct;
			}
		}
		return null;
	}

	private static int riskLevel(Bank bank, String login) {
		List<String[]> risk = bank.where("mfrisk", 1, login);
		return risk.isEmpty() ? 0 : Integer.parseInt(risk.get(0)[2]);
	}

	private static String country(Bank bank, String[] fund) {
		return bank.where("fundco", 1, fund[F_CO]).get(0)[3];
	}

	/** Compares the request's PWD with the customer's password; answers a failure when they differ. */

	private static boolean pastCutoff(Bank bank) {
		String cutoff = bank.setting("MF_CUTOFF_TIME");
		return !cutoff.isEmpty() && new SimpleDateFormat("HH:mm").format(new Date()).compareTo(cutoff) >= 0;
	}

	// ---- currencies and amounts ----

	/** The screens call the NT dollar NTD; the accounts and rates TWD. */
	private static String ccyOut(String ccy) {
		return ccy.equals("TWD") ? "NTD" : ccy;
	}

	private static String ccyIn(String ccy) {
		return ccy.equals("NTD") ? "TWD" : ccy;
	}

	private static String currencyName(Bank bank, String ccy) {
		List<String[]> rate = bank.where("rate", 1, ccy);
		return ccy.equals("TWD") ? "新臺幣" : rate.isEmpty() ? ccy : rate.get(0)[2];
	}

	/** amount in currency from as currency to: foreign money is bought at the buying rate and sold at the selling rate. */
	static BigDecimal convert(Bank bank, BigDecimal amount, String from, String to) {
		if (from.equals(to)) {
			return amount;
		}
		BigDecimal twd = from.equals("TWD") ? amount : amount.multiply(num(bank.where("rate", 1, from).get(0)[3]));
		return to.equals("TWD") ? twd : twd.divide(num(bank.where("rate", 1, to).get(0)[4]), 6, RoundingMode.HALF_UP);
	}

	/** NTD in whole dollars, other currencies in cents. */
	private static BigDecimal scale(BigDecimal amount, String ccy) {
		return amount.setScale(ccyOut(ccy).equals("NTD") ? 0 : 2, RoundingMode.HALF_UP);
	}

	private static String money(BigDecimal amount, String ccy) {
		return new DecimalFormat(ccyOut(ccy).equals("NTD") ? "#,##0" : "#,##0.00").format(scale(amount, ccy));
	}

	private static String limit(String amount) {
		return new DecimalFormat("#,##0.##").format(num(amount));
	}

	private static BigDecimal num(String s) {
		try {
			return new BigDecimal(s.replace(",", "").trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}
}
