// Part of the stand-in bank service (see BankServer): the cardless withdrawal codes. A customer's
// service is a nacwd record: its status (1 may apply, 2 active, 0/3/4 not available with its
// message), the activation code sent to the mobile and the withdrawal password.
package stubbank;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class WithdrawalDesk implements Bank.Desk {
	/** The most one cardless withdrawal may take out. */
	static final BigDecimal MAX_AMOUNT = new BigDecimal(30000);
	/** Minutes a withdrawal order can be taken at an ATM. */
	static final int VALID_MINUTES = 15;
	/** Numbers the withdrawal orders of this run of the service. */
	private static int orders;

	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) throws Exception {
		String service = q.h("SERVICE");
		switch (service) {
		case "IB.NAC_WITHDRAW_QRY":
		case "IB.NAC_WITHDRAW_ACTIVE":
		case "IB.NAC_WITHDRAW_CHGPWD":
		case "IB.NAC_WITHDRAW_APPLY":
			break;
		default:
			return false;
		}
		String customer = bank.customer(q, a);
		if (customer == null) {
			return true;
		}
		List<String[]> found = bank.where("nacwd", 1, customer);
		String[] nac = found.isEmpty() ? null : found.get(0);
		if (service.equals("IB.NAC_WITHDRAW_QRY")) {
			status(bank, customer, nac, a);
			return true;
		}
		if (nac == null || !nac[2].equals(service.equals("IB.NAC_WITHDRAW_ACTIVE") ? "1" : "2")) {
			a.fail("E302", "無卡提款服務狀態不符，無法進行此交易");
			return true;
		}
		switch (service) {
		case "IB.NAC_WITHDRAW_ACTIVE":
			if (!nac[4].equals(q.b("OTP_PWD"))) {
				a.fail("E301", "無卡提款驗證碼錯誤，請重新輸入");
			} else {
				nac[2] = "2";
				a.field("RESP_MSG", "無卡提款服務開通成功");
			}
			break;
		case "IB.NAC_WITHDRAW_CHGPWD": {
			String newPassword = bank.decrypt(q.b("NPINBLK"));
			if (!AccountDesk.password(bank, customer).equals(bank.decrypt(q.b("PWD")))) {
				a.fail("E301", "網銀密碼錯誤");
			} else if (!nac[5].equals(bank.decrypt(q.b("OPINBLK")))) {
				a.fail("E301", "舊無卡提款密碼錯誤");
			} else if (newPassword == null || !newPassword.matches("[0-9]{6}")) {
				a.fail("E301", "無卡提款密碼須為6位數字");
			} else if (newPassword.equals(nac[5])) {
				a.fail("E301", "新密碼不可與舊密碼相同");
			} else {
				nac[5] = newPassword;
				a.field("RESP_MSG", "無卡提款密碼變更成功");
			}
			break;
		}
		default: { // IB.NAC_WITHDRAW_APPLY
			String[] acct = AccountDesk.account(bank, customer, q.b("ACTNO"), "TWD");
			BigDecimal amount;
			try {
				amount = new BigDecimal(q.b("TXAMT").replace(",", ""));
			} catch (NumberFormatException e) {
				amount = BigDecimal.ZERO;
			}
			if (!AccountDesk.password(bank, customer).equals(bank.decrypt(q.b("PWD")))) {
				a.fail("E301", "網銀密碼錯誤");
			} else if (acct == null || !acct[3].equals("NTD")) {
				a.fail("E303", "此帳號不可使用無卡提款");
			} else if (amount.signum() <= 0 || amount.remainder(new BigDecimal(1000)).signum() != 0 || amount.compareTo(MAX_AMOUNT) > 0) {
				a.fail("E304", "提款金額須為千元整數倍，且單筆不得超過30,000元");
			} else if (AccountDesk.debit(bank, acct, amount, "無卡提款", a)) {
				Date from = new Date();
				Date to = new Date(from.getTime() + VALID_MINUTES * 60000L);
				a.field("SEQNO", String.format("%08d", ++orders)).field("SDATE", day(from)).field("STIME", time(from))
						.field("EDATE", day(to)).field("ETIME", time(to))
						.field("RESP_MSG", "請於" + VALID_MINUTES + "分鐘內至本行ATM輸入序號及無卡提款密碼提款");
			}
			break;
		}
		}
		return true;
	}

	/** The service's status and mobile, and the accounts it may take money from. */
	private static void status(Bank bank, String customer, String[] nac, BankServer.Response a) {
		if (nac == null) {
			a.field("CWDMOBILE", "").field("CWDSTUS", "0").field("RESP_MSG", "您尚未申請無卡提款服務，請洽本行各分行");
			return;
		}
		String message = nac[6].isEmpty() ? (nac[2].equals("1") ? "您可開通無卡提款服務" : "無卡提款服務已開通") : nac[6];
		a.field("CWDMOBILE", nac[3]).field("CWDSTUS", nac[2]).field("RESP_MSG", message);
		for (String[] acct : bank.where("account", 1, customer)) {
			if (acct[3].equals("NTD")) {
				a.row("CWDACTNO", acct[2]);
			}
		}
	}

	private static String day(Date d) {
		return new SimpleDateFormat("yyyy/MM/dd").format(d);
	}

	private static String time(Date d) {
		return new SimpleDateFormat("HH:mm:ss").format(d);
	}
}
