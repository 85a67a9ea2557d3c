/*
 * Walks the group offers tab, which function 1009 opens, through its tree. It goes from the top
 * level into a folder, opens an offer page loaded from the test bank, goes back to the folder and
 * up to the top, then opens a top-level offer. It uses the static helpers of the main package's
 * Screens, which take the AppRun. The AppRun is created inside the test rather than in a setup
 * method.
 */
package com.selrovan.android.copbon;

import static com.selrovan.android.main.Screens.back;
import static com.selrovan.android.main.Screens.rows;
import static com.selrovan.android.main.Screens.tap;
import static com.selrovan.android.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.main.Screens;

@RunWith(RobolectricTestRunner.class)
public class GroupOffersTest {
	private AppRun run;

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void offersTreeOpensFoldersAndOfferPages() throws Exception {
		run = new AppRun();
		Screens.start(run);
		Cop_Bons offers = (Cop_Bons) Screens.openTab(run, 1009);
		ActivityGroup group = Screens.group(run);
		ListView list = offers.findViewById(R.id.list);
		// The tree arrives by request, so the test waits until the adapter has rows before reading
		// them.
		assertTrue(run.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		assertEquals(Arrays.asList("旅遊住宿優惠", "證券開戶優惠"), rows(list));

		// A folder shows its offers under its own name.
		tap(list, "旅遊住宿優惠");
		// A folder replaces the rows of the same list and the title, with no new screen.
		assertEquals(Arrays.asList("飯店住宿優惠", "航空機票優惠"), rows(list));
		assertEquals("旅遊住宿優惠", text(offers, R.id.nav_txtTitle));
		tap(list, "航空機票優惠");
		Cop_Bons_Web page = Screens.await(run, group, Cop_Bons_Web.class);
		assertEquals("航空機票優惠", text(page, R.id.nav_txtTitle));
		assertEquals(run.bank.base() + "/web/group-air.html", Screens.loadedUrl(page));

		// Back to the same folder, then up to the top of the tree.
		back(page);
		Cop_Bons again = Screens.await(run, group, Cop_Bons.class);
		ListView list2 = again.findViewById(R.id.list);
		assertEquals(Arrays.asList("飯店住宿優惠", "航空機票優惠"), rows(list2));
		back(again);
		// Back on the folder list goes up one level inside the same screen, so list2 now holds the
		// top rows again.
		assertEquals(Arrays.asList("旅遊住宿優惠", "證券開戶優惠"), rows(list2));
		assertEquals("集團優惠", text(again, R.id.nav_txtTitle));
		// An offer at the top opens its page at once.
		tap(list2, "證券開戶優惠");
		Activity top = Screens.await(run, group, Cop_Bons_Web.class);
		assertEquals(run.bank.base() + "/web/group-securities.html", Screens.loadedUrl(top));
	}
}
