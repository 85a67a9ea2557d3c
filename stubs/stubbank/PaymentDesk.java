// Part of the stand-in bank service (see BankServer): the payment codes (credit card bills, taxes,
// telecom bills). Internet bank (IB.) and direct bank (DIRECT.) codes of the same name are
// answered alike, each from its own session.
package stubbank;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentDesk implements Bank.Desk {
	/** Numbers the payments of this run of the service. */
	private static int payments;

	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) throws Exception {
		String service = q.h("SERVICE");
		if (service.equals("MB.BANK_QRY")) {
			for (String[] b : bank.all("bank")) {
				a.row("BANKNO", b[1], "BANKNAME", b[2]);
			}
			return true;
		}
		if (!service.startsWith("IB.") && !service.startsWith("DIRECT.")) {
			return false;
		}
		String code = service.substring(service.indexOf('.') + 1);
		switch (code) {
		case "QRY_CREDIT_CARD_FEE":
		case "PAY_CAEDIT_CARD":
		case "O_PAY_CAEDIT_CARD":
		case "CARD_AGREE_PAY":
		case "PAYTAX_OTHERS":
		case "PAY_FAR_TEL_FEE":
			break;
		default:
			return false;
		}
		String customer = bank.customer(q, a);
		if (customer == null) {
			return true;
		}
		String[] bill = bill(bank, customer);
		// Past the cut-off time (setting PAY_CUTOFF_TIME, HH:mm) a payment from an account counts for the
		// next business day: M001 asks the customer, whose app resends it with NEXT_DAY_FLAG 2.
		String cutoff = bank.setting("PAY_CUTOFF_TIME");
		boolean nextDay = code.startsWith("PAY") && !cutoff.isEmpty() && new SimpleDateFormat("HH:mm").format(new Date()).compareTo(cutoff) >= 0;
		if (nextDay && !q.b("NEXT_DAY_FLAG").equals("2")) {
			a.fail("M001", "此筆交易申請時間已超過本行當日之截止時間，屬次營業日交易。");
			return true;
		}
		String day = nextDay ? CardDesk.nextBusinessDay() : AccountDesk.day(new Date());
		switch (code) {
		case "QRY_CREDIT_CARD_FEE":
			if (bill == null) {
				a.fail("E701", "查無信用卡帳單");
			} else if (new BigDecimal(bill[5]).signum() == 0) {
				a.fail("E702", "本期帳單已繳清，無應繳金額");
			} else {
				a.field("CARDNO", cardNo(bank, customer)).field("CCTOTRCVAMTD", amount(bill[5])).field("CCMINIMPAYD", amount(bill[6]))
						.field("EMAIL", bank.where("cardholder", 1, customer).get(0)[5]);
			}
			break;
		case "CARD_AGREE_PAY":
			if (!q.b("IS_AGREE").equals("Y")) {
				a.fail("E703", "未同意他行帳戶繳卡費約定事項");
			}
			break;
		case "PAY_CAEDIT_CARD":
			if (bill == null) {
				a.fail("E701", "查無信用卡帳單");
			} else if (bank.passwordOk(customer, q, a)) {
				String[] acct = AccountDesk.account(bank, customer, q.b("ACCTID"), q.b("CCYCD"));
				BigDecimal paid = amountOf(q.b("PAYMONEY"));
				if (acct == null) {
					a.fail("E202", "查無此帳號");
				} else if (paid == null) {
					a.fail("E601", "金額錯誤");
				} else if (AccountDesk.debit(bank, acct, paid, "信用卡費", a)) {
					settle(bank, customer, bill, paid, day, "活存帳戶扣繳", "01");
					a.field("ACCTID", acct[2]).field("PAYMONEY", AccountDesk.money(paid)).field("ACCTBLX", acct[6]).field("TRANSID", transId(day));
				}
			}
			break;
		case "O_PAY_CAEDIT_CARD":
			List<String[]> bank2 = bank.where("bank", 1, q.b("OUTBANK"));
			BigDecimal paid = amountOf(q.b("PAYMONEY"));
			if (bill == null || !cardNo(bank, customer).equals(q.b("CARDNO"))) {
				a.fail("E701", "查無信用卡帳單");
			} else if (bank2.isEmpty()) {
				a.fail("E704", "轉出銀行代號錯誤");
			} else if (!q.b("OUTACTNO").matches("[0-9]{10,16}")) {
				a.fail("E705", "轉出銀行帳號錯誤");
			} else if (paid == null || paid.signum() <= 0) {
				a.fail("E601", "金額錯誤");
			} else if (bank.passwordOk(customer, q, a)) {
				settle(bank, customer, bill, paid, day, "他行帳戶扣繳", "02");
				a.field("OUTBANK", q.b("OUTBANK")).field("OUTBANKNAME", bank2.get(0)[2]).field("OUTACTNO", q.b("OUTACTNO"))
						.field("PAYMONEY", AccountDesk.money(paid)).field("TRANSID", transId(day));
			}
			break;
		case "PAYTAX_OTHERS":
			if (!q.b("TAXID").matches("[0-9A-Za-z]{6,16}")) {
				a.fail("E706", "銷帳編號錯誤");
			} else if (bank.passwordOk(customer, q, a)) {
				String[] acct = AccountDesk.account(bank, customer, q.b("FROMACCT"), q.b("CCYCD"));
				BigDecimal tax = amountOf(q.b("AMT"));
				if (acct == null) {
					a.fail("E202", "查無此帳號");
				} else if (tax == null) {
					a.fail("E601", "金額錯誤");
				} else if (AccountDesk.debit(bank, acct, tax, "繳稅 " + q.b("TAXTYPE"), a)) {
					a.field("FROMACCT", acct[2]).field("TAXTYPE", q.b("TAXTYPE")).field("TAXID", q.b("TAXID"))
							.field("AMT", AccountDesk.money(tax)).field("TAXTERM", q.b("TAXTERM")).field("ACCTBLX", acct[6])
							.field("TRANSID", transId(day));
				}
			}
			break;
		default: // PAY_FAR_TEL_FEE
			if (!q.b("TEL").matches("0[0-9]{8,9}")) {
				a.fail("E707", "電話號碼格式錯誤");
			} else if (bank.passwordOk(customer, q, a)) {
				String[] acct = AccountDesk.account(bank, customer, q.b("ACCTID"), q.b("CCYCD"));
				BigDecimal fee = amountOf(q.b("PAYMONEY"));
				if (acct == null) {
					a.fail("E202", "查無此帳號");
				} else if (fee == null) {
					a.fail("E601", "金額錯誤");
				} else if (AccountDesk.debit(bank, acct, fee, "電信費 " + q.b("TEL"), a)) {
					a.field("ACCTID", acct[2]).field("TEL", q.b("TEL")).field("PAYMONEY", AccountDesk.money(fee)).field("TRANSID", transId(day));
				}
			}
			break;
		}
		return true;
	}

	/** The customer's credit card bill: the latest statement (cardstmt record) that the card tab shows, or null. */
	private static String[] bill(Bank bank, String customer) {
		String[] bill = null;
		for (String[] s : bank.where("cardstmt", 1, customer)) {
			if (bill == null || s[2].compareTo(bill[2]) > 0) {
				bill = s;
			}
		}
		return bill;
	}

	/** The card the bill is paid for: the customer's first opened personal card. */
	private static String cardNo(Bank bank, String customer) {
		for (String[] c : bank.where("card", 1, customer)) {
			if (c[4].equals("P") && c[5].equals("Y")) {
				return c[2];
			}
		}
		return "";
	}

	/**
	 * A payment lowers what is due, and the minimum by as much (not below zero), and goes into the
	 * card tab's payment log (a cardpay record).
	 */
	private static void settle(Bank bank, String customer, String[] bill, BigDecimal paid, String day, String item, String code) {
		bill[5] = AccountDesk.money(new BigDecimal(bill[5]).subtract(paid).max(BigDecimal.ZERO));
		bill[6] = AccountDesk.money(new BigDecimal(bill[6]).subtract(paid).max(BigDecimal.ZERO));
		bank.add("cardpay", customer, day, AccountDesk.money(paid), "自行繳款", item, code, "行動銀行");
	}


	private static BigDecimal amountOf(String text) {
		try {
			return new BigDecimal(text.replace(",", ""));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** An amount as the card bill screens show it: 12,000.00. */
	private static String amount(String value) {
		return new DecimalFormat("#,##0.00").format(new BigDecimal(value));
	}

	/** A payment's transaction id: the day it counts for (yyyy/MM/dd) as yyyyMMdd, and its number. */
	private static synchronized String transId(String day) {
		return day.replace("/", "") + String.format("%06d", ++payments);
	}

	/** Sets the cut-off time (HH:mm) past which payments count for the next business day (tests move it). */
	public static void cutoff(BankServer server, String time) {
		synchronized (server.bank) {
			server.bank.where("setting", 1, "PAY_CUTOFF_TIME").get(0)[2] = time;
		}
	}
}
