/*
 * Robolectric tests of the untrusted-transfer setting, each on a fresh TransferRun that setUp
 * makes and tearDown stops. Each test logs in, opens menu entry 0 and steps through the confirm,
 * code and result screens, checking each screen's class and the texts it shows. The agree helper
 * is the shared pass over the confirm screen. One test opens the service with a code and then
 * finds the setting offering to close it. The other closes it with a password and then finds that
 * the first step only explains why nothing can be set.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.R;
import com.selrovan.android.transaction.untrust.K_Transaction_Untrust_Transfer_Setting_001;
import com.selrovan.android.transaction.untrust.K_Transaction_Untrust_Transfer_Setting_002_Confirm;
import com.selrovan.android.transaction.untrust.K_Transaction_Untrust_Transfer_Setting_003_SMSPWD;
import com.selrovan.android.transaction.untrust.K_Transaction_Untrust_Transfer_Setting_004_Result;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class UntrustedTransferSettingTest {
	private TransferRun t;

	@Before
	public void setUp() throws Exception {
		t = new TransferRun();
	}

	@After
	public void tearDown() {
		t.stop();
	}

	/**
	 * The tests read outcomes from this view on the code, result and first-step screens.
	 */
	private static String message(Activity screen) {
		return ((TextView) screen.findViewById(R.id.txt_msg)).getText().toString();
	}

	/** Agrees on the confirm screen (after a try without agreeing) and goes on to the password step. */
	private Activity agree(Activity confirm, String notAgreedMessage) {
		// This first OK comes while the switch is still off, so it must raise a dialog with
		// notAgreedMessage, which is dismissed before the switch is turned on.
		t.clickView(confirm, R.id.BTNOK);
		assertEquals(notAgreedMessage, TransferRun.dialogMessage());
		t.pressDialogButton();
		((ToggleButton) confirm.findViewById(R.id.tgbtnSwitch)).setChecked(true);
		t.clickView(confirm, R.id.BTNOK);
		// The screen shown after the second OK is returned, and callers check its class
		// themselves.
		return t.screen();
	}

	@Test
	public void anAppliedServiceIsOpenedWithTheCodeFromTheText() {
		t.login("B223344556", "demo02", "Secret888");
		Activity confirm = t.openMenu(0);
		assertTrue(confirm instanceof K_Transaction_Untrust_Transfer_Setting_002_Confirm);
		assertEquals("馬上開通", ((TextView) confirm.findViewById(R.id.BTNOK)).getText().toString());

		Activity code = agree(confirm, "請確認是否開通服務");
		assertTrue(code instanceof K_Transaction_Untrust_Transfer_Setting_003_SMSPWD);
		// An empty code gives a dialog. A wrong code instead leaves the same screen with an error
		// in txt_msg.
		t.clickView(code, R.id.BTNOK);
		assertEquals("請輸入「服務開通密碼」", TransferRun.dialogMessage());
		t.pressDialogButton();
		t.type(code, R.id.OTPPWD, "111111");
		t.clickView(code, R.id.BTNOK);
		assertTrue(message(code).startsWith("您輸入的「服務開通密碼」錯誤"));

		// The same code screen is reused: typing replaces the wrong code, and this OK must lead on
		// to the result screen.
		t.type(code, R.id.OTPPWD, "837261");
		t.clickView(code, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof K_Transaction_Untrust_Transfer_Setting_004_Result);
		assertEquals("您已完成「非約定轉帳服務開通」，現在即可使用非約定轉帳服務", message(result));

		// Open now: the setting offers to close it.
		t.clickView(result, R.id.BTNOK);
		// The screen after the result button is cast to K_Transaction and stored as t.menu before
		// openMenu runs again; the cast fails the test if that screen is anything else.
		t.menu = (K_Transaction) t.screen();
		Activity again = t.openMenu(0);
		assertEquals("馬上註銷", ((TextView) again.findViewById(R.id.BTNOK)).getText().toString());
	}

	@Test
	public void anOpenServiceIsClosedWithTheInternetBankPassword() {
		t.loginDemo();
		Activity code = agree(t.openMenu(0), "請確認是否註銷服務");
		// Here the OTPPWD field takes a password rather than a numeric code, and a wrong one is
		// reported in txt_msg rather than in a dialog.
		t.type(code, R.id.OTPPWD, "Wrong0000");
		t.clickView(code, R.id.BTNOK);
		assertEquals("您輸入的「網路銀行密碼」錯誤，請再次確認後輸入", message(code));

		t.type(code, R.id.OTPPWD, "Passw0rd1");
		t.clickView(code, R.id.BTNOK);
		assertTrue(message(t.screen()).startsWith("您已完成「非約定轉帳服務」註銷作業"));

		// Closed: the first step only shows why nothing can be set.
		t.clickView(t.screen(), R.id.BTNOK);
		t.menu = (K_Transaction) t.screen();
		Activity first = t.openMenu(0);
		assertTrue(first instanceof K_Transaction_Untrust_Transfer_Setting_001);
		assertTrue(message(first).startsWith("您尚未申請「非約定轉帳服務」"));
	}
}
