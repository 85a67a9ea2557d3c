/*
 * Tests the card offers tab with the main Screens helpers and without Cards. setUp opens tab 1005
 * as CreditCard_Offers. next waits for an activity of a type in the run's group. Lists and details
 * fill in from requests that come back later, so each check waits with run.await before it reads.
 * Going back to a screen reloads it, so the helpers wait again each time.
 */
package com.selrovan.android.creditcard.offers;

import static com.selrovan.android.main.Screens.await;
import static com.selrovan.android.main.Screens.group;
import static com.selrovan.android.main.Screens.rows;
import static com.selrovan.android.main.Screens.tap;
import static com.selrovan.android.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Arrays;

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
public class OffersTest {
	private AppRun run;
	private CreditCard_Offers offers;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		Screens.start(run);
		offers = (CreditCard_Offers) Screens.openTab(run, 1005);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Waits in the run's current activity group for a screen of that type and returns it.
	 */
	private <T extends Activity> T next(Class<T> screen) {
		return await(run, group(run), screen);
	}

	/** The store types, once both their requests (the types, then the cities) came back. */
	private Srv_Bons_Store_Type types() {
		Srv_Bons_Store_Type types = next(Srv_Bons_Store_Type.class);
		// The list becomes visible only once both requests are in, so rows are read after that.
		assertTrue(run.await(() -> types.listView.getVisibility() == View.VISIBLE));
		assertRows(types, "熱門活動", "線上購物", "3C電子", "餐飲旅遊");
		return types;
	}

	/** Waits until the screen's list shows the rows. */
	private void assertRows(Activity screen, String... expected) {
		// The await result is ignored here; the assertEquals that follows reports the rows seen if
		// time runs out.
		run.await(() -> rows(screen).equals(Arrays.asList(expected)));
		assertEquals(Arrays.asList(expected), rows(screen));
	}

	@Test
	public void storesAreFoundByTypeAndCityAndShowTheirOffers() {
		assertRows(offers, "熱門活動", "信用卡卡友權益", "信用卡特店分類搜尋", "信用卡特店關鍵搜尋", "信用卡特店鄰近搜尋");
		tap(offers, "信用卡特店分類搜尋");
		Srv_Bons_Store_Type types = types();
		tap(types, "3C電子");
		// Picking a city from the dialog opens the store list for that type and city.
		Screens.tapInDialog("臺北市");
		Srv_Bons_Store_Type_NonAct stores = next(Srv_Bons_Store_Type_NonAct.class);
		assertRows(stores, "燦坤3C信義店 優惠活動");
		tap(stores, "燦坤3C信義店");
		Srv_Bons_Store_Type_NonAct_Info store = next(Srv_Bons_Store_Type_NonAct_Info.class);
		// The panel becomes visible once the store details have loaded.
		run.await(() -> store.findViewById(R.id.NONACTINFOSCROLLPANEL).getVisibility() == View.VISIBLE);
		assertEquals("燦坤3C信義店", text(store, R.id.NONACTINFOSNAME));
		assertEquals("地址：臺北市信義區松仁路58號", text(store, R.id.NONACTINFOADDRESS));
		assertEquals("電話：02-2720-0000", text(store, R.id.NONACTINFOTEL));
		assertEquals("燦坤刷卡滿額禮", text(store, R.id.NONACTINFOSUBJECT));
		assertEquals("2026/01/01~2099/12/31", text(store, R.id.NONACTINFOSTIMEETIME));
		assertEquals("滿額贈折價券", text(store, R.id.NONACTINFOPCONTENT));
		for (int button : new int[] { R.id.NONACTINFOMAP, R.id.NONACTINFOCALL }) {
			ImageView picture = (ImageView) store.findViewById(button);
			// Each button must show a picture with a real width, not an empty drawable.
			assertTrue(picture.getVisibility() == View.VISIBLE && picture.getDrawable().getIntrinsicWidth() > 0);
		}

		// Online shops are listed without a city; no store of the type in the city sends the user back.
		Screens.back(store);
		// Back twice returns to the types screen, which loads again, so types waits for both
		// requests once more.
		Screens.back(next(Srv_Bons_Store_Type_NonAct.class));
		types = types();
		// Online shops skip the city dialog and go straight to the list.
		tap(types, "線上購物");
		stores = next(Srv_Bons_Store_Type_NonAct.class);
		assertRows(stores, "樂購網");
		Screens.back(stores);
		types = types();
		tap(types, "餐飲旅遊");
		Screens.tapInDialog("新北市");
		assertTrue(run.await(() -> "查無符合條件的特店".equals(ShadowToast.getTextOfLatestToast())));
		// After the toast, the types screen comes back.
		next(Srv_Bons_Store_Type.class);
	}

	@Test
	public void storesAreFoundByKeywordInACityAndNearby() {
		tap(offers, "信用卡特店關鍵搜尋");
		Srv_Bons_Store_Search search = next(Srv_Bons_Store_Search.class);
		((EditText) search.findViewById(R.id.SRVBONSKEYWORD)).setText("燦坤");
		search.findViewById(R.id.SRVBONSSEARCHOK).performClick();
		// Searching with no city chosen is stopped by a dialog, and the negative button closes it.
		assertEquals("請選擇搜尋區域。", Screens.dialogMessage());
		Screens.press(android.app.AlertDialog.BUTTON_NEGATIVE);
		// The city picker is opened only after its three areas have arrived.
		run.await(() -> search.searchAreaList.size() == 3);
		search.findViewById(R.id.SRVBONSCITY).performClick();
		Screens.tapInDialog("新北市");
		assertEquals("新北市", text(search, R.id.SRVBONSCITY));
		search.findViewById(R.id.SRVBONSSEARCHOK).performClick();
		Srv_Bons_Store_Type_NonAct stores = next(Srv_Bons_Store_Type_NonAct.class);
		assertRows(stores, "燦坤3C板橋店");
		Screens.back(stores);

		// Near the user, nearest first, within a few kilometres.
		Screens.back(next(Srv_Bons_Store_Search.class));
		CreditCard_Offers menu = next(CreditCard_Offers.class);
		// The location must be set on the app before the nearby search is tapped.
		run.app.location = new Location("gps");
		run.app.location.setLongitude(121.5680);
		run.app.location.setLatitude(25.0330);
		tap(menu, "信用卡特店鄰近搜尋");
		stores = next(Srv_Bons_Store_Type_NonAct.class);
		assertRows(stores, "燦坤3C信義店 優惠活動", "鼎泰豐信義店 優惠活動");
	}

	@Test
	public void hotOffersAndCardBenefitsShowTheirDetails() {
		tap(offers, "熱門活動");
		Srv_Bons_Store_Type_Act hot = next(Srv_Bons_Store_Type_Act.class);
		// The ended offer is not listed.
		assertRows(hot, "燦坤刷卡滿額禮 2026/01/01~2099/12/31", "海外消費回饋 2026/01/01~2099/12/31");
		tap(hot, "海外消費回饋");
		Srv_Bons_Store_Type_Act_Dtl offer = next(Srv_Bons_Store_Type_Act_Dtl.class);
		// The subject fills in when the details arrive, so the reads wait for it.
		run.await(() -> text(offer, R.id.ACTDTLSUBJECT).length() > 0);
		assertEquals("海外消費回饋", text(offer, R.id.ACTDTLSUBJECT));
		assertEquals("3%現金回饋", text(offer, R.id.ACTDTLPCONTENT));
		assertEquals("回饋上限每月500元", text(offer, R.id.ACTDTLPRESTRICT));
		Screens.back(offer);
		Screens.back(next(Srv_Bons_Store_Type_Act.class));

		tap(next(CreditCard_Offers.class), "信用卡卡友權益");
		Srv_Bons_Store_benefit benefits = next(Srv_Bons_Store_benefit.class);
		tap(benefits, "御璽卡權益");
		Srv_Bons_Store_benefit_Item items = next(Srv_Bons_Store_benefit_Item.class);
		assertRows(items, "道路救援", "旅遊保險", "停車優惠");
		tap(items, "道路救援");
		Srv_Bons_Store_benefit_Item_Dtl detail = next(Srv_Bons_Store_benefit_Item_Dtl.class);
		// Waits for the warning text before either text on this screen is read.
		run.await(() -> text(detail, R.id.txtCardWarning).length() > 0);
		assertEquals("免費道路救援服務100公里。", text(detail, R.id.txtCardWording));
		assertEquals("分期0利率商品以特店公告為準。", text(detail, R.id.txtCardWarning));
	}
}
