/*
 * Runs both cash loan applications end to end and checks that the limit shrinks afterwards. Each
 * application chooses the card, asks for an amount and tenor, checks the trial, fills the
 * remittance account and confirms with the password, then reopens the application to read the
 * limit that is left. chooseCard, ask and remitTo chain the screens, and after each step they wait
 * for the next activity. closeDialog asserts the exact message before it presses OK. Every test
 * gets a fresh Cards from setUp. A customer without an offer is turned away at the first screen.
 */
package com.selrovan.android.creditcard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class CashApplicationTest {
	private Cards cards;

	@Before
	public void setUp() throws Exception {
		cards = new Cards();
	}

	@After
	public void tearDown() {
		cards.stop();
	}

	/**
	 * Fails when the message differs, then presses the positive button to close the dialog.
	 */
	private void closeDialog(String message) {
		assertEquals(message, Screens.dialogMessage());
		cards.screens.pressDialog(AlertDialog.BUTTON_POSITIVE);
	}

	/** Picks the demo customer's card on the first screen of an application; returns the credit screen. */
	private <T extends Activity> T chooseCard(Class<? extends Activity> select, Class<T> credit) {
		Activity screen = cards.screens.waitFor(select);
		// OK is pressed before any card is chosen, which checks the required-card message first.
		cards.click(screen, R.id.BTNOK);
		closeDialog("請選取信用卡");
		cards.click(screen, R.id.CARD_NO);
		cards.pick("4563-18**-****-5678");
		cards.click(screen, R.id.BTNOK);
		return cards.screens.waitFor(credit);
	}

	/** Asks for amount in tenor months; returns the screen showing the dialog or the next step. */
	private void ask(Activity credit, String amount, String tenor) {
		Screens.type(credit, R.id.CREDIT, amount);
		cards.click(credit, R.id.INSTALLMENTS);
		cards.pick(tenor);
		// Depending on the amount, OK leads to an error dialog or to the trial screen, so the
		// caller checks which one appears.
		cards.click(credit, R.id.BTNOK);
	}

	/** Fills the remittance account on the settings screen, then applies with the password on the confirm screen. */
	private void remitTo(Activity config, Class<? extends Activity> confirmType) {
		cards.click(config, R.id.BANK_NO);
		cards.pick("004-臺灣銀行");
		cards.click(config, R.id.BRANCH_NO);
		cards.pick("0037-臺灣銀行營業部");
		// Both checks on this screen are run. The 7-digit account is refused as the wrong length
		// and the 14-digit one is accepted. Then 0212345678 is refused as a mobile number and
		// 0912345678 is accepted.
		Screens.type(config, R.id.ACCOUNT_NO, "0041234");
		cards.click(config, R.id.BTNOK);
		closeDialog("帳號長度不正確！");
		Screens.type(config, R.id.ACCOUNT_NO, "00412345678901");
		Screens.type(config, R.id.PHONE_NO, "0212345678");
		cards.click(config, R.id.BTNOK);
		closeDialog("手機號碼不正確！");
		Screens.type(config, R.id.PHONE_NO, "0912345678");
		cards.click(config, R.id.BTNOK);
		Activity confirm = cards.screens.waitFor(confirmType);
		// The confirm screen echoes the bank and branch picked on the settings screen.
		assertEquals("004-臺灣銀行", Screens.text(confirm, R.id.BANK_NO));
		assertEquals("0037-臺灣銀行營業部", Screens.text(confirm, R.id.BRANCH_NO));
		Screens.type(confirm, R.id.PASSWORD, "Passw0rd1");
		cards.click(confirm, R.id.BTNOK);
	}

	@Test
	public void flexibleCashIsLentWithinTheLimitLeft() {
		cards.menu();
		cards.open("申請靈活金", Account_Crd_Apply_Flexible_Select_Crd.class);
		Account_Crd_Apply_Flexible_Available_Credit credit = chooseCard(Account_Crd_Apply_Flexible_Select_Crd.class,
				Account_Crd_Apply_Flexible_Available_Credit.class);
		assertEquals("6.88%", Screens.text(credit, R.id.INTEREST));
		assertEquals("300,000", Screens.text(credit, R.id.AVAILABLE_CREDIT));
		assertEquals("申請金額最低3萬元(含)，以仟元為單位", Screens.text(credit, R.id.MEMO));
		// The amounts test both bounds: 25,000 is under the 30,000 minimum in the memo, 310,000 is
		// over the 300,000 limit, and 60,000 passes.
		ask(credit, "25000", "12期");
		closeDialog("申貸金額低於最低申貸金額，請重新輸入");
		ask(credit, "310000", "12期");
		closeDialog("很抱歉!輸入金額不可大於可申貸額度");
		ask(credit, "60000", "12期");

		// 60,000 over 12 months at 6.88% a year on the whole amount, less the management fee.
		Account_Crd_Apply_Flexible_Apply_Cal trial = cards.screens.waitFor(Account_Crd_Apply_Flexible_Apply_Cal.class);
		assertEquals(cards.run.bank.base() + "/web/card-flexible-notes.html", Cards.page(trial));
		// The figures trace as follows: 60,000 / 12 = 5,000 of principal each month, and 60,000 ×
		// 6.88% / 12 = 344 of interest. 5,000 + 344 gives 5,344, and the fee shows as 300.
		assertEquals(Arrays.asList("60,000", "12期", "5,000", "344", "5,344", "300"),
				Arrays.asList(Screens.text(trial, R.id.APPLY_CREDIT), Screens.text(trial, R.id.INSTALLMENTS), Screens.text(trial, R.id.EVERY_PRINICIPAL),
						Screens.text(trial, R.id.EVERY_INTERESTS), Screens.text(trial, R.id.EVERY_PAY), Screens.text(trial, R.id.ACCOUNT_MANAGEMENT_FEES)));
		cards.click(trial, R.id.BTNOK);
		// The installment agreement screen comes between the trial and the remittance settings;
		// its OK moves on.
		cards.click(cards.screens.waitFor(Account_Crd_BillDetail_Installments.class), R.id.BTNOK);
		remitTo(cards.screens.waitFor(Account_Crd_Apply_Flexible_Apply_Config.class), Account_Crd_Apply_Flexible_Apply_Confirm.class);

		Account_Crd_Apply_Flexible_Apply_Result result = cards.screens.waitFor(Account_Crd_Apply_Flexible_Apply_Result.class);
		assertEquals(View.VISIBLE, result.findViewById(R.id.layout_main).getVisibility());
		assertEquals("申請成功", Screens.text(result, R.id.APPLY_RESULT));
		assertEquals("00412345678901", Screens.text(result, R.id.ACCOUNT_NO));
		// The first payment equals the monthly total from the trial.
		assertEquals("5,344", Screens.text(result, R.id.FIRST_PAY));
		cards.click(result, R.id.BTNOK);

		cards.open("申請靈活金", Account_Crd_Apply_Flexible_Select_Crd.class);
		credit = chooseCard(Account_Crd_Apply_Flexible_Select_Crd.class, Account_Crd_Apply_Flexible_Available_Credit.class);
		// The limit left is 300,000 - 60,000 = 240,000.
		assertEquals("240,000", Screens.text(credit, R.id.AVAILABLE_CREDIT));
	}

	@Test
	public void happinessCashIsLentWithinTheLimitLeft() {
		cards.menu();
		cards.open("申請幸福金", Account_Crd_Apply_Happiness_Select_Crd.class);
		Account_Crd_Apply_Happiness_Available_Credit credit = chooseCard(Account_Crd_Apply_Happiness_Select_Crd.class,
				Account_Crd_Apply_Happiness_Available_Credit.class);
		assertEquals("200,000", Screens.text(credit, R.id.AVAILABLE_CREDIT));
		// 210,000 is over the 200,000 limit and gets the dialog that names the limit.
		ask(credit, "210000", "24期");
		closeDialog("申貸金額不可超過申貸額度 200,000");
		ask(credit, "50000", "12期");

		// The first month takes what the equal parts leave: 50,000 - 11 x 4,166.
		Account_Crd_Apply_Happiness_Apply_Cal trial = cards.screens.waitFor(Account_Crd_Apply_Happiness_Apply_Cal.class);
		assertEquals(cards.run.bank.base() + "/web/card-happiness-notes.html", Cards.page(trial));
		// Each equal part is 50,000 / 12 = 4,166 with the rest dropped. The first month's
		// principal is 4,174, plus 245 interest, for 4,419. Each later month is 4,166 + 245 =
		// 4,411.
		assertEquals(Arrays.asList("4,174", "245", "4,419", "4,166", "4,411"),
				Arrays.asList(Screens.text(trial, R.id.FIRST_PRINICIPAL), Screens.text(trial, R.id.FIRST_INTERESTS), Screens.text(trial, R.id.FIRST_PAY),
						Screens.text(trial, R.id.EVERY_PRINICIPAL), Screens.text(trial, R.id.EVERY_PAY)));
		cards.click(trial, R.id.BTNOK);
		remitTo(cards.screens.waitFor(Account_Crd_Apply_Happiness_Apply_Config.class), Account_Crd_Apply_Happiness_Apply_Confirm.class);

		Account_Crd_Apply_Happiness_Apply_Result result = cards.screens.waitFor(Account_Crd_Apply_Happiness_Apply_Result.class);
		assertEquals("交易成功", Screens.text(result, R.id.APPLY_RESULT));
		assertEquals("50,000", Screens.text(result, R.id.APPLY_CREDIT));
		assertEquals("0912345678", Screens.text(result, R.id.PHONE_NO));
		cards.click(result, R.id.BTNOK);

		cards.open("申請幸福金", Account_Crd_Apply_Happiness_Select_Crd.class);
		credit = chooseCard(Account_Crd_Apply_Happiness_Select_Crd.class, Account_Crd_Apply_Happiness_Available_Credit.class);
		// The limit left is 200,000 - 50,000 = 150,000.
		assertEquals("150,000", Screens.text(credit, R.id.AVAILABLE_CREDIT));
	}

	@Test
	public void aCustomerWithoutAnOfferIsTurnedAway() {
		cards.menu("B223344556", "demo02", "Secret888");
		cards.open("申請靈活金", Account_Crd_Apply_Flexible_Select_Crd.class);
		closeDialog("親愛的卡友您好：您目前無法使用靈活金申請服務。");
		// After the dialog, the card menu is the screen showing.
		cards.screens.waitFor(Account_Crd.class);
	}
}
