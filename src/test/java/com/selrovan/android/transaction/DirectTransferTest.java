/*
 * Drives two transfers through the direct bank's own menu rather than the transfer tab. Each test
 * logs in with TransferRun.loginDirect, walks the menu lists by their row text, fills the form
 * through the account and option pickers, confirms with the password and reads the result screen.
 * A fresh TransferRun per test starts the app on the stub bank and tearDown stops it, so balances
 * moved by one test do not carry into the next.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.R;
import com.selrovan.android.transaction.ntd.K_Transaction_Bank2;
import com.selrovan.android.transaction.ntd.Transaction_NTD_Transfer_Result;

/** The transfer screens opened from the direct bank, on its own session. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DirectTransferTest {
	private TransferRun t;

	@Before
	public void setUp() throws Exception {
		t = new TransferRun();
	}

	@After
	public void tearDown() {
		t.stop();
	}

	@Test
	public void anNtdTransferFromTheDirectBankMovesTheMoney() {
		Activity menu = t.loginDirect();
		t.tap((ListView) menu.findViewById(R.id.functionListView), "臺幣存款");
		t.tap((ListView) t.screen().findViewById(R.id.list), "臺幣立即/預約轉帳");
		K_Transaction_Bank2 bank = (K_Transaction_Bank2) t.screen();
		// Only the direct bank was logged in, so the app-wide session the transfer tab uses is
		// still unset.
		assertEquals(null, t.run.app.sessionId);

		t.clickView(bank, R.id.editTextOutAcct);
		t.pick("01200012349999");
		t.clickView(bank, R.id.editTextInAcct);
		t.pick("805 - 示範銀行\n01200012345678");
		t.type(bank, R.id.editTextOutAmount, "300");
		t.clickView(bank, R.id.BTNOK);
		Activity confirm = t.screen();
		t.type(confirm, R.id.PASSWORD_MB, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof Transaction_NTD_Transfer_Result);
		// The payer 01200012349999 starts at 25,300.50, as the time deposit tests list it, so
		// sending 300 leaves 25,000.50.
		assertEquals(Arrays.asList("01200012349999", "805 - 示範銀行", "01200012345678", "TWD 25,000.50"),
				Arrays.asList(NtdTransferTest.text(result, R.id.Out_Account), NtdTransferTest.text(result, R.id.In_Bank),
						NtdTransferTest.text(result, R.id.In_Account), NtdTransferTest.text(result, R.id.Balance)));
	}

	@Test
	public void aForeignAmountIsSoldFromTheDirectBank() {
		Activity menu = t.loginDirect();
		t.tap((ListView) menu.findViewById(R.id.functionListView), "外幣存款");
		t.tap((ListView) t.screen().findViewById(R.id.list), "外幣轉臺幣");
		Activity form = t.screen();
		assertTrue(form instanceof W_Transaction_FRXTransfer_FTN);
		// The direct bank's VIP message.
		assertEquals("4星VIP客戶換匯享優惠匯率。", TransferRun.dialogMessage());
		t.pressDialogButton();

		t.clickView(form, R.id.edtOUT_ACCT);
		t.pick("01220087654321");
		t.clickView(form, R.id.edtIN_ACCT);
		t.pick("01200012345678");
		t.clickView(form, R.id.edtIN_CCYCD);
		t.pick("日圓");
		// The NTD button makes the typed amount the NTD to receive, not the foreign amount to
		// sell.
		t.clickView(form, R.id.btnCCY_NTD);
		t.type(form, R.id.edtTRF_AMT, "2030");
		t.clickView(form, R.id.edtLEGL_CODE);
		t.pick("提出外匯存款");
		t.clickView(form, R.id.BTNOK);
		Activity confirm = t.screen();
		// Receiving NTD 2030 takes JPY 10000 out of the foreign account.
		assertEquals("日圓(JPY) 10000", ((TextView) confirm.findViewById(R.id.txtOUT_AMT)).getText().toString());
		t.type(confirm, R.id.edtIBPWD, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof W_Transaction_FRXTransfer_FTN_Result);
		assertEquals("新臺幣(NTD) 2030", ((TextView) result.findViewById(R.id.txtIN_AMT)).getText().toString());
		// After 10,000 yen are sold the balance is 110,000.00, so the account held 120,000.00
		// before.
		assertEquals("日圓(JPY) 110,000.00", ((TextView) result.findViewById(R.id.txtAVBAL)).getText().toString());
	}
}
