/*
 * Logs in to the internet bank, opens the fund holdings summary, and follows one holding to its
 * detail page and then to its transaction log. All of these pages live in the same
 * K_Account_MF_Summary, whose flipper holds them. The detail is read from flipper child 1 and the
 * transaction detail from child 3, so these indexes must follow that flipper's page order.
 */
package com.selrovan.android.account;

import static org.junit.Assert.assertEquals;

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
public class FundHoldingTest {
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

	@Test
	public void holdingsShowTheirReturnAndTheirTransactions() {
		K_Acc_Info login = screens.loginIb("A123456789", "demo01", "Passw0rd1");
		screens.tap((ListView) login.findViewById(R.id.functionListView), "投資總覽");
		K_Account_MF_Summary funds = screens.waitFor(K_Account_MF_Summary.class);
		ListView holdings = (ListView) funds.findViewById(R.id.listSummary);
		// Return: (15200.00 - 14000.00) / 14000.00 and (1205.00 - 1180.00) / 1180.00.
		assertEquals(Arrays.asList("申購編號", "基金名稱", "參考現值", "報酬率", "P10001", "全球股票基金", "15200.00", "8.57", "14000.00", "TWD",
				"P10002", "美元債券基金", "1205.00", "2.12", "1180.00", "USD"), Screens.rows(holdings));

		screens.tap(holdings, "P10002");
		// Units 120.50 at a net value of 10.00 give the 1205.00 shown; the profit 25.00 is 1205.00
		// - 1180.00.
		assertEquals(Arrays.asList("申購編號", "P10002", "基金名稱", "美元債券基金", "參考現值", "1205.00", "幣別", "USD", "單位數", "120.50", "匯率",
				"30.120", "參考損益", "25.00", "幣別", "USD", "淨值", "10.00", "報酬率", "2.12", "投資金額", "1180.00", "幣別", "USD", "幣別", "USD",
				"交易明細"), AppRun.texts(funds.flipper.getChildAt(1)));

		// Calls the log button's handler directly with a null view; quiet then waits for the log
		// request to return.
		funds.queryLogSummaryButtonOnClick(null);
		screens.quiet();
		ListView log = (ListView) funds.findViewById(R.id.listLogSummary);
		assertEquals(Arrays.asList("交易日", "交易類別", "基金名稱", "2026/05/20", "申購", "美元債券基金"), Screens.rows(log));
		screens.tap(log, "2026/05/20");
		// The bought net value is 1180.00 / 120.50 = 9.7925.
		assertEquals(Arrays.asList("帳號", "01260077770001", "交易日", "2026/05/20", "基金名稱", "美元債券基金", "金額", "1180.00", "幣別", "USD",
				"淨值", "9.7925", "幣別", "匯率", "30.1200", "單位數", "120.50"), AppRun.texts(funds.flipper.getChildAt(3)));
	}
}
