// Part of the stand-in bank service (see BankServer): the bank's state, loaded from the plain data
// file, and the answer to each service code, worked out from that state and the request's fields.
package stubbank;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Bank {
	/** Rows of the data file by kind (the first field of a line). */
	private final Map<String, List<String[]>> rows = new HashMap<>();
	/** Session id to login id, one map per channel (internet bank, direct bank). */
	private final Map<String, String> ibSessions = new HashMap<>();
	private final Map<String, String> directSessions = new HashMap<>();

	static Bank load(List<String> lines) {
		Bank bank = new Bank();
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			bank.rows.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
		}
		return bank;
	}

	List<String[]> all(String kind) {
		return rows.getOrDefault(kind, new ArrayList<>());
	}

	/** Adds a record (its kind at index 0) to the bank's state, as a data file line would. */
	void add(String... record) {
		rows.computeIfAbsent(record[0], k -> new ArrayList<>()).add(record);
	}

	/** Rows of a kind whose field at index equals value. */
	List<String[]> where(String kind, int index, String value) {
		List<String[]> found = new ArrayList<>();
		for (String[] r : all(kind)) {
			if (r[index].equals(value)) {
				found.add(r);
			}
		}
		return found;
	}

	String setting(String name) {
		List<String[]> s = where("setting", 1, name);
		return s.isEmpty() ? "" : s.get(0)[2];
	}

	void answer(BankServer.Request q, BankServer.Response a) throws Exception {
		String service = q.h("SERVICE");
		switch (service) {
		case "MB.SYSPARA_QRY":
			sysPara(q, a);
			return;
		case "MB.DM_QRY":
			for (String[] ad : where("ad", 1, q.b("DM_TYPE"))) {
				a.row("DM_SEQ", ad[2], "DM_TITLE", ad[3], "DM_MAIN_URL", ad[4], "DM_CONTENT_URL", ad[5]);
			}
			return;
		case "MB.CRITICAL_BULLETIN":
			a.h("APPURL", setting("APPURL"));
			// The bulletins in force now (dates yyyy/MM/dd HH:mm).
			String now = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
			for (String[] b : all("bulletin")) {
				if (b[3].compareTo(now) <= 0 && b[4].compareTo(now) >= 0) {
					a.row("SUBJECT", b[1], "CONTENT", b[2], "START_DATE", b[3], "END_DATE", b[4], "MEMO", b[5]);
				}
			}
			return;
		case "MB.RATE_INFO":
			for (String[] r : all("rate")) {
				a.row("CCYCD", r[1], "CCYNAME", r[2], "BRATE", r[3], "SRATE", r[4], "CASHBRATE", r[5], "CASHBSRATE", r[6]);
			}
			return;
		case "IB.LOGIN":
			login(q, a, ibSessions, q.b("USERID"));
			return;
		case "DIRECT.LOGIN":
			login(q, a, directSessions, q.b("CUSTCD"));
			return;
		case "LOGOUT":
			if (q.h("CUSTID").equals(ibSessions.get(q.h("SESSION_ID")))) {
				ibSessions.remove(q.h("SESSION_ID"));
			} else if (q.h("CUSTID").equals(directSessions.get(q.h("SESSION_ID")))) {
				directSessions.remove(q.h("SESSION_ID"));
			} else {
				a.fail("E100", "連線逾時，請重新登入");
			}
			return;
		default:
			break;
		}
		for (Desk desk : DESKS) {
			if (desk.answer(this, q, a)) {
				return;
			}
		}
		a.fail("E999", "不支援的服務 " + service);
	}

	/**
	 * The logged-in customer's login id that the request's CUSTID and SESSION_ID name (internet
	 * bank, or direct bank for DIRECT.* codes). Null, with the answer set to a failure, when there
	 * is no such session.
	 */
	String customer(BankServer.Request q, BankServer.Response a) {
		String customer = customerOf(q, q.h("SERVICE").startsWith("DIRECT.") ? directSessions : ibSessions);
		if (customer == null) {
			a.fail("E100", "連線逾時，請重新登入");
		}
		return customer;
	}

	/** Answers the service codes of one part of the bank; returns false for a code it doesn't serve. */
	interface Desk {
		boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) throws Exception;
	}

	/** The desks that answer the codes past the public ones and login (see answer). */
	static final Desk[] DESKS = { new AccountDesk(), new PaymentDesk(), new WithdrawalDesk(), new TransferDesk(), new FundDesk(),
			new CardDesk(), new InfoDesk() };

	/** The logged-in customer that the request's CUSTID and SESSION_ID name, or null. */
	private String customerOf(BankServer.Request q, Map<String, String> sessions) {
		String login = sessions.get(q.h("SESSION_ID"));
		return login != null && login.equalsIgnoreCase(q.h("CUSTID")) ? login : null;
	}

	private void sysPara(BankServer.Request q, BankServer.Response a) {
		for (String[] p : where("param", 1, q.b("SYSNAME"))) {
			if (p[2].equals(q.b("PARAMNAME"))) {
				a.row("PARAVALUE", p[3]);
				return;
			}
		}
		a.fail("E010", "查無系統參數 " + q.b("PARAMNAME"));
	}

	/** Checks login id, password and user name (when given or set), all but the id DES-encrypted. */
	private void login(BankServer.Request q, BankServer.Response a, Map<String, String> sessions, String userName) throws Exception {
		List<String[]> found = where("customer", 1, q.h("CUSTID").toUpperCase());
		if (found.isEmpty()) {
			a.fail("E001", "身分證號或密碼錯誤");
			return;
		}
		String[] c = found.get(0);
		if (!c[3].equals(decrypt(q.b("PWD"))) || ((userName.length() > 0 || c[5].equals("Y")) && !c[2].equals(decrypt(userName)))) {
			a.fail("E001", "身分證號或密碼錯誤");
			return;
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, c[1]);
		a.h("SESSION_ID", session).h("CUSTID", c[1]);
		a.field("IS_SET_UID", c[5]).field("IS_START_MB", c[6]).field("CUSTNAME", c[4]);
	}

	/** Whether field, an encrypted password the app sent, is the customer's password. */
	boolean passwordOk(String customer, String field) throws Exception {
		List<String[]> c = where("customer", 1, customer);
		return !c.isEmpty() && field.length() > 0 && c.get(0)[3].equals(decrypt(field));
	}

	/** As passwordOk for the request's PWD field; a wrong one fails the answer. */
	boolean passwordOk(String customer, BankServer.Request q, BankServer.Response a) throws Exception {
		if (!passwordOk(customer, q.b("PWD"))) {
			a.fail("E001", "網銀密碼錯誤");
			return false;
		}
		return true;
	}

	/**
	 * Undoes the app's encryption of a password field: Base64 of ECB/PKCS5 with the shared key,
	 * single DES for an 8-byte key, triple DES (K1 K2 K3, or K1 K2 K1 for 16 bytes) for a longer one.
	 */
	String decrypt(String field) throws Exception {
		byte[] key = setting("DES_KEY").getBytes(StandardCharsets.UTF_8);
		Cipher des;
		if (key.length >= 16) {
			byte[] k = Arrays.copyOf(key, 24);
			if (key.length < 24) {
				System.arraycopy(key, 0, k, 16, 8);
			}
			des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
		} else {
			des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
		}
		try {
			return new String(des.doFinal(Base64.getDecoder().decode(field)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
