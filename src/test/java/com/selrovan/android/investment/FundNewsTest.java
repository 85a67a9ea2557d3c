/*
 * Opens the offers screen and the hotline screen from 理財投資 and checks their lists, a bulletin's
 * detail and the call that gets started. The offers screen loads its items by request. The header
 * row's tab swaps to the bulletins and loads again, and a tapped item opens a detail screen. The
 * back buttons (nav_txtLeft) lead to the investment list, where the hotline list starts a phone
 * call after a confirm dialog.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FundNewsTest {
	private FundRun fund;

	@Before
	public void setUp() throws Exception {
		fund = new FundRun();
	}

	@After
	public void tearDown() {
		fund.stop();
	}

	@Test
	public void theOffersListsNewsAndBulletinsWithTheirDetailAndTheHotlinesCall() {
		Investment investment = (Investment) fund.run.openTab(1004);
		fund.click((ListView) investment.findViewById(R.id.list), "財富管理優惠活動");
		Srv_Bons_News news = fund.screen(Srv_Bons_News.class);
		// items holds only the entries, while the list's texts also include the header row's two
		// tabs and each entry's period.
		fund.await(() -> news.items.size() == 3);
		assertEquals(Arrays.asList("最新公告", "活動訊息", "2026/01/01~2026/12/31", "基金手續費優惠", "2026/02/01~2026/06/30",
				"定期定額扣款日調整"), AppRun.texts(news.listView));

		// The header's tab switches to the bulletins.
		FundRun.row(news.listView, 0).findViewById(R.id.NewsPublish).performClick();
		// Waiting for idle as well as two items makes sure the reload has ended rather than only
		// started.
		fund.await(() -> FundRun.idle(news) && news.items.size() == 2);
		assertEquals(Arrays.asList("好康報報", "公告訊息", "2026/01/01~2026/12/31", "基金淨值公告時間"), AppRun.texts(news.listView));
		fund.click(news.listView, "基金淨值公告時間");
		Srv_Bons_News_Detl detail = fund.screen(Srv_Bons_News_Detl.class);
		assertEquals("基金淨值於每營業日晚間公告。", ((TextView) detail.findViewById(R.id.CONTENT)).getText().toString());
		assertEquals("2026/01/01~2026/12/31", ((TextView) detail.findViewById(R.id.STIMEETIME)).getText().toString());
		assertEquals("最新公告", ((TextView) detail.findViewById(R.id.nav_txtTitle)).getText().toString());

		// The market hotline is called once the user confirms.
		detail.findViewById(R.id.nav_txtLeft).performClick();
		// Two back presses, from the detail and then from the offers, return to the investment
		// list.
		fund.screen(Srv_Bons_News.class).findViewById(R.id.nav_txtLeft).performClick();
		fund.click((ListView) fund.screen(Investment.class).findViewById(R.id.list), "接通金融市場服務");
		Srv_Bons_Call call = fund.screen(Srv_Bons_Call.class);
		fund.click((ListView) call.findViewById(R.id.list), "接通外匯保證金交易服務");
		assertTrue(FundRun.dialogText().contains("外匯保證金交易服務"));
		// Here the negative button places the call, and shadowOf on the app then holds the intent
		// it started.
		fund.press(AlertDialog.BUTTON_NEGATIVE);
		Intent dial = shadowOf(fund.run.app).getNextStartedActivity();
		// Only the action and the tel scheme are checked, not the number dialled.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel", dial.getData().getScheme());
	}
}
