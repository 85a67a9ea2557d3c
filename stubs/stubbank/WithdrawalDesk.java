// Part of the stand-in bank service (see BankServer): the codes of one part of the bank.
package stubbank;

class WithdrawalDesk implements Bank.Desk {
	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) {
		switch (q.h("SERVICE")) {
		default:
			return false;
		}
	}
}
