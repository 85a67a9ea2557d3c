/*
 * Logs in to the stub bank with demo credentials, opens the account summary from the login
 * screen's function list, and checks three things: the rows of its three detail sections, how a
 * recycled row is refilled, and what an ended session produces. Each test gets a fresh AppRun,
 * started in setUp and stopped in tearDown, and Screens does the tapping, waiting and row reading.
 */
package com.selrovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
public class AccountSummaryTest {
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

	private K_Account_Summary openSummary() {
		K_Acc_Info login = screens.loginIb("A123456789", "demo01", "Passw0rd1");
		ListView menu = (ListView) login.findViewById(R.id.functionListView);
		screens.tap(menu, "帳戶總覽");
		// The test fails here if the menu row does not lead to the summary screen.
		return screens.waitFor(K_Account_Summary.class);
	}

	@Test
	public void theSummarysSectionsOpenTheirDetails() {
		K_Account_Summary summary = openSummary();

		summary.NTDSummaryDetailOnClick(null);
		screens.quiet();
		ListView dollars = (ListView) summary.findViewById(R.id.dollarDetailListView);
		// Header titles come first, then the account type, currency and balance of each row.
		assertEquals(Arrays.asList("帳戶類別", "幣別", "餘額", "活期儲蓄存款", "TWD", "150000.00", "活期存款", "TWD", "25300.50"),
				Screens.rows(dollars));

		// Goes back to the summary before the next section; the foreign section then refills the
		// same dollarDetailListView, which is read again through the old reference.
		screens.navBack(summary);
		summary.FRGNSummaryDetailOnClick(null);
		screens.quiet();
		// JPY has no account type of its own: it continues the USD row's group, so only the first
		// row of a group names the type.
		assertEquals(Arrays.asList("帳戶類別", "幣別", "餘額", "外幣活期存款", "USD", "3200.50", "JPY", "120000.00"), Screens.rows(dollars));

		screens.navBack(summary);
		summary.MFSummaryDetailOnClick(null);
		screens.quiet();
		ListView funds = (ListView) summary.findViewById(R.id.mfDetailListView);
		// Value and cost per purchase: 1000 units x 15.20 against 14000 invested, 120.50 x 10.00 against 1180.
		assertEquals(Arrays.asList("申購編號", "基金名稱", "參考現值", "投資金額", "P10001", "全球股票基金", "參考現值", "15200.00", "TWD", "投資金額",
				"14000.00", "TWD", "P10002", "美元債券基金", "參考現值", "1205.00", "USD", "投資金額", "1180.00", "USD"), Screens.rows(funds));
	}

	@Test
	public void aReusedRowThatContinuesAGroupShowsNoAccountType() {
		K_Account_Summary summary = openSummary();
		summary.FRGNSummaryDetailOnClick(null);
		screens.quiet();
		ListView dollars = (ListView) summary.findViewById(R.id.dollarDetailListView);
		ListAdapter adapter = dollars.getAdapter();
		// The USD row's view, reused by the list for the JPY row of the same group.
		View row = adapter.getView(1, null, dollars);
		// Passing row as the recycled view makes the adapter refill it instead of inflating a new
		// one, so any account type left from the USD fill would show in the assertion.
		adapter.getView(2, row, dollars);
		assertEquals("", Screens.text(row, R.id.textViewACCTTYPE));
		assertEquals("JPY", Screens.text(row, R.id.textViewCCYCD));
	}

	@Test
	public void anEndedSessionIsAnsweredWithTheServersMessage() {
		screens.loginIb("A123456789", "demo01", "Passw0rd1");
		// Replaces the session the login obtained; the assertions below expect the stub to answer
		// the next request with its timeout message.
		run.app.sessionId = "ended";
		ListView menu = (ListView) screens.screen().findViewById(R.id.functionListView);
		screens.tap(menu, "帳戶總覽");
		screens.quiet();
		assertEquals("連線逾時，請重新登入", Screens.toast());
		// The app stays on the login screen instead of opening the summary.
		assertTrue(screens.screen() instanceof K_Acc_Info);
	}
}
