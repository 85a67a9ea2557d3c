// Part of the stand-in bank service (see BankServer): the account codes.
package stubbank;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.TreeMap;

class AccountDesk implements Bank.Desk {
	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) {
		switch (q.h("SERVICE")) {
		case "IB.ACCTSUMMARY":
		case "DIRECT.ACCTSUMMARY": {
			String customer = bank.customer(q, a);
			if (customer != null) {
				accountSummary(bank, customer, a);
			}
			return true;
		}
		default:
			return false;
		}
	}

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
			a.row("CCYID", e.getKey(), "SUMMARY", e.getValue().setScale(2, RoundingMode.HALF_UP).toPlainString());
		}
		a.closeGroup();
	}

}
