/*
 * Opens the news tab (1007) after a full start and checks that its cover flow holds one picture
 * per ad item, in the bank's order. Tapping a picture must open its web page inside the same tab
 * group, and back must return there.
 */
package com.selrovan.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.main.Screens;

@RunWith(RobolectricTestRunner.class)
public class NewsZoneTest {
	private AppRun run;

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void newsZoneShowsTheBanksAdPicturesAndOpensTheirPages() throws Exception {
		run = new AppRun();
		Screens.start(run);
		News_Zone zone = (News_Zone) Screens.openTab(run, 1007);
		ActivityGroup group = Screens.group(run);
		// adItems is read only once the cover flow has an adapter.
		assertTrue(run.await(() -> zone.coverFlow.getAdapter() != null));
		List<String> titles = new ArrayList<>();
		for (Object ad : zone.adItems) {
			titles.add(((ADDataItem) ad).sDM_TITLE);
		}
		assertEquals(Arrays.asList("基金定期定額優惠", "信用卡刷卡禮"), titles);
		assertEquals(titles.size(), zone.coverFlow.getAdapter().getCount());

		// Position 1 is the second ad, so the page must carry that ad's title and URL.
		zone.coverFlow.performItemClick(zone.coverFlow.getAdapter().getView(1, null, zone.coverFlow), 1, 1);
		News_Zone_Web page = Screens.await(run, group, News_Zone_Web.class);
		assertEquals("最新活動", Screens.text(page, R.id.nav_txtLeft));
		assertEquals("信用卡刷卡禮", Screens.text(page, R.id.nav_txtTitle));
		assertEquals(run.bank.base() + "/web/ad-card.html", Screens.loadedUrl(page));
		Screens.back(page);
		Screens.await(run, group, News_Zone.class);
	}
}
