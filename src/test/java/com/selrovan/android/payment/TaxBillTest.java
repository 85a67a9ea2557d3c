/*
 * Robolectric tests of the tax payment flow. Each test starts the app through AppRun and wraps it
 * in Screens, logs in on the payment tab, opens the house-tax form, and steps it through the pages
 * of its ViewFlipper: input on page 0, confirm on page 1, result on page 2. The first test also
 * opens the deposit summary on tab 1001 to check the ledger. The second test checks that a term
 * dated today counts as current.
 */
package com.selrovan.android.payment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.K_Account_Deposit_Summary;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class TaxBillTest {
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

	/** A tax term (yyMMdd, the year counted from 2011) that many years from now, on June 30. */
	private static String term(int yearsFromNow) {
		// For example, in 2025, term(1) yields "150630" because 2025 + 1 - 2011 = 15, and term(-1)
		// yields "130630", which is already past.
		return String.format("%02d0630", Calendar.getInstance().get(Calendar.YEAR) + yearsFromNow - 2011);
	}

	@Test
	public void aHouseTaxIsPaidFromTheChosenAccount() {
		Payment payment = Payments.login(screens, "A123456789", "demo01", "Passw0rd1");
		assertEquals(Arrays.asList("繳交遠傳電信費用", "繳交稅款", "活存帳戶繳卡費"),
				Screens.rows((ListView) payment.findViewById(R.id.functionMainListView)));
		Payments.open(screens, payment, "繳交稅款");
		screens.tap((ListView) payment.findViewById(R.id.functionTaxListView), "房屋稅");
		K_Transaction_Pay_Tax_Bill tax = screens.waitFor(K_Transaction_Pay_Tax_Bill.class);

		// The account is chosen first so that the next submit fails only on the missing tax ID and
		// shows that toast.
		tax.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), "01200012345678");
		tax.inputDoneButtonOnClick(null);
		assertEquals("請輸入銷帳編號", Screens.toast());
		Screens.type(tax, R.id.editTextTAXID, "20261234567890");
		Screens.type(tax, R.id.editTextAMT, "3500");
		// A term one year back is rejected as overdue before any page change, so the same form is
		// refilled with a future term below.
		Screens.type(tax, R.id.editTextTAXTERM, term(-1));
		tax.inputDoneButtonOnClick(null);
		assertEquals("你要代繳的稅款已經逾期或輸入的資料有問題，若要代繳的稅款已經逾期本行無法代您繳納!!", Screens.toast());
		Screens.type(tax, R.id.editTextTAXTERM, term(1));
		tax.inputDoneButtonOnClick(null);

		// Child 1 of the flipper is the confirm page, and child 2 is the result page read after
		// the transaction runs.
		View confirm = ((android.widget.ViewFlipper) tax.findViewById(R.id.flipperAccountDepositSummary)).getChildAt(1);
		assertEquals("11201", Screens.text(confirm, R.id.textViewTAXTYPE));
		Screens.type(confirm, R.id.editTextPassword, "Passw0rd1");
		tax.performTransactionButtonOnClick(null);
		screens.quiet();
		View result = ((android.widget.ViewFlipper) tax.findViewById(R.id.flipperAccountDepositSummary)).getChildAt(2);
		assertEquals("交易成功", Screens.text(result, R.id.textViewMSG));
		assertEquals("20261234567890", Screens.text(result, R.id.textViewTAXID));
		assertEquals("3500.00", Screens.text(result, R.id.textViewAMT));
		// 146500.00 is the balance left after the 3500 payment, and the same figure must appear
		// again as the balance column of the ledger below.
		assertEquals("146500.00", Screens.text(result, R.id.textViewACCTBLX));

		// The account's transactions show the payment.
		K_Acc_Info accounts = (K_Acc_Info) screens.openTab(1001);
		screens.tap((ListView) accounts.findViewById(R.id.functionListView), "臺幣存款");
		K_Account_Deposit_Summary deposits = screens.waitFor(K_Account_Deposit_Summary.class);
		screens.tap((ListView) deposits.findViewById(R.id.listSummary), "01200012345678");
		List<String> rows = Screens.rows((ListView) deposits.findViewById(R.id.listDetail));
		// Only the last three cells of the detail list are compared, since the newest entry is
		// expected at the end: the amount, the balance after it, and a memo that carries the tax
		// type shown on the confirm page.
		assertEquals(Arrays.asList("-3500.00", "146500.00", "繳稅 11201"), rows.subList(rows.size() - 3, rows.size()));
	}

	@Test
	public void aBillDueTodayIsAccepted() {
		Payments.open(screens, Payments.login(screens, "A123456789", "demo01", "Passw0rd1"), "繳交稅款");
		screens.tap((ListView) screens.screen().findViewById(R.id.functionTaxListView), "房屋稅");
		K_Transaction_Pay_Tax_Bill tax = screens.waitFor(K_Transaction_Pay_Tax_Bill.class);
		tax.selectACCTIDButtonOnClick(null);
		screens.tap(Screens.dialogList(), "01200012345678");
		Screens.type(tax, R.id.editTextTAXID, "20261234567890");
		Screens.type(tax, R.id.editTextAMT, "3500");
		Calendar today = Calendar.getInstance();
		// Builds a term in the same yyMMdd form as term(), with the year counted from 2011, but
		// for today's exact date. On 5 March 2025 it yields "140305".
		Screens.type(tax, R.id.editTextTAXTERM, String.format("%02d%02d%02d",
				today.get(Calendar.YEAR) - 2011, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
		tax.inputDoneButtonOnClick(null);
		// Displayed child 1 means validation accepted a term that ends today and moved on to the
		// confirm page.
		assertEquals(1, ((android.widget.ViewFlipper) tax.findViewById(R.id.flipperAccountDepositSummary)).getDisplayedChild());
	}
}
