/*
 * Robolectric test of the offers and services menu. It opens the menu through Screens.openOffers,
 * checks its nine rows in order, then taps the nearby store search, which shows a GPS failure
 * toast without a location fix. It then taps the branch entry, which must open Srv_Bons_Brnch in
 * the tab's group with its two rows.
 */
package com.selrovan.android.srvbons;

import static com.selrovan.android.main.Screens.rows;
import static com.selrovan.android.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.customerservice.Srv_Bons_Brnch;
import com.selrovan.android.main.Screens;

@RunWith(RobolectricTestRunner.class)
public class OffersMenuTest {
	private AppRun run;

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void offersAndServicesMenuOpensItsScreens() throws Exception {
		run = new AppRun();
		Screens.start(run);
		Srv_Bons menu = (Srv_Bons) Screens.openOffers(run);
		assertEquals(Arrays.asList("好康報報", "信用卡卡友權益", "信用卡特店分類搜尋", "信用卡特店關鍵搜尋", "信用卡特店鄰近搜尋", "接通金融市場服務",
				"分行據點/客服中心", "ATM據點", "便利資訊"), rows(menu));
		// The nearby store search needs a location fix.
		tap(menu, "信用卡特店鄰近搜尋");
		// Robolectric provides no location fix here, so this row only toasts and leaves the menu
		// on screen for the next tap.
		assertEquals(menu.getString(R.string.GPSFailed), ShadowToast.getTextOfLatestToast());
		tap(menu, "分行據點/客服中心");
		Srv_Bons_Brnch branches = Screens.await(run, Screens.group(run), Srv_Bons_Brnch.class);
		// The branch list fills after the screen starts, so its rows are polled rather than read
		// once.
		assertTrue(run.await(() -> rows(branches).equals(Arrays.asList("鄰近分行", "分行資訊"))));
	}
}
