/*
 * Drives the direct-bank tab of a started AppRun under Robolectric and checks that its session,
 * kept in run.app.directSessionId, stays apart from the internet-bank session and login flag. Each
 * test logs in through the login helper, then walks the menus with the shared Screens helper. Its
 * tap, waitFor and navBack all wait for the app's requests to finish, so every asserted list is
 * read after its data has arrived. setUp starts a fresh AppRun for each test and tearDown stops
 * it, so no session carries over between tests.
 */
package com.selrovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.ViewFlipper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.main.DirectAccInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class DirectBankTest {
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
	 * Switches to the direct tab, waits for its DirectAccountInfo screen, fills the three fields
	 * and calls the login handler with a null view. quiet lets the login request come back before
	 * the caller reads the session fields. Each call switches to the tab again before typing, so
	 * calling it twice retries with new values.
	 */
	private DirectAccountInfo login(String id, String user, String password) {
		run.main.switchTab("Main_Direct_AccInfo", DirectAccInfoActivity.class, null);
		DirectAccountInfo direct = screens.waitFor(DirectAccountInfo.class);
		Screens.type(direct, R.id.loginIDEditText, id);
		Screens.type(direct, R.id.editTextUserName, user);
		Screens.type(direct, R.id.loginPasswordEditText, password);
		direct.loginButtonOnClick(null);
		screens.quiet();
		return direct;
	}

	/**
	 * Waits for the named screen first, so the back press goes to the screen the test expects;
	 * otherwise it fails naming both classes.
	 */
	private void back(Class<? extends android.app.Activity> from) {
		screens.navBack(screens.waitFor(from));
	}

	@Test
	public void theDirectBankShowsTheSameAccountsOnItsOwnSession() {
		DirectAccountInfo direct = login("A123456789", "demo01", "Passw0rd1");
		// A direct login sets only its own session id; the internet-bank sessionId stays null and
		// isLoggedIn stays false.
		assertNotNull(run.app.directSessionId);
		assertNull(run.app.sessionId);
		assertFalse(run.app.isLoggedIn);
		ListView menu = (ListView) direct.findViewById(R.id.functionListView);

		screens.tap(menu, "帳戶總覽");
		K_Account_Summary summary = screens.waitFor(K_Account_Summary.class);
		assertEquals(Arrays.asList("臺幣存款 明細", "TWD", "175300.50", "外幣存款 明細", "JPY", "120000.00", "USD", "3200.50", "基金投資 明細", "TWD",
				"15200.00", "USD", "1205.00"), Screens.rows((ListView) summary.findViewById(R.id.summaryListView)));
		back(K_Account_Summary.class);

		screens.tap(menu, "臺幣存款");
		screens.tap((ListView) screens.waitFor(W_Direct_NTDTransfer.class).findViewById(R.id.list), "帳戶餘額");
		K_Account_Deposit_Summary deposits = screens.waitFor(K_Account_Deposit_Summary.class);
		ListView accounts = (ListView) deposits.findViewById(R.id.listSummary);
		// The first row, 325300.50, is 150000.00 + 25300.50 + 150000.00 over all three accounts,
		// while the summary's 175300.50 leaves out the third account's 150000.00.
		assertEquals(Arrays.asList("325300.50", "帳號", "類別", "幣別", "餘額", "01200012345678", "活期儲蓄存款", "TWD", "150000.00",
				"01200012349999", "活期存款", "TWD", "25300.50", "01210011112222", "定期存款", "TWD", "150000.00"), Screens.rows(accounts));
		screens.tap(accounts, "01200012349999");
		// No transactions on that account in the last 30 days.
		assertEquals("查詢期間無交易明細", Screens.dialogMessage());
		// Closes that dialog so the following back presses act on the deposit list screen.
		run.pressDialogButton();
		back(K_Account_Deposit_Summary.class);
		back(W_Direct_NTDTransfer.class);

		screens.tap(menu, "外幣存款");
		screens.tap((ListView) screens.waitFor(W_Direct_FRXTransfer.class).findViewById(R.id.list), "帳戶餘額");
		// The same account number comes back twice, once per currency, so this list has one row
		// per currency held.
		assertEquals(Arrays.asList("帳號", "類別", "幣別", "餘額", "01220087654321", "外幣活期存款", "USD", "3200.50", "01220087654321", "外幣活期存款",
				"JPY", "120000.00"), Screens.rows((ListView) screens.waitFor(K_Account_Deposit_Summary.class).findViewById(R.id.listSummary)));
		back(K_Account_Deposit_Summary.class);
		back(W_Direct_FRXTransfer.class);

		screens.tap(menu, "基金投資");
		W_Direct_Fund fund = screens.waitFor(W_Direct_Fund.class);
		// The risk name is checked only once the fund screen has come up and its requests have
		// returned.
		assertEquals("積極型", run.app.directUserRiskName);
		screens.tap((ListView) fund.findViewById(R.id.list), "投資總覽");
		assertEquals(Arrays.asList("申購編號", "基金名稱", "參考現值", "報酬率", "P10001", "全球股票基金", "15200.00", "8.57", "14000.00", "TWD",
				"P10002", "美元債券基金", "1205.00", "2.12", "1180.00", "USD"),
				Screens.rows((ListView) screens.waitFor(K_Account_MF_Summary.class).findViewById(R.id.listSummary)));
	}

	@Test
	public void loggingOutFromTheNtdMenuEndsTheDirectSession() {
		DirectAccountInfo direct = login("A123456789", "demo01", "Passw0rd1");
		screens.tap((ListView) direct.findViewById(R.id.functionListView), "臺幣存款");
		screens.navRight(screens.waitFor(W_Direct_NTDTransfer.class));
		// The right nav button on the NTD menu logs out: the direct session id is cleared, and the
		// tab falls back to DirectAccountInfo showing its flipper's first child.
		assertNull(run.app.directSessionId);
		DirectAccountInfo after = screens.waitFor(DirectAccountInfo.class);
		assertEquals(0, ((ViewFlipper) after.findViewById(R.id.flipperAcc_Info)).getDisplayedChild());
	}

	@Test
	public void theDirectLoginNeedsAUserNameAndTheRightPassword() {
		login("A123456789", "", "Passw0rd1");
		assertEquals("請輸入使用者代號", Screens.toast());
		login("A123456789", "demo01", "Passw0rd2");
		assertEquals("身分證號或密碼錯誤", Screens.toast());
		// Neither refused attempt leaves a direct session behind.
		assertNull(run.app.directSessionId);
	}
}
