/*
 * Splits a statement bill and unbilled purchases into installments, checks the trial figures, and
 * checks that a split cannot be repeated. billTrial starts from the card menu, opens the bill,
 * presses the installment button inside the bill row and picks a tenor. agreeTo checks the
 * agreement page and goes on to the confirm screen. apply types the password, presses OK and waits
 * for the result screen. Split amounts and interest are asserted as the screens format them.
 */
package com.selrovan.android.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class InstallmentTest {
	private Cards cards;

	@Before
	public void setUp() throws Exception {
		cards = new Cards();
	}

	@After
	public void tearDown() {
		cards.stop();
	}

	/** From the agreement page on OK to the confirm screen, which shows the trial. */
	private Account_Crd_BillDetail_Installments_Data_Confirm agreeTo(Account_Crd_BillDetail_Installments agreement) {
		// The agreement is loaded from the fake bank's base address.
		assertEquals(cards.run.bank.base() + "/web/card-installment-agreement.html", Cards.page(agreement));
		cards.click(agreement, R.id.BTNOK);
		return cards.screens.waitFor(Account_Crd_BillDetail_Installments_Data_Confirm.class);
	}

	private Account_Crd_BillDetail_Installments_Result apply(Account_Crd_BillDetail_Installments_Data_Confirm confirm, String password) {
		Screens.type(confirm, R.id.PASSWORD, password);
		cards.click(confirm, R.id.BTNOK);
		return cards.screens.waitFor(Account_Crd_BillDetail_Installments_Result.class);
	}

	private Account_Crd_BillDetail_Installments_Data_Confirm billTrial(String tenor) {
		// The card menu has to be showing; billTrial is called again after the wrong-password
		// attempt and waits for it.
		cards.screens.tap((ListView) cards.screens.waitFor(Account_Crd.class).findViewById(R.id.list), "帳單與消費明細查詢");
		Account_Crd_BillDetail bill = cards.screens.waitFor(Account_Crd_BillDetail.class);
		// The installment button is inside the row, so the row is not tapped.
		cards.clickInRow((ListView) bill.findViewById(R.id.list), "帳單分期", R.id.btnInstallments);
		cards.pick(tenor);
		return agreeTo(cards.screens.waitFor(Account_Crd_BillDetail_Installments.class));
	}

	@Test
	public void theBillIsSplitOnceWithTheRightPassword() {
		cards.menu();
		Account_Crd_BillDetail_Installments_Data_Confirm confirm = billTrial("6期 - 每月利息 0.5%");
		// What is due above the minimum (12,000 - 1,200) in six stages, 0.5% a month on the whole.
		assertEquals("帳單分期申請後不得取消，分期利息依所選期數計算。", Cards.page(confirm));
		// 12,000 - 1,200 = 10,800 is split over 6 stages of 1,800 each, with 10,800 × 0.5% = 54 of
		// interest per stage.
		assertEquals("10,800", Screens.text(confirm, R.id.APPLY_BILL));
		assertEquals("6", Screens.text(confirm, R.id.TERN));
		assertEquals("1,800", Screens.text(confirm, R.id.INITIAL_AMOUNT));
		assertEquals("1,800", Screens.text(confirm, R.id.STAGE_AMOUNT));
		assertEquals("54", Screens.text(confirm, R.id.STAGE_INTEREST));
		// OK with no password is stopped by a dialog before any request.
		cards.click(confirm, R.id.BTNOK);
		assertEquals("請輸入網銀密碼", Screens.dialogMessage());
		cards.screens.pressDialog(AlertDialog.BUTTON_POSITIVE);

		// A wrong password comes back as a dialog carrying the bank's error code.
		apply(confirm, "Passw0rd9");
		assertEquals("(E001)網銀密碼錯誤", Screens.dialogMessage());
		cards.screens.pressDialog(AlertDialog.BUTTON_POSITIVE);

		Account_Crd_BillDetail_Installments_Result result = apply(billTrial("3期 - 每月利息 0.5%"), "Passw0rd1");
		assertEquals(View.VISIBLE, result.findViewById(R.id.layout_main).getVisibility());
		assertEquals("3", Screens.text(result, R.id.TERN));
		// A 3-stage split gives 10,800 / 3 = 3,600 per stage.
		assertEquals("3,600", Screens.text(result, R.id.STAGE_AMOUNT));
		cards.click(result, R.id.BTNOK);

		// Split once, the bill offers no more installments.
		cards.open("帳單與消費明細查詢", Account_Crd_BillDetail.class);
		// After the split, no row of the bill list reads 帳單分期.
		assertFalse(Screens.rows((ListView) cards.screens.screen().findViewById(R.id.list)).contains("帳單分期"));
	}

	@Test
	public void unbilledPurchasesAreSplitOneByOneOrAllTogether() {
		cards.menu();
		Account_Crd_NonoutBill unbilled = cards.open("未出帳明細查詢", Account_Crd_NonoutBill.class);
		ListView list = (ListView) unbilled.findViewById(R.id.list);
		assertEquals("10,080", unbilled.amountView.getText().toString());
		assertTrue(Screens.rows(list).containsAll(Arrays.asList("2026/12/01", "4563-18**-****-5678", "5,200", "燦坤3C", "鼎泰豐", "3,600", "地價稅")));

		// A purchase under 3,000 has no installment button to press.
		cards.clickInRow(list, "鼎泰豐", R.id.btnInstallments);
		// The click changed nothing, so the unbilled list is still the screen.
		assertTrue(cards.screens.screen() instanceof Account_Crd_NonoutBill);
		// The tax payment may also be split as a tax, at no interest.
		cards.clickInRow(list, "地價稅", R.id.btnInstallments);
		// The tax row offers two kinds of split, in this order.
		assertEquals(Arrays.asList("單筆消費分期", "稅款分期"), Screens.rows(Screens.dialogList()));
		cards.pick("稅款分期");
		cards.pick("3期 - 每月利息 0%");
		Account_Crd_BillDetail_Installments_Data_Confirm confirm = agreeTo(cards.screens.waitFor(Account_Crd_BillDetail_Installments.class));
		assertEquals("3,600", Screens.text(confirm, R.id.AMOUNT));
		// 3,600 / 3 = 1,200 per stage, and at 0% the interest is 0.
		assertEquals("1,200", Screens.text(confirm, R.id.STAGE_AMOUNT));
		assertEquals("0", Screens.text(confirm, R.id.STAGE_INTEREST));
		Account_Crd_BillDetail_Installments_Result result = apply(confirm, "Passw0rd1");
		assertEquals("單筆消費分期交易結果", Screens.text(result, R.id.nav_txtTitle));
		assertEquals("3,600", Screens.text(result, R.id.AMOUNT));
		cards.click(result, R.id.BTNOK);

		unbilled = cards.open("未出帳明細查詢", Account_Crd_NonoutBill.class);
		cards.clickInRow((ListView) unbilled.findViewById(R.id.list), "地價稅", R.id.btnInstallments);
		// The same purchase cannot be split twice.
		assertEquals("此筆消費已申請分期", Screens.dialogMessage());
		cards.screens.pressDialog(AlertDialog.BUTTON_POSITIVE);

		// This button splits the whole unbilled total of 10,080. It is clicked directly, so quiet
		// is called by hand.
		unbilled.installmentsButton.performClick();
		cards.screens.quiet();
		cards.pick("12期 - 每月利息 0.6%");
		confirm = agreeTo(cards.screens.waitFor(Account_Crd_BillDetail_Installments.class));
		assertEquals("10,080", Screens.text(confirm, R.id.APPLY_BILL));
		// The fee line shows the rate picked with the tenor.
		assertEquals("核准分期金額 X 0.6%", Screens.text(confirm, R.id.FEE_RATE_2));
		result = apply(confirm, "Passw0rd1");
		assertEquals("12", Screens.text(result, R.id.TERN));
		assertEquals("10,080", Screens.text(result, R.id.APPLY_BILL));
	}
}
