/*
 * Robolectric test of the telecom bill payment. It logs in on the payment tab, checks the form's
 * two missing-field toasts, then pays twice through pay(): once for more than the account holds
 * and once for less. page() reads the children of the bill's ViewFlipper: 0 input, 1 password
 * confirm, 2 success result, 3 failure message.
 */
package com.selrovan.android.payment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class TelecomBillTest {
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
	 * The flipper holds every page at once, so fields on a page that is not displayed can still be
	 * typed into or read.
	 */
	private static View page(K_Transaction_Pay_FET_Bill bill, int child) {
		return ((ViewFlipper) bill.findViewById(R.id.flipperAccountDepositSummary)).getChildAt(child);
	}

	/** Opens the telecom bill, picks the account and fills the phone and amount; submits with the password. */
	private K_Transaction_Pay_FET_Bill pay(Payment payment, String account, String phone, String amount, String password) {
		Payments.open(screens, payment, "繳交遠傳電信費用");
		K_Transaction_Pay_FET_Bill bill = screens.waitFor(K_Transaction_Pay_FET_Bill.class);
		bill.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), account);
		Screens.type(page(bill, 0), R.id.editTextTEL, phone);
		Screens.type(page(bill, 0), R.id.editTextPAYMONEY, amount);
		// The password field sits on page 1, so inputDone has to move the flipper there before it
		// is typed into.
		bill.inputDoneButtonOnClick(null);
		Screens.type(page(bill, 1), R.id.editTextPassword, password);
		bill.performTransactionButtonOnClick(null);
		// Lets the transaction reply arrive before the caller reads page 2 or 3.
		screens.quiet();
		return bill;
	}

	@Test
	public void aTelecomBillIsPaidWhenTheBalanceCoversIt() {
		Payment payment = Payments.login(screens, "A123456789", "demo01", "Passw0rd1");
		Payments.open(screens, payment, "繳交遠傳電信費用");
		K_Transaction_Pay_FET_Bill bill = screens.waitFor(K_Transaction_Pay_FET_Bill.class);
		// Submitting with nothing chosen must report the missing account before any other field is
		// checked.
		bill.inputDoneButtonOnClick(null);
		assertEquals("請選擇示範銀行活存帳號", Screens.toast());
		bill.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), "01200012349999");
		bill.inputDoneButtonOnClick(null);
		assertEquals("請輸入電話號碼", Screens.toast());
		// cancel returns to the Payment screen, which is why pay() below starts from a fresh
		// waitFor(Payment.class).
		bill.cancelButtonOnClick(null);

		// More than the account's 25300.50.
		bill = pay(screens.waitFor(Payment.class), "01200012349999", "0912345678", "30000", "Passw0rd1");
		// A failed payment lands on page 3 rather than on page 2.
		assertEquals("存款餘額不足", Screens.text(page(bill, 3), R.id.textViewMSG));
		bill.cancelButtonOnClick(null);

		// 1299 is within the 25300.50 balance, so this run reaches the success page, where the
		// amount is shown with two decimals.
		bill = pay(screens.waitFor(Payment.class), "01200012349999", "0912345678", "1299", "Passw0rd1");
		assertEquals("交易成功", Screens.text(page(bill, 2), R.id.textViewMSG));
		assertEquals("0912345678", Screens.text(page(bill, 2), R.id.textViewTEL));
		assertEquals("1299.00", Screens.text(page(bill, 2), R.id.textViewPAYMONEY));
		assertEquals("01200012349999", Screens.text(page(bill, 2), R.id.textViewACCTID));
	}
}
