/*
 * Pays a credit card bill on a screen whose steps are children of one ViewFlipper. By their use
 * here, child 0 is the entry, 1 the confirm, 2 the result, 3 a failure message, 4 and 5 the
 * other-bank agreement and entry, and 6 that result. Tests cover the entry limits, a cut-off that
 * moves the payment to the next weekday, paying from another bank, and the direct bank's own
 * login. Most then reopen the screen to read the new amount due, which depends on the payments
 * made earlier in the same test.
 */
package com.selrovan.android.payment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.Screens;
import com.selrovan.android.creditcard.Account_Crd;
import com.selrovan.android.creditcard.Account_Crd_BillDetail;
import com.selrovan.android.creditcard.Account_Crd_Paylog;
import com.selrovan.android.main.DirectAccInfoActivity;

import stubbank.PaymentDesk;

@RunWith(RobolectricTestRunner.class)
public class CreditCardBillTest {
	private AppRun run;
	private Screens screens;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.start();
		screens = new Screens(run);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Reads a child view directly, whether or not the flipper is showing it.
	 */
	private static View page(K_Transaction_Pay_CreditCard_Bill bill, int child) {
		return ((ViewFlipper) bill.findViewById(R.id.flipperAccountDepositSummary)).getChildAt(child);
	}

	private K_Transaction_Pay_CreditCard_Bill openFromPayments(Payment payment) {
		Payments.open(screens, payment, "活存帳戶繳卡費");
		return screens.waitFor(K_Transaction_Pay_CreditCard_Bill.class);
	}

	@Test
	public void theBillIsPaidFromOwnAccountWithinItsLimits() {
		Payment payment = Payments.login(screens, "A123456789", "demo01", "Passw0rd1");
		K_Transaction_Pay_CreditCard_Bill bill = openFromPayments(payment);
		// The bill owes 12,000.00 with a minimum of 1,200.00, and the amount checks below run
		// against these two figures.
		assertEquals("12,000.00", Screens.text(page(bill, 0), R.id.textViewCCTOTRCVAMTD));
		assertEquals("1,200.00", Screens.text(page(bill, 0), R.id.textViewCCMINIMPAYD));

		bill.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), "01200012345678");
		Screens.type(page(bill, 0), R.id.editTextPAYMONEY, "1000");
		// 1000 is below the 1,200 minimum and 13000 is above the 12,000 owed, so each is refused
		// by a toast and page 0 stays. 5000 passes on to the confirm page.
		bill.inputDoneButtonOnClick(null);
		assertEquals("繳款金額不得小於最低應繳金額", Screens.toast());
		Screens.type(page(bill, 0), R.id.editTextPAYMONEY, "13000");
		bill.inputDoneButtonOnClick(null);
		assertEquals("繳款金額不得大於應繳金額", Screens.toast());
		Screens.type(page(bill, 0), R.id.editTextPAYMONEY, "5000");
		bill.inputDoneButtonOnClick(null);
		assertEquals("01200012345678", Screens.text(page(bill, 1), R.id.textViewOutACCTID));
		Screens.type(page(bill, 1), R.id.editTextPassword, "Passw0rd1");
		bill.performTransactionButtonOnClick(null);
		screens.quiet();
		assertEquals("5000.00", Screens.text(page(bill, 2), R.id.textViewPAYMONEY));
		// The paying account's balance after the 5000 payment.
		assertEquals("145000.00", Screens.text(page(bill, 2), R.id.textViewACCTBLX));

		// Back in the menu and in again: the bill owes what is left, the minimum is met.
		bill.cancelButtonOnClick(null);
		bill = openFromPayments(screens.waitFor(Payment.class));
		// 12,000 minus 5,000 leaves 7,000 owed. Since 5,000 already covers the 1,200 minimum, the
		// minimum shows 0.00.
		assertEquals("7,000.00", Screens.text(page(bill, 0), R.id.textViewCCTOTRCVAMTD));
		assertEquals("0.00", Screens.text(page(bill, 0), R.id.textViewCCMINIMPAYD));

		// The card tab's bill owes as much, and its payment log lists the payment.
		K_Acc_Info accounts = (K_Acc_Info) screens.openTab(1001);
		screens.tap((ListView) accounts.findViewById(R.id.functionListView), "信用卡");
		screens.tap((ListView) screens.waitFor(Account_Crd.class).findViewById(R.id.list), "帳單與消費明細查詢");
		List<String> rows = Screens.rows((ListView) screens.waitFor(Account_Crd_BillDetail.class).findViewById(R.id.list));
		// The amount sits in the row after its label row, so the row one past the label's index is
		// read.
		assertEquals("7,000", rows.get(rows.indexOf("本期應繳總金額：") + 1));
		screens.navBack(screens.screen());
		screens.tap((ListView) screens.waitFor(Account_Crd.class).findViewById(R.id.list), "繳款記錄查詢");
		rows = Screens.rows((ListView) screens.waitFor(Account_Crd_Paylog.class).findViewById(R.id.list));
		// The last four rows are cut to the three before the final one: today's date, the channel
		// and the amount.
		assertEquals(Arrays.asList(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), "行動銀行", "5,000"), rows.subList(rows.size() - 4, rows.size() - 1));
	}

	@Test
	public void pastTheCutOffTheBillIsPaidForTheNextBusinessDayOnceAgreed() {
		// A cut-off of 00:00 puts any time of day past it.
		PaymentDesk.cutoff(run.bank, "00:00");
		K_Transaction_Pay_CreditCard_Bill bill = openFromPayments(Payments.login(screens, "A123456789", "demo01", "Passw0rd1"));
		bill.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), "01200012345678");
		Screens.type(page(bill, 0), R.id.editTextPAYMONEY, "5000");
		bill.inputDoneButtonOnClick(null);
		Screens.type(page(bill, 1), R.id.editTextPassword, "Passw0rd1");
		bill.performTransactionButtonOnClick(null);
		screens.quiet();
		// Past the cut-off, the bank asks for confirmation first. POSITIVE agrees, and the balance
		// then matches the same-day test.
		assertEquals(run.app.getString(R.string.confirmTransTitle), Screens.dialogMessage());
		screens.pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("145000.00", Screens.text(page(bill, 2), R.id.textViewACCTBLX));
		Calendar day = Calendar.getInstance();
		// Steps forward at least one day and skips Saturday and Sunday, so from a Friday it
		// reaches Monday. The first eight characters of the transaction id must be that date.
		do {
			day.add(Calendar.DATE, 1);
		} while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(day.getTime()), Screens.text(page(bill, 2), R.id.textViewTRANSID).substring(0, 8));
	}

	@Test
	public void theBillIsPaidFromAnotherBanksAccountAfterTheAgreement() {
		K_Transaction_Pay_CreditCard_Bill bill = openFromPayments(Payments.login(screens, "A123456789", "demo01", "Passw0rd1"));
		bill.payWithOtherBankButtonOnClick(null);
		Screens.type(page(bill, 4), R.id.editTextRandomCode, "WRONG123");
		bill.OtherBankAgreeDoneButtonOnClick(null);
		assertEquals("請輸入上圖的八位數英數字。", Screens.toast());
		// The shown code is typed in lower case and accepted, so the check ignores case. WRONG123
		// was refused by a toast.
		Screens.type(page(bill, 4), R.id.editTextRandomCode, Screens.text(page(bill, 4), R.id.textViewRandomCode).toLowerCase());
		bill.OtherBankAgreeDoneButtonOnClick(null);
		screens.pressDialog(AlertDialog.BUTTON_NEGATIVE); // 同意
		// After agreeing, the flipper is on page 5, with the customer's e-mail filled in.
		assertEquals(5, ((ViewFlipper) bill.findViewById(R.id.flipperAccountDepositSummary)).getDisplayedChild());
		assertEquals("demo01@mail.example", Screens.text(page(bill, 5), R.id.textViewEmail));

		bill.selectBankButtonOnClick(null);
		screens.tap(Screens.dialogList(), "004 - 臺灣銀行");
		Screens.type(page(bill, 5), R.id.editTextOutACCTID, "00412345678901");
		RadioGroup method = (RadioGroup) page(bill, 5).findViewById(R.id.radioGroupPayMethod);
		method.check(method.getChildAt(2).getId()); // another amount
		Screens.type(page(bill, 5), R.id.editTextAMOUNT, "500");
		bill.OtherBankInputDoneButtonOnClick(null);
		// Below the minimum: a warning, then on anyway.
		screens.pressDialog(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("004 - 臺灣銀行", Screens.text(page(bill, 1), R.id.textViewBANK_ID));
		Screens.type(page(bill, 1), R.id.editTextPassword, "Passw0rd1");
		bill.performTransactionButtonOnClick(null);
		screens.quiet();
		assertEquals("004 - 臺灣銀行", Screens.text(page(bill, 6), R.id.textViewOUTBANK));
		assertEquals("00412345678901", Screens.text(page(bill, 6), R.id.textViewOUTACTNO));
		assertEquals("500.00", Screens.text(page(bill, 6), R.id.textViewPAYMONEY));

		bill.cancelButtonOnClick(null);
		bill = openFromPayments(screens.waitFor(Payment.class));
		// 12,000 minus 500 leaves 11,500 owed, and the minimum drops from 1,200 to 700.
		assertEquals("11,500.00", Screens.text(page(bill, 0), R.id.textViewCCTOTRCVAMTD));
		assertEquals("700.00", Screens.text(page(bill, 0), R.id.textViewCCMINIMPAYD));
	}

	@Test
	public void theDirectBankPaysTheWholeBillOnItsOwnSession() {
		// The direct bank tab is opened by name through Main.switchTab. It has its own login
		// screen, separate from the payment tab's.
		run.main.switchTab("Main_Direct_AccInfo", DirectAccInfoActivity.class, null);
		DirectAccountInfo direct = screens.waitFor(DirectAccountInfo.class);
		Screens.type(direct, R.id.loginIDEditText, "A123456789");
		Screens.type(direct, R.id.editTextUserName, "demo01");
		Screens.type(direct, R.id.loginPasswordEditText, "Passw0rd1");
		direct.loginButtonOnClick(null);
		screens.quiet();
		screens.tap((ListView) direct.findViewById(R.id.functionListView), "活存帳戶繳卡費");
		K_Transaction_Pay_CreditCard_Bill bill = screens.waitFor(K_Transaction_Pay_CreditCard_Bill.class);

		bill.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), "01200012349999");
		Screens.type(page(bill, 0), R.id.editTextPAYMONEY, "12000");
		bill.inputDoneButtonOnClick(null);
		// A wrong password brings no dialog here: the transaction runs, and page 3 shows the
		// bank's error message.
		Screens.type(page(bill, 1), R.id.editTextPassword, "Passw0rd9");
		bill.performTransactionButtonOnClick(null);
		screens.quiet();
		assertEquals("網銀密碼錯誤", Screens.text(page(bill, 3), R.id.textViewMSG));

		// Cancel returns to the direct bank menu, so the bill screen is opened anew and every step
		// is repeated for the second try.
		bill.cancelButtonOnClick(null);
		screens.tap((ListView) screens.waitFor(DirectAccountInfo.class).findViewById(R.id.functionListView), "活存帳戶繳卡費");
		bill = screens.waitFor(K_Transaction_Pay_CreditCard_Bill.class);
		bill.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), "01200012349999");
		Screens.type(page(bill, 0), R.id.editTextPAYMONEY, "12000");
		bill.inputDoneButtonOnClick(null);
		Screens.type(page(bill, 1), R.id.editTextPassword, "Passw0rd1");
		bill.performTransactionButtonOnClick(null);
		screens.quiet();
		// After paying 12000, account 01200012349999 holds 13300.50.
		assertEquals("13300.50", Screens.text(page(bill, 2), R.id.textViewACCTBLX));

		// Paid in full: nothing is due any more.
		bill.cancelButtonOnClick(null);
		screens.tap((ListView) screens.waitFor(DirectAccountInfo.class).findViewById(R.id.functionListView), "活存帳戶繳卡費");
		screens.quiet();
		// A full payment leaves nothing owed, so tapping the row again only shows a toast and the
		// menu stays.
		assertEquals("本期帳單已繳清，無應繳金額", Screens.toast());
		screens.waitFor(DirectAccountInfo.class);
	}
}
