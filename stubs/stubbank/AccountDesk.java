// Part of the stand-in bank service (see BankServer): the account codes. Internet bank (IB.) and
// direct bank (DIRECT.) codes of the same name are answered alike, each from its own session.
package stubbank;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class AccountDesk implements Bank.Desk {
	/** This bank's code, as the app shows it. */
	static final String BANK_ID = "805";

	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) throws Exception {
		String service = q.h("SERVICE");
		if (!service.startsWith("IB.") && !service.startsWith("DIRECT.")) {
			return false;
		}
		String code = service.substring(service.indexOf('.') + 1);
		switch (code) {
		case "ACCTSUMMARY":
		case "NTD_SUMMARY":
		case "FRGN_SUMMARY":
		case "NTD_ACCT_SUMMARY":
		case "FRGN_ACCT_SUMMARY":
		case "ACCT_D_DTL":
		case "FRGN_ACCT_D_DTL":
		case "TIMER_ACCT":
		case "LN_ACCT_SUMMARY":
		case "LN_PAYMENT_DTLINQ":
		case "LN_ACCT_DTL":
		case "LN_PAYMENT_RECINQ":
		case "LOAN_PAY_ACCT_Q":
		case "MF_SUMMARY":
		case "MF_DETAIL":
		case "Q_ACCT":
		case "Q_SERVICE_TRFI_CCY":
		case "SVC_START":
		case "UID_SET":
		case "UID_LOGIN":
			break;
		case "MF_USER_RISK":
		case "MF_CTL_Q":
			// The direct bank's fund menu; the internet bank's are the fund desk's.
			if (service.startsWith("DIRECT.")) {
				break;
			}
			return false;
		default:
			return false;
		}
		String customer = bank.customer(q, a);
		if (customer == null) {
			return true;
		}
		switch (code) {
		case "ACCTSUMMARY":
			accountSummary(bank, customer, a);
			break;
		case "NTD_SUMMARY":
			depositsByType(bank, customer, "NTD", a);
			break;
		case "FRGN_SUMMARY":
			depositsByType(bank, customer, "FRGN", a);
			break;
		case "NTD_ACCT_SUMMARY":
			depositAccounts(bank, customer, true, a);
			break;
		case "FRGN_ACCT_SUMMARY":
			depositAccounts(bank, customer, false, a);
			break;
		case "ACCT_D_DTL":
		case "FRGN_ACCT_D_DTL":
			depositDetail(bank, customer, q, a);
			break;
		case "TIMER_ACCT":
			timeDeposits(bank, customer, q, a);
			break;
		case "LN_ACCT_SUMMARY":
			loanSummary(bank, customer, a);
			break;
		case "LN_PAYMENT_DTLINQ":
			loanDue(bank, customer, q, a);
			break;
		case "LN_ACCT_DTL":
			loanParts(bank, customer, q, a);
			break;
		case "LN_PAYMENT_RECINQ":
			loanPayments(bank, customer, q, a);
			break;
		case "LOAN_PAY_ACCT_Q":
			loanPayAccounts(bank, customer, q, a);
			break;
		case "MF_SUMMARY":
			fundHoldings(bank, customer, a);
			break;
		case "MF_DETAIL":
			fundTransactions(bank, customer, q, a);
			break;
		case "Q_ACCT":
			accounts(bank, customer, q, a);
			break;
		case "Q_SERVICE_TRFI_CCY":
			foreignCurrencies(bank, customer, a);
			break;
		case "MF_USER_RISK":
			fundRisk(bank, customer, a);
			break;
		case "MF_CTL_Q":
			// Orders past the cut-off time (setting MF_CUTOFF_TIME, HH:mm) count for the next business day.
			String cutoff = bank.setting("MF_CUTOFF_TIME");
			boolean nextDay = !cutoff.isEmpty() && new SimpleDateFormat("HH:mm").format(new Date()).compareTo(cutoff) >= 0;
			if (nextDay) {
				a.fail("M001", "此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。");
			}
			a.field("IS_NEXT_DAY_TRANS", nextDay ? "Y" : "N");
			break;
		case "SVC_START":
			if (!password(bank, customer).equals(bank.decrypt(q.b("PWD")))) {
				a.fail("E001", "網銀密碼錯誤");
			} else {
				customerRecord(bank, customer)[6] = "Y";
			}
			break;
		case "UID_SET":
			setUserName(bank, customer, q, a);
			break;
		default: // UID_LOGIN
			if (!customerRecord(bank, customer)[2].equals(bank.decrypt(q.b("USERID")))) {
				a.fail("E002", "使用者代號錯誤");
			} else {
				a.field("IS_START_MB", customerRecord(bank, customer)[6]);
			}
			break;
		}
		return true;
	}

	// ---- deposits ----

	/** Sums the customer's balances per currency: NTD deposits, foreign deposits and funds. */
	private static void accountSummary(Bank bank, String customer, BankServer.Response a) {
		Map<String, BigDecimal> ntd = new TreeMap<>();
		Map<String, BigDecimal> frgn = new TreeMap<>();
		Map<String, BigDecimal> funds = new TreeMap<>();
		for (String[] acct : bank.where("account", 1, customer)) {
			(acct[3].equals("NTD") ? ntd : frgn).merge(acct[5], new BigDecimal(acct[6]), BigDecimal::add);
		}
		for (String[] f : bank.where("holding", 1, customer)) {
			funds.merge(f[4], new BigDecimal(f[5]).multiply(new BigDecimal(f[6])), BigDecimal::add);
		}
		group(a, "CSFTWDSUMMARY", ntd);
		group(a, "CSFFRGNSUMMARY", frgn);
		group(a, "MFSUMMARY", funds);
	}

	private static void group(BankServer.Response a, String id, Map<String, BigDecimal> sums) {
		if (sums.isEmpty()) {
			return;
		}
		a.openGroup(id);
		for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
			a.row("CCYID", e.getKey(), "SUMMARY", money(e.getValue()));
		}
		a.closeGroup();
	}

	/** The customer's NTD or foreign demand deposits summed per account type and currency. */
	private static void depositsByType(Bank bank, String customer, String kind, BankServer.Response a) {
		Map<String, BigDecimal> sums = new LinkedHashMap<>();
		for (String[] acct : bank.where("account", 1, customer)) {
			if (acct[3].equals(kind)) {
				sums.merge(acct[4] + "|" + acct[5], new BigDecimal(acct[6]), BigDecimal::add);
			}
		}
		if (sums.isEmpty()) {
			a.fail("E201", kind.equals("NTD") ? "查無臺幣存款帳戶" : "查無外幣存款帳戶");
			return;
		}
		for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
			String[] typeAndCurrency = e.getKey().split("\\|");
			a.row("ACCTTYPE", typeAndCurrency[0], "CCYCD", typeAndCurrency[1], "ACCTBALX", money(e.getValue()));
		}
	}

	/**
	 * The customer's NTD (TWD demand accounts and time deposit accounts) or foreign deposit
	 * accounts, one row per account and currency, with the NTD total as SUMMARY.
	 */
	private static void depositAccounts(Bank bank, String customer, boolean ntd, BankServer.Response a) {
		List<Object[]> rows = new ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		for (String[] acct : bank.where("account", 1, customer)) {
			if (acct[3].equals(ntd ? "NTD" : "FRGN")) {
				rows.add(new Object[] { acct[2], acct[5], typeCode(bank, acct[4]), new BigDecimal(acct[6]), acct[4] });
			}
		}
		Map<String, BigDecimal> timeDeposits = new LinkedHashMap<>();
		for (String[] td : bank.where("timedep", 1, customer)) {
			if (td[4].equals("TWD") == ntd) {
				timeDeposits.merge(td[2] + "|" + td[4], new BigDecimal(td[5]), BigDecimal::add);
			}
		}
		for (Map.Entry<String, BigDecimal> e : timeDeposits.entrySet()) {
			String[] acctAndCurrency = e.getKey().split("\\|");
			rows.add(new Object[] { acctAndCurrency[0], acctAndCurrency[1], typeCode(bank, "定期存款"), e.getValue(), "定期存款" });
		}
		if (rows.isEmpty()) {
			a.fail("E201", ntd ? "查無臺幣存款帳戶" : "查無外幣存款帳戶");
			return;
		}
		for (Object[] r : rows) {
			total = total.add((BigDecimal) r[3]);
		}
		if (ntd) {
			a.field("SUMMARY", money(total));
		}
		for (Object[] r : rows) {
			a.row("ACCTID", r[0], "CCYCD", r[1], "ACCTTYPE", r[2], "ACCTBALX", money((BigDecimal) r[3]), "ACCTTYPENAME", r[4]);
		}
	}

	/** The transactions of one of the customer's accounts in the request's date range. */
	private static void depositDetail(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		if (account(bank, customer, q.b("ACCTID"), q.b("CCYCD")) == null) {
			a.fail("E202", "查無此帳號");
			return;
		}
		Date from = date(q.b("SDATE"));
		Date to = date(q.b("EDATE"));
		if (from == null || to == null || from.after(to)) {
			a.fail("E203", "查詢期間錯誤");
			return;
		}
		List<String[]> found = new ArrayList<>();
		for (String[] t : bank.where("txn", 1, q.b("ACCTID"))) {
			Date day = date(t[3]);
			if (t[2].equals(q.b("CCYCD")) && !day.before(from) && !day.after(to)) {
				found.add(t);
			}
		}
		if (found.isEmpty()) {
			a.fail("E204", "查詢期間無交易明細");
			return;
		}
		a.field("ACCTID", q.b("ACCTID")).field("CCYCD", q.b("CCYCD")).field("SDATE", q.b("SDATE")).field("EDATE", q.b("EDATE"));
		for (String[] t : found) {
			a.row("TRNDATE", day(date(t[3])), "CRDB", t[4].equals("C") ? "+" : "-", "TRNAMTX", t[5], "ACTBAL", t[6], "MEMO", t[7]);
		}
	}

	/** The contracts of one of the customer's time deposit accounts. */
	private static void timeDeposits(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		List<String[]> found = new ArrayList<>();
		for (String[] td : bank.where("timedep", 1, customer)) {
			if (td[2].equals(q.b("ACCTID")) && td[4].equals(q.b("CCYCD"))) {
				found.add(td);
			}
		}
		if (found.isEmpty()) {
			a.fail("E202", "查無此定存帳號");
			return;
		}
		a.field("ACCTID", q.b("ACCTID"));
		for (String[] td : found) {
			a.row("CTNO", td[3], "CTEDATE", td[7], "CTBALX", td[5], "CTIRTID", td[8], "CTOIRTX", td[9], "CTCIDATE", td[6],
					"CTRXCNT", td[10], "CTAXCNT", td[11], "CTMRTGE", td[12], "CCYCD", td[4], "ACCTTYP", q.b("ACCTYP"),
					"TRFACCTID", td[13], "CTPRDCD", td[14]);
		}
	}

	// ---- loans ----

	/** One row per loan account: balance, original amount and what falls due next. */
	private static void loanSummary(Bank bank, String customer, BankServer.Response a) {
		Map<String, List<String[]>> byAccount = loans(bank, customer);
		if (byAccount.isEmpty()) {
			a.fail("E301", "查無貸款帳戶");
			return;
		}
		for (Map.Entry<String, List<String[]>> e : byAccount.entrySet()) {
			BigDecimal balance = BigDecimal.ZERO;
			BigDecimal original = BigDecimal.ZERO;
			BigDecimal due = BigDecimal.ZERO;
			for (String[] part : e.getValue()) {
				balance = balance.add(new BigDecimal(part[11]));
				original = original.add(new BigDecimal(part[10]));
				due = due.add(principalDue(part)).add(interestDue(bank, part));
			}
			a.row("ACCTID", e.getKey(), "CCYCD", e.getValue().get(0)[3], "ACTBAL", money(balance), "ACTOTAL", money(original),
					"PAYAMT", money(due));
		}
	}

	/** What falls due next on each part of one of the customer's loans. */
	private static void loanDue(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws ParseException {
		List<String[]> parts = loans(bank, customer).get(q.b("ACCTID"));
		if (parts == null) {
			a.fail("E302", "查無此貸款帳號");
			return;
		}
		BigDecimal total = BigDecimal.ZERO;
		for (String[] part : parts) {
			total = total.add(principalDue(part)).add(interestDue(bank, part));
		}
		a.field("ACCTID", q.b("ACCTID")).field("CCYCD", parts.get(0)[3]);
		for (String[] part : parts) {
			BigDecimal interest = interestDue(bank, part);
			a.row("LNSQNO", part[4], "LNSDATE", lastPaid(bank, part), "LNEDATE", nextDue(bank, part), "INTDAY", interestDays(bank, part),
					"LNIRT", part[9], "LNINTPRTX", part[9], "LNINTAMTX", money(interest), "LNIDFAMTX", "0.00",
					"LNDLAMTX", "0.00", "LNPRIAMTX", money(principalDue(part)), "SUBTOTAL", money(principalDue(part).add(interest)),
					"TOTAL", money(total), "KEYDATE", nextDue(bank, part), "LNTYPNAME", part[6]);
		}
	}

	/** The parts of one of the customer's loans: type, start, amount lent and balance. */
	private static void loanParts(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		List<String[]> parts = loans(bank, customer).get(q.b("ACCTID"));
		if (parts == null) {
			a.fail("E302", "查無此貸款帳號");
			return;
		}
		a.field("ACCTID", q.b("ACCTID"));
		for (String[] part : parts) {
			a.row("LNSQNO", part[4], "LNCECD", part[3], "LNTYP", part[5], "LNTYPNAME", part[6], "LNAPSDATE", part[7],
					"LNAPAMTX", money(new BigDecimal(part[10])), "LNBALX", money(new BigDecimal(part[11])));
		}
	}

	/** The payments made on one part of one of the customer's loans. */
	private static void loanPayments(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		List<String[]> parts = loans(bank, customer).get(q.b("ACCTID"));
		String[] part = null;
		for (String[] p : parts == null ? new ArrayList<String[]>() : parts) {
			if (p[4].equals(q.b("LNSQNO"))) {
				part = p;
			}
		}
		if (part == null) {
			a.fail("E302", "查無此貸款帳號");
			return;
		}
		List<String[]> paid = new ArrayList<>();
		for (String[] pay : bank.where("loanpay", 1, part[2])) {
			if (pay[2].equals(part[4])) {
				paid.add(pay);
			}
		}
		if (paid.isEmpty()) {
			a.fail("E303", "查無繳款紀錄");
			return;
		}
		a.field("ACCTID", part[2]).field("LNSQNO", part[4]).field("CCYCD", part[3]).field("SDATE", paid.get(0)[3])
				.field("EDATE", paid.get(paid.size() - 1)[3]);
		String from = part[7];
		for (String[] pay : paid) {
			BigDecimal principal = new BigDecimal(pay[4]);
			BigDecimal interest = new BigDecimal(pay[5]);
			a.row("TRNDATE", pay[3], "HCODE", "0", "TRNCD", "LN01", "TRNTYPE", "本息攤還", "LNSDATE", from, "LNEDATE", pay[3],
					"LNPRIAMTX", money(principal), "INTAMT", money(interest), "TOTAL", money(principal.add(interest)), "LNBALX", pay[6]);
			from = pay[3];
		}
	}

	/** The accounts that pay one of the customer's loans, with their balance and what they pay. */
	private static void loanPayAccounts(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		List<String[]> parts = loans(bank, customer).get(q.b("ACCTID"));
		if (parts == null) {
			a.fail("E302", "查無此貸款帳號");
			return;
		}
		Map<String, List<String[]>> byPayAccount = new LinkedHashMap<>();
		for (String[] part : parts) {
			byPayAccount.computeIfAbsent(part[13], k -> new ArrayList<>()).add(part);
		}
		a.field("ACCTID", q.b("ACCTID")).field("CCYCD", parts.get(0)[3]);
		a.openGroup("PAYACCTLIST");
		for (Map.Entry<String, List<String[]>> e : byPayAccount.entrySet()) {
			String[] payAccount = account(bank, customer, e.getKey(), parts.get(0)[3]);
			BigDecimal pays = BigDecimal.ZERO;
			for (String[] part : e.getValue()) {
				pays = pays.add(principalDue(part)).add(interestDue(bank, part));
			}
			a.openRow().field("PAY_ACCTID", e.getKey()).field("BALANCE", payAccount == null ? "" : payAccount[6]).field("PAYAMT", money(pays));
			a.openGroup("DEBITACCLIST");
			for (String[] part : e.getValue()) {
				a.row("LNSQNO", part[4], "TOTAL", money(principalDue(part).add(interestDue(bank, part))));
			}
			a.closeGroup().closeRow();
		}
		a.closeGroup();
	}

	/** The customer's loan parts by loan account. */
	private static Map<String, List<String[]>> loans(Bank bank, String customer) {
		Map<String, List<String[]>> byAccount = new LinkedHashMap<>();
		for (String[] part : bank.where("loan", 1, customer)) {
			byAccount.computeIfAbsent(part[2], k -> new ArrayList<>()).add(part);
		}
		return byAccount;
	}

	/** The monthly principal, or the whole balance when less is left. */
	private static BigDecimal principalDue(String[] part) {
		return new BigDecimal(part[12]).min(new BigDecimal(part[11]));
	}

	/** Interest on the balance at the loan's rate over the days from the last payment to the next. */
	private static BigDecimal interestDue(Bank bank, String[] part) {
		return new BigDecimal(part[11]).multiply(new BigDecimal(part[9])).multiply(BigDecimal.valueOf(interestDays(bank, part)))
				.divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
	}

	/** The date of the part's last payment, or its start when nothing was paid yet. */
	private static String lastPaid(Bank bank, String[] part) {
		String last = part[7];
		for (String[] pay : bank.where("loanpay", 1, part[2])) {
			if (pay[2].equals(part[4]) && pay[3].compareTo(last) > 0) {
				last = pay[3];
			}
		}
		return last;
	}

	/** A month after the last payment. */
	private static String nextDue(Bank bank, String[] part) {
		Calendar c = Calendar.getInstance();
		c.setTime(date(lastPaid(bank, part)));
		c.add(Calendar.MONTH, 1);
		return day(c.getTime());
	}

	private static long interestDays(Bank bank, String[] part) {
		return (date(nextDue(bank, part)).getTime() - date(lastPaid(bank, part)).getTime() + 3600000L) / 86400000L;
	}

	// ---- funds ----

	/**
	 * The customer's fund purchases (mfpurchase records) with their value, cost and estimated
	 * return; the units of a purchase are its lot's (the fund desk's records), else the holding's.
	 */
	private static void fundHoldings(Bank bank, String customer, BankServer.Response a) {
		int rows = 0;
		for (String[] p : bank.where("mfpurchase", 1, customer)) {
			String[] h = holding(bank, customer, p[3]);
			if (h == null) {
				continue;
			}
			BigDecimal units = units(bank, p, h);
			// The value in the currency the purchase was paid in (NTD or the fund's), as the amount invested.
			List<String[]> lot = bank.where("lot", 3, p[2]);
			String ccy = !lot.isEmpty() && lot.get(0)[7].equals("NTD") ? "TWD" : h[4];
			BigDecimal value = FundDesk.convert(bank, units.multiply(new BigDecimal(h[6])), h[4], ccy).setScale(2, RoundingMode.HALF_UP);
			BigDecimal invested = new BigDecimal(p[5]);
			BigDecimal profit = value.subtract(invested);
			String roi = invested.signum() == 0 ? "0.00"
					: profit.multiply(BigDecimal.valueOf(100)).divide(invested, 2, RoundingMode.HALF_UP).toPlainString();
			a.row("MFPRCHNO", p[2], "MFNAME", h[3], "MFESTCURVALUEX", money(value), "MFUNITSX", money(units), "EXCHNGRATEX",
					exchangeRate(bank, h[4]), "MFINVSTAMTX", money(invested), "MFNETVALUEX", h[6], "MFESTROIX", roi, "MFESTPROFITX",
					money(profit), "MFINVCCYCD", ccy, "ACCTID", p[4]);
			rows++;
		}
		if (rows == 0) {
			a.fail("E401", "查無基金庫存");
		}
	}

	/** The transactions of one of the customer's fund purchases (or of all purchases in a trust account). */
	private static void fundTransactions(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		List<String[]> found = new ArrayList<>();
		for (String[] p : bank.where("mfpurchase", 1, customer)) {
			if (p[4].equals(q.b("ACCTID")) && (q.b("MFPRCHNO").isEmpty() || p[2].equals(q.b("MFPRCHNO")))) {
				found.add(p);
			}
		}
		if (found.isEmpty()) {
			a.fail("E402", "查無此基金申購編號");
			return;
		}
		a.field("ACCTID", q.b("ACCTID")).field("MFPRCHNO", q.b("MFPRCHNO"));
		for (String[] p : found) {
			String[] h = holding(bank, customer, p[3]);
			String units = h == null ? "0.00" : money(units(bank, p, h));
			for (String[] t : bank.where("mftxn", 1, p[2])) {
				a.row("TRNDATE", t[2], "MFTRNCD", t[3], "MFFUNDCD", p[3], "MFNAME", h == null ? p[3] : h[3], "TRNAMTX", t[4],
						"MFPRICEX", t[5], "EXCHNGRATEX", t[6], "MFUNITSX", t[7], "MFINVCCYCD", h == null ? "" : h[4], "VALUEDATE", t[2],
						"TRFAMTX", t[4], "MFUNITDISTRBX", "0.00", "MFBNFITUNITX", "0.00", "MFTOTUNITX", units, "MFSMRATIO", "0");
			}
		}
	}

	/** The units of a purchase: its lot's when the fund desk keeps one, else the whole holding's. */
	private static BigDecimal units(Bank bank, String[] purchase, String[] holding) {
		List<String[]> lot = bank.where("lot", 3, purchase[2]);
		return new BigDecimal(lot.isEmpty() ? holding[5] : lot.get(0)[5]);
	}

	private static String[] holding(Bank bank, String customer, String fund) {
		for (String[] h : bank.where("holding", 1, customer)) {
			if (h[2].equals(fund)) {
				return h;
			}
		}
		return null;
	}

	/** The bank's buying rate of a currency in TWD (1 for TWD). */
	static String exchangeRate(Bank bank, String currency) {
		List<String[]> r = bank.where("rate", 1, currency);
		return currency.equals("TWD") || r.isEmpty() ? "1.0000" : r.get(0)[3];
	}

	/** The customer's investment risk level (the mfrisk records). */
	private static void fundRisk(Bank bank, String customer, BankServer.Response a) {
		List<String[]> risk = bank.where("mfrisk", 1, customer);
		if (risk.isEmpty()) {
			a.fail("M002", "您尚未完成投資風險屬性評估，請先至網路銀行完成線上測驗。");
			return;
		}
		a.field("USER_RISK", risk.get(0)[2]).field("USER_RISK_N", risk.get(0)[3]).field("RISK_BUY_TYPE", risk.get(0)[2])
				.field("CUST_NAME", customerRecord(bank, customer)[4]);
	}

	// ---- account lists ----

	/**
	 * The customer's accounts for a transaction. ACCT_STYLE O: the accounts money may go out of
	 * (IS_NTD Y the TWD accounts, N the foreign ones). ACCT_STYLE I: per NTD out account (a group
	 * named by it) the accounts money may go into: TRNS_TYPE 1 its agreed payees (the payee records
	 * for transfers now or booked) at this bank (Q_STYLE_I S) or at other banks (O); TRNS_TYPE 2 the
	 * customer's own foreign accounts.
	 */
	private static void accounts(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		List<String[]> mine = bank.where("account", 1, customer);
		if (q.b("ACCT_STYLE").equals("I")) {
			boolean foreignIn = q.b("TRNS_TYPE").equals("2");
			boolean sameBank = !q.b("Q_STYLE_I").equals("O");
			List<String> outs = new ArrayList<>();
			int groups = 0;
			for (String[] out : mine) {
				if (!out[3].equals("NTD") || outs.contains(out[2])) {
					continue;
				}
				outs.add(out[2]);
				List<Object[]> in = new ArrayList<>();
				if (foreignIn) {
					for (String[] acct : mine) {
						if (acct[3].equals("FRGN") && !containsRow(in, acct[2])) {
							in.add(new Object[] { BANK_ID, acct[2], manyCurrencies(mine, acct[2]), acct[5], typeCode(bank, acct[4]) });
						}
					}
				} else {
					for (String[] payee : bank.where("payee", 2, out[2])) {
						if (payee[1].equals(customer) && payee[3].equals(BANK_ID) == sameBank && payee[5].matches(".*[12].*")) {
							in.add(new Object[] { payee[3], payee[4], "N", "TWD", "" });
						}
					}
				}
				if (in.isEmpty()) {
					continue;
				}
				a.openGroup(out[2]);
				for (Object[] r : in) {
					a.row("BANK_ID", r[0], "ACCTID", r[1], "IS_MANY_CCY", r[2], "CCYCD", r[3], "ACCT_TYPE", r[4], "BANK_NAME",
							bankName(bank, (String) r[0]));
				}
				a.closeGroup();
				groups++;
			}
			if (groups == 0) {
				a.fail("E501", "查無可轉入帳號");
			}
			return;
		}
		boolean ntd = !q.b("IS_NTD").equals("N");
		// Q_STYLE_O 1 (transaction.K_Transaction_FundToCT, time deposits from demand accounts): every
		// account in each of its currencies, IS_TWD telling them apart.
		boolean all = q.b("Q_STYLE_O").equals("1");
		List<String> listed = new ArrayList<>();
		for (String[] acct : mine) {
			if (all || acct[3].equals(ntd ? "NTD" : "FRGN") && !listed.contains(acct[2])) {
				listed.add(acct[2]);
				a.row("BANK_ID", BANK_ID, "BRANCH_ID", acct[2].substring(0, 4), "BANK_NAME", bankName(bank, BANK_ID), "CCYCD", acct[5],
						"CCYNAME", currencyName(bank, acct[5]), "ACCTID", acct[2], "IS_TWD", acct[3].equals("NTD") ? "Y" : "N", "IS_BOOKING", "Y",
						"IS_MANY_CCY", manyCurrencies(mine, acct[2]), "ACCT_TYPE", typeCode(bank, acct[4]));
			}
		}
		if (listed.isEmpty()) {
			a.fail("E501", "查無可轉出帳號");
		}
	}

	/** The currencies a customer with a foreign account can trade. */
	private static void foreignCurrencies(Bank bank, String customer, BankServer.Response a) {
		boolean hasForeign = false;
		for (String[] acct : bank.where("account", 1, customer)) {
			hasForeign |= acct[3].equals("FRGN");
		}
		if (!hasForeign) {
			a.fail("E502", "您尚未開立外幣存款帳戶");
			return;
		}
		BigDecimal usd = new BigDecimal(exchangeRate(bank, "USD"));
		for (String[] r : bank.all("rate")) {
			// The transfer screens also show the rates, and check amounts against a USD limit.
			a.row("CCYCD", r[1], "CCYNAME", r[2], "CCYID", r[1] + " " + r[2], "SELL_RATE", r[4], "BUY_RATE", r[3], "USDRATE",
					new BigDecimal(r[3]).divide(usd, 4, RoundingMode.HALF_UP).toPlainString());
		}
	}

	private static boolean containsRow(List<Object[]> rows, String no) {
		for (Object[] r : rows) {
			if (r[1].equals(no)) {
				return true;
			}
		}
		return false;
	}

	private static String manyCurrencies(List<String[]> accounts, String no) {
		int n = 0;
		for (String[] acct : accounts) {
			n += acct[2].equals(no) ? 1 : 0;
		}
		return n > 1 ? "Y" : "N";
	}

	/** This bank's name, or another bank's (the bank records). */
	static String bankName(Bank bank, String code) {
		List<String[]> b = bank.where("bank", 1, code);
		return code.equals(BANK_ID) ? "示範銀行" : b.isEmpty() ? code : b.get(0)[2];
	}

	private static String currencyName(Bank bank, String currency) {
		List<String[]> r = bank.where("rate", 1, currency);
		return currency.equals("TWD") ? "新臺幣" : r.isEmpty() ? currency : r.get(0)[2];
	}

	// ---- login settings ----

	/** Sets the customer's user name (the USERID field, encrypted) after the app's own checks. */
	private static void setUserName(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		String userName = bank.decrypt(q.b("USERID"));
		if (userName == null || userName.length() < 6 || userName.length() > 20) {
			a.fail("E003", "使用者代號格式錯誤");
			return;
		}
		String[] c = customerRecord(bank, customer);
		c[2] = userName;
		c[5] = "Y";
		a.field("IS_START_MB", c[6]);
	}

	// ---- shared helpers (the payment and withdrawal desks use them too) ----

	static String[] customerRecord(Bank bank, String customer) {
		return bank.where("customer", 1, customer).get(0);
	}

	static String password(Bank bank, String customer) {
		return customerRecord(bank, customer)[3];
	}

	/** The customer's account record of that number and currency, or null. */
	static String[] account(Bank bank, String customer, String no, String currency) {
		for (String[] acct : bank.where("account", 1, customer)) {
			if (acct[2].equals(no) && (acct[5].equals(currency) || currency.equals("NTD") && acct[5].equals("TWD"))) {
				return acct;
			}
		}
		return null;
	}

	/** The type code of an account type name (the accttype records), or "" if unknown. */
	static String typeCode(Bank bank, String typeName) {
		List<String[]> t = bank.where("accttype", 1, typeName);
		return t.isEmpty() ? "" : t.get(0)[2];
	}

	/**
	 * Takes amount out of a TWD account (a.fail and false when it is more than the balance) and
	 * books the debit with the memo.
	 */
	static boolean debit(Bank bank, String[] acct, BigDecimal amount, String memo, BankServer.Response a) {
		BigDecimal balance = new BigDecimal(acct[6]);
		if (amount.signum() <= 0) {
			a.fail("E601", "金額錯誤");
			return false;
		}
		if (amount.compareTo(balance) > 0) {
			a.fail("E602", "存款餘額不足");
			return false;
		}
		acct[6] = money(balance.subtract(amount));
		bank.add("txn", acct[2], acct[5], day(new Date()), "D", money(amount), acct[6], memo);
		return true;
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy/MM/dd").format(d);
	}

	/** A date as yyyy/MM/dd, or -N for N days before today; null when it is neither. */
	static Date date(String text) {
		try {
			if (text.startsWith("-")) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(text.substring(1)));
				return new SimpleDateFormat("yyyy/MM/dd").parse(day(c.getTime()));
			}
			SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
			f.setLenient(false);
			return f.parse(text);
		} catch (ParseException | NumberFormatException e) {
			return null;
		}
	}
}
