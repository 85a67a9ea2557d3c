// Part of the stand-in bank service (see BankServer): the credit card codes (cards, bills, unbilled
// items, payments, bonus points, e-bills, card services, installments, flexible and happiness cash)
// and the public card offer codes (store types, stores, offers, other banks' branches).
package stubbank;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CardDesk implements Bank.Desk {
	/** Bills, single purchases and all unbilled purchases of less than this can't be paid in installments. */
	static final BigDecimal INSTALLMENT_LEAST = new BigDecimal(3000);

	/** Numbers the cash applications of this run of the service. */
	private static int applications;

	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) throws Exception {
		String service = q.h("SERVICE");
		switch (service) {
		case "MB.BANK_BRANCH_QRY":
			branches(bank, q, a);
			return true;
		case "MB.Q_STORE_TYPE":
			for (String[] t : bank.all("storetype")) {
				a.row("STYPEID", t[1], "STYPENAME", t[2]);
			}
			return true;
		case "MB.STORE_LIST":
			stores(bank, q, a);
			return true;
		case "MB.STORE_INFO":
			storeInfo(bank, q, a);
			return true;
		case "MB.POPULAR_ACTIVE":
			for (String[] o : bank.where("offer", 3, "Y")) {
				if (current(o)) {
					a.row("SUBJECT", o[4], "CONTENT", o[5], "STIME", o[6], "ETIME", o[7], "ACTIVNO", o[1]);
				}
			}
			return true;
		case "MB.POPULAR_ACTIVE_DTL":
			List<String[]> offers = bank.where("offer", 1, q.b("ACTIVNO"));
			if (offers.isEmpty() || !current(offers.get(0))) {
				a.fail("E850", "查無此優惠活動");
			} else {
				String[] o = offers.get(0);
				a.row("SUBJECT", o[4], "CONTENT", o[5], "STIME", o[6], "ETIME", o[7], "PCONTENT", o[8], "PRESTRICT", o[9], "WCONTENT", o[10]);
			}
			return true;
		default:
			break;
		}
		if (!service.startsWith("IB.")) {
			return false;
		}
		String code = service.substring(3);
		switch (code) {
		case "CARD_LIST":
		case "CARD_STMT_YEARMONTH":
		case "CARD_BILL_INQ":
		case "CARD_BILL_DTLINQ":
		case "NON_OUT_ACCT_DTL":
		case "CARD_PAYMENT_RECINQ":
		case "BONUS_INQ":
		case "EBILL_APPLY_STATUS_Q":
		case "EBILL_APPLY":
		case "EBILL_MOBILE_APPLY":
		case "NON_OPEN_CARD_QRY":
		case "CARD_OPEN":
		case "CARD_TENOR_RATE":
		case "CARD_SVC_MS25":
		case "CARD_SVC_MS26":
		case "CARD_SVC_MS3X_T":
		case "CARD_SVC_MS3X":
		case "CARD_SVC_MS13":
		case "CARD_SVC_MS14":
		case "CARD_SVC_MS15":
		case "AGREE_CERT_SET":
		case "CARD_SVC_MS16":
		case "CARD_SVC_MS17":
		case "CARD_SVC_MS18":
		case "CARD_SVC_MS19":
		case "CARD_SVC_MS20":
		case "CARD_SVC_MS21":
		case "CARD_SVC_MS22":
		case "CARD_HAPY_TENDER_Q":
		case "CARD_SVC_MS23":
		case "CARD_SVC_MS24":
			break;
		default:
			return false;
		}
		String customer = bank.customer(q, a);
		if (customer == null) {
			return true;
		}
		switch (code) {
		case "CARD_LIST":
			cardList(bank, customer, q, a);
			break;
		case "CARD_STMT_YEARMONTH":
			List<String[]> statements = bank.where("cardstmt", 1, customer);
			if (statements.isEmpty()) {
				a.fail("E802", "查無信用卡帳單");
			}
			for (String[] s : statements) {
				a.row("STMT_YEAR_MONTH", s[2]);
			}
			break;
		case "CARD_BILL_INQ":
			bill(bank, customer, q, a);
			break;
		case "CARD_BILL_DTLINQ":
			billItems(bank, customer, q, a);
			break;
		case "NON_OUT_ACCT_DTL":
			unbilled(bank, customer, a);
			break;
		case "CARD_PAYMENT_RECINQ":
			List<String[]> payments = bank.where("cardpay", 1, customer);
			if (payments.isEmpty()) {
				a.fail("E805", "查無繳款記錄");
			}
			for (String[] p : payments) {
				a.row("PYMT_DATE", p[2], "PYMT_AMT", amount(p[3]), "PYMT_CLASS", p[4], "PYMT_ITEM", p[5], "PYMT_CODE", p[6], "PYMT_MEMO", p[7]);
			}
			break;
		case "BONUS_INQ":
			bonus(bank, customer, a);
			break;
		case "EBILL_APPLY_STATUS_Q":
		case "EBILL_APPLY":
		case "EBILL_MOBILE_APPLY":
			ebill(bank, customer, code, q, a);
			break;
		case "NON_OPEN_CARD_QRY":
			int closed = 0;
			for (String[] c : bank.where("card", 1, customer)) {
				if (c[5].equals("N")) {
					a.row("CARD_NO", c[2]);
					closed++;
				}
			}
			if (closed == 0) {
				a.fail("E806", "您目前沒有尚未開卡的信用卡");
			}
			break;
		case "CARD_OPEN":
			openCard(bank, customer, q, a);
			break;
		case "CARD_TENOR_RATE":
			tenorRates(bank, customer, q, a);
			break;
		case "CARD_SVC_MS25":
		case "CARD_SVC_MS26":
			billInstallments(bank, customer, code.equals("CARD_SVC_MS26"), q, a);
			break;
		case "CARD_SVC_MS3X_T":
		case "CARD_SVC_MS3X":
			purchaseInstallments(bank, customer, code.equals("CARD_SVC_MS3X"), q, a);
			break;
		case "CARD_SVC_MS13":
			String[] pinCard = card(bank, customer, q.b("CARDNO"), a);
			if (pinCard == null) {
				break;
			} else if (pinCard[8].equals("Y")) {
				a.fail("E820", "此卡已申請預借現金密碼，密碼函將郵寄至帳單地址");
			} else {
				pinCard[8] = "Y";
				a.field("HID_CARDNO", masked(pinCard[2])).field("CARDNO", pinCard[2]);
			}
			break;
		case "CARD_SVC_MS14":
			String[] carCard = card(bank, customer, q.b("CARDNO"), a);
			if (carCard != null) {
				a.field("CAR_NO", carCard[7]);
			}
			break;
		case "CARD_SVC_MS15":
			registerCar(bank, customer, q, a);
			break;
		case "AGREE_CERT_SET":
			agreement(bank, customer, q, a);
			break;
		case "CARD_SVC_MS16":
		case "CARD_SVC_MS21":
			eligibility(bank, customer, code.equals("CARD_SVC_MS16") ? "FLEX" : "HAPPY", a);
			break;
		case "CARD_SVC_MS17":
		case "CARD_SVC_MS22":
			availableCredit(bank, customer, code.equals("CARD_SVC_MS17") ? "FLEX" : "HAPPY", q, a);
			break;
		case "CARD_SVC_MS18":
			for (String[] p : bank.where("cashplan", 1, "FLEX")) {
				a.row("TENOR", p[2], "MANAGE_FEE", p[3], "LOWEST_AMOUNT", p[4]);
			}
			break;
		case "CARD_HAPY_TENDER_Q":
			for (String[] p : bank.where("cashplan", 1, "HAPPY")) {
				a.row("TENOR", p[2]);
			}
			break;
		case "CARD_SVC_MS19":
		case "CARD_SVC_MS23":
			cashCalculation(bank, customer, code.equals("CARD_SVC_MS19") ? "FLEX" : "HAPPY", q, a);
			break;
		default: // CARD_SVC_MS20, CARD_SVC_MS24
			cashApplication(bank, customer, code.equals("CARD_SVC_MS20") ? "FLEX" : "HAPPY", q, a);
			break;
		}
		return true;
	}

	// ---- cards ----

	/** The opened cards; IN_B_CARD Y adds the business cards. CNAME is the card holder's name. */
	private static void cardList(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		String[] holder = holder(bank, customer);
		List<String[]> cards = new ArrayList<>();
		for (String[] c : bank.where("card", 1, customer)) {
			if (c[5].equals("Y") && (c[4].equals("P") || q.b("IN_B_CARD").equals("Y"))) {
				cards.add(c);
			}
		}
		if (holder == null || cards.isEmpty()) {
			a.fail("E801", "您目前沒有可使用的信用卡");
			return;
		}
		a.field("CNAME", holder[2]);
		for (String[] c : cards) {
			a.row("HID_CARDNO", masked(c[2]), "CARDNO", c[2]);
		}
	}

	/** The customer's opened card of that number, or null with the answer set to a failure. */
	private static String[] card(Bank bank, String customer, String no, BankServer.Response a) {
		for (String[] c : bank.where("card", 1, customer)) {
			if (c[2].equals(no) && c[5].equals("Y")) {
				return c;
			}
		}
		a.fail("E803", "查無此信用卡");
		return null;
	}

	private static String[] holder(Bank bank, String customer) {
		List<String[]> h = bank.where("cardholder", 1, customer);
		return h.isEmpty() ? null : h.get(0);
	}

	/** A card number as the screens show it: 4563-18**-****-5678. */
	static String masked(String no) {
		return no.length() != 16 ? no : no.substring(0, 4) + "-" + no.substring(4, 6) + "**-****-" + no.substring(12);
	}

	private static void openCard(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		String[] card = null;
		for (String[] c : bank.where("card", 1, customer)) {
			if (c[2].equals(q.b("CARD_NO")) && c[5].equals("N")) {
				card = c;
			}
		}
		String[] holder = holder(bank, customer);
		if (card == null || holder == null) {
			a.fail("E807", "查無此未開卡信用卡");
		} else if (bank.passwordOk(customer, q, a)) {
			if (!holder[3].equals(q.b("BIRTHDAY"))) {
				a.fail("E808", "出生日期與本行資料不符");
			} else if (!card[6].equals(q.b("EXPIRY"))) {
				a.fail("E809", "卡片有效期限錯誤");
			} else {
				card[5] = "Y";
			}
		}
	}

	private static void registerCar(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		String[] card = card(bank, customer, q.b("CARDNO"), a);
		String carNo = q.b("CAR_NO");
		if (card == null || !bank.passwordOk(customer, q, a)) {
			return;
		}
		if (!carNo.matches("[A-Z0-9]{2,6}-[A-Z0-9]{2,6}") || carNo.length() < 7 || carNo.length() > 9) {
			a.fail("E821", "車號格式錯誤");
		} else if (carNo.equals(card[7])) {
			a.fail("E822", "此車號已登錄於本卡");
		} else {
			String old = card[7];
			card[7] = carNo;
			a.field("HID_CARDNO", masked(card[2])).field("CARDNO", card[2]).field("CAR_NO", carNo)
					.field("MEMO", old.isEmpty() ? "車號登錄完成。" : "原登錄車號 " + old + " 已變更為 " + carNo + "。");
		}
	}

	private static void agreement(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		String[] card = card(bank, customer, q.b("CARDNO"), a);
		String[] holder = holder(bank, customer);
		if (card == null) {
			return;
		}
		if (!holder[3].equals(q.b("BIRTHDAY"))) {
			a.fail("E823", "出生日期與本行資料不符，認證失敗");
		} else if (card[9].equals("Y")) {
			a.fail("E824", "此卡已完成分期付款約定書認證");
		} else {
			card[9] = "Y";
			a.field("RSLT_MSG", "信用卡 " + masked(card[2]) + " 分期付款約定書認證完成，分期付款功能已開啟。");
		}
	}

	// ---- bills ----

	private static String[] statement(Bank bank, String customer, String yearMonth) {
		for (String[] s : bank.where("cardstmt", 1, customer)) {
			if (s[2].replace("/", "").equals(yearMonth.replace("/", ""))) {
				return s;
			}
		}
		return null;
	}

	private static void bill(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		String[] s = statement(bank, customer, q.b("BILL_YEAR_MONTH"));
		String[] holder = holder(bank, customer);
		if (s == null || holder == null) {
			a.fail("E802", "查無信用卡帳單");
			return;
		}
		// A bill may be paid in installments once, when it comes to at least INSTALLMENT_LEAST.
		boolean phases = new BigDecimal(s[5]).compareTo(INSTALLMENT_LEAST) >= 0 && installment(bank, customer, "BILL", s[2]) == null;
		a.field("STMT_YEAR_MONTH", s[2]).field("CYCLE_CREDIT_LIMIT", amount(holder[7])).field("CLOSE_DATE", s[3])
				.field("PYMT_DUE_DATE", s[4]).field("PYMT_DUE_AMT", amount(s[5])).field("MIN_PYMT_DUE_AMT", amount(s[6]))
				.field("INTEREST_RATE", holder[8] + "%").field("IS_BILL_PHASES", phases ? "Y" : "N").field("HG_BP_SUM", amount(s[7]))
				.field("FEIB_BP_SUM", amount(s[8])).field("NAN_SHAN_BP_SUM", amount(s[9]));
	}

	private static void billItems(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		String[] s = statement(bank, customer, q.b("BILL_YEAR_MONTH"));
		if (s == null) {
			a.fail("E802", "查無信用卡帳單");
			return;
		}
		a.field("BILL_YEAR_MONTH", s[2]).field("PYMT_DUE_AMT", amount(s[5]));
		for (String[] t : bank.where("cardtxn", 1, customer)) {
			if (t[2].equals(s[2])) {
				a.row("PURCHASEDATE", t[4], "ACCOUNTDATE", t[5], "DESCRIPTION", t[6], "LCYAMT", amount(t[7]));
			}
		}
	}

	private static List<String[]> unbilledItems(Bank bank, String customer) {
		List<String[]> items = new ArrayList<>();
		for (String[] t : bank.where("cardtxn", 1, customer)) {
			if (t[2].isEmpty()) {
				items.add(t);
			}
		}
		return items;
	}

	private static BigDecimal unbilledTotal(Bank bank, String customer) {
		BigDecimal total = BigDecimal.ZERO;
		for (String[] t : unbilledItems(bank, customer)) {
			total = total.add(new BigDecimal(t[7]));
		}
		return total;
	}

	private static void unbilled(Bank bank, String customer, BankServer.Response a) {
		List<String[]> items = unbilledItems(bank, customer);
		if (items.isEmpty()) {
			a.fail("E804", "查無未出帳消費");
			return;
		}
		a.field("AMT", amount(unbilledTotal(bank, customer)));
		for (String[] t : items) {
			a.row("CARD_NO", masked(t[3]), "PURCHASE_DATE", t[4], "ACCOUNT_DATE", t[5], "MERCHANT_NAME", t[6], "PURCHASE_AMT", amount(t[7]),
					"AUTHORIZATION_CODE", t[8], "MERCHANT_CATEGORY", t[9]);
		}
	}

	/** Bonus points by program, each program's lots in its group (HG_BP, FEIB_BP, NAN_SHAN_BP). */
	private static void bonus(Bank bank, String customer, BankServer.Response a) {
		Map<String, List<String[]>> programs = new LinkedHashMap<>();
		for (String p : new String[] { "HG", "FEIB", "NAN_SHAN" }) {
			programs.put(p, new ArrayList<>());
		}
		for (String[] b : bank.where("bonus", 1, customer)) {
			programs.get(b[2]).add(b);
		}
		for (Map.Entry<String, List<String[]>> p : programs.entrySet()) {
			BigDecimal total = BigDecimal.ZERO;
			for (String[] b : p.getValue()) {
				total = total.add(new BigDecimal(b[3]));
			}
			a.field(p.getKey() + "_BP_TOTAL", amount(total)).field(p.getKey() + "_BP_CNT", p.getValue().size());
		}
		for (Map.Entry<String, List<String[]>> p : programs.entrySet()) {
			a.openGroup(p.getKey() + "_BP");
			for (String[] b : p.getValue()) {
				a.row("BONUS", amount(b[3]), "BONUS_EXPIRY", b[4]);
			}
			a.closeGroup();
		}
	}

	// ---- e-bills ----

	private static void ebill(Bank bank, String customer, String code, BankServer.Request q, BankServer.Response a) {
		String[] holder = holder(bank, customer);
		if (holder == null) {
			a.fail("E801", "您目前沒有可使用的信用卡");
			return;
		}
		if (!code.equals("EBILL_APPLY_STATUS_Q")) {
			String email = q.b("EMAIL").trim();
			if (!holder[6].equals("0")) {
				a.fail("I810", "您已申請過信用卡電子帳單服務。");
				return;
			} else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				a.fail("E811", "e-mail 格式錯誤");
				return;
			}
			holder[5] = email;
			holder[6] = code.equals("EBILL_APPLY") ? "256" : "1";
		}
		a.field("MOBILE_NO", holder[4]).field("EMAIL", holder[5]).field("APPLY_STATUS", holder[6]);
	}

	// ---- installments ----

	/** The installment of that kind and key (statement month or purchase auth code), or null. */
	private static String[] installment(Bank bank, String customer, String kind, String key) {
		for (String[] i : bank.where("cardinst", 1, customer)) {
			if (i[2].equals(kind) && i[3].equals(key)) {
				return i;
			}
		}
		return null;
	}

	private static String[] unbilledItem(Bank bank, String customer, String authCode) {
		for (String[] t : unbilledItems(bank, customer)) {
			if (t[8].equals(authCode)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * The rate types (tp of rows, each with its tenors in a nested tp) for the bill (APP_TYPE 1),
	 * all unbilled purchases (2) or one unbilled purchase (3, by AUTH_CODE, whose merchant category
	 * picks the types).
	 */
	private static void tenorRates(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		String appType = q.b("APP_TYPE");
		String category = "";
		if (appType.equals("2")) {
			BigDecimal total = unbilledTotal(bank, customer);
			if (installment(bank, customer, "SUM", "") != null) {
				a.fail("E830", "您已申請消費總額分期");
				return;
			} else if (total.compareTo(INSTALLMENT_LEAST) < 0) {
				a.fail("E831", "未出帳消費總額未達3,000元，無法申請分期");
				return;
			}
		} else if (appType.equals("3")) {
			String[] item = unbilledItem(bank, customer, q.b("AUTH_CODE"));
			if (item == null) {
				a.fail("E832", "查無此筆未出帳消費");
				return;
			} else if (installment(bank, customer, "SINGLE", item[8]) != null) {
				a.fail("E833", "此筆消費已申請分期");
				return;
			} else if (new BigDecimal(item[7]).compareTo(INSTALLMENT_LEAST) < 0) {
				a.fail("E834", "單筆消費金額未達3,000元，無法申請分期");
				return;
			}
			category = item[9];
		} else if (!appType.equals("1")) {
			a.fail("E835", "分期種類錯誤");
			return;
		}
		Map<String, List<String[]>> types = new LinkedHashMap<>();
		for (String[] r : bank.where("tenorrate", 1, appType)) {
			if (r[4].isEmpty() || r[4].equals(category)) {
				types.computeIfAbsent(r[2], k -> new ArrayList<>()).add(r);
			}
		}
		a.openGroup("RateType");
		for (List<String[]> rates : types.values()) {
			a.openRow().field("LAYAWAY_TYPE", rates.get(0)[2]).field("LAYAWAY_TYPE_NAME", rates.get(0)[3]).openGroup("RATELST");
			for (String[] r : rates) {
				a.row("TENOR", r[5], "FEE_RATE", r[6]);
			}
			a.closeGroup().closeRow();
		}
		a.closeGroup();
	}

	/** The tenorrate row of that query type, layaway type and tenor, or null. */
	private static String[] rate(Bank bank, String appType, String layawayType, String tenor) {
		for (String[] r : bank.where("tenorrate", 1, appType)) {
			if ((layawayType == null || r[2].equals(layawayType)) && r[5].equals(tenor)) {
				return r;
			}
		}
		return null;
	}

	/**
	 * The bill's installment trial (MS25) or application (MS26): what is due above the minimum is
	 * split over the tenor, each stage with the monthly fee rate on the whole amount.
	 */
	private static void billInstallments(Bank bank, String customer, boolean apply, BankServer.Request q, BankServer.Response a)
			throws Exception {
		String[] s = null;
		for (String[] st : bank.where("cardstmt", 1, customer)) {
			if (st[3].equals(q.b("CLOSE_DATE"))) {
				s = st;
			}
		}
		String[] r = rate(bank, "1", null, q.b("TERN"));
		if (s == null) {
			a.fail("E802", "查無信用卡帳單");
		} else if (r == null) {
			a.fail("E836", "分期期數錯誤");
		} else if (installment(bank, customer, "BILL", s[2]) != null) {
			a.fail("E837", "本期帳單已申請分期");
		} else if (new BigDecimal(s[5]).compareTo(INSTALLMENT_LEAST) < 0) {
			a.fail("E838", "帳單金額未達3,000元，無法申請分期");
		} else if (!apply || bank.passwordOk(customer, q, a)) {
			BigDecimal max = new BigDecimal(s[5]).subtract(new BigDecimal(s[6]));
			if (apply) {
				bank.add("cardinst", customer, "BILL", s[2], max.toPlainString(), r[5], r[6], today());
			}
			a.field("CLOSE_DATE", s[3]).field("DOE1", s[4]).field("AMOUNT", amount(s[5])).field("MAX_AMOUNT", amount(max));
			stages(a, max, r);
		}
	}

	/**
	 * An unbilled purchase's (AUTH_CODE given) or all unbilled purchases' installment trial (MS3X_T)
	 * or application (MS3X). APP_TYPE is the layaway type.
	 */
	private static void purchaseInstallments(Bank bank, String customer, boolean apply, BankServer.Request q, BankServer.Response a)
			throws Exception {
		String authCode = q.b("AUTH_CODE");
		boolean single = !authCode.isEmpty();
		String[] item = single ? unbilledItem(bank, customer, authCode) : null;
		String[] r = rate(bank, single ? "3" : "2", q.b("APP_TYPE"), q.b("TERN"));
		BigDecimal sum = single ? null : unbilledTotal(bank, customer);
		if (single && item == null) {
			a.fail("E832", "查無此筆未出帳消費");
		} else if (r == null || single && !r[4].isEmpty() && !r[4].equals(item[9])) {
			a.fail("E836", "分期期數錯誤");
		} else if (installment(bank, customer, single ? "SINGLE" : "SUM", authCode) != null) {
			a.fail(single ? "E833" : "E830", single ? "此筆消費已申請分期" : "您已申請消費總額分期");
		} else if ((single ? new BigDecimal(item[7]) : sum).compareTo(INSTALLMENT_LEAST) < 0) {
			a.fail("E834", "消費金額未達3,000元，無法申請分期");
		} else if (!apply || bank.passwordOk(customer, q, a)) {
			BigDecimal whole = single ? new BigDecimal(item[7]) : sum;
			if (apply) {
				bank.add("cardinst", customer, single ? "SINGLE" : "SUM", authCode, whole.toPlainString(), r[5], r[6], today());
			}
			a.field("APP_TYPE", r[2]).field("AUTH_CODE", authCode).field("DOE1", today()).field("AMOUNT", amount(whole))
					.field("MAX_AMOUNT", amount(whole));
			stages(a, whole, r);
		}
	}

	/** The stages of an installment of whole (APPLY_BILL) over the tenorrate row r. */
	private static void stages(BankServer.Response a, BigDecimal whole, String[] r) {
		int tenor = Integer.parseInt(r[5]);
		BigDecimal stage = whole.divide(new BigDecimal(tenor), 0, RoundingMode.DOWN);
		BigDecimal first = whole.subtract(stage.multiply(new BigDecimal(tenor - 1)));
		BigDecimal interest = whole.multiply(new BigDecimal(r[6].replace("%", ""))).divide(new BigDecimal(100), 0, RoundingMode.HALF_UP);
		a.field("APPLY_BILL", amount(whole)).field("TERN", r[5]).field("FEE_RATE", r[6]).field("INITIAL_AMOUNT", amount(first))
				.field("INITIAL_INTEREST", amount(interest)).field("STAGE_AMOUNT", amount(stage)).field("STAGE_INTEREST", amount(interest));
	}

	// ---- flexible (FLEX) and happiness (HAPPY) cash ----

	private static String[] offer(Bank bank, String customer, String product) {
		for (String[] o : bank.where("cashoffer", 1, customer)) {
			if (o[2].equals(product)) {
				return o;
			}
		}
		return null;
	}

	private static String productName(String product) {
		return product.equals("FLEX") ? "靈活金" : "幸福金";
	}

	private static void eligibility(Bank bank, String customer, String product, BankServer.Response a) {
		String[] o = offer(bank, customer, product);
		if (o == null) {
			a.fail("E840", "親愛的卡友您好：您目前無法使用" + productName(product) + "申請服務。");
			return;
		}
		if (product.equals("FLEX")) {
			a.field("FUN_CASH_FLAG", "Y").field("FUN_CASH_RATE", o[3]).field("FUN_CASH_PROJ_NO", o[4]).field("INT_REST_FLAG2", "N")
					.field("CYCLE_DATE", o[6]);
		} else {
			a.field("HAPP_CASH_FLAG", "Y").field("HAPP_CASH_RATE", o[3]).field("HAPP_CASH_PROJ_NO", o[4]).field("INT_REST_FLAG2", "N")
					.field("CYCLE_DATE", o[6]).field("PYMENT_DUE_DATE", o[7]).field("FUN_NOTES_URL", bank.setting("HAPPY_NOTES_URL"))
					.field("LOAN_CASH_APPL_NO", "");
		}
	}

	/** What may still be borrowed: the offer's limit less the customer's applications so far. */
	private static BigDecimal balance(Bank bank, String customer, String[] offer) {
		BigDecimal left = new BigDecimal(offer[5]);
		for (String[] l : bank.where("cashloan", 1, customer)) {
			if (l[2].equals(offer[2])) {
				left = left.subtract(new BigDecimal(l[5]));
			}
		}
		return left.max(BigDecimal.ZERO);
	}

	private static void availableCredit(Bank bank, String customer, String product, BankServer.Request q, BankServer.Response a) {
		String[] o = offer(bank, customer, product);
		String[] card = card(bank, customer, q.b("CARDNO"), a);
		if (card == null) {
			return;
		} else if (o == null) {
			a.fail("E840", "親愛的卡友您好：您目前無法使用" + productName(product) + "申請服務。");
			return;
		}
		a.field("CARDNO", card[2]).field("BALANCE", amount(balance(bank, customer, o)));
		if (product.equals("FLEX")) {
			a.field("HID_CARDNO", masked(card[2])).field("FUN_CASH_RATE", o[3]);
		}
	}

	/** The plan of that tenor, or null with the answer set to a failure. */
	private static String[] plan(Bank bank, String product, String tenor, BankServer.Response a) {
		for (String[] p : bank.where("cashplan", 1, product)) {
			if (p[2].equals(tenor)) {
				return p;
			}
		}
		a.fail("E841", "申貸期數錯誤");
		return null;
	}

	/**
	 * The loan's payments: the principal in equal monthly parts (the first takes what the division
	 * leaves), the interest a twelfth of the annual rate on the whole amount each month; the
	 * management fee comes off what is remitted. Null, with the answer set to a failure, for an
	 * amount that the offer and plan don't allow.
	 */
	private static Map<String, String> loan(Bank bank, String customer, String product, String amountText, String tenor,
			BankServer.Response a) {
		String[] o = offer(bank, customer, product);
		String[] p = o == null ? null : plan(bank, product, tenor, a);
		BigDecimal whole = number(amountText);
		if (o == null) {
			a.fail("E840", "親愛的卡友您好：您目前無法使用" + productName(product) + "申請服務。");
			return null;
		} else if (p == null) {
			return null;
		} else if (whole == null || whole.signum() <= 0 || whole.remainder(new BigDecimal(1000)).signum() != 0) {
			a.fail("E842", "申貸金額需以仟元為單位");
			return null;
		} else if (whole.compareTo(new BigDecimal(p[4]).multiply(new BigDecimal(10000))) < 0) {
			a.fail("E843", "申貸金額低於最低申貸金額");
			return null;
		} else if (whole.compareTo(balance(bank, customer, o)) > 0) {
			a.fail("E844", "申貸金額超過可申貸額度");
			return null;
		}
		int n = Integer.parseInt(tenor);
		BigDecimal principal = whole.divide(new BigDecimal(n), 0, RoundingMode.DOWN);
		BigDecimal firstPrincipal = whole.subtract(principal.multiply(new BigDecimal(n - 1)));
		BigDecimal interest = whole.multiply(new BigDecimal(o[3])).divide(new BigDecimal(1200), 0, RoundingMode.HALF_UP);
		BigDecimal fee = new BigDecimal(p[3]);
		Map<String, String> l = new LinkedHashMap<>();
		l.put("AMOUNT", amount(whole));
		l.put("REMIT_AMOUNT", amount(whole.subtract(fee)));
		l.put("TENOR", tenor);
		l.put("TOTAL_INTEREST", amount(interest.multiply(new BigDecimal(n))));
		l.put("MANAGE_FEE", amount(fee));
		l.put("PRINCIPAL_FIRST", amount(firstPrincipal));
		l.put("INTEREST_FIRST", amount(interest));
		l.put("PAYMENT_FIRST", amount(firstPrincipal.add(interest)));
		l.put("PRINCIPAL_PER", amount(principal));
		l.put("INTEREST_PER", amount(interest));
		l.put("PAYMENT_PER", amount(principal.add(interest)));
		if (product.equals("HAPPY")) {
			l.put("REMIT_DATE", nextBusinessDay());
			l.put("MANAGE_FEE_RATE", "0%");
			l.put("FEE_RATE", o[3] + "%");
			l.put("PAY_DAY_FST", o[7]);
		}
		return l;
	}

	private static void cashCalculation(Bank bank, String customer, String product, BankServer.Request q, BankServer.Response a) {
		Map<String, String> l = loan(bank, customer, product, q.b("AMOUNT"), q.b("TENOR"), a);
		if (l != null) {
			for (Map.Entry<String, String> e : l.entrySet()) {
				a.field(e.getKey(), e.getValue());
			}
		}
	}

	/** Applies for the loan to the other bank's account; the loan then lowers what may be borrowed. */
	private static void cashApplication(Bank bank, String customer, String product, BankServer.Request q, BankServer.Response a)
			throws Exception {
		String[] card = card(bank, customer, q.b("CARDNO"), a);
		if (card == null) {
			return;
		}
		List<String[]> banks = bank.where("bank", 1, q.b("BANKNO"));
		String[] branch = null;
		for (String[] b : bank.where("branchcode", 1, q.b("BANKNO"))) {
			if (b[2].equals(q.b("BCODE"))) {
				branch = b;
			}
		}
		if (banks.isEmpty() || branch == null) {
			a.fail("E845", "匯入銀行或分行代號錯誤");
			return;
		} else if (!q.b("OUTACTNO").matches("[0-9]{10,16}")) {
			a.fail("E846", "匯入帳號錯誤");
			return;
		} else if (!bank.passwordOk(customer, q, a)) {
			return;
		}
		Map<String, String> l = loan(bank, customer, product, q.b("AMOUNT"), q.b("TENOR"), a);
		if (l == null) {
			return;
		}
		String no = product.substring(0, 1) + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++applications);
		bank.add("cashloan", customer, product, no, card[2], number(q.b("AMOUNT")).toPlainString(), q.b("TENOR"), q.b("BANKNO"),
				q.b("BCODE"), q.b("OUTACTNO"), today());
		String[] o = offer(bank, customer, product);
		a.field("HID_CARDNO", masked(card[2])).field("CARDNO", card[2]).field("SALES", q.b("SALES")).field("OUTACTNO", q.b("OUTACTNO"))
				.field("BANKNO", banks.get(0)[1]).field("BANKNAME", banks.get(0)[2]).field("BCODE", branch[2]).field("BNAME", branch[3])
				.field("CNAME", holder(bank, customer)[2]).field("TEL_NO", q.b("TEL_NO"));
		if (product.equals("FLEX")) {
			a.field("FUN_CASH_PROJ_NO", o[4]).field("FUN_CASH_RATE", o[3]);
		} else {
			a.field("HAPP_CASH_PROJ_NO", o[4]).field("HAPP_CASH_RATE", o[3]).field("PYMENT_DUE_DATE", o[7]);
		}
		for (Map.Entry<String, String> e : l.entrySet()) {
			a.field(e.getKey(), e.getValue());
		}
	}

	// ---- public: other banks' branches, card offers ----

	private static void branches(Bank bank, BankServer.Request q, BankServer.Response a) {
		List<String[]> found = bank.where("branchcode", 1, q.b("BANKNO"));
		if (found.isEmpty()) {
			a.fail("E847", "查無此銀行的分行資料");
		}
		for (String[] b : found) {
			a.row("BCODE", b[2], "BNAME", b[3]);
		}
	}

	/** An offer running today. */
	private static boolean current(String[] offer) {
		String today = today();
		return offer[6].compareTo(today) <= 0 && offer[7].compareTo(today) >= 0;
	}

	private static boolean hasOffer(Bank bank, String sid) {
		for (String[] o : bank.where("offer", 2, sid)) {
			if (current(o)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores by type, in a city (SEARCHSTYLE R with STYPEID and ZIPCODE, the city's name) or
	 * anywhere (R without ZIPCODE); by KEYWORD in name or address within a city (K); near the
	 * given point, of a type (N) or of any type (A), nearest first.
	 */
	private static void stores(Bank bank, BankServer.Request q, BankServer.Response a) {
		String style = q.b("SEARCHSTYLE");
		List<String[]> found = new ArrayList<>();
		List<Double> distances = new ArrayList<>();
		double lon = 0, lat = 0;
		if (style.equals("N") || style.equals("A")) {
			try {
				lon = Double.parseDouble(q.b("LONGITUDE"));
				lat = Double.parseDouble(q.b("LATITUDE"));
			} catch (NumberFormatException e) {
				a.fail("E848", "無法取得您的位置");
				return;
			}
		} else if (!style.equals("R") && !style.equals("K")) {
			a.fail("E849", "查詢方式錯誤");
			return;
		}
		for (String[] s : bank.all("store")) {
			boolean match;
			double km = 0;
			if (style.equals("R")) {
				match = s[3].equals(q.b("STYPEID")) && (q.b("ZIPCODE").isEmpty() || s[4].equals(q.b("ZIPCODE")));
			} else if (style.equals("K")) {
				match = s[4].equals(q.b("ZIPCODE")) && (s[2].contains(q.b("KEYWORD")) || s[5].contains(q.b("KEYWORD")));
			} else {
				match = !s[8].isEmpty() && (style.equals("A") || s[3].equals(q.b("STYPEID")));
				km = match ? InfoDesk.distanceKm(lat, lon, Double.parseDouble(s[9]), Double.parseDouble(s[8])) : 0;
				match = match && km <= InfoDesk.NEAR_KM;
			}
			if (match) {
				int at = 0;
				while (at < distances.size() && distances.get(at) <= km) {
					at++;
				}
				found.add(at, s);
				distances.add(at, km);
			}
		}
		if (found.isEmpty()) {
			a.fail("E851", "查無符合條件的特店");
			return;
		}
		for (int i = 0; i < found.size(); i++) {
			String[] s = found.get(i);
			a.row("SID", s[1], "SNAME", s[2], "SACTIVE", hasOffer(bank, s[1]) ? "優惠活動" : "", "SHORTDIST",
					style.equals("N") || style.equals("A") ? String.format("%.1f", distances.get(i)) : "");
		}
	}

	private static void storeInfo(Bank bank, BankServer.Request q, BankServer.Response a) {
		List<String[]> found = bank.where("store", 1, q.b("SID"));
		if (found.isEmpty()) {
			a.fail("E852", "查無此特店");
			return;
		}
		String[] s = found.get(0);
		a.field("SID", s[1]).field("SNAME", s[2]).field("STYPE", s[3]).field("ZIPCODE", s[4]).field("ADDRESS", s[5]).field("TEL", s[6])
				.field("STOREURL", s[7]).field("LL", s[8].isEmpty() ? "" : s[8] + "," + s[9]).field("ZERORATE", s[10])
				.field("ZEROFEE", s[11]);
		for (String[] o : bank.where("offer", 2, s[1])) {
			if (current(o)) {
				a.row("ACTIVNO", o[1], "SUBJECT", o[4], "CONTENT", o[5], "STIME", o[6], "ETIME", o[7], "PCONTENT", o[8], "PRESTRICT", o[9],
						"WCONTENT", o[10]);
			}
		}
	}

	// ---- helpers ----


	/** An amount the app sends (12,000 or 12000), or null. */
	private static BigDecimal number(String text) {
		try {
			return new BigDecimal(text.replace(",", "").trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** An amount as the card screens show it: 12,000. */
	private static String amount(Object value) {
		return new DecimalFormat("#,##0").format(value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString()));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	static String nextBusinessDay() {
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DATE, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
	}
}
