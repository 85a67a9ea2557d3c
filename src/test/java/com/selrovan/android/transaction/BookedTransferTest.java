/*
 * Robolectric tests of booked NTD transfers, driven through TransferRun after a demo login. They
 * book a monthly transfer from the transfer screen and check that the period choice survives
 * reopening the booking screen. They also cancel a booking, first with a wrong password and then
 * with the right one. bookingsOf opens the booking query (menu entry 2), checks the empty-account
 * prompt, picks an account and returns the result list whose rows the assertions search.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.ListView;
import android.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.selrovan.android.R;
import com.selrovan.android.transaction.ntd.K_Transaction_Bank2;
import com.selrovan.android.transaction.ntd.Transaction_NTD_Transfer_Result;
import com.selrovan.android.transaction.ntd.Transfer_Select_Reservation_Time;
import com.selrovan.android.transaction.ntd.reservation.Query_NTD_Transfer_Reservation_Cancel;
import com.selrovan.android.transaction.ntd.reservation.Query_NTD_Transfer_Reservation_Cancel_Result;
import com.selrovan.android.transaction.ntd.reservation.Query_NTD_Transfer_Reservation_Result;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BookedTransferTest {
	/**
	 * Set up fresh before each test and stopped after it, so bookings made in one test do not
	 * carry over to the next.
	 */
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

	private static Calendar daysAhead(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return c;
	}

	/**
	 * Formats a date that many days from now as yyyy/MM/dd, the form the screens and booking rows
	 * use. day(0) is today.
	 */
	static String day(int days) {
		return new SimpleDateFormat("yyyy/MM/dd").format(daysAhead(days).getTime());
	}

	/** Picks a date days from today in the date picker that the field opens. */
	private void pickDate(Activity screen, int field, int days) {
		t.clickView(screen, field);
		// The date field opens a DatePickerDialog, which is read back as the latest dialog shown.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = daysAhead(days);
		// Calendar months are 0-based, as DatePickerDialog expects, so the month passes straight
		// through. Pressing the positive button then commits the date to the field.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		t.settle();
	}

	/** The booked-transfer list of an account, one string per booking. */
	private ListView bookingsOf(String account) {
		Activity query = t.openMenu(2);
		t.clickView(query, R.id.BTNOK);
		// Pressing OK before choosing an account has to show this prompt. The dialog is dismissed
		// before the account is picked.
		assertEquals("請選取帳號", TransferRun.dialogMessage());
		t.pressDialogButton();
		t.clickView(query, R.id.Account);
		t.pick(account);
		t.clickView(query, R.id.BTNOK);
		assertTrue(t.screen() instanceof Query_NTD_Transfer_Reservation_Result);
		return (ListView) t.screen().findViewById(R.id.list);
	}

	@Test
	public void aMonthlyTransferIsBookedFromTheTransferScreen() {
		K_Transaction_Bank2 bank = (K_Transaction_Bank2) t.openMenu(1);
		t.clickView(bank, R.id.btnReservation);
		Activity time = t.screen();
		assertTrue(time instanceof Transfer_Select_Reservation_Time);

		// A date before tomorrow is refused.
		pickDate(time, R.id.Pre_Transfer_Date_Once, 0);
		// Today is refused because the earliest allowed date is tomorrow, the date the message
		// names.
		assertEquals("預約轉帳日期不可小於 " + day(1), TransferRun.dialogMessage());
		t.pressDialogButton();

		t.clickView(time, R.id.btnPeriod);
		t.clickView(time, R.id.Pre_Transfer_Period);
		AlertDialog periods = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) periods.findViewById(R.id.radM)).performClick();
		// List position 9 is the tenth day, so the period reads "每月10日".
		t.click((ListView) periods.findViewById(R.id.list), 9);
		assertEquals("每月10日", NtdTransferTest.text(time, R.id.Pre_Transfer_Period));
		pickDate(time, R.id.Pre_Transfer_Start_Date, 5);
		pickDate(time, R.id.Pre_Transfer_End_Date, 100);
		t.clickView(time, R.id.BTNOK);

		// The booking screen's OK returns to the transfer screen, which is read again instead of
		// reusing the earlier reference.
		bank = (K_Transaction_Bank2) t.screen();
		t.clickView(bank, R.id.editTextOutAcct);
		t.pick("01200012345678");
		t.clickView(bank, R.id.editTextInAcct);
		t.pick("012 - 台北富邦銀行\n00112233445566");
		t.type(bank, R.id.editTextOutAmount, "4500");
		t.clickView(bank, R.id.BTNOK);

		Activity confirm = t.screen();
		assertEquals("預約約定轉帳", NtdTransferTest.text(confirm, R.id.Transfer_Type));
		assertEquals("每月10日", NtdTransferTest.text(confirm, R.id.Transfer_Date));
		t.type(confirm, R.id.PASSWORD_MB, "Passw0rd1");
		t.clickView(confirm, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof Transaction_NTD_Transfer_Result);
		assertEquals("每月10日", NtdTransferTest.text(result, R.id.Transfer_Date));
		assertEquals("預約轉帳將於轉帳日自轉出帳號扣款，請於前一日存足款項", NtdTransferTest.text(result, R.id.BOOK_WORDING));

		t.clickView(result, R.id.BTNOK);
		// The result's OK leads back to the transfer menu. It is stored in t.menu before
		// bookingsOf opens another entry.
		t.menu = (K_Transaction) t.screen();
		ListView bookings = bookingsOf("01200012345678");
		// The row lists the type, the booking day (today), the period, the start and end dates,
		// the payee, the amount and a cancel label, all joined with spaces.
		assertTrue(TransferRun.rows(bookings).toString(), TransferRun.rows(bookings).contains(
				"週期 " + day(0) + " 每月10日 " + day(5) + " ~ " + day(100) + " 012 - 台北富邦銀行\n00112233445566 4500 取消"));
	}

	@Test
	public void reopeningTheBookingScreenKeepsTheMonthlyChoice() {
		K_Transaction_Bank2 bank = (K_Transaction_Bank2) t.openMenu(1);
		t.clickView(bank, R.id.btnReservation);
		Activity time = t.screen();
		t.clickView(time, R.id.btnPeriod);
		t.clickView(time, R.id.Pre_Transfer_Period);
		AlertDialog periods = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) periods.findViewById(R.id.radM)).performClick();
		t.click((ListView) periods.findViewById(R.id.list), 9);
		pickDate(time, R.id.Pre_Transfer_Start_Date, 5);
		pickDate(time, R.id.Pre_Transfer_End_Date, 100);
		t.clickView(time, R.id.BTNOK);

		t.clickView(t.screen(), R.id.btnReservation);
		time = t.screen();
		// The period layout being visible shows that the screen reopened in periodic mode.
		assertEquals(android.view.View.VISIBLE, time.findViewById(R.id.layout_Period).getVisibility());
		assertEquals("每月10日", NtdTransferTest.text(time, R.id.Pre_Transfer_Period));
	}

	@Test
	public void aBookedTransferIsCancelledWithThePassword() {
		ListView bookings = bookingsOf("01200012345678");
		// This booking and the periodic one below come from the demo data, not from an earlier
		// test.
		String once = "單次 2026/12/10 2027/01/20 805 - 示範銀行\n01200012349999 禮金 3000 取消";
		assertTrue(TransferRun.rows(bookings).toString(), TransferRun.rows(bookings).contains(once));
		assertTrue(TransferRun.rows(bookings).contains("週期 2026/12/01 每月5日 2027/01/05 ~ 2027/12/05 012 - 台北富邦銀行\n00112233445566 房租 5000 取消"));

		// rowWith finds the list row whose text contains the memo, and its own cancel button opens
		// the cancel screen.
		TransferRun.rowWith(bookings, "禮金").findViewById(R.id.btnCancel).performClick();
		t.settle();
		Activity cancel = t.screen();
		assertTrue(cancel instanceof Query_NTD_Transfer_Reservation_Cancel);
		t.type(cancel, R.id.PASSWORD_MB, "Wrong0000");
		t.clickView(cancel, R.id.BTNOK);
		assertEquals("網銀密碼錯誤", TransferRun.dialogMessage());
		t.pressDialogButton();

		// Back on the list: the booking is still there.
		bookings = (ListView) t.screen().findViewById(R.id.list);
		TransferRun.rowWith(bookings, "禮金").findViewById(R.id.btnCancel).performClick();
		t.settle();
		cancel = t.screen();
		t.type(cancel, R.id.PASSWORD_MB, "Passw0rd1");
		t.clickView(cancel, R.id.BTNOK);
		Activity result = t.screen();
		assertTrue(result instanceof Query_NTD_Transfer_Reservation_Cancel_Result);
		assertEquals("交易成功", NtdTransferTest.text(result, R.id.txtPre_Transfer_Cancel_Result));
		assertEquals("禮金", NtdTransferTest.text(result, R.id.txtPre_Transfer_Memo));

		t.clickView(result, R.id.BTNOK);
		t.menu = (K_Transaction) t.screen();
		// rowWith returns null when no row contains the text, so the cancelled booking must be
		// gone from a freshly queried list.
		assertNull(TransferRun.rowWith(bookingsOf("01200012345678"), "禮金"));
	}
}
