/*
 * Drives the cardless withdrawal tab (function 1013) from end to end: login on the tab's own
 * screen, activation with a code, withdrawal orders, changing the withdrawal password, and a
 * suspended customer. It uses com.selrovan.android.account.Screens, both as an instance bound to
 * run and through its static helpers, not the static main.Screens. setUp starts the app before
 * every test, so each test begins from Main.
 */
package com.selrovan.android.nacwithdrawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.K_Account_Summary;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class CardlessWithdrawalTest {
	private AppRun run;
	private Screens screens;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.start();
		screens = new Screens(run);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Calls the login button's handler directly with a null view, then calls screens.quiet before
	 * returning, so callers read the menu after it.
	 */
	private Nac_Withdrawa_Acc_Info login(String id, String user, String password) {
		Nac_Withdrawa_Acc_Info info = (Nac_Withdrawa_Acc_Info) screens.openTab(1013);
		Screens.type(info, R.id.loginIDEditText, id);
		Screens.type(info, R.id.editTextUserName, user);
		Screens.type(info, R.id.loginPasswordEditText, password);
		info.loginButtonOnClick(null);
		screens.quiet();
		return info;
	}

	private static ListView menu(Nac_Withdrawa_Acc_Info info) {
		return (ListView) info.findViewById(R.id.functionMainListView);
	}

	/** From the menu of a customer who may apply: agrees to the rules and activates with the code; returns the result screen. */
	private Nac_Withdrawa_Openning_Result activate(Nac_Withdrawa_Acc_Info info, String code) {
		// Performs the shared activation steps: tick the rule checkbox, press OK, type the code,
		// press OK. The code has to be one the bank accepts, as 135790 is in the tests below.
		screens.tap(menu(info), "開通無卡提款服務");
		Nac_Withdrawa_Openning_Rule rule = screens.waitFor(Nac_Withdrawa_Openning_Rule.class);
		((CheckBox) rule.findViewById(R.id.cx_rule)).setChecked(true);
		screens.click(rule, R.id.BTNOK);
		Nac_Withdrawa_Openning_Input input = screens.waitFor(Nac_Withdrawa_Openning_Input.class);
		Screens.type(input, R.id.editcode, code);
		screens.click(input, R.id.BTNOK);
		return screens.waitFor(Nac_Withdrawa_Openning_Result.class);
	}

	@Test
	public void theServiceIsActivatedWithTheTextedCodeAndThenTakesAWithdrawalOrder() {
		Nac_Withdrawa_Acc_Info info = login("A123456789", "demo01", "Passw0rd1");
		// Before activation, the menu holds only the activation row.
		assertEquals(Collections.singletonList("開通無卡提款服務"), Screens.rows(menu(info)));

		screens.tap(menu(info), "開通無卡提款服務");
		Nac_Withdrawa_Openning_Rule rule = screens.waitFor(Nac_Withdrawa_Openning_Rule.class);
		// Pressing OK with the checkbox unticked keeps the rule screen and shows a dialog. Each
		// refusal is dismissed with run.pressDialogButton before the next try.
		screens.click(rule, R.id.BTNOK);
		assertEquals("您尚未勾選同意無卡提款約定事項，請進行勾選", Screens.dialogMessage());
		run.pressDialogButton();
		((CheckBox) rule.findViewById(R.id.cx_rule)).setChecked(true);
		screens.click(rule, R.id.BTNOK);
		Nac_Withdrawa_Openning_Input input = screens.waitFor(Nac_Withdrawa_Openning_Input.class);
		// The code is refused three ways before it is accepted: first an empty field, then the
		// wrong 000000, and finally 135790 passes, each refusal with its own message.
		screens.click(input, R.id.BTNOK);
		assertEquals("請輸入無卡提款驗證碼", Screens.dialogMessage());
		run.pressDialogButton();
		Screens.type(input, R.id.editcode, "000000");
		screens.click(input, R.id.BTNOK);
		assertEquals("無卡提款驗證碼錯誤，請重新輸入", Screens.dialogMessage());
		run.pressDialogButton();
		Screens.type(input, R.id.editcode, "135790");
		screens.click(input, R.id.BTNOK);
		Nac_Withdrawa_Openning_Result opened = screens.waitFor(Nac_Withdrawa_Openning_Result.class);
		assertEquals("交易成功", Screens.text(opened, R.id.Transfer_Result));

		// Active now: straight on to a withdrawal order.
		screens.click(opened, R.id.Nac_Withdrawa);
		Nac_Withdrawa_Transaction_Input order = screens.waitFor(Nac_Withdrawa_Transaction_Input.class);
		// Tapping the account field opens a dialog list of the customer's two accounts. The amount
		// field opens a list from which 3000 is picked.
		screens.click(order, R.id.editTextAcc);
		assertEquals(Arrays.asList("01200012345678", "01200012349999"), Screens.rows(Screens.dialogList()));
		screens.tap(Screens.dialogList(), "01200012345678");
		screens.click(order, R.id.editTextAmont);
		screens.tap(Screens.dialogList(), "3000");
		screens.click(order, R.id.BTNOK);
		Nac_Withdrawa_Transaction_Confirm confirm = screens.waitFor(Nac_Withdrawa_Transaction_Confirm.class);
		assertEquals("01200012345678", Screens.text(confirm, R.id.Acc));
		Screens.type(confirm, R.id.EditTextPWD, "Passw0rd2");
		screens.click(confirm, R.id.BTNOK);
		// The login password Passw0rd1 also serves as the transaction password. Passw0rd2 is
		// refused with a dialog, and the same confirm screen then completes the order as sequence
		// number 00000001.
		assertEquals("網銀密碼錯誤", Screens.dialogMessage());
		run.pressDialogButton();
		Screens.type(confirm, R.id.EditTextPWD, "Passw0rd1");
		screens.click(confirm, R.id.BTNOK);
		Nac_Withdrawa_Transaction_Result done = screens.waitFor(Nac_Withdrawa_Transaction_Result.class);
		assertEquals("交易成功", Screens.text(done, R.id.Transfer_Result));
		assertEquals("00000001", Screens.text(done, R.id.SeqNo));
		assertEquals("01200012345678", Screens.text(done, R.id.Acc));

		// The amount has left the account.
		K_Acc_Info accounts = (K_Acc_Info) screens.openTab(1001);
		// The summary of tab 1001 is read in the same session, so it must already reflect the 3000
		// withdrawn above.
		screens.tap((ListView) accounts.findViewById(R.id.functionListView), "帳戶總覽");
		assertTrue(Screens.rows((ListView) screens.waitFor(K_Account_Summary.class).findViewById(R.id.summaryListView))
				.contains("172300.50"));
	}

	@Test
	public void theWithdrawalPasswordChangesOnlyAgainstTheOldOne() {
		// After activation the test returns to the menu, which now offers two rows in place of the
		// activation row.
		screens.click(activate(login("A123456789", "demo01", "Passw0rd1"), "135790"), R.id.ReturnMenu);
		Nac_Withdrawa_Acc_Info info = screens.waitFor(Nac_Withdrawa_Acc_Info.class);
		assertEquals(Arrays.asList("無卡提款交易", "變更無卡提款密碼"), Screens.rows(menu(info)));

		screens.tap(menu(info), "變更無卡提款密碼");
		Nac_Withdrawa_Revice_Input change = screens.waitFor(Nac_Withdrawa_Revice_Input.class);
		// Confirm differs from new by one digit while the old password is right, so the mismatch
		// is the only thing that can be refused here.
		Screens.type(change, R.id.EditOldPWD, "246810");
		Screens.type(change, R.id.EditNewPWD, "135246");
		Screens.type(change, R.id.EditConfirmPWD, "135247");
		Screens.type(change, R.id.EditTextPWD, "Passw0rd1");
		screens.click(change, R.id.BTNOK);
		assertEquals("新密碼與確認新密碼不一致，請重新輸入", Screens.dialogMessage());
		run.pressDialogButton();
		Screens.type(change, R.id.EditConfirmPWD, "135246");
		// Confirm now matches, but 111111 is not the current withdrawal password.
		Screens.type(change, R.id.EditOldPWD, "111111");
		screens.click(change, R.id.BTNOK);
		assertEquals("舊無卡提款密碼錯誤", Screens.dialogMessage());
		run.pressDialogButton();
		Screens.type(change, R.id.EditOldPWD, "246810");
		screens.click(change, R.id.BTNOK);
		Nac_Withdrawa_Revice_Result changed = screens.waitFor(Nac_Withdrawa_Revice_Result.class);
		assertEquals("無卡提款密碼變更成功", Screens.text(changed, R.id.Transfer_Type));

		// The old password no longer counts.
		screens.click(changed, R.id.ReturnMenu);
		screens.tap(menu(screens.waitFor(Nac_Withdrawa_Acc_Info.class)), "變更無卡提款密碼");
		change = screens.waitFor(Nac_Withdrawa_Revice_Input.class);
		// After the change to 135246, the former 246810 is refused as the old password, which
		// shows the bank kept the new one.
		Screens.type(change, R.id.EditOldPWD, "246810");
		Screens.type(change, R.id.EditNewPWD, "975310");
		Screens.type(change, R.id.EditConfirmPWD, "975310");
		Screens.type(change, R.id.EditTextPWD, "Passw0rd1");
		screens.click(change, R.id.BTNOK);
		assertEquals("舊無卡提款密碼錯誤", Screens.dialogMessage());
	}

	@Test
	public void nextAsksForTheAccountThenTheAmountBeforeTheConfirmScreen() {
		screens.click(activate(login("A123456789", "demo01", "Passw0rd1"), "135790"), R.id.Nac_Withdrawa);
		Nac_Withdrawa_Transaction_Input order = screens.waitFor(Nac_Withdrawa_Transaction_Input.class);
		// With nothing chosen, OK asks for the account first; with only the account chosen, it
		// asks for the amount. The order screen stays the one shown throughout.
		screens.click(order, R.id.BTNOK);
		assertEquals("請選擇提款帳號", Screens.dialogMessage());
		run.pressDialogButton();
		screens.click(order, R.id.editTextAcc);
		screens.tap(Screens.dialogList(), "01200012345678");
		screens.click(order, R.id.BTNOK);
		assertEquals("請選擇提款金額", Screens.dialogMessage());
		run.pressDialogButton();
		assertSame(order, screens.screen());
	}

	@Test
	public void aSuspendedServiceShowsTheBanksMessage() {
		// This customer's service is suspended. The message shows right after login, and the
		// function menu is hidden.
		Nac_Withdrawa_Acc_Info info = login("B223344556", "demo02", "Secret888");
		assertEquals("無卡提款服務已暫停，請洽客服中心", Screens.dialogMessage());
		assertEquals(android.view.View.GONE, menu(info).getVisibility());
	}

	@Test
	public void aSuspendedServiceOpenedAfterLoginElsewhereLeavesNoLoadingDialog() {
		// Here the login happens beforehand rather than on the tab's screen. Opening the tab
		// afterwards must still leave no loading dialog behind the message.
		screens.loginIb("B223344556", "demo02", "Secret888");
		screens.openTab(1013);
		assertEquals("無卡提款服務已暫停，請洽客服中心", Screens.dialogMessage());
		// Every dialog shown during the test is checked, not just the latest one.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}
}
