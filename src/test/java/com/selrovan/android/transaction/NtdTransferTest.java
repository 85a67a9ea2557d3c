/*
 * Covers the NTD transfer screen reached by transfer menu row 1. The tests send to an agreed payee
 * confirmed with the online banking password, and to a typed payee confirmed with a one-time
 * password read from the stub bank's texts. They also check the field messages, the bank's
 * refusals, and the limit and service rules for payees that are not agreed. transferFrom chooses
 * the out account first. The in account then comes from the agreed list, the typed-payee screen or
 * the favourites, as the btnCutsom and btnFavority buttons switch the picker. Each test starts
 * logged in as the demo customer from setUp, except where it logs in again as another customer.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.R;
import com.selrovan.android.transaction.ntd.K_Transaction_Bank2;
import com.selrovan.android.transaction.ntd.Transaction_NTD_Transfer_Confirm;
import com.selrovan.android.transaction.ntd.Transaction_NTD_Transfer_Result;
import com.selrovan.android.transaction.ntd.Transfer_Custom_Input;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NtdTransferTest {
	private TransferRun t;

	@Before
	public void setUp() throws Exception {
		t = new TransferRun();
		t.loginDemo();
	}

	@After
	public void tearDown() {
		t.stop();
	}

	/**
	 * Package-visible so that DirectTransferTest reads result screens the same way.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the transfer screen and chooses the out account. */
	private K_Transaction_Bank2 transferFrom(String outAccount) {
		K_Transaction_Bank2 bank = (K_Transaction_Bank2) t.openMenu(1);
		t.clickView(bank, R.id.editTextOutAcct);
		t.pick(outAccount);
		return bank;
	}

	@Test
	public void aTransferToAnAgreedPayeeMovesTheMoneyAfterThePassword() {
		K_Transaction_Bank2 bank = transferFrom("01200012345678");
		t.clickView(bank, R.id.editTextInAcct);
		// Agreed payees are listed as a bank line and an account line, and pick matches against
		// that joined text.
		t.pick("805 - 示範銀行\n01200012349999");
		assertEquals("805 - 示範銀行\n01200012349999", text(bank, R.id.editTextInAcct));
		t.type(bank, R.id.editTextOutAmount, "2000");
		t.type(bank, R.id.editTextNote, "生活費");
		t.clickView(bank, R.id.BTNOK);

		Activity confirm = t.screen();
		assertTrue(confirm instanceof Transaction_NTD_Transfer_Confirm);
		assertEquals(Arrays.asList("即時約定轉帳", "01200012345678", "805 - 示範銀行", "01200012349999", "TWD 2,000", "生活費"),
				Arrays.asList(text(confirm, R.id.Transfer_Type), text(confirm, R.id.Out_Account), text(confirm, R.id.In_Bank),
						text(confirm, R.id.In_Account), text(confirm, R.id.Transfer_Amount), text(confirm, R.id.Transfer_Memo)));
		// An agreed payee is confirmed with the online banking password, so that field's layout is
		// the one shown.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_password_mb).getVisibility());
		t.type(confirm, R.id.PASSWORD_MB, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);

		Activity result = t.screen();
		assertTrue(result instanceof Transaction_NTD_Transfer_Result);
		assertEquals("交易成功", text(result, R.id.Transaction_Result));
		// 150,000.00 less 2,000 leaves 148,000.00, and the fee to a payee at the same bank is
		// zero.
		assertEquals("TWD 148,000.00", text(result, R.id.Balance));
		assertEquals("TWD 0", text(result, R.id.Transfer_Fee));

		// The first two NTD accounts are the payer and the payee, whose 25,300.50 became
		// 27,300.50.
		assertEquals(Arrays.asList("01200012345678 TWD 148000.00", "01200012349999 TWD 27300.50"), t.balances("臺幣存款").subList(0, 2));
	}

	@Test
	public void aTransferToATypedPayeeTakesAOneTimePasswordSentByText() {
		K_Transaction_Bank2 bank = transferFrom("01200012349999");
		t.clickView(bank, R.id.btnCutsom);
		t.clickView(bank, R.id.editTextInAcct);
		Activity input = t.screen();
		assertTrue(input instanceof Transfer_Custom_Input);
		t.clickView(input, R.id.editTextInBank);
		// Row 0 of the bank list is the 805 bank, as the assertion after it shows.
		t.click((android.widget.ListView) t.screen().findViewById(R.id.listview_bank), 0);
		input = t.screen();
		assertEquals("805 - 示範銀行", text(input, R.id.editTextInBank));
		t.type(input, R.id.editTextInAccountNo, "01200055551111");
		((ToggleButton) input.findViewById(R.id.tglbtn_save_common_account)).setChecked(true);
		t.type(input, R.id.editTextCommonAccountName, "林美華");
		t.clickView(input, R.id.BTNOK);
		// Checking the save toggle and giving a name stores the typed payee as a favourite, and a
		// dialog confirms it.
		assertEquals("常用帳號:\n林美華\n805 - 01200055551111 \n儲存成功", TransferRun.dialogMessage());
		t.pressDialogButton();

		bank = (K_Transaction_Bank2) t.screen();
		assertEquals("林美華\n805 - 01200055551111", text(bank, R.id.editTextInAcct));
		t.type(bank, R.id.editTextOutAmount, "60000");
		t.clickView(bank, R.id.BTNOK);
		// 60000 is over the 50,000 cap for payees that are not agreed, so the form stays where it
		// is.
		assertEquals("非約定帳戶，轉帳金額上限為50,000", TransferRun.dialogMessage());
		t.pressDialogButton();
		t.type(bank, R.id.editTextOutAmount, "1000");
		t.clickView(bank, R.id.BTNOK);

		Activity confirm = t.screen();
		assertEquals("即時非約定轉帳", text(confirm, R.id.Transfer_Type));
		assertEquals("林美華", text(confirm, R.id.Common_Account_Memo));
		// A payee that is not agreed is confirmed with a one-time password instead.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_password_otp).getVisibility());
		String identity = text(confirm, R.id.Identified_Code);
		// The stub bank texts the code together with the identity code shown on the confirm
		// screen, which ties the message to this transfer.
		String sms = t.lastSms("A123456789");
		assertTrue(sms.contains(identity));
		// Captures the six digits after the phrase; if the message lacked that text, replaceAll
		// would return it whole and the typed value would be wrong.
		String otp = sms.replaceAll(".*一次性密碼為 (\\d{6}).*", "$1");

		// A wrong one-time password asks for a new one.
		t.type(confirm, R.id.PASSWORD_OTP, otp.equals("000000") ? "111111" : "000000");
		t.clickView(confirm, R.id.BTNOK);
		assertEquals("一次性密碼錯誤，請重新取得一次性密碼", TransferRun.dialogMessage());
		t.pressDialogButton();
		// The refused try brings a new identity code and a new text, so the earlier password is
		// not reused.
		String newIdentity = text(confirm, R.id.Identified_Code);
		sms = t.lastSms("A123456789");
		assertTrue(sms.contains(newIdentity));
		t.type(confirm, R.id.PASSWORD_OTP, sms.replaceAll(".*一次性密碼為 (\\d{6}).*", "$1"));
		t.clickView(confirm, R.id.BTNOK);

		Activity result = t.screen();
		assertTrue(result instanceof Transaction_NTD_Transfer_Result);
		// 25,300.50 less the 1,000 sent leaves 24,300.50.
		assertEquals("TWD 24,300.50", text(result, R.id.Balance));
	}

	@Test
	public void theScreensCheckTheirFieldsAndTheBankRefusesWrongPasswordsAndOverdrafts() {
		K_Transaction_Bank2 bank = (K_Transaction_Bank2) t.openMenu(1);
		// Each press of OK names the first empty field. The loop fills that field and presses
		// again, so the next message is for the field after it; the amount, which comes last, is
		// typed after the loop.
		for (String expected : Arrays.asList("請選取轉出帳號", "請選取或自行輸入轉入帳號", "請輸入轉帳金額")) {
			t.clickView(bank, R.id.BTNOK);
			assertEquals(expected, TransferRun.dialogMessage());
			t.pressDialogButton();
			if (expected.equals("請選取轉出帳號")) {
				t.clickView(bank, R.id.editTextOutAcct);
				t.pick("01200012345678");
			} else if (expected.equals("請選取或自行輸入轉入帳號")) {
				t.clickView(bank, R.id.editTextInAcct);
				// A payee at bank 012, another bank, adds a transfer fee.
				t.pick("012 - 台北富邦銀行\n00112233445566");
			}
		}
		// 149990 plus the fee to another bank is more than the 150,000.00 the account holds.
		t.type(bank, R.id.editTextOutAmount, "149990");
		t.clickView(bank, R.id.BTNOK);
		Activity confirm = t.screen();
		t.type(confirm, R.id.PASSWORD_MB, "Wrong0000");
		t.clickView(confirm, R.id.BTNOK);
		// A wrong password is refused before any money moves, and the test expects the form to
		// come back with its entries kept.
		assertEquals("網銀密碼錯誤", TransferRun.dialogMessage());
		t.pressDialogButton();

		// Back on the transfer screen with what was entered; the fee to another bank makes it an overdraft.
		bank = (K_Transaction_Bank2) t.screen();
		t.clickView(bank, R.id.BTNOK);
		confirm = t.screen();
		t.type(confirm, R.id.PASSWORD_MB, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		assertEquals("可用餘額不足", TransferRun.dialogMessage());
		t.pressDialogButton();
		// The overdraft returns to the transfer screen, and the payer's balance is still
		// 150,000.00.
		assertTrue(t.screen() instanceof K_Transaction_Bank2);
		assertEquals("01200012345678 TWD 150000.00", t.balances("臺幣存款").get(0));
	}

	@Test
	public void anOverlongAmountToAFavouritePayeeGetsTheLimitDialog() {
		K_Transaction_Bank2 bank = transferFrom("01200012345678");
		t.clickView(bank, R.id.btnFavority);
		t.clickView(bank, R.id.editTextInAcct);
		t.pick("房東");
		// An amount of eleven digits still reaches the limit check rather than failing as a
		// number.
		t.type(bank, R.id.editTextOutAmount, "99999999999");
		t.clickView(bank, R.id.BTNOK);
		assertEquals("非約定帳戶，轉帳金額上限為50,000", TransferRun.dialogMessage());
	}

	@Test
	public void withoutTheUntrustedServiceOnlyAgreedPayeesAreTaken() {
		// This customer has not enabled transfers to payees that are not agreed.
		t.login("B223344556", "demo02", "Secret888");
		K_Transaction_Bank2 bank = transferFrom("01200055551111");
		t.clickView(bank, R.id.btnCutsom);
		t.clickView(bank, R.id.editTextInAcct);
		Activity input = t.screen();
		t.clickView(input, R.id.editTextInBank);
		t.click((android.widget.ListView) t.screen().findViewById(R.id.listview_bank), 0);
		t.type(t.screen(), R.id.editTextInAccountNo, "01200012345678");
		t.clickView(t.screen(), R.id.BTNOK);
		bank = (K_Transaction_Bank2) t.screen();
		t.type(bank, R.id.editTextOutAmount, "100");
		t.clickView(bank, R.id.BTNOK);
		// Even one of the demo customer's own accounts is refused when it is typed, since this
		// customer may only pay agreed accounts.
		assertEquals("您尚未開通「非約定轉帳服務」，僅能轉入約定帳號", TransferRun.dialogMessage());
	}
}
