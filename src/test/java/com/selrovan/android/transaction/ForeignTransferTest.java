/*
 * Runs the three foreign exchange flows from transfer menu row 5 for the demo customer: buying
 * foreign currency with NTD, selling foreign currency for NTD, and a foreign transfer to an agreed
 * payee. Each test fills the form through picker dialogs, checks the confirm screen, enters the
 * password and checks the result screen. It then reads the deposit balances from the account tab
 * to see that the money moved. open() closes the VIP dialog that the two exchange screens show on
 * entry; the plain transfer screen shows none.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ForeignTransferTest {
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

	/** Opens an entry of the foreign exchange menu; the exchange screens' VIP message is closed. */
	private Activity open(String entry, boolean exchange) {
		// Row 5 of the transfer menu is the foreign transfer and exchange entry, in the order
		// TransferMenuTest checks.
		Activity menu = t.openMenu(5);
		t.tap((ListView) menu.findViewById(R.id.list), entry);
		if (exchange) {
			assertEquals("4星VIP客戶換匯享優惠匯率。", TransferRun.dialogMessage());
			t.pressDialogButton();
		}
		return t.screen();
	}

	/**
	 * Reads the shown text of each id in order, so a list of expected strings can be compared in
	 * one assertion.
	 */
	private static List<String> texts(Activity screen, int... ids) {
		String[] out = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			out[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
		}
		return Arrays.asList(out);
	}

	@Test
	public void ntdIsExchangedIntoAForeignAccountAtTheQuotedRate() {
		Activity form = open("臺幣轉外幣", true);
		assertTrue(form instanceof W_Transaction_FRXTransfer_NTF);
		t.clickView(form, R.id.edtOUT_ACCT);
		t.pick("01200012345678");
		t.clickView(form, R.id.edtIN_ACCT);
		t.pick("01220087654321");
		t.clickView(form, R.id.edtIN_CCYCD);
		t.pick("美金");
		// The rate appears as soon as the currency is picked, before any amount is typed.
		assertEquals("30.220", ((TextView) form.findViewById(R.id.txtRATE)).getText().toString());
		t.type(form, R.id.edtTRF_AMT, "3022");
		t.clickView(form, R.id.edtLEGL_CODE);
		t.pick("存入外匯存款");
		t.clickView(form, R.id.BTNOK);

		Activity confirm = t.screen();
		assertTrue(confirm instanceof W_Transaction_FRXTransfer_NTF_Confirm);
		// Paying NTD 3022 at 30.220 buys exactly USD 100.00.
		assertEquals(Arrays.asList("01200012345678", "01220087654321", "新臺幣(NTD) 3022", "美金(USD) 100.00", "30.220"),
				texts(confirm, R.id.txtOUT_ACCT, R.id.txtIN_ACCT, R.id.txtOUT_AMT, R.id.txtIN_AMT, R.id.txtRATE));
		t.type(confirm, R.id.edtIBPWD, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);

		Activity result = t.screen();
		assertTrue(result instanceof W_Transaction_FRXTransfer_NTF_Result);
		// The NTD account falls from 150,000.00 to 146,978.00 after paying 3022.
		assertEquals(Arrays.asList("新臺幣(NTD) 3022", "美金(USD) 100.00", "存入外匯存款", "新臺幣(NTD) 146,978.00"),
				texts(result, R.id.txtOUT_AMT, R.id.txtIN_AMT, R.id.txtLEGL_CODE, R.id.txtAVBAL));
		// The USD account, 3,200.50 before, gains the 100 bought.
		assertTrue(t.balances("外幣存款").contains("01220087654321 USD 3300.50"));
	}

	@Test
	public void aForeignAmountIsSoldIntoAnNtdAccount() {
		Activity form = open("外幣轉臺幣", true);
		assertTrue(form instanceof W_Transaction_FRXTransfer_FTN);
		t.clickView(form, R.id.edtOUT_ACCT);
		t.pick("01220087654321");
		t.clickView(form, R.id.edtIN_ACCT);
		t.pick("01200012349999");
		t.clickView(form, R.id.edtIN_CCYCD);
		t.pick("美金");
		// The foreign-currency button makes the typed 100 the USD to sell, rather than the NTD to
		// receive.
		t.clickView(form, R.id.btnCCY_FOREX);
		t.type(form, R.id.edtTRF_AMT, "100");
		t.clickView(form, R.id.edtLEGL_CODE);
		t.pick("提出外匯存款");
		t.clickView(form, R.id.BTNOK);

		Activity confirm = t.screen();
		assertTrue(confirm instanceof W_Transaction_FRXTransfer_FTN_Confirm);
		// Selling USD 100 at the lower rate of 30.120 yields NTD 3012.
		assertEquals(Arrays.asList("美金(USD) 100.00", "新臺幣(NTD) 3012", "30.120"), texts(confirm, R.id.txtOUT_AMT, R.id.txtIN_AMT, R.id.txtRATE));
		t.type(confirm, R.id.edtIBPWD, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof W_Transaction_FRXTransfer_FTN_Result);
		assertEquals(Arrays.asList("美金(USD) 100.00", "新臺幣(NTD) 3012"), texts(result, R.id.txtOUT_AMT, R.id.txtIN_AMT));
		// 25,300.50 plus the 3012 received makes 28,312.50.
		assertTrue(t.balances("臺幣存款").contains("01200012349999 TWD 28312.50"));
	}

	@Test
	public void aForeignAmountIsTransferredToAnAgreedPayee() {
		Activity form = open("外幣轉帳", false);
		assertTrue(form instanceof W_Transaction_FRXTransfer_FTF);
		t.clickView(form, R.id.edtOUT_ACCT);
		t.pick("01220087654321");
		t.clickView(form, R.id.edtIN_ACCT);
		t.pick("01220055552222");
		t.clickView(form, R.id.edtIN_CCYCD);
		t.pick("美金");
		t.type(form, R.id.edtTRF_AMT, "50");
		t.clickView(form, R.id.edtLEGL_CODE);
		t.pick("轉入他人外匯帳戶");
		t.clickView(form, R.id.BTNOK);

		Activity confirm = t.screen();
		assertTrue(confirm instanceof W_Transaction_FRXTransfer_FTF_Confirm);
		t.type(confirm, R.id.edtIBPWD, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof W_Transaction_FRXTransfer_FTF_Result);
		assertEquals(Arrays.asList("01220087654321", "01220055552222", "USD 50.00", "轉入他人外匯帳戶"),
				texts(result, R.id.txtOUT_ACCT, R.id.txtIN_ACCT, R.id.txtOUT_AMT, R.id.txtLEGL_CODE));
		// 3,200.50 less the 50 sent leaves 3,150.50; the balance shows only the amount taken out.
		assertTrue(t.balances("外幣存款").contains("01220087654321 USD 3150.50"));
	}
}
