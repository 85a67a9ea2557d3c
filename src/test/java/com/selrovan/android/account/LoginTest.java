/*
 * Checks the internet-bank login against the data the test bank serves: a good login with its
 * summary, two refusals, and the first-login flow. In that flow a new customer sets a user ID and
 * enables mobile banking. The first three tests use AppRun's own loginIb and settle and read the
 * summary screen through the nested ActivityGroup. The last two use Screens, which waits only
 * until the requests finish.
 */
package com.selrovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

/**
 * The tall-screen qualifier gives the lists room to lay out their rows as child views, which
 * getChildAt(0) below needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LoginTest {
	private AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.start();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void loginShowsTheSummaryThatTheDataFileGives() {
		K_Acc_Info login = run.loginIb("A123456789", "demo01", "Passw0rd1");
		assertTrue(run.app.isLoggedIn);

		ListView menu = (ListView) login.findViewById(R.id.functionListView);
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		run.settle();

		// The main activity's current tab is an ActivityGroup, and that group's current activity
		// is the summary screen.
		K_Account_Summary summary = (K_Account_Summary) AppRun.current((ActivityGroup) AppRun.current(run.main));
		// NTD 150000 + 25300.50; foreign USD and JPY; funds 1000 x 15.20 TWD and 120.50 x 10 USD.
		assertEquals(Arrays.asList("臺幣存款 明細", "TWD", "175300.50", "外幣存款 明細", "JPY", "120000.00", "USD", "3200.50",
				"基金投資 明細", "TWD", "15200.00", "USD", "1205.00"), AppRun.texts(summary.findViewById(R.id.summaryListView)));
	}

	@Test
	public void aWrongPasswordIsAnsweredWithTheServersMessage() {
		run.loginIb("A123456789", "demo01", "Wrong0000");
		assertEquals("身分證號或密碼錯誤", ShadowToast.getTextOfLatestToast());
		assertNull(run.app.sessionId);
	}

	@Test
	public void aCustomerWhoSetAUserIdIsRefusedWithoutIt() {
		// The demo customer has a user ID set, so leaving it empty is refused with the same
		// message as a wrong password.
		run.loginIb("A123456789", "", "Passw0rd1");
		assertEquals("身分證號或密碼錯誤", ShadowToast.getTextOfLatestToast());
		assertNull(run.app.sessionId);
	}

	@Test
	public void aNewCustomerSetsAUserIdAndEnablesMobileBankingThenLogsInWithTheUserId() {
		Screens screens = new Screens(run);
		// C198765432 has no user ID yet, so the login screen turns to the set-up page, whose title
		// is checked next.
		K_Acc_Info login = screens.loginIb("C198765432", "", "Start2468");
		assertEquals("設定使用者代號", Screens.text(login, R.id.nav_txtTitle));
		Screens.type(login, R.id.setupUserIDEditText1, "chen7531");
		Screens.type(login, R.id.setupUserIDEditText2, "chen7531");
		login.setupIBUserNameDoneButtonOnClick(null);
		screens.quiet();
		assertEquals("開通行動銀行", Screens.text(login, R.id.nav_txtTitle));
		((CheckBox) login.findViewById(R.id.checkBoxAgreeEnableAccount)).setChecked(true);
		// Steps 1 to 3 run in order on the same screen; step 2 sends the password, so quiet waits
		// for its reply before step 3.
		login.enableAccountStep1DoneButtonOnClick(null);
		Screens.type(login, R.id.EditTextPassword, "Start2468");
		login.enableAccountStep2DoneButtonOnClick(null);
		screens.quiet();
		login.enableAccountStep3DoneButtonOnClick(null);
		screens.navRight(login);

		// The bank now knows the user ID, and neither page comes up again.
		screens.loginIb("C198765432", "chen7531", "Start2468");
		assertTrue(run.app.isLoggedIn);
	}

	@Test
	public void aMismatchedUserIdIsRefused() {
		Screens screens = new Screens(run);
		K_Acc_Info login = screens.loginIb("C198765432", "", "Start2468");
		Screens.type(login, R.id.setupUserIDEditText1, "chen7531");
		// The second entry swaps two digits, so the two fields differ and the screen stays on the
		// set-up page.
		Screens.type(login, R.id.setupUserIDEditText2, "chen7351");
		login.setupIBUserNameDoneButtonOnClick(null);
		screens.quiet();
		assertEquals("兩次輸入的使用者代號不一致", Screens.toast());
		assertEquals("設定使用者代號", Screens.text(login, R.id.nav_txtTitle));
	}
}
