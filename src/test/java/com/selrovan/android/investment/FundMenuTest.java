/*
 * Logs in on the fund tab as two users and checks what the fund menu offers each. A user with a
 * risk level sees six functions. A user without one first gets a prompt, and tapping a function
 * then only shows menu.termsText in a dialog while the menu stays on screen.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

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
public class FundMenuTest {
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
	public void loginOnTheFundTabShowsTheFundMenuWithTheUsersRiskLevel() {
		W_Transaction_Fund menu = fund.menu("A123456789", "demo01", "Passw0rd1");
		ListView list = (ListView) menu.findViewById(R.id.functionMainListView);
		assertEquals(Arrays.asList("投資總覽", "基金單筆申購", "基金定期定額申購", "基金轉換", "基金贖回", "基金定期定額異動"),
				AppRun.texts(list));
		// The risk name is read from the app state that the login fills, not from a view.
		assertEquals("積極型", menu.app.userRiskName);
	}

	@Test
	public void withoutARiskAssessmentTheMenuAsksForItInsteadOfOrdering() {
		W_Transaction_Fund menu = fund.menu("B223344556", "demo02", "Secret888");
		assertEquals("您尚未完成投資風險屬性評估，請先至網路銀行完成線上測驗。", FundRun.dialogText());
		// The positive button closes the prompt so that the list can be tapped.
		fund.press(AlertDialog.BUTTON_POSITIVE);
		fund.click((ListView) menu.findViewById(R.id.functionMainListView), "基金贖回");
		assertEquals(menu.termsText, FundRun.dialogText());
		// The tap did not move on from the menu to another screen.
		assertTrue(fund.current() instanceof W_Transaction_Fund);
	}
}
