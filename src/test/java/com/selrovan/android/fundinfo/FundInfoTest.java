/*
 * Opens the fund information tab and checks its title and the page its web view loads. The load is
 * asynchronous, so the test waits for any URL before comparing it with run.bank.base() plus the
 * fund index path. tearDown stops the run.
 */
package com.selrovan.android.fundinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.main.Screens;

@RunWith(RobolectricTestRunner.class)
public class FundInfoTest {
	private AppRun run;

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void fundInfoOpensThePageTheBankNames() throws Exception {
		run = new AppRun();
		Screens.start(run);
		// Unlike the other tests, the run is built inside the test, so tearDown assumes this test
		// has set run.
		Fin_Info_Fund fund = (Fin_Info_Fund) Screens.openTab(run, 1010);
		assertEquals("基金資訊", Screens.text(fund, R.id.nav_txtTitle));
		ShadowWebView page = shadowOf(Screens.webView(fund));
		assertTrue(run.await(() -> page.getLastLoadedUrl() != null));
		assertEquals(run.bank.base() + "/web/fund-index.html", page.getLastLoadedUrl());
	}
}
