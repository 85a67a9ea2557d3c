/*
 * Opens and terminates time deposits from transfer menu row 4, in NTD and in USD, and then checks
 * the balances in the account tab. The opening form is a single screen whose view flipper shows
 * page 0 for input, 1 for confirmation and 2 for the result. The tests call its button handlers
 * directly with a null view, pick options from its dialogs and read the lower-limit toasts.
 * Termination goes through a contract list, a confirm screen priced by the bank, and a result
 * screen.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TimeDepositTest {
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

	/** Opens an entry of the time deposit menu. */
	private Activity open(String entry) {
		Activity menu = t.openMenu(4);
		assertTrue(menu instanceof W_Transaction_NTDFRXCT);
		t.tap((ListView) menu.findViewById(R.id.list), entry);
		return t.screen();
	}

	/**
	 * Looks only inside the given flipper page, where 1 is the confirmation and 2 the result.
	 */
	private static String text(Activity screen, int page, int id) {
		return ((TextView) ((K_Transaction_FundToCT) screen).viewFlipper.getChildAt(page).findViewById(id)).getText().toString();
	}

	@Test
	public void anNtdTimeDepositIsOpenedFromADemandAccount() {
		K_Transaction_FundToCT form = (K_Transaction_FundToCT) open("活存轉定存");
		form.selectOutACCTIDButtonOnClick(null);
		t.pick("01200012345678");
		form.SelectCTPeriodButtonOnClick(null);
		t.pick("定期存款/一年/1.600%");
		form.SelectSETTButtonOnClick(null);
		t.pick("到期轉入活儲");
		// An empty amount and an amount of 5000 are each refused with a toast, and the form stays
		// on the input page.
		for (String[] amountAndToast : new String[][] { { "", "請輸入定存金額" }, { "5000", "定存金額低於下限" } }) {
			form.amountInput.setText(amountAndToast[0]);
			form.inputDoneButtonOnClick(null);
			assertEquals(amountAndToast[1], ShadowToast.getTextOfLatestToast());
		}
		form.amountInput.setText("20000");
		form.inputDoneButtonOnClick(null);
		// 20000 passes the checks and the flipper moves to the confirmation page.
		assertEquals(1, form.viewFlipper.getDisplayedChild());
		assertEquals("定期存款/一年/1.600%", text(form, 1, R.id.textViewPeriodType));

		t.type(form, R.id.editTextPassword, "Passw0rd1");
		// The handler sends the request, and settle waits for the reply before the result page is
		// read.
		form.performTransactionButtonOnClick(null);
		t.settle();
		assertEquals(2, form.viewFlipper.getDisplayedChild());
		// The balances then show the demand account down from 150,000.00 to 130,000.00, and the
		// time deposit account 01210011112222 up from 150,000.00 to 170,000.00.
		assertEquals(Arrays.asList("交易成功", "01200012345678", "20000.00", "到期轉入活儲", "定期存款/一年/1.600%", "固定利率"),
				Arrays.asList(text(form, 2, R.id.textViewMSG), text(form, 2, R.id.textViewOUTACTNO), text(form, 2, R.id.textViewAMOUNT),
						text(form, 2, R.id.textViewXCTTRFNAME), text(form, 2, R.id.textViewPERIODNAME), text(form, 2, R.id.textViewCTIRTIDNAME)));

		// The demand account paid it; the time deposit account holds it.
		assertEquals(Arrays.asList("01200012345678 TWD 130000.00", "01200012349999 TWD 25300.50", "01210011112222 TWD 170000.00"),
				t.balances("臺幣存款"));
	}

	@Test
	public void anAmountWithCentsIsCheckedAgainstTheLowerLimit() {
		K_Transaction_FundToCT form = (K_Transaction_FundToCT) open("活存轉定存");
		form.selectOutACCTIDButtonOnClick(null);
		t.pick("01200012345678");
		// 9999.5 is refused, so the cents are kept when the amount is compared with the lower
		// limit.
		form.amountInput.setText("9999.5");
		form.inputDoneButtonOnClick(null);
		assertEquals("定存金額低於下限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anNtdTimeDepositIsTerminatedEarlyIntoItsInterestAccount() {
		W_Transaction_Query_MyCT list = (W_Transaction_Query_MyCT) open("定存解約");
		// Picking the time deposit account lists its contracts.
		t.pick("01210011112222");
		ListView contracts = (ListView) list.findViewById(R.id.list);
		// The list's rows go into the failure message to show what the list held.
		assertTrue(TransferRun.rows(contracts).toString(), TransferRun.rows(contracts).contains("0001 2027/06/01 1.600 100000.00 NTD 解約"));

		// The cancel button sits inside the contract's row; accepting the dialog it opens leads to
		// the confirm screen.
		TransferRun.rowWith(contracts, "0001").findViewById(R.id.btnCancel).performClick();
		t.pressDialogButton();
		Activity confirm = t.screen();
		assertTrue(confirm instanceof W_Transaction_Query_MyCT_NTD_Confirm);
		String total = ((TextView) confirm.findViewById(R.id.txtCTTOTAMTX)).getText().toString();
		// Held over a month: 80% of the rate for the days held.
		BigDecimal net = new BigDecimal(total.substring("NTD ".length()));
		// The net lies above the principal and below a full year's interest: 100,000 at 1.600% for
		// a year would make 101,600.
		assertTrue(total, net.compareTo(new BigDecimal("100000")) > 0 && net.compareTo(new BigDecimal("101600")) < 0);

		t.clickView(confirm, R.id.BTNOK);
		// Pressing OK with no password gives a toast and keeps the confirm screen.
		assertEquals("請輸入網銀密碼。", ShadowToast.getTextOfLatestToast());
		t.type(confirm, R.id.edtIBPWD, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof W_Transaction_Query_MyCT_NTD_Result);
		assertEquals(total, ((TextView) result.findViewById(R.id.txtCTTOTAMTX)).getText().toString());

		// The demand account gets 150,000 plus the net, scaled to two places to match the balance
		// text. The time deposit account keeps 150,000 less the 100,000 contract.
		assertEquals(Arrays.asList("01200012345678 TWD " + new BigDecimal("150000").add(net).setScale(2).toPlainString(), "01200012349999 TWD 25300.50",
				"01210011112222 TWD 50000.00"), t.balances("臺幣存款"));
	}

	@Test
	public void aForeignTimeDepositIsOpenedAndTerminated() {
		K_Transaction_FundToCT form = (K_Transaction_FundToCT) open("活存轉定存");
		// Switches the form to foreign currency before the account is chosen, so the foreign
		// account and currency pickers apply.
		form.frgnButton.performClick();
		form.selectOutACCTIDButtonOnClick(null);
		t.pick("01220087654321");
		form.SelectServiceCCYButtonOnClick(null);
		t.pick("美金");
		form.SelectCTPeriodButtonOnClick(null);
		// The period list arrives after the click, so settle lets it show before a period is
		// picked.
		t.settle();
		t.pick("1個月/4.200%");
		form.SelectSETTButtonOnClick(null);
		t.pick("自動轉活期");
		form.amountInput.setText("20");
		form.inputDoneButtonOnClick(null);
		// USD 20 is under the minimum for one deposit.
		assertEquals("單筆轉存金額(最低需等值美金1000元以上)。", ShadowToast.getTextOfLatestToast());
		form.amountInput.setText("2000");
		form.inputDoneButtonOnClick(null);
		t.type(form, R.id.editTextPassword, "Passw0rd1");
		form.performTransactionButtonOnClick(null);
		t.settle();
		assertEquals(Arrays.asList("交易成功", "USD", "2000.00", "自動轉活期", "1個月/4.200%"),
				Arrays.asList(text(form, 2, R.id.textViewMSG), text(form, 2, R.id.textViewCCYCD), text(form, 2, R.id.textViewAMOUNT),
						text(form, 2, R.id.textViewXCTTRFNAME), text(form, 2, R.id.textViewPERIODNAME)));
		// 3,200.50 less the 2,000 deposited leaves 1,200.50.
		assertTrue(t.balances("外幣存款").contains("01220087654321 USD 1200.50"));

		// Terminated the same day: no interest, the principal goes back.
		t.openTab(1002);
		// After switching back to the transfer tab, cancelling the form returns to its menu.
		// t.menu is reset to that screen because openMenu reads its list from there.
		form.cancelButtonOnClick(null);
		t.settle();
		t.menu = (K_Transaction) t.screen();
		W_Transaction_Query_MyCT list = (W_Transaction_Query_MyCT) open("定存解約");
		// The new USD contract is held under this time deposit account, and the foreign button
		// lists foreign contracts.
		t.pick("01230087654321");
		list.frxButton.performClick();
		t.settle();
		ListView contracts = (ListView) list.findViewById(R.id.list);
		TransferRun.rowWith(contracts, "0001").findViewById(R.id.btnCancel).performClick();
		t.pressDialogButton();
		Activity confirm = t.screen();
		assertTrue(confirm instanceof W_Transaction_Query_MyCT_Confirm);
		// Terminated the same day, the total is just the principal.
		assertEquals("USD 2000.00", ((TextView) confirm.findViewById(R.id.txtCTTOTAMTX)).getText().toString());
		t.type(confirm, R.id.edtIBPWD, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof W_Transaction_Query_MyCT_Result);
		assertEquals("USD 2000.00", ((TextView) result.findViewById(R.id.txtCTTOTAMTX)).getText().toString());
		assertEquals("FD01", ((TextView) result.findViewById(R.id.txtCTPRDCD)).getText().toString());
		// The 2,000 comes back: 1,200.50 returns to 3,200.50.
		assertTrue(t.balances("外幣存款").contains("01220087654321 USD 3200.50"));
	}
}
