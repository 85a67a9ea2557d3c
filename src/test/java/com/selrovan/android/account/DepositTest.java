/*
 * Opens the deposit screen for NTD and for foreign accounts against the stub bank's fixed data. It
 * checks the account lists with their total, the transactions over the default last 30 days or
 * over a picked period, both period checks, the answer for an empty period, and a time-deposit
 * account's contracts and one contract's detail. Expected dates are computed from today with
 * day(), so the strings match whatever day the test runs. Each test starts and stops its own
 * AppRun.
 */
package com.selrovan.android.account;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {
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

	private K_Account_Deposit_Summary open(String menuRow) {
		K_Acc_Info login = screens.loginIb("A123456789", "demo01", "Passw0rd1");
		screens.tap((ListView) login.findViewById(R.id.functionListView), menuRow);
		return screens.waitFor(K_Account_Deposit_Summary.class);
	}

	private static Calendar daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		// A negative day count crosses month and year boundaries, so 10 days before 5 January
		// gives 26 December of the year before.
		c.add(Calendar.DAY_OF_MONTH, -days);
		return c;
	}

	private static String day(int daysAgo) {
		// Uses the same yyyy/MM/dd text the screen shows, so the rows compare as plain strings.
		return new SimpleDateFormat("yyyy/MM/dd").format(daysAgo(daysAgo).getTime());
	}

	/** Picks a date in the period page's start (0) or end (1) date picker. */
	private void pick(K_Account_Deposit_Summary deposits, int which, int daysAgo) {
		if (which == 0) {
			deposits.SelectPeriodStartDateButtonOnClick(null);
		} else {
			deposits.SelectPeriodEndDateButtonOnClick(null);
		}
		// The click has just opened the picker, so the latest dialog is that picker.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = daysAgo(daysAgo);
		// Calendar months are 0-based, and DatePickerDialog.updateDate expects them that way too,
		// so the month passes through unchanged.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The positive button confirms the choice, which fires the picker's date-set listener.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		screens.quiet();
	}

	@Test
	public void ntdAccountsShowTheLastThirtyDaysOrAChosenPeriodAndTheirContracts() {
		K_Account_Deposit_Summary deposits = open("臺幣存款");
		// The header comes first: 150000.00 + 25300.50 + 150000.00 = 325300.50; then the column
		// titles and one row per account.
		ListView accounts = (ListView) deposits.findViewById(R.id.listSummary);
		// The total (header) covers the demand accounts and the time deposit account.
		assertEquals(Arrays.asList("325300.50", "帳號", "類別", "幣別", "餘額", "01200012345678", "活期儲蓄存款", "TWD", "150000.00",
				"01200012349999", "活期存款", "TWD", "25300.50", "01210011112222", "定期存款", "TWD", "150000.00"), Screens.rows(accounts));

		screens.tap(accounts, "01200012345678");
		ListView details = (ListView) deposits.findViewById(R.id.listDetail);
		// The default period runs from day(30) to day(0), and the balances run on: 150000 + 50000
		// = 160000, then − 8000 = 152000, then − 2000 = 150000.
		assertEquals(Arrays.asList("帳號", "01200012345678", "查詢期間", day(30) + " - " + day(0), "選擇查詢期間", "交易日", "金額", "餘額", "摘要", day(20), "+50000.00",
				"160000.00", "薪資轉入", day(12), "-8000.00", "152000.00", "提款", day(3), "-2000.00", "150000.00", "轉帳支出"),
				Screens.rows(details));

		deposits.selectPeriodButtonOnClick(null);
		pick(deposits, 0, 50);
		pick(deposits, 1, 10);
		// From 50 to 10 days ago is 40 days, over the 30-day limit, so the period is refused.
		deposits.doneSelectPeriodButtonOnClick(null);
		assertEquals("查詢區間不得多於30天", Screens.toast());
		// The start is still 50 days ago, and an end 60 days ago comes before it, so the order
		// check fires.
		pick(deposits, 1, 60);
		deposits.doneSelectPeriodButtonOnClick(null);
		assertEquals("結束日期要大於等於開始日期", Screens.toast());
		// From 50 to 40 days ago is 10 days and in order, so the query runs and shows a single
		// interest entry: 110000 is the balance after the +1000.
		pick(deposits, 1, 40);
		deposits.doneSelectPeriodButtonOnClick(null);
		screens.quiet();
		assertEquals(Arrays.asList("帳號", "01200012345678", "查詢期間", day(50) + " - " + day(40), "選擇查詢期間", "交易日", "金額", "餘額", "摘要", day(45), "+1000.00",
				"110000.00", "利息"), Screens.rows(details));

		// A period without transactions: the server says so, and the dialog leads back to the accounts.
		deposits.selectPeriodButtonOnClick(null);
		// From 100 to 90 days ago passes both checks, so this reaches the server.
		pick(deposits, 0, 100);
		pick(deposits, 1, 90);
		deposits.doneSelectPeriodButtonOnClick(null);
		screens.quiet();
		assertEquals("查詢期間無交易明細", Screens.dialogMessage());
		run.pressDialogButton();
		screens.quiet();
		// Child 0 of the flipper is the account list page.
		assertEquals(0, deposits.contentFlipper.getDisplayedChild());

		screens.tap(accounts, "01210011112222");
		ListView contracts = (ListView) deposits.findViewById(R.id.listTimerAcct);
		assertEquals(Arrays.asList("帳號", "01210011112222", "定存單號", "到期日", "幣別", "金額", "0001", "2027/06/01", "TWD", "100000.00", "0002",
				"2027/03/15", "TWD", "50000.00"), Screens.rows(contracts));
		screens.tap(contracts, "0002");
		// Tapping a contract number switches the flipper to its detail, child 4.
		assertEquals(4, deposits.contentFlipper.getDisplayedChild());
		// The rate shows three decimals.
		assertEquals("1.500", Screens.text(deposits, R.id.textViewCTOIRTX));
		assertEquals("固定", Screens.text(deposits, R.id.textViewCTIRTID));
		assertEquals("1", Screens.text(deposits, R.id.textViewCTAXCNT));
	}

	@Test
	public void foreignAccountsShowOneRowPerCurrencyAndTheirTransactions() {
		K_Account_Deposit_Summary deposits = open("外幣存款");
		ListView accounts = (ListView) deposits.findViewById(R.id.listSummary);
		// The same account number appears once per currency, so the test taps the currency text to
		// pick a row.
		assertEquals(Arrays.asList("帳號", "類別", "幣別", "餘額", "01220087654321", "外幣活期存款", "USD", "3200.50", "01220087654321",
				"外幣活期存款", "JPY", "120000.00"), Screens.rows(accounts));

		screens.tap(accounts, "USD");
		ListView details = (ListView) deposits.findViewById(R.id.listDetail);
		// Foreign details add a currency line after the account number and otherwise follow the
		// NTD layout.
		assertEquals(Arrays.asList("帳號", "01220087654321", "幣別", "USD", "查詢期間", day(30) + " - " + day(0), "選擇查詢期間", "交易日", "金額", "餘額", "摘要", day(7), "+200.50",
				"3200.50", "外匯存入"), Screens.rows(details));
	}
}
