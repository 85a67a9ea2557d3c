/*
 * Robolectric tests of the rates tab (tab 1011). setUp starts the app, opens the Fin_Info menu and
 * keeps the ActivityGroup that hosts its screens. Each test taps a menu row, waits with await()
 * for the screen class it should lead to, and uses shown() to wait until that screen's list is
 * visible before reading its rows. The rate figures and messages come from the replies the run
 * serves, so the expectations follow that data.
 */
package com.selrovan.android.rate;

import static com.selrovan.android.main.Screens.back;
import static com.selrovan.android.main.Screens.rows;
import static com.selrovan.android.main.Screens.tap;
import static com.selrovan.android.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.main.Screens;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
	private AppRun run;
	private ActivityGroup group;
	/**
	 * The rates menu screen opened in setUp. Every test starts from it.
	 */
	private Fin_Info menu;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		Screens.start(run);
		menu = (Fin_Info) Screens.openTab(run, 1011);
		group = Screens.group(run);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Waits inside the saved group, where the tab's screens are started, not in the main activity.
	 */
	private <T extends android.app.Activity> T await(Class<T> screen) {
		return Screens.await(run, group, screen);
	}

	/** Waits until the screen's list shows (the reply came back and was parsed). */
	private List<String> shown(android.app.Activity screen) {
		ListView list = screen.findViewById(R.id.list);
		// The list only becomes visible once a reply has been parsed. Reading rows before that
		// would yield an empty or stale list.
		assertTrue(run.await(() -> list.isShown()));
		return rows(list);
	}

	private static String today() {
		// Uses the same yyyy/MM/dd form as the data-date row of the demand rates, so the check
		// holds on whatever day the test runs.
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	@Test
	public void menuLeadsToTheDepositRateMenuAndBackHome() {
		// rows(menu) reads the menu screen's list labels in order, so adding or reordering menu
		// entries breaks this assertion.
		assertEquals(Arrays.asList("FE Direct存款利率", "存款利率", "匯率行情", "貸款利率"), rows(menu));
		tap(menu, "存款利率");
		Fin_Info_Int deposits = await(Fin_Info_Int.class);
		assertEquals(Arrays.asList("臺幣活期存款利率", "臺幣定期存款利率", "臺幣定期儲蓄存款利率", "外幣存款利率"), rows(deposits));
		back(deposits);
		// Backing out of the top rates screen ends in main.Main itself, so this wait uses
		// run.main, not the tab's group.
		back(await(Fin_Info.class));
		// 首頁 leaves the tab for the home screen in main.Main itself.
		Screens.await(run, run.main, com.selrovan.android.home.Home.class);
		assertTrue(run.main.findViewById(R.id.TabHome).isShown());
	}

	@Test
	public void ntdDemandTimeAndSavingsRatesForEitherAmount() {
		tap(menu, "存款利率");
		tap(await(Fin_Info_Int.class), "臺幣活期存款利率");
		Fin_Info_Int_Deposit demand = await(Fin_Info_Int_Deposit.class);
		List<String> rows = shown(demand);
		// containsAll checks for these rows anywhere in the list. Passing rows.toString() as the
		// message shows the full list when it fails.
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("活期存款 0.455%", "活期儲蓄存款 0.585%", "資料日期：" + today())));
		back(demand);

		tap(await(Fin_Info_Int.class), "臺幣定期存款利率");
		Fin_Info_Int_Fixed time = await(Fin_Info_Int_Fixed.class);
		rows = shown(time);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("一個月 1.150% 1.100%", "一年 1.600% 1.545%")));
		assertEquals("一般 (單位：年息)\n新臺幣五百萬元(不含)以下", text(time, R.id.MONEY_MARK));
		// The button offers the other amount class; pressing it asks for the large-amount rates.
		assertEquals("大額", time.moneyTypeButton.getText().toString());
		time.moneyTypeButton.performClick();
		// The label changes only after the large-amount reply is handled, so the test polls for it
		// before it reads the rows again.
		assertTrue(run.await(() -> time.moneyTypeButton.getText().toString().equals("一般")));
		assertTrue(rows(time).contains("一年 0.600% 0.550%"));
		// The large-amount table has no three-month row, which shows the list was replaced rather
		// than appended to.
		assertTrue(!String.join("\n", rows(time)).contains("三個月"));
		assertEquals("大額 (單位：年息)\n新臺幣五百萬元以上", text(time, R.id.MONEY_MARK));
		back(time);

		tap(await(Fin_Info_Int.class), "臺幣定期儲蓄存款利率");
		Fin_Info_Int_FixedD savings = await(Fin_Info_Int_FixedD.class);
		rows = shown(savings);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("一年 1.615% 1.560%", "二年 1.640% 1.590%")));
		assertTrue(rows.toString(), String.join("\n", rows).contains("定期儲蓄存款每戶上限新臺幣一千萬元"));
	}

	@Test
	public void foreignDepositRatesAndTimeRatesOfACurrency() {
		tap(menu, "存款利率");
		tap(await(Fin_Info_Int.class), "外幣存款利率");
		Fin_Info_Int_Forex forex = await(Fin_Info_Int_Forex.class);
		List<String> rows = shown(forex);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("美金USD 1.250%", "日圓JPY 0.001%", "歐元EUR 0.350%")));

		tap(forex, "美金USD");
		Fin_Info_Int_Forex_Fixed usd = await(Fin_Info_Int_Forex_Fixed.class);
		rows = shown(usd);
		assertEquals("美金", text(usd, R.id.nav_txtTitle));
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("定期存款一個月 4.200% 4.150", "定期存款一年 3.900% 3.850")));
		back(usd);

		// A currency without time deposits: the bank's message, and back to the currency list.
		tap(shownAgain(await(Fin_Info_Int_Forex.class)), "歐元EUR");
		// EUR first opens the fixed-rate screen. With no time rates in the reply, that screen
		// shows the bank's message as a toast and returns to the currency list, which is why the
		// next wait is for Fin_Info_Int_Forex again.
		await(Fin_Info_Int_Forex_Fixed.class);
		await(Fin_Info_Int_Forex.class);
		assertEquals("查無EUR定期存款利率", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Waits for the currency list to show again after back(), since the EUR row is not there to
	 * tap until then.
	 */
	private Fin_Info_Int_Forex shownAgain(Fin_Info_Int_Forex forex) {
		shown(forex);
		return forex;
	}

	@Test
	public void exchangeRatesSpotAndCash() {
		tap(menu, "匯率行情");
		Fin_Info_Forex forex = await(Fin_Info_Forex.class);
		List<String> rows = shown(forex);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("美金USD 30.120 30.220", "日圓JPY 0.2030 0.2070")));
		// The button switches the same list to a second pair of rates for each currency, and its
		// label then reads 即期.
		forex.spotBillButton.performClick();
		rows = rows(forex);
		assertTrue(rows.toString(), rows.contains("美金USD 29.800 30.490"));
		assertEquals("即期", forex.spotBillButton.getText().toString());
	}

	@Test
	public void directRatesForTwdThenOtherCurrencies() {
		tap(menu, "FE Direct存款利率");
		Fin_Info_Feint feint = await(Fin_Info_Feint.class);
		List<String> rows = shown(feint);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("0~100000 1.100%", "100001~5000000 1.300%")));

		feint.forexButton.performClick();
		// Polls until the list has been replaced by the default foreign currency's tiers after the
		// forex button starts a new request.
		assertTrue(run.await(() -> rows(feint).contains("10001~100000 2.500%")));
		assertEquals("美金(USD)", feint.forexNameText.getText().toString());

		// Another currency through the currency page: its picker lists the bank's currencies.
		assertTrue(run.await(() -> !feint.items2.isEmpty()));
		// Tapping the currency name flips to page 1, the currency page. Its OK text flips back to
		// page 0 and asks for the chosen currency's rates.
		feint.forexNameText.performClick();
		assertEquals(1, feint.flipper.getDisplayedChild());
		feint.currencyEdit.performClick();
		// Picks the dialog row whose text contains JPY. The edit field then shows only the
		// currency name.
		Screens.tapInDialog("JPY");
		assertEquals("日圓", feint.currencyEdit.getText().toString());
		feint.currencyOkText.performClick();
		assertEquals(0, feint.flipper.getDisplayedChild());
		assertTrue(run.await(() -> rows(feint).contains("0~1000000 0.100%")));
		assertEquals("日圓(JPY)", feint.forexNameText.getText().toString());
	}

	@Test
	public void loanRatesWithTheirFormula() {
		tap(menu, "貸款利率");
		Fin_Info_Loan loan = await(Fin_Info_Loan.class);
		List<String> rows = shown(loan);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("房屋貸款 2.185%", "個人信用貸款 3.500%")));
		assertEquals("貸款利率＝定儲利率指數＋加碼利率（依個別授信條件議定）", loan.formulaText.getText().toString());
	}
}
