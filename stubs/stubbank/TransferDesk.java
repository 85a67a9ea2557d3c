// Part of the stand-in bank service (see BankServer): the transfer codes (NTD transfers now or
// booked, favourite and agreed payees, the untrusted-transfer service, foreign exchange and
// transfers, time deposits).
package stubbank;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TransferDesk implements Bank.Desk {
	/** This bank's code: payees here are accounts of the data file, whose balances a transfer moves. */
	static final String OWN_BANK = "805";
	static final String OWN_BANK_NAME = "示範銀行";
	/** Transfers to payees that are not agreed (payee records) need the untrusted-transfer service and stay under this. */
	static final BigDecimal UNTRUSTED_LIMIT = new BigDecimal("50000");
	static final BigDecimal INTERBANK_FEE = new BigDecimal("15");
	static final int OTP_SECONDS = 180;

	private static final Random RANDOM = new Random();

	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) throws Exception {
		String service = q.h("SERVICE");
		switch (service) {
		case "MB.BANK_BY_TYPE_QRY":
			banksByType(bank, q, a);
			return true;
		case "MB.NTD_T_SAVDT_TRX_RATE":
			TimeDeposits.periods(bank, q, a);
			return true;
		case "MB.FRGN_LEGL_TYPE_Q":
			for (String[] l : bank.where("legaltype", 1, q.b("TRNS_TYPE"))) {
				a.row("LEGL_CODE", l[2], "LEGL_DESC", l[3]);
			}
			return true;
		case "DIRECT.VIPSTAR_Q":
			// Sent without a session: the star of the customer the header names.
			List<String[]> star = bank.where("vipstar", 1, q.h("CUSTID").toUpperCase());
			if (star.isEmpty()) {
				a.fail("E312", "查無VIP星等資料");
			} else {
				String[] v = star.get(0);
				a.field("STAR", v[2]).field("STAR_PEROID", v[3]).field("PREVIOUS_STAR_MSG", v[4]).field("FUND_MSG", v[5]).field("FX_MSG", v[6])
						.field("BIRTHDAY_MSG", v[7]);
			}
			return true;
		default:
			break;
		}
		if (!service.startsWith("IB.") && !service.startsWith("DIRECT.")) {
			return false;
		}
		String code = service.substring(service.indexOf('.') + 1);
		switch (code) {
		case "Q_ACCT_BY_SERVICE":
		case "FAVORITY_ACCT_QRY":
		case "FAVORITY_ACCT_MDFY":
		case "OTP_SERVICE_SWITCH":
		case "NTD_TRANSFER_CONFIRM":
		case "NTD_BOOK_TRANSFER_CONFIRM":
		case "NTD_S_TRNSFER":
		case "NTD_O_TRNSFER":
		case "NTD_BOOK_APPLY":
		case "NTD_BOOK_CHECK":
		case "NTD_BOOK_W_Q":
		case "NTD_BOOK_W_CANCEL":
		case "NTD_BOOK_Q":
		case "NTD_BOOK_CANCEL":
		case "FRGN_CT_SVC_IS_START":
		case "CT_CTL_Q":
		case "FGN_CT_CTL_Q":
		case "FUND_TO_CT":
		case "FRGN_FUND_TO_CT":
		case "CT_ACCT_Q":
		case "ALL_CT_Q":
		case "CT_CANCEL_Q":
		case "CT_CANCEL":
		case "FRGN_CT_CANCEL_Q":
		case "FRGN_CT_CANCEL":
		case "Q_FRGN_ACCT":
		case "FRGN_RATE_GET":
		case "FRGN_EXCH_N2F":
		case "FRGN_EXCH_F2N":
		case "FRGN_TRF":
			break;
		default:
			return false;
		}
		String customer = bank.customer(q, a);
		if (customer == null) {
			return true;
		}
		String prefix = service.substring(0, service.indexOf('.') + 1);
		switch (code) {
		case "Q_ACCT_BY_SERVICE":
			agreedPayees(bank, customer, q, a);
			break;
		case "FAVORITY_ACCT_QRY":
			for (String[] f : bank.where("favorite", 1, customer)) {
				a.row("ACCT_ID", f[3], "ACCT_NAME", f[4], "BANK_ID", f[2], "BANK_NAME", bankName(bank, f[2]));
			}
			break;
		case "FAVORITY_ACCT_MDFY":
			changeFavourites(bank, customer, q, a);
			break;
		case "OTP_SERVICE_SWITCH":
			untrustedService(bank, customer, q, a);
			break;
		case "NTD_TRANSFER_CONFIRM":
			confirmTransfer(bank, customer, prefix, false, q, a);
			break;
		case "NTD_BOOK_TRANSFER_CONFIRM":
			confirmTransfer(bank, customer, prefix, true, q, a);
			break;
		case "NTD_S_TRNSFER":
		case "NTD_O_TRNSFER":
			transfer(bank, customer, code.equals("NTD_O_TRNSFER"), q, a);
			break;
		case "NTD_BOOK_APPLY":
			book(bank, customer, q, a);
			break;
		case "NTD_BOOK_CHECK":
			a.field("BOOK_TYPE", "A").field("START_DATE", day(1, "yyyyMMdd")).field("END_DATE", day(365, "yyyyMMdd"));
			break;
		case "NTD_BOOK_W_Q":
			bookings(bank, customer, q, a);
			break;
		case "NTD_BOOK_W_CANCEL":
			cancelBooking(bank, customer, q, a);
			break;
		case "NTD_BOOK_Q":
			// The older booked-transfer screen (K_Transaction_Query_MyBooked): the same bookings, fewer fields.
			if (ntdAccount(bank, customer, q.b("ACCTID")) == null) {
				a.fail("E011", "轉出帳號有誤");
				break;
			}
			for (String[] b : bank.where("booking", 3, q.b("ACCTID"))) {
				if (b[1].equals(customer)) {
					a.row("TRNSDATE", b[11], "INACTNO", b[5], "PAYDATE", b[9], "AMOUNT", b[6], "BOOKTYPE", b[7].equals("1") ? "1" : "2",
							"BOOKTYPENAME", b[7].equals("1") ? "單次" : "週期");
				}
			}
			break;
		case "NTD_BOOK_CANCEL":
			cancelOlderBooking(bank, customer, q, a);
			break;
		case "Q_FRGN_ACCT":
		case "FRGN_RATE_GET":
		case "FRGN_EXCH_N2F":
		case "FRGN_EXCH_F2N":
		case "FRGN_TRF":
			Foreign.answer(bank, customer, code, q, a);
			break;
		default:
			TimeDeposits.answer(bank, customer, code, q, a);
			break;
		}
		return true;
	}

	/** The last text message the bank sent to a customer (one-time passwords), or null. */
	public static String lastSms(BankServer server, String loginId) {
		synchronized (server.bank) {
			List<String[]> sent = server.bank.where("sms", 1, loginId);
			return sent.isEmpty() ? null : sent.get(sent.size() - 1)[2];
		}
	}

	// ---- banks and payees

	/** The banks of a group (BANK_TYPE 1 to 4, or ALL) of the transfer bank picker. */
	private static void banksByType(Bank bank, BankServer.Request q, BankServer.Response a) {
		for (String[] b : bank.all("bankgroup")) {
			if (q.b("BANK_TYPE").equals("ALL") || b[2].equals(q.b("BANK_TYPE"))) {
				a.row("BANKNO", b[1], "BANKNAME", bankName(bank, b[1]));
			}
		}
	}

	static boolean knownBank(Bank bank, String id) {
		return !bank.where("bankgroup", 1, id).isEmpty();
	}

	static String bankName(Bank bank, String id) {
		List<String[]> b = bank.where("bank", 1, id);
		return id.equals(OWN_BANK) ? OWN_BANK_NAME : b.isEmpty() ? "" : b.get(0)[2];
	}

	/** The agreed payees of each of the customer's NTD accounts for the service (1 now, 2 booked). */
	private static void agreedPayees(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		for (String[] acct : bank.where("account", 1, customer)) {
			if (!acct[3].equals("NTD")) {
				continue;
			}
			a.openGroup(acct[2]);
			for (String[] t : bank.where("payee", 2, acct[2])) {
				if (t[1].equals(customer) && t[5].contains(q.b("SERVICE_TYPE_ID"))) {
					a.row("BANK_ID", t[3], "ACCTID", t[4], "IS_MANY_CCY", "N", "BANK_NAME", bankName(bank, t[3]));
				}
			}
			a.closeGroup();
		}
	}

	/** ACTION_CODE I adds a favourite payee (or renames it), D deletes one, A deletes all (both need the password). */
	private static void changeFavourites(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		String action = q.b("ACTION_CODE");
		String name = new String(Base64.getDecoder().decode(q.b("ACCT_NAME")), StandardCharsets.UTF_8);
		if (action.equals("I")) {
			if (!knownBank(bank, q.b("BANK_ID")) || !q.b("ACCT_ID").matches("\\d{6,16}")) {
				a.fail("E031", "轉入行庫或帳號有誤");
				return;
			}
			String[] found = favourite(bank, customer, q.b("BANK_ID"), q.b("ACCT_ID"));
			if (found != null) {
				found[4] = name;
			} else {
				bank.add("favorite", customer, q.b("BANK_ID"), q.b("ACCT_ID"), name);
			}
		} else if (action.equals("D") || action.equals("A")) {
			if (!bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E002", "網銀密碼錯誤");
				return;
			}
			List<String[]> gone = action.equals("A") ? bank.where("favorite", 1, customer)
					: new ArrayList<>();
			if (action.equals("D")) {
				String[] found = favourite(bank, customer, q.b("BANK_ID"), q.b("ACCT_ID"));
				if (found == null) {
					a.fail("E032", "查無此常用帳號");
					return;
				}
				gone.add(found);
			}
			bank.all("favorite").removeAll(gone);
		} else {
			a.fail("E030", "交易類別有誤");
			return;
		}
		a.field("BANK_ID", q.b("BANK_ID")).field("BANK_NAME", bankName(bank, q.b("BANK_ID"))).field("ACCT_ID", q.b("ACCT_ID"))
				.field("ACCT_NAME", name);
	}

	static String[] favourite(Bank bank, String customer, String bankId, String acctId) {
		for (String[] f : bank.where("favorite", 1, customer)) {
			if (f[2].equals(bankId) && f[3].equals(acctId)) {
				return f;
			}
		}
		return null;
	}

	// ---- the untrusted-transfer service

	/** SWITCH Q tells what the customer may do, Y opens an applied service with the code sent by text, N closes it with the password. */
	private static void untrustedService(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		List<String[]> found = bank.where("otpservice", 1, customer);
		String[] s = found.isEmpty() ? null : found.get(0);
		String status = s == null ? "NONE" : s[2];
		switch (q.b("SWITCH")) {
		case "Q":
			if (status.equals("OPEN")) {
				a.row("APPLY_CODE", "CANCEL", "RESP_MSG", "您已開通非約定轉帳服務");
			} else if (status.equals("APPLIED")) {
				a.row("APPLY_CODE", "OPEN", "RESP_MSG", "您已申請非約定轉帳服務，尚未開通");
			} else {
				a.row("APPLY_CODE", "NONE", "RESP_MSG", "您尚未申請「非約定轉帳服務」，請親臨分行或以晶片金融卡至ATM(WebATM)申請");
			}
			break;
		case "Y":
			if (!status.equals("APPLIED")) {
				a.fail("E058", "無待開通之非約定轉帳服務").row("APPLY_CODE", "NONE", "RESP_MSG", "您目前無待開通之「非約定轉帳服務」");
			} else if (!s[3].equals(q.b("OTP_PWD"))) {
				a.fail("E059", "服務開通密碼錯誤");
			} else {
				s[2] = "OPEN";
			}
			break;
		case "N":
			if (!status.equals("OPEN")) {
				a.fail("E027", "未開通非約定轉帳服務").row("APPLY_CODE", "NONE", "RESP_MSG", "您尚未開通「非約定轉帳服務」");
			} else if (!bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E026", "網銀密碼錯誤");
			} else {
				s[2] = "NONE";
				s[3] = "";
			}
			break;
		default:
			a.fail("E030", "交易類別有誤");
			break;
		}
	}

	static boolean untrustedOpen(Bank bank, String customer) {
		List<String[]> found = bank.where("otpservice", 1, customer);
		return !found.isEmpty() && found.get(0)[2].equals("OPEN");
	}

	// ---- NTD transfers now and booked

	/**
	 * Checks a transfer (or booking) and answers what the confirm screen shows, with the service
	 * code that carries it out: agreed payees need the password, others a one-time password sent
	 * by text to the customer, named by TRANS_IDENTITY.
	 */
	private static void confirmTransfer(Bank bank, String customer, String prefix, boolean booked, BankServer.Request q, BankServer.Response a) {
		Payee p = checkTransfer(bank, customer, booked, q, a);
		if (p == null) {
			return;
		}
		if (booked && !checkBookingDates(q, a)) {
			return;
		}
		String memo = decode(q.b("MEMO"));
		a.field("OUTACTNO", q.b("OUTACTNO")).field("INBANK", q.b("INBANK")).field("INBANK_NAME", bankName(bank, q.b("INBANK")))
				.field("INACTNO", q.b("INACTNO")).field("NICK_NAME", p.nickName).field("AMOUNT", q.b("AMOUNT")).field("MEMO", memo)
				.field("CCYCD", "TWD").field("TRANSTYPE", (booked ? "預約" : "即時") + (p.agreed ? "約定轉帳" : "非約定轉帳"));
		if (booked) {
			a.field("PAYDATE", q.b("PAYDATE")).field("PAYDATE_END", q.b("PAYDATE_END")).field("CHARGE_MODE", q.b("CHARGE_MODE"))
					.field("CHARGE_DAY", q.b("CHARGE_DAY")).field("PAYDATE_WORDING", payDateWording(q.b("CHARGE_MODE"), q.b("CHARGE_DAY"), q.b("PAYDATE")))
					.field("SERVICE_CODE", prefix + "NTD_BOOK_APPLY");
		} else {
			a.field("SERVICE_CODE", prefix + (p.agreed ? "NTD_S_TRNSFER" : "NTD_O_TRNSFER"));
		}
		if (!p.agreed) {
			String identity = "" + (char) ('A' + RANDOM.nextInt(26)) + (char) ('A' + RANDOM.nextInt(26)) + (1000 + RANDOM.nextInt(9000));
			String otp = String.format("%06d", RANDOM.nextInt(1000000));
			bank.add("otp", customer, identity, otp, String.valueOf(System.currentTimeMillis() + OTP_SECONDS * 1000L));
			bank.add("sms", customer, "交易識別碼 " + identity + " 之一次性密碼為 " + otp + "，請於" + OTP_SECONDS / 60 + "分鐘內輸入");
			a.field("TRANS_IDENTITY", identity).field("TRANS_IDENTITY_SHOW", identity).field("COUNTDOWN_SEC", OTP_SECONDS);
		}
	}

	/** A payee as the checks found it. */
	static class Payee {
		String[] from;
		String[] to;
		boolean agreed;
		String nickName = "";
	}

	/** The checks shared by confirm and transfer; null (with the answer set to a failure) when one fails. */
	static Payee checkTransfer(Bank bank, String customer, boolean booked, BankServer.Request q, BankServer.Response a) {
		Payee p = new Payee();
		p.from = ntdAccount(bank, customer, q.b("OUTACTNO"));
		if (p.from == null) {
			a.fail("E011", "轉出帳號有誤");
			return null;
		}
		BigDecimal amount = amount(q.b("AMOUNT"));
		if (amount == null) {
			a.fail("E012", "轉帳金額有誤");
			return null;
		}
		if (!knownBank(bank, q.b("INBANK"))) {
			a.fail("E013", "轉入行庫有誤");
			return null;
		}
		if (q.b("INBANK").equals(OWN_BANK)) {
			p.to = ntdAccount(bank, null, q.b("INACTNO"));
			if (p.to == null) {
				a.fail("E014", "轉入帳號不存在");
				return null;
			}
			if (p.to == p.from) {
				a.fail("E015", "轉出與轉入帳號相同");
				return null;
			}
		}
		for (String[] t : bank.where("payee", 2, q.b("OUTACTNO"))) {
			if (t[1].equals(customer) && t[3].equals(q.b("INBANK")) && t[4].equals(q.b("INACTNO")) && t[5].contains(booked ? "2" : "1")) {
				p.agreed = true;
			}
		}
		String[] f = favourite(bank, customer, q.b("INBANK"), q.b("INACTNO"));
		if (f != null) {
			p.nickName = f[4];
		}
		if (!p.agreed) {
			if (!untrustedOpen(bank, customer)) {
				a.fail("E060", "您尚未開通「非約定轉帳服務」，僅能轉入約定帳號");
				return null;
			}
			if (amount.compareTo(UNTRUSTED_LIMIT) > 0) {
				a.fail("E061", "非約定帳戶，轉帳金額上限為50,000");
				return null;
			}
		}
		return p;
	}

	/** Carries out a transfer: the password (agreed payee) or one-time password, then the balances. */
	private static void transfer(Bank bank, String customer, boolean untrusted, BankServer.Request q, BankServer.Response a) throws Exception {
		Payee p = checkTransfer(bank, customer, false, q, a);
		if (p == null || !authorised(bank, customer, p, untrusted, q, a)) {
			return;
		}
		BigDecimal amount = amount(q.b("AMOUNT"));
		BigDecimal fee = q.b("INBANK").equals(OWN_BANK) ? BigDecimal.ZERO : INTERBANK_FEE;
		BigDecimal balance = new BigDecimal(p.from[6]);
		if (balance.compareTo(amount.add(fee)) < 0) {
			a.fail("E005", "可用餘額不足");
			return;
		}
		String memo = decode(q.b("MEMO"));
		p.from[6] = money(balance.subtract(amount).subtract(fee));
		bank.add("txn", p.from[2], p.from[5], day(0, "yyyy/MM/dd"), "D", money(amount.add(fee)), p.from[6], memo.isEmpty() ? "轉帳支出" : memo);
		if (p.to != null) {
			p.to[6] = money(new BigDecimal(p.to[6]).add(amount));
			bank.add("txn", p.to[2], p.to[5], day(0, "yyyy/MM/dd"), "C", money(amount), p.to[6], memo.isEmpty() ? "轉帳收入" : memo);
		}
		a.field("OUTACTNO", q.b("OUTACTNO")).field("INBANK", q.b("INBANK")).field("INBANK_NAME", bankName(bank, q.b("INBANK")))
				.field("INACTNO", q.b("INACTNO")).field("NICK_NAME", p.nickName).field("AMOUNT", q.b("AMOUNT")).field("MEMO", memo)
				.field("SERVICE_TYPE", "1").field("TRANSTYPE", "即時" + (p.agreed ? "約定轉帳" : "非約定轉帳"))
				.field("TRANS_IDENTITY", q.b("TRANS_IDENTITY")).field("FEE", fee.toPlainString()).field("ACCTBLX", p.from[6])
				.field("CCYCD", "TWD").field("TRANSID", transId());
	}

	/** Agreed payees take the password; others the one-time password named by TRANS_IDENTITY (used once). */
	static boolean authorised(Bank bank, String customer, Payee p, boolean untrusted, BankServer.Request q, BankServer.Response a) throws Exception {
		if (!untrusted && !p.agreed) {
			a.fail("E016", "交易類別有誤");
			return false;
		}
		if (!untrusted) {
			if (!bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E002", "網銀密碼錯誤");
				return false;
			}
			return true;
		}
		for (String[] o : bank.where("otp", 1, customer)) {
			if (o[2].equals(q.b("TRANS_IDENTITY"))) {
				if (Long.parseLong(o[4]) < System.currentTimeMillis()) {
					bank.all("otp").remove(o);
					a.fail("E302", "一次性密碼已逾時，請重新交易");
					return false;
				}
				if (!o[3].equals(q.b("OTP_PWD"))) {
					a.fail("E301", "一次性密碼錯誤，請重新取得一次性密碼");
					bank.all("otp").remove(o);
					return false;
				}
				bank.all("otp").remove(o);
				return true;
			}
		}
		a.fail("E301", "交易識別碼有誤，請重新取得一次性密碼");
		return false;
	}

	/** Books a transfer (once on PAYDATE, or each week / month on CHARGE_DAY from PAYDATE to PAYDATE_END). */
	private static void book(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		Payee p = checkTransfer(bank, customer, true, q, a);
		if (p == null || !checkBookingDates(q, a) || !authorised(bank, customer, p, !p.agreed, q, a)) {
			return;
		}
		int seq = 1;
		for (String[] b : bank.all("booking")) {
			seq = Math.max(seq, Integer.parseInt(b[2].substring(1)) + 1);
		}
		String seqNo = String.format("B%04d", seq);
		String memo = decode(q.b("MEMO"));
		bank.add("booking", customer, seqNo, q.b("OUTACTNO"), q.b("INBANK"), q.b("INACTNO"), q.b("AMOUNT"), q.b("CHARGE_MODE"),
				q.b("CHARGE_DAY"), q.b("PAYDATE"), q.b("PAYDATE_END"), day(0, "yyyy/MM/dd"), memo);
		a.field("OUTACTNO", q.b("OUTACTNO")).field("INBANK", q.b("INBANK")).field("INBANK_NAME", bankName(bank, q.b("INBANK")))
				.field("INACTNO", q.b("INACTNO")).field("NICK_NAME", p.nickName).field("AMOUNT", q.b("AMOUNT")).field("MEMO", memo)
				.field("PAYDATE_WORDING", payDateWording(q.b("CHARGE_MODE"), q.b("CHARGE_DAY"), q.b("PAYDATE")))
				.field("TRANSTYPE", "預約" + (p.agreed ? "約定轉帳" : "非約定轉帳")).field("TRANS_IDENTITY", q.b("TRANS_IDENTITY"))
				.field("BOOK_WORDING", "預約轉帳將於轉帳日自轉出帳號扣款，請於前一日存足款項").field("CCYCD", "TWD").field("TRANSID", seqNo);
	}

	/** Booked dates lie from tomorrow to a year ahead; a period runs from PAYDATE to PAYDATE_END on a weekday (W 01-05) or day of month (M 01-31). */
	static boolean checkBookingDates(BankServer.Request q, BankServer.Response a) {
		String first = q.b("PAYDATE").replace("/", "");
		String last = q.b("PAYDATE_END").replace("/", "");
		String mode = q.b("CHARGE_MODE");
		boolean ok = first.matches("\\d{8}") && last.matches("\\d{8}") && first.compareTo(day(1, "yyyyMMdd")) >= 0
				&& last.compareTo(day(365, "yyyyMMdd")) <= 0 && first.compareTo(last) <= 0;
		if (ok && mode.equals("1")) {
			ok = first.equals(last);
		} else if (ok) {
			ok = (mode.equals("W") && q.b("CHARGE_DAY").matches("0[1-5]")) || (mode.equals("M") && q.b("CHARGE_DAY").matches("0[1-9]|[12]\\d|3[01]"));
		}
		if (!ok) {
			a.fail("E040", "預約轉帳日期有誤");
		}
		return ok;
	}

	static String payDateWording(String mode, String chargeDay, String payDate) {
		switch (mode) {
		case "W":
			return "每週週" + "一二三四五".charAt(Integer.parseInt(chargeDay) - 1);
		case "M":
			return "每月" + Integer.parseInt(chargeDay) + "日";
		default:
			return payDate;
		}
	}

	/** The bookings from one of the customer's accounts. */
	private static void bookings(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
		if (ntdAccount(bank, customer, q.b("ACCTID")) == null) {
			a.fail("E011", "轉出帳號有誤");
			return;
		}
		for (String[] b : bank.where("booking", 3, q.b("ACCTID"))) {
			if (!b[1].equals(customer)) {
				continue;
			}
			String[] f = favourite(bank, customer, b[4], b[5]);
			boolean once = b[7].equals("1");
			a.row("SEQNO", b[2], "INBANK", b[4], "INBANK_NAME", bankName(bank, b[4]), "INACTNO", b[5], "AMOUNT", b[6], "CCYCD", "TWD",
					"CHARGE_MODE", b[7], "CHARGE_DAY", b[8], "PAYDATE", b[9], "PAYDATE_END", b[10], "TRNSDATE", b[11],
					"MEMO", Base64.getEncoder().encodeToString(b[12].getBytes(StandardCharsets.UTF_8)), "NICK_NAME", f == null ? "" : f[4],
					"PAYDATE_WORDING", payDateWording(b[7], b[8], b[9]), "BOOK_TYPE", once ? "單次" : "週期", "BOOKTYPE", once ? "1" : "2",
					"BOOKTYPENAME", once ? "單次" : "週期", "TRANSID", b[2]);
		}
	}

	/** Cancels a booking of the customer (named by SEQNO and its out account) after the password. */
	private static void cancelBooking(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		if (!bank.passwordOk(customer, q.b("PWD"))) {
			a.fail("E002", "網銀密碼錯誤");
			return;
		}
		for (String[] b : bank.where("booking", 2, q.b("SEQNO"))) {
			if (b[1].equals(customer) && b[3].equals(q.b("OUTACTNO"))) {
				bank.all("booking").remove(b);
				String[] f = favourite(bank, customer, b[4], b[5]);
				boolean once = b[7].equals("1");
				a.field("SEQNO", b[2]).field("INBANK", b[4]).field("INBANK_NAME", bankName(bank, b[4])).field("INACTNO", b[5])
						.field("NICK_NAME", f == null ? "" : f[4]).field("AMOUNT", b[6]).field("MEMO", b[12]).field("PAYDATE", b[9])
						.field("PAYDATE_END", b[10]).field("PAYDATE_WORDING", payDateWording(b[7], b[8], b[9]))
						.field("BOOK_TYPE", once ? "單次" : "週期").field("CCYCD", "TWD").field("TRANSID", transId()).field("TRNSDATE", b[11]);
				return;
			}
		}
		a.fail("E041", "查無此筆預約轉帳");
	}

	/** Cancels the booking the older screen names by its accounts, amount and dates, after the password. */
	private static void cancelOlderBooking(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		if (!bank.passwordOk(customer, q.b("PWD"))) {
			a.fail("E002", "網銀密碼錯誤");
			return;
		}
		for (String[] b : bank.where("booking", 3, q.b("OUTACTNO"))) {
			if (b[1].equals(customer) && b[4].equals(q.b("INBANK")) && b[5].equals(q.b("INACTNO")) && b[6].equals(q.b("AMOUNT"))
					&& b[11].equals(q.b("TRNSDATE")) && b[9].equals(q.b("PAYDATE"))) {
				bank.all("booking").remove(b);
				a.field("TRNSDATE", b[11]).field("PAYDATE", b[9]).field("TRANSTYPE", "取消預約轉帳").field("OUTACTNO", b[3]).field("INACTNO", b[5])
						.field("AMOUNT", b[6]);
				return;
			}
		}
		a.fail("E041", "查無此筆預約轉帳");
	}

	// ---- shared helpers

	/** An NTD account (of the customer, or of anyone for a null customer), or null. */
	static String[] ntdAccount(Bank bank, String customer, String acctNo) {
		for (String[] acct : bank.where("account", 2, acctNo)) {
			if (acct[3].equals("NTD") && (customer == null || acct[1].equals(customer))) {
				return acct;
			}
		}
		return null;
	}

	/** A positive whole amount, or null. */
	static BigDecimal amount(String text) {
		try {
			BigDecimal v = new BigDecimal(text.trim());
			return v.signum() > 0 ? v : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String decode(String base64) {
		try {
			return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return base64;
		}
	}

	/** Today plus days, in the pattern. */
	static String day(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	static String transId() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", RANDOM.nextInt(10000));
	}

	/** Time deposits: opening one from a demand account, the list, and early termination. */
	static class TimeDeposits {
		static final String NTD_TYPE = "010";
		static final String SAVINGS_TYPE = "016";

		static void answer(Bank bank, String customer, String code, BankServer.Request q, BankServer.Response a) throws Exception {
			switch (code) {
			case "FRGN_CT_SVC_IS_START":
				boolean foreign = false;
				for (String[] acct : bank.where("account", 1, customer)) {
					foreign |= acct[3].equals("FRGN");
				}
				a.field("IS_OPEN", foreign ? "Y" : "N");
				break;
			case "CT_CTL_Q":
				a.field("UPMONEY", bank.setting("CT_NTD_MAX")).field("DNMONEY", bank.setting("CT_NTD_MIN"));
				break;
			case "FGN_CT_CTL_Q":
				a.field("DNMONEY", bank.setting("CT_FRGN_MIN_USD"));
				break;
			case "FUND_TO_CT":
				openNtd(bank, customer, q, a);
				break;
			case "FRGN_FUND_TO_CT":
				openForeign(bank, customer, q, a);
				break;
			case "CT_ACCT_Q":
				accounts(bank, customer, a);
				break;
			case "ALL_CT_Q":
				contracts(bank, customer, q, a);
				break;
			case "CT_CANCEL_Q":
			case "FRGN_CT_CANCEL_Q":
				terminate(bank, customer, false, q, a);
				break;
			case "CT_CANCEL":
			case "FRGN_CT_CANCEL":
				terminate(bank, customer, true, q, a);
				break;
			default:
				break;
			}
		}

		/** The NTD periods and rates a demand account can open (MONEYTYPE N general, M large amounts): time deposits and time savings. */
		static void periods(Bank bank, BankServer.Request q, BankServer.Response a) {
			for (String[] r : bank.where("timerate", 2, q.b("MONEYTYPE"))) {
				boolean savings = r[1].equals("S");
				a.row("PERIODID", r[3], "PERIOD", r[4], "FIXRATE", r[5], "FLEXIBLERATE", r[6], "ACCTTYP", savings ? SAVINGS_TYPE : NTD_TYPE,
						"ACCTTYPNAME", savings ? "定期儲蓄存款" : "定期存款");
			}
		}

		/** Opens an NTD time deposit (or time savings) from a demand account at the rate the periods list gives. */
		private static void openNtd(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
			if (!bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E002", "網銀密碼錯誤");
				return;
			}
			String[] from = ntdAccount(bank, customer, q.b("OUTACTNO"));
			BigDecimal amount = amount(q.b("AMOUNT"));
			if (from == null || amount == null) {
				a.fail("E011", "轉出帳號或金額有誤");
				return;
			}
			String[] period = null;
			String kind = q.b("TOACCTTYP").equals(SAVINGS_TYPE) ? "S" : "T";
			for (String[] r : bank.where("timerate", 3, q.b("PERIODID"))) {
				if (r[1].equals(kind) && r[2].equals("N")) {
					period = r;
				}
			}
			boolean fixed = q.b("CTIRTID").equals("0");
			if (period == null || new BigDecimal(q.b("CTOIRT")).compareTo(new BigDecimal(fixed ? period[5] : period[6])) != 0) {
				a.fail("E070", "定存期別或利率有誤，請重新選擇");
				return;
			}
			if (amount.compareTo(new BigDecimal(bank.setting("CT_NTD_MIN"))) < 0 || amount.compareTo(new BigDecimal(bank.setting("CT_NTD_MAX"))) > 0) {
				a.fail("E071", "定存金額超出限額");
				return;
			}
			if (amount.compareTo(new BigDecimal(from[6])) > 0) {
				a.fail("E005", "可用餘額不足");
				return;
			}
			String[] settNames = { "到期轉入活儲", "到期本金自動續存", "到期本利自動續存" };
			int sett = Integer.parseInt(q.b("XCTTRF"));
			String ctAccount = depositAccount(bank, customer, "TWD", "0121");
			from[6] = money(new BigDecimal(from[6]).subtract(amount));
			bank.add("txn", from[2], from[5], day(0, "yyyy/MM/dd"), "D", money(amount), from[6], "轉存定存");
			String ctNo = nextContract(bank, ctAccount);
			bank.add("timedep", customer, ctAccount, ctNo, "TWD", money(amount), day(0, "yyyy/MM/dd"), monthsAhead(Integer.parseInt(q.b("PERIODID"))),
					fixed ? "固定" : "機動", q.b("CTOIRT"), "0", sett == 0 ? "0" : "9", "N", from[2], (kind.equals("S") ? "TS" : "TD") + q.b("PERIODID"));
			a.field("TRANSID", transId()).field("OUTACTNO", from[2]).field("AMOUNT", money(amount)).field("PERIODNAME", period[4])
					.field("CTIRTIDNAME", fixed ? "固定利率" : "機動利率").field("CTOIRT", q.b("CTOIRT")).field("XCTTRFNAME", settNames[sett])
					.field("ACCTTYPNAME", kind.equals("S") ? "定期儲蓄存款" : "定期存款").field("CTNO", ctAccount + "-" + ctNo);
		}

		/** Opens a foreign time deposit from a foreign demand account in one of its currencies, at the fixed rate of the period. */
		private static void openForeign(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
			if (!bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E002", "網銀密碼錯誤");
				return;
			}
			String currency = q.b("CCYCD");
			String[] from = null;
			for (String[] acct : bank.where("account", 2, q.b("OUTACTNO"))) {
				if (acct[1].equals(customer) && acct[3].equals("FRGN") && acct[5].equals(currency)) {
					from = acct;
				}
			}
			BigDecimal amount = amount(q.b("AMOUNT"));
			if (from == null || amount == null) {
				a.fail("E011", "轉出帳號、幣別或金額有誤");
				return;
			}
			String[] period = null;
			for (String[] r : bank.where("frgnrate", 1, currency)) {
				if (r[2].equals(q.b("PERIODID")) && !r[2].equals("00")) {
					period = r;
				}
			}
			if (period == null || new BigDecimal(q.b("RATE")).compareTo(new BigDecimal(period[3])) != 0) {
				a.fail("E070", "定存期別或利率有誤，請重新選擇");
				return;
			}
			BigDecimal usd = amount.multiply(new BigDecimal(AccountDesk.exchangeRate(bank, currency)))
					.divide(new BigDecimal(AccountDesk.exchangeRate(bank, "USD")), 2, RoundingMode.HALF_UP);
			if (usd.compareTo(new BigDecimal(bank.setting("CT_FRGN_MIN_USD"))) < 0) {
				a.fail("E071", "單筆轉存金額最低需等值美金" + bank.setting("CT_FRGN_MIN_USD") + "元");
				return;
			}
			if (amount.compareTo(new BigDecimal(from[6])) > 0) {
				a.fail("E005", "可用餘額不足");
				return;
			}
			from[6] = money(new BigDecimal(from[6]).subtract(amount));
			bank.add("txn", from[2], from[5], day(0, "yyyy/MM/dd"), "D", money(amount), from[6], "轉存定存");
			String ctAccount = depositAccount(bank, customer, currency, "0123");
			String ctNo = nextContract(bank, ctAccount);
			int months = Integer.parseInt(q.b("PERIODID"));
			bank.add("timedep", customer, ctAccount, ctNo, currency, money(amount), day(0, "yyyy/MM/dd"), monthsAhead(months), "固定", period[3],
					"0", q.b("SETT").equals("0") ? "0" : "9", "N", from[2], "FD" + q.b("PERIODID"));
			a.field("TRANSID", transId()).field("OUTACTNO", from[2]).field("CCYCD", currency).field("AMOUNT", money(amount))
					.field("SETT", q.b("SETT")).field("PERIODID", months + "個月").field("TIMES", q.b("TIMES")).field("RATE", period[3]);
		}

		/** The customer's time deposit account of a currency kind (TWD, or foreign), or a new number made from the prefix. */
		private static String depositAccount(Bank bank, String customer, String currency, String prefix) {
			for (String[] td : bank.where("timedep", 1, customer)) {
				if (td[4].equals("TWD") == currency.equals("TWD")) {
					return td[2];
				}
			}
			for (String[] acct : bank.where("account", 1, customer)) {
				if (acct[3].equals(currency.equals("TWD") ? "NTD" : "FRGN")) {
					return prefix + acct[2].substring(4);
				}
			}
			return prefix + customer.substring(1);
		}

		private static String nextContract(Bank bank, String ctAccount) {
			int no = 1;
			for (String[] td : bank.where("timedep", 2, ctAccount)) {
				no = Math.max(no, Integer.parseInt(td[3]) + 1);
			}
			return String.format("%04d", no);
		}

		static String monthsAhead(int months) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, months);
			return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
		}

		/** The customer's time deposit accounts, one row per account and currency kind (NTD, or the foreign currency). */
		private static void accounts(Bank bank, String customer, BankServer.Response a) {
			List<String> listed = new ArrayList<>();
			for (String[] td : bank.where("timedep", 1, customer)) {
				String currency = td[4].equals("TWD") ? "NTD" : td[4];
				if (!listed.contains(td[2] + currency)) {
					listed.add(td[2] + currency);
					a.row("ACCTID", td[2], "CCYCD", currency, "ACCTYP", NTD_TYPE);
				}
			}
			if (listed.isEmpty()) {
				a.fail("E072", "查無定存帳號");
			}
		}

		/** The contracts of one of the customer's time deposit accounts (NTD ones with currency NTD). */
		private static void contracts(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
			boolean any = false;
			a.field("ACCTID", q.b("ACCTID"));
			for (String[] td : bank.where("timedep", 2, q.b("ACCTID"))) {
				if (td[1].equals(customer)) {
					any = true;
					a.row("CTNO", td[3], "CTEDATE", td[7], "CTBALX", td[5], "CTIRTID", td[8], "CTOIRTX", td[9], "CTCIDATE", td[6],
							"CTRXCNT", td[10], "CTAXCNT", td[11], "CTMRTGE", td[12], "CCYCD", td[4].equals("TWD") ? "NTD" : td[4],
							"ACCTTYP", q.b("ACCTYP"), "TRFACCTID", td[13], "CTPRDCD", td[14]);
				}
			}
			if (!any) {
				a.fail("E072", "查無定存帳號");
			}
		}

		/**
		 * Early termination: a quote (done false) or the termination itself after the password.
		 * Interest: none under a month, else 80% of the rate for the days held; interest over
		 * 20,000 TWD bears 10% tax and the 2.11% health insurance premium. Principal and net
		 * interest go to the contract's interest account.
		 */
		private static void terminate(Bank bank, String customer, boolean done, BankServer.Request q, BankServer.Response a) throws Exception {
			String[] td = null;
			for (String[] d : bank.where("timedep", 2, q.b("ACCTID"))) {
				if (d[1].equals(customer) && d[3].equals(q.b("CTNO"))) {
					td = d;
				}
			}
			if (td == null) {
				a.fail("E073", "查無此筆定存");
				return;
			}
			if (done && !bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E002", "網銀密碼錯誤");
				return;
			}
			String[] to = null;
			for (String[] acct : bank.where("account", 2, td[13])) {
				if (acct[1].equals(customer) && acct[5].equals(td[4])) {
					to = acct;
				}
			}
			if (to == null) {
				a.fail("E074", "查無本息轉入帳號");
				return;
			}
			boolean twd = td[4].equals("TWD");
			int scale = twd ? 0 : 2;
			BigDecimal principal = new BigDecimal(td[5]);
			long days = (System.currentTimeMillis() - AccountDesk.date(td[6]).getTime()) / 86400000L;
			BigDecimal interest = days < 30 ? BigDecimal.ZERO
					: principal.multiply(new BigDecimal(td[9])).multiply(new BigDecimal("0.008")).multiply(BigDecimal.valueOf(days))
							.divide(new BigDecimal("365"), scale, RoundingMode.HALF_UP);
			boolean taxed = twd && interest.compareTo(new BigDecimal("20000")) > 0;
			BigDecimal tax = taxed ? interest.multiply(new BigDecimal("0.10")).setScale(0, RoundingMode.HALF_UP) : BigDecimal.ZERO;
			BigDecimal premium = taxed ? interest.multiply(new BigDecimal("0.0211")).setScale(0, RoundingMode.HALF_UP) : BigDecimal.ZERO;
			BigDecimal total = principal.add(interest).subtract(tax).subtract(premium);
			if (done) {
				bank.all("timedep").remove(td);
				to[6] = money(new BigDecimal(to[6]).add(total));
				bank.add("txn", to[2], to[5], day(0, "yyyy/MM/dd"), "C", money(total), to[6], "定存解約");
				a.field("TRANSID", transId());
			}
			a.field("ACCTID", td[2]).field("CTNO", td[3]).field("CTBALX", td[5])
					.field("CTPRDCD", q.h("SERVICE").endsWith(".FRGN_CT_CANCEL") ? Foreign.b64(td[14]) : td[14]).field("CTOIRTX", td[9])
					.field("CTCIDATE", td[6]).field("CTEDATE", td[7]).field("RTXDAY", td[6]).field("CTIRTID", td[8])
					.field("CTCIAMTX", td[5]).field("TAXAMTX", money(tax)).field("NHIFEE", premium.signum() == 0 ? "" : money(premium))
					.field("CTTOTAMTX", money(total)).field("TRFACCTID", td[13]).field("CCYCD", q.b("CCYCD")).field("ACCTTYP", q.b("ACCTTYP"));
		}
	}

	/**
	 * Foreign exchange and transfers: NTD to foreign (TRNS_TYPE 1) at the bank's selling rate,
	 * foreign to NTD (2) at its buying rate, each on a quote that holds for QUOTE_SECONDS, and
	 * foreign transfers (3) to agreed payees (payee records of service 3) in the same currency.
	 */
	static class Foreign {
		static final int QUOTE_SECONDS = 60;

		static void answer(Bank bank, String customer, String code, BankServer.Request q, BankServer.Response a) throws Exception {
			switch (code) {
			case "Q_FRGN_ACCT":
				payees(bank, customer, q, a);
				break;
			case "FRGN_RATE_GET":
				quote(bank, customer, q, a);
				break;
			case "FRGN_EXCH_N2F":
			case "FRGN_EXCH_F2N":
				exchange(bank, customer, code.endsWith("N2F"), q, a);
				break;
			case "FRGN_TRF":
				transfer(bank, customer, q, a);
				break;
			default:
				break;
			}
		}

		/** The rate record of a currency, or null. */
		static String[] rate(Bank bank, String currency) {
			List<String[]> r = bank.where("rate", 1, currency);
			return r.isEmpty() ? null : r.get(0);
		}

		/** The customer's account record of that number and currency (TWD for NTD), or null. */
		static String[] account(Bank bank, String customer, String no, String currency) {
			return AccountDesk.account(bank, customer, no, currency.equals("NTD") ? "TWD" : currency);
		}

		/**
		 * Per foreign account of the customer (a group named by it): TRNS_TYPE 3 the NTD accounts
		 * it can sell into, 4 the agreed foreign payees, each in every currency the account holds.
		 */
		private static void payees(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
			List<String[]> mine = bank.where("account", 1, customer);
			List<String> groups = new ArrayList<>();
			for (String[] out : mine) {
				if (!out[3].equals("FRGN") || groups.contains(out[2])) {
					continue;
				}
				List<String[]> in = new ArrayList<>();
				if (q.b("TRNS_TYPE").equals("4")) {
					for (String[] p : bank.where("payee", 2, out[2])) {
						if (p[1].equals(customer) && p[5].contains("3")) {
							in.add(new String[] { p[3], p[4] });
						}
					}
				} else {
					for (String[] acct : mine) {
						if (acct[3].equals("NTD")) {
							in.add(new String[] { OWN_BANK, acct[2] });
						}
					}
				}
				if (in.isEmpty()) {
					continue;
				}
				groups.add(out[2]);
				a.openGroup(out[2]);
				for (String[] held : mine) {
					String[] r = rate(bank, held[5]);
					if (!held[2].equals(out[2]) || r == null) {
						continue;
					}
					for (String[] to : in) {
						a.row("BANK_ID", to[0], "ACCTID", to[1], "BANK_NAME", bankName(bank, to[0]), "CCYCD", r[1], "CCYNAME", r[2],
								"CCYID", r[1] + " " + r[2], "SELL_RATE", r[4], "BUY_RATE", r[3]);
					}
				}
				a.closeGroup();
			}
			if (groups.isEmpty()) {
				a.fail("E502", "您尚未開立外幣存款帳戶");
			}
		}

		/** The amounts of an exchange: {out amount, in amount, rate}, or null (the answer failed). */
		static BigDecimal[] amounts(Bank bank, boolean toForeign, String currency, String typedCurrency, String typed, BankServer.Response a) {
			String[] r = rate(bank, currency);
			BigDecimal amount = amount(typed);
			if (r == null || amount == null) {
				a.fail("E080", "幣別或金額有誤");
				return null;
			}
			BigDecimal rate = new BigDecimal(toForeign ? r[4] : r[3]);
			int scale = currency.equals("JPY") ? 0 : 2;
			boolean typedNtd = typedCurrency.equals("NTD") || typedCurrency.equals("TWD");
			BigDecimal ntd = typedNtd ? amount.setScale(0, RoundingMode.DOWN) : amount.multiply(rate).setScale(0, toForeign ? RoundingMode.UP : RoundingMode.DOWN);
			BigDecimal foreign = typedNtd ? amount.divide(rate, scale, toForeign ? RoundingMode.DOWN : RoundingMode.UP) : amount.setScale(scale, RoundingMode.DOWN);
			if (ntd.signum() <= 0 || foreign.signum() <= 0) {
				a.fail("E080", "幣別或金額有誤");
				return null;
			}
			return toForeign ? new BigDecimal[] { ntd, foreign, rate } : new BigDecimal[] { foreign, ntd, rate };
		}

		/** A quote for an exchange between the customer's accounts, held for QUOTE_SECONDS under TRANS_MAC. */
		private static void quote(Bank bank, String customer, BankServer.Request q, BankServer.Response a) {
			boolean toForeign = q.b("TRNS_TYPE").equals("1");
			String currency = q.b("CCYCD");
			String outCcy = toForeign ? "NTD" : currency;
			String inCcy = toForeign ? currency : "NTD";
			if (account(bank, customer, q.b("OUT_ACCT"), outCcy) == null || !q.b("IN_ACCT").matches("\\d{14}")
					|| bank.where("account", 2, q.b("IN_ACCT")).stream().noneMatch(acct -> acct[1].equals(customer))) {
				a.fail("E081", "轉出或轉入帳號有誤");
				return;
			}
			BigDecimal[] x = amounts(bank, toForeign, currency, q.b("TRF_CCYCD"), q.b("TRF_AMT"), a);
			if (x == null) {
				return;
			}
			String mac = Long.toHexString(RANDOM.nextLong());
			bank.add("quote", customer, mac, q.b("OUT_ACCT"), q.b("IN_ACCT"), outCcy, inCcy, x[0].toPlainString(), x[1].toPlainString(),
					x[2].toPlainString(), String.valueOf(System.currentTimeMillis() + QUOTE_SECONDS * 1000L));
			String[] r = rate(bank, currency);
			a.field("TRNS_TYPE", q.b("TRNS_TYPE")).field("OUT_ACCT", q.b("OUT_ACCT")).field("IN_ACCT", q.b("IN_ACCT"))
					.field("OUT_CCYCD", outCcy).field("OUT_CCYNAME", name(bank, outCcy)).field("IN_CCYCD", inCcy).field("IN_CCYNAME", name(bank, inCcy))
					.field("TRF_CCYCD", q.b("TRF_CCYCD")).field("TRF_CCYNAME", name(bank, q.b("TRF_CCYCD"))).field("OUT_AMT", x[0].toPlainString())
					.field("IN_AMT", x[1].toPlainString()).field("RATE", x[2].toPlainString()).field("COST_RATE", x[2].toPlainString())
					.field("O_RATE", toForeign ? r[4] : r[3]).field("COUNTDOWN_SEC", QUOTE_SECONDS).field("MDS_INFO", "MDS" + transId())
					.field("TRANS_MAC", mac);
		}

		static String name(Bank bank, String currency) {
			String[] r = rate(bank, currency);
			return currency.equals("NTD") || currency.equals("TWD") ? "新臺幣" : r == null ? currency : r[2];
		}

		static String b64(String text) {
			return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
		}

		/** Carries out a quoted exchange after the password: the quote must be the customer's, unexpired and unchanged. */
		private static void exchange(Bank bank, String customer, boolean toForeign, BankServer.Request q, BankServer.Response a) throws Exception {
			if (!bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E002", "網銀密碼錯誤");
				return;
			}
			String[] quote = null;
			for (String[] o : bank.where("quote", 2, q.b("TRANS_MAC"))) {
				if (o[1].equals(customer)) {
					quote = o;
				}
			}
			if (quote == null || !quote[3].equals(q.b("OUT_ACCT")) || !quote[4].equals(q.b("IN_ACCT")) || !quote[7].equals(q.b("OUT_AMT"))
					|| !quote[8].equals(q.b("IN_AMT")) || !quote[5].equals(toForeign ? "NTD" : q.b("OUT_CCYCD"))) {
				a.fail("E082", "報價資料有誤，請重新交易");
				return;
			}
			bank.all("quote").remove(quote);
			if (Long.parseLong(quote[10]) < System.currentTimeMillis()) {
				a.fail("E083", "報價已逾時，請重新交易");
				return;
			}
			if (bank.where("legaltype", 1, toForeign ? "1" : "2").stream().noneMatch(l -> l[2].equals(q.b("LEGL_CODE")))) {
				a.fail("E084", "請選擇結匯性質");
				return;
			}
			String[] from = account(bank, customer, quote[3], quote[5]);
			if (move(bank, customer, from, quote[4], quote[6], new BigDecimal(quote[7]), new BigDecimal(quote[8]), "外匯" + (toForeign ? "結購" : "結售"), a)) {
				a.field("TRNS_TYPE", toForeign ? "1" : "2").field("OUT_ACCT", quote[3]).field("IN_ACCT", quote[4]).field("OUT_CCYCD", quote[5])
						.field("OUT_CCYNAME", b64(name(bank, quote[5]))).field("IN_CCYCD", quote[6]).field("IN_CCYNAME", b64(name(bank, quote[6])))
						.field("TRF_CCYCD", q.b("TRF_CCYCD")).field("TRF_CCYNAME", b64(name(bank, q.b("TRF_CCYCD")))).field("OUT_AMT", quote[7])
						.field("IN_AMT", quote[8]).field("RATE", quote[9]).field("NEGO_NO", transId()).field("AVBAL", from[6])
						.field("LEGL_CODE", q.b("LEGL_CODE")).field("LEGL_DESC", q.b("LEGL_DESC"));
			}
		}

		/**
		 * Takes out of one account and pays into an account of this bank (the currency's record of
		 * the account, made when it has none); false, with the answer failed, over the balance.
		 */
		static boolean move(Bank bank, String customer, String[] from, String toNo, String toCcy, BigDecimal out, BigDecimal in, String memo, BankServer.Response a) {
			if (from == null) {
				a.fail("E081", "轉出帳號有誤");
				return false;
			}
			BigDecimal balance = new BigDecimal(from[6]);
			if (balance.compareTo(out) < 0) {
				a.fail("E005", "可用餘額不足");
				return false;
			}
			String twd = toCcy.equals("NTD") ? "TWD" : toCcy;
			String[] to = null;
			String[] sameNo = null;
			for (String[] acct : bank.where("account", 2, toNo)) {
				sameNo = acct;
				if (acct[5].equals(twd)) {
					to = acct;
				}
			}
			if (sameNo == null) {
				a.fail("E081", "轉入帳號有誤");
				return false;
			}
			if (to == null) {
				to = new String[] { "account", sameNo[1], toNo, sameNo[3], sameNo[4], twd, "0.00" };
				bank.add(to);
			}
			from[6] = money(balance.subtract(out));
			bank.add("txn", from[2], from[5], day(0, "yyyy/MM/dd"), "D", money(out), from[6], memo);
			to[6] = money(new BigDecimal(to[6]).add(in));
			bank.add("txn", to[2], to[5], day(0, "yyyy/MM/dd"), "C", money(in), to[6], memo);
			return true;
		}

		/** A foreign transfer to an agreed payee in the same currency, after the password. */
		private static void transfer(Bank bank, String customer, BankServer.Request q, BankServer.Response a) throws Exception {
			if (!bank.passwordOk(customer, q.b("PWD"))) {
				a.fail("E002", "網銀密碼錯誤");
				return;
			}
			boolean agreed = false;
			for (String[] p : bank.where("payee", 2, q.b("OUT_ACCT"))) {
				agreed |= p[1].equals(customer) && p[4].equals(q.b("IN_ACCT")) && p[5].contains("3");
			}
			if (!agreed) {
				a.fail("E085", "轉入帳號非約定外幣轉入帳號");
				return;
			}
			BigDecimal amount = amount(q.b("OUT_AMT"));
			if (amount == null || rate(bank, q.b("OUT_CCYCD")) == null) {
				a.fail("E080", "幣別或金額有誤");
				return;
			}
			String[] from = account(bank, customer, q.b("OUT_ACCT"), q.b("OUT_CCYCD"));
			if (move(bank, customer, from, q.b("IN_ACCT"), q.b("OUT_CCYCD"), amount, amount, "外幣轉帳", a)) {
				String name = name(bank, q.b("OUT_CCYCD"));
				a.field("TRNS_TYPE", "3").field("OUT_ACCT", q.b("OUT_ACCT")).field("IN_ACCT", q.b("IN_ACCT")).field("OUT_CCYCD", q.b("OUT_CCYCD"))
						.field("OUT_CCYNAME", name).field("IN_CCYCD", q.b("OUT_CCYCD")).field("IN_CCYNAME", name).field("TRF_CCYCD", q.b("OUT_CCYCD"))
						.field("TRF_CCYNAME", name).field("OUT_AMT", money(amount)).field("IN_AMT", money(amount)).field("RATE", "1")
						.field("NEGO_NO", transId()).field("AVBAL", from[6]).field("LEGL_CODE", q.b("LEGL_CODE")).field("LEGL_DESC", decode(q.b("LEGL_DESC")));
			}
		}
	}
}
