/*
 * Starts the whole app through Splash and Main with AppRun and checks the shell. It covers the tab
 * bar order read from saved preferences, the group and first screen each function id opens,
 * leaving after the bank ended the session, and the full-page ad at launch. Each test builds its
 * own AppRun, and tearDown stops it.
 */
package com.selrovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.copbon.Cop_Bons;
import com.selrovan.android.creditcard.offers.CreditCard_Offers;
import com.selrovan.android.customerservice.Customer_Service;
import com.selrovan.android.fundinfo.Fin_Info_Fund;
import com.selrovan.android.home.Home;
import com.selrovan.android.investment.Investment;
import com.selrovan.android.nacwithdrawa.Nac_Withdrawa_Acc_Info;
import com.selrovan.android.news.AD_Web2;
import com.selrovan.android.news.News_Zone;
import com.selrovan.android.payment.Payment;
import com.selrovan.android.rate.Fin_Info;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.K_Transaction;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AppRun run;

	@After
	public void tearDown() {
		// Every test sets run before anything else, so tearDown always has a run to stop.
		run.stop();
	}

	@Test
	public void splashLeadsToMainWithHomeAndTheTabsInTheSavedOrder() throws Exception {
		run = new AppRun();
		// Installed before (so Splash keeps the settings), with a tab order of the user's own.
		PreferenceManager.getDefaultSharedPreferences(run.app).edit().putInt("VERSION_KEY", 1).commit();
		SharedPreferences.Editor order = run.app.getSharedPreferences(RequestCodes.iconPrefsName, Context.MODE_PRIVATE).edit();
		// The ids are stored under RequestCodes.iconKeys in this order. Slots 0 to 4 therefore
		// hold 1011, 1012, 1001, 1002 and 1003, whose labels the five bar buttons must show below.
		int[] ids = { 1011, 1012, 1001, 1002, 1003, 1004, 1013, 1005, 1006, 1007, 1009, 1010 };
		for (int i = 0; i < ids.length; i++) {
			order.putInt(RequestCodes.iconKeys[i], ids[i]);
		}
		order.commit();

		Main main = run.start();

		assertTrue(AppRun.current(main) instanceof Home);
		assertTrue(AppRun.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("30.220", "33.450")));
		assertEquals(Arrays.asList("利/匯率", "分行/ATM", "帳戶明細", "轉帳", "繳費"), labels(main));

		// The bar that a function tab shows keeps that order; a function past the fifth takes the last slot.
		Screens.openTab(run, 1001);
		assertEquals(Arrays.asList("利/匯率", "分行/ATM", "帳戶明細", "轉帳", "繳費"), labels(main));
		// 1013 sits in the seventh slot, outside the first five, so its label replaces the fifth
		// button's label while the first four stay.
		Screens.openTab(run, 1013);
		assertEquals(Arrays.asList("利/匯率", "分行/ATM", "帳戶明細", "轉帳", "無卡提款"), labels(main));
	}

	@Test
	public void eachFunctionOpensItsFirstScreenInItsTabGroup() throws Exception {
		run = new AppRun();
		Main main = Screens.start(run);
		Object[][] expected = { { 1001, Main_AccInfo.class, K_Acc_Info.class }, { 1002, Main_Transaction.class, K_Transaction.class },
				{ 1003, Main_Payment.class, Payment.class }, { 1004, Main_Investment.class, Investment.class },
				{ 1005, Main_CreditCard_Offers.class, CreditCard_Offers.class }, { 1007, Main_News_Zone.class, News_Zone.class },
				{ 1009, Main_CopBons.class, Cop_Bons.class }, { 1010, Main_FundInfo.class, Fin_Info_Fund.class },
				{ 1011, Main_Rate.class, Fin_Info.class }, { 1012, Main_Customer_Service.class, Customer_Service.class },
				{ 1013, Main_Withdrawa_AccInfo.class, Nac_Withdrawa_Acc_Info.class } };
		// Each row of expected holds a function id, the tab-group class Main must show, and the
		// first screen that group must show. All the groups open one after another in the same
		// session.
		for (Object[] e : expected) {
			Activity first = Screens.openTab(run, (Integer) e[0]);
			Activity group = AppRun.current(main);
			assertEquals("group of " + e[0], e[1], group.getClass());
			assertEquals("first screen of " + e[0], e[2], first.getClass());
		}
	}

	@Test
	public void leavingAfterTheBankEndedTheSessionClosesTheApp() throws Exception {
		run = new AppRun();
		Main main = Screens.start(run);
		run.loginIb("A123456789", "demo01", "Passw0rd1");
		assertTrue(run.await(() -> run.app.isLoggedIn));
		// The session id is set only after isLoggedIn turned true, so the logout that follows
		// carries it.
		run.app.sessionId = "ended";

		// The back key goes to Main itself, which asks before leaving.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您確定離開範例Android行動銀行?", Screens.dialogMessage());
		Screens.press(AlertDialog.BUTTON_NEGATIVE); // 是
		// The bank answers the logout of an ended session with an error; the app still closes.
		assertTrue(run.await(main::isFinishing));
		assertFalse(run.app.isLoggedIn);
	}

	private static java.util.List<String> labels(Main main) {
		return Arrays.asList(label(main, R.id.btnTab5), label(main, R.id.btnTab6), label(main, R.id.btnTab7),
				label(main, R.id.btnTab8), label(main, R.id.btnTab9));
	}

	@Test
	public void theStartShowsTheFullPageAdWhosePictureOpensItsPage() throws Exception {
		run = new AppRun();
		// launch is used instead of start, so the full-page ad is still open for this test.
		Screens.launch(run);
		MainFullAD ad = run.fullAd();
		assertNotNull(((ImageView) ad.findViewById(R.id.img_ad)).getDrawable());
		ad.findViewById(R.id.img_ad).performClick();
		// Tapping the picture finishes the ad screen and starts AD_Web2, which is built here from
		// that intent.
		assertTrue(ad.isFinishing());
		AD_Web2 page = Robolectric.buildActivity(AD_Web2.class, shadowOf(ad).getNextStartedActivity()).setup().get();
		assertEquals("行動銀行全新登場", Screens.text(page, R.id.nav_txtTitle));
		assertEquals(run.bank.base() + "/web/ad-welcome.html", Screens.loadedUrl(page));
	}

	private static String label(Main main, int id) {
		// Strips whitespace and the ideographic space U+3000, so a label that is spaced or wrapped
		// on its button compares equal to its plain form.
		return ((Button) main.findViewById(id)).getText().toString().replaceAll("[\\s\u3000]", "");
	}
}
