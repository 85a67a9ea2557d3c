/*
 * Drives the customer-service tab under Robolectric by starting the app with AppRun, opening the
 * tab, tapping through menus and dialogs, and checking the screens, toasts and started intents
 * that follow. setUp keeps the tab's activity group in group, and await reads screens from it. A
 * test that switches tab must therefore read group again before awaiting. locate writes a fix into
 * run.app.location, which the nearby and map actions read when they run, so it must come before
 * the tap it should affect. tearDown stops the run after every test.
 */
package com.selrovan.android.customerservice;

import static com.selrovan.android.main.Screens.back;
import static com.selrovan.android.main.Screens.dialogMessage;
import static com.selrovan.android.main.Screens.press;
import static com.selrovan.android.main.Screens.rows;
import static com.selrovan.android.main.Screens.tap;
import static com.selrovan.android.main.Screens.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.main.Main_SrvBons;
import com.selrovan.android.main.Screens;
import com.selrovan.android.srvbons.Srv_Bons;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
	private AppRun run;
	private ActivityGroup group;
	/**
	 * The screen openTab returned, cast to Customer_Service; any other screen fails setUp with a
	 * ClassCastException.
	 */
	private Customer_Service menu;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		Screens.start(run);
		menu = (Customer_Service) Screens.openTab(run, 1012);
		// The group holding this tab's screens. await looks here, so it is replaced whenever
		// another tab is switched in.
		group = Screens.group(run);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Waits for the given class to be the current screen of group and returns it. Passing a stale
	 * group would look in the wrong tab.
	 */
	private <T extends Activity> T await(Class<T> screen) {
		return Screens.await(run, group, screen);
	}

	/**
	 * Waits until the list is visible and holds at least one row before reading it, so rows filled
	 * after a background load are not read as an empty list; a timeout fails the assertTrue.
	 */
	private List<String> shown(Activity screen) {
		ListView list = screen.findViewById(R.id.list);
		assertTrue(run.await(() -> list.isShown() && list.getAdapter().getCount() > 0));
		return rows(list);
	}

	/**
	 * Builds a fix from degrees. For example, 25.0478 and 121.5170 later appear in the directions
	 * link as 25.0478%20121.517, because the double prints without its trailing zero.
	 */
	private void locate(double latitude, double longitude) {
		Location here = new Location("gps");
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		run.app.location = here;
	}

	/**
	 * Pops the next intent started from run.main, so each call uses up one. A second call for the
	 * same action gets null.
	 */
	private Intent started() {
		return shadowOf(run.main).getNextStartedActivity();
	}

	/** Chooses an action of the call/map list, then confirms it (確定 sits on the negative button). */
	private void act(String action) {
		tapInDialog(action);
		press(AlertDialog.BUTTON_NEGATIVE);
	}

	@Test
	public void menuAndTheEasyInfoPages() {
		// The labels and their order are what the taps below match on.
		assertEquals(Arrays.asList("分行據點", "ATM據點", "客服中心", "便利資訊"), rows(menu));
		tap(menu, "便利資訊");
		NewIndex online = await(NewIndex.class);
		assertTrue(Screens.loadedUrl(online).contains("/MWebEasyInfo/init.do?"));

		// The local easy-info pages open from the offers/services menu; a topic the page opens
		// through its AndroidEasy bridge shows as 資訊內容, whose back button returns to the index.
		run.main.switchTab("Main_SrvBons", Main_SrvBons.class, null);
		// switchTab puts another group in front, so group is read again or await would keep
		// looking in the customer-service tab.
		group = Screens.group(run);
		tap(await(Srv_Bons.class), "便利資訊");
		Index index = await(Index.class);
		ShadowWebView page = shadowOf(Screens.webView(index));
		assertEquals("file:///android_asset/easyinfo/index.html", page.getLastLoadedUrl());
		((EasyInfoJsBridge) page.getJavascriptInterface("AndroidEasy")).openPage("file:///android_asset/easyinfo/index.html#service");
		// The bridge call starts the topic screen asynchronously. Waiting for the current screen
		// to change keeps the next await from returning the old index, which is also an Index.
		assertTrue(run.await(() -> AppRun.current(group) != index));
		Index topic = await(Index.class);
		assertEquals("資訊內容", Screens.text(topic, R.id.nav_txtTitle));
		assertEquals("file:///android_asset/easyinfo/index.html#service", Screens.loadedUrl(topic));
		back(topic);
		// Same wait after back: until the topic leaves, await(Index.class) could still return it.
		assertTrue(run.await(() -> AppRun.current(group) != topic));
		assertEquals("便利資訊", Screens.text(await(Index.class), R.id.nav_txtTitle));
	}

	@Test
	public void branchesOfACityWithCallAndMap() {
		tap(menu, "分行據點");
		Srv_Bons_Brnch branches = await(Srv_Bons_Brnch.class);
		assertEquals(Arrays.asList("鄰近分行", "分行資訊"), shown(branches));
		// Without a location fix the nearby map does not open.
		tap(branches, "鄰近分行");
		// No fix has been set yet, so the GPSFailed toast shows and the branch menu stays the
		// current screen.
		assertEquals(branches.getString(R.string.GPSFailed), ShadowToast.getTextOfLatestToast());
		assertEquals(branches, AppRun.current(group));

		tap(branches, "分行資訊");
		// Only the cities that have branches are offered.
		ListView cities = ((AlertDialog) Screens.dialog()).findViewById(R.id.list);
		// Only the cities listed here may appear; a city with no branches would break this exact
		// list.
		assertEquals(Arrays.asList("臺北市", "臺中市"), rows(cities));
		tap(cities, "臺北市");
		Srv_Bons_Brnch_Info info = await(Srv_Bons_Brnch_Info.class);
		List<String> rows = shown(info);
		assertEquals(2, rows.size());
		// A row joins name, phone, address, hours and note with single spaces, so any change to
		// the row layout breaks this exact match.
		assertEquals("總行營業部 02-2312-3456 臺北市中正區重慶南路一段100號 營業時間： 09:00-15:30 備註： 提供外幣現鈔兌換", rows.get(0));
		assertTrue(rows.get(1).startsWith("信義分行 02-2722-1234"));

		tap(info, "總行營業部");
		// Dashes are removed from the shown number: 02-2312-3456 is dialled as tel:0223123456 with
		// ACTION_CALL.
		act("撥打電話 02-2312-3456");
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0223123456", call.getDataString());

		tap(info, "總行營業部");
		tapInDialog("Google地圖");
		// The map action first shows this note and needs the confirm button before anything
		// happens.
		assertEquals("將開啟地圖，規劃前往此地點的路線。", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		// Confirming without a fix ends in the GPSFailed toast instead of starting a map.
		assertEquals(info.getString(R.string.GPSFailed), ShadowToast.getTextOfLatestToast());
		locate(25.0478, 121.5170);
		tap(info, "總行營業部");
		act("Google地圖");
		// saddr is the fix set just above and daddr is the branch at 25.0421 121.5130, separated
		// by an encoded space.
		assertEquals("http://maps.google.com/maps?f=d&saddr=25.0478%20121.517&daddr=25.0421%20121.5130", started().getDataString());
	}

	@Test
	public void atmsOfACityWithTheirServices() {
		tap(menu, "ATM據點");
		Srv_Bons_ATM atms = await(Srv_Bons_ATM.class);
		assertEquals(Arrays.asList("鄰近ATM", "ATM資訊"), shown(atms));
		tap(atms, "ATM資訊");
		tapInDialog("新北市");
		Srv_Bons_ATM_Info info = await(Srv_Bons_ATM_Info.class);
		assertEquals(Arrays.asList("板橋車站ATM 新北市板橋區縣民大道二段7號 服務項目： 提款，存款 備註： 24小時服務"), shown(info));

		// An ATM has no phone: only the map is offered, and it opens at the ATM.
		locate(25.0478, 121.5170);
		tap(info, "板橋車站ATM");
		// The ATM action list has a single entry, because there is no phone to call.
		assertEquals(1, ((AlertDialog) Screens.dialog()).getListView().getAdapter().getCount());
		act("Google地圖");
		// The geo link uses the ATM's own position for both centre and query, not the fix.
		assertEquals("geo:25.0143,121.4637?q=25.0143,121.4637", started().getDataString());
	}

	@Test
	public void branchesAndAtmsNearMeOnTheMap() {
		// This fix lies near the main office, so only that branch falls within range.
		locate(25.0440, 121.5140);
		tap(menu, "分行據點");
		Srv_Bons_Brnch branches = await(Srv_Bons_Brnch.class);
		shown(branches);
		tap(branches, "鄰近分行");
		Srv_Bons_Brnch_Near near = await(Srv_Bons_Brnch_Near.class);
		// Within reach: the main office only (信義分行 lies 5.6 km off).
		assertTrue(run.await(() -> near.branchOverlay.size() > 0));
		assertEquals(1, near.branchOverlay.size());
		assertEquals("總行營業部 02-2312-3456", near.branchOverlay.getItem(0).getTitle());
		// 25.0421 degrees is 25042100 in microdegrees; the delta of 1 allows for rounding in the
		// conversion.
		assertEquals(25042100, near.mapView.getMapCenter().getLatitudeE6(), 1);
		near.branchOverlay.onTap(0);
		LinearLayout balloon = near.balloon;
		assertEquals(Arrays.asList("總行營業部 02-2312-3456", "臺北市中正區重慶南路一段100號"), AppRun.texts(balloon));
		((ViewGroup) balloon.getChildAt(0)).getChildAt(1).performClick();
		act("撥打電話 02-2312-3456");
		assertEquals("tel:0223123456", started().getDataString());

		back(near);
		Srv_Bons_Brnch again = await(Srv_Bons_Brnch.class);
		// Two backs lead from the map through the branch menu to the service menu.
		back(again);
		tap(await(Customer_Service.class), "ATM據點");
		Srv_Bons_ATM atms = await(Srv_Bons_ATM.class);
		shown(atms);
		tap(atms, "鄰近ATM");
		Srv_Bons_ATM_Near atmNear = await(Srv_Bons_ATM_Near.class);
		assertTrue(run.await(() -> atmNear.pinOverlay.size() > 0));
		assertEquals(1, atmNear.pinOverlay.size());
		assertEquals("總行ATM ", atmNear.pinOverlay.getItem(0).getTitle());

		// Far from every ATM: the bank says so and the ATM menu shows again.
		back(atmNear);
		// The new fix is set before the nearby screen reopens, so it searches from a point far
		// from every ATM.
		locate(22.9908, 120.2133);
		Srv_Bons_ATM menuAgain = await(Srv_Bons_ATM.class);
		shown(menuAgain);
		tap(menuAgain, "鄰近ATM");
		await(Srv_Bons_ATM_Near.class);
		// The toast names the 5.0 km radius. The wait covers the search finishing after the nearby
		// screen appears.
		assertTrue(run.await(() -> "您附近5.0公里內查無ATM".equals(ShadowToast.getTextOfLatestToast())));
		// The nearby screen closes itself after the toast, which makes the same ATM menu instance
		// current again.
		assertEquals(menuAgain, await(Srv_Bons_ATM.class));
	}

	@Test
	public void loanCentresWithCall() {
		tap(menu, "客服中心");
		Srv_Bons_BrnchLoanCenter_Info centres = await(Srv_Bons_BrnchLoanCenter_Info.class);
		List<String> rows = shown(centres);
		assertEquals("臺北消費金融中心 02-2388-1000 臺北市中正區館前路8號 營業時間： 09:00-17:30 備註： 房貸、信貸諮詢", rows.get(0));
		assertTrue(rows.get(1).startsWith("臺中消費金融中心 04-2225-2000"));
		tap(centres, "臺中消費金融中心");
		act("撥打電話 04-2225-2000");
		assertEquals("tel:0422252000", started().getDataString());
		// Confirming the call also dismisses the action dialog.
		assertNull(Screens.dialog());
	}
}
