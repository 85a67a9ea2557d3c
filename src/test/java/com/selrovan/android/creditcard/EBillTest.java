/*
 * Applies for the electronic bill by e-mail and by mobile, then checks that the status query knows
 * about it. It also checks that an ended session on the mobile apply shows the bank's message and
 * leaves no spinner. Each flow passes its checks on the way: e-mail format, ticking the terms, and
 * a required e-mail. After a result screen, again brings the card menu back, because assertApplied
 * opens the bill screen from that menu.
 */
package com.selrovan.android.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class EBillTest {
	private Cards cards;

	@Before
	public void setUp() throws Exception {
		cards = new Cards();
	}

	@After
	public void tearDown() {
		cards.stop();
	}

	/** Once applied for, the status query says so: choosing either way is answered with a notice. */
	private void assertApplied() {
		// This needs the card menu to be showing, which the tests arrange with again.
		Account_Crd_EBill_Select select = cards.open("申請電子帳單", Account_Crd_EBill_Select.class);
		cards.click(select, R.id.BTNOK);
		assertEquals("您目前已是信用卡電子帳單戶，謝謝您的使用。", Screens.dialogMessage());
		// The negative button only dismisses the notice.
		cards.screens.pressDialog(AlertDialog.BUTTON_NEGATIVE);
	}

	@Test
	public void theBillGoesByEmailToTheAddressGiven() {
		cards.menu();
		Account_Crd_EBill_Select select = cards.open("申請電子帳單", Account_Crd_EBill_Select.class);
		cards.click(select, R.id.cx_email);
		// Ticking e-mail leaves mobile unticked; the two choices exclude each other.
		assertTrue(!((CheckBox) select.findViewById(R.id.cx_mobile)).isChecked());
		cards.click(select, R.id.BTNOK);
		Account_Crd_EBill_Input_Email input = cards.screens.waitFor(Account_Crd_EBill_Input_Email.class);
		// The field starts with the address on file for the demo customer.
		assertEquals("demo01@mail.example", Screens.text(input, R.id.edtEmail));
		Screens.type(input, R.id.edtEmail, "wang@mail");
		// The address without a dotted domain is refused with a toast, and the screen stays for
		// another try.
		cards.click(input, R.id.BTNOK);
		assertEquals("e-mail 格式錯誤", Screens.toast());
		Screens.type(input, R.id.edtEmail, "wang@mail.example");
		cards.click(input, R.id.BTNOK);
		Account_Crd_EBill terms = cards.screens.waitFor(Account_Crd_EBill.class);
		assertTrue(Screens.text(terms, R.id.TXTTERMS).startsWith("信用卡電子帳單服務條款\n一、申請本服務後"));
		cards.click(terms, R.id.BTNOK);

		Account_Crd_EBill_Result result = cards.screens.waitFor(Account_Crd_EBill_Result.class);
		// The result shows the address after four leading spaces.
		assertEquals("    wang@mail.example", Screens.text(result, R.id.EMAILADDR));
		cards.click(result, R.id.BTNOK);
		cards.again();
		assertApplied();
	}

	@Test
	public void theBillGoesToTheMobileOnceTheTermsAreAgreedTo() {
		cards.menu();
		// OK without ticking e-mail takes the mobile path.
		cards.click(cards.open("申請電子帳單", Account_Crd_EBill_Select.class), R.id.BTNOK);
		Account_Crd_EBill_Mobile_Rule rule = cards.screens.waitFor(Account_Crd_EBill_Mobile_Rule.class);
		assertEquals("行動電子帳單服務條款：帳單連結將以簡訊寄送至您留存的手機號碼。", Cards.page(rule));
		// OK before the terms box is ticked brings up the reminder dialog instead of moving on.
		cards.click(rule, R.id.BTNOK);
		assertEquals("您尚未勾選同意行動電子帳單條款，請進行勾選", Screens.dialogMessage());
		cards.screens.pressDialog(AlertDialog.BUTTON_POSITIVE);
		((CheckBox) rule.findViewById(R.id.cx_rule)).setChecked(true);
		cards.click(rule, R.id.BTNOK);

		Account_Crd_EBill_Mobile_Confirm confirm = cards.screens.waitFor(Account_Crd_EBill_Mobile_Confirm.class);
		assertEquals("0912345678", Screens.text(confirm, R.id.txtphone));
		assertTrue(Screens.text(confirm, R.id.Memo).startsWith("親愛的王小明卡友您好："));
		// An emptied e-mail field is refused by a toast; the filled one goes through.
		Screens.type(confirm, R.id.editemail, "");
		cards.click(confirm, R.id.BTNOK);
		assertEquals("您尚未填寫您e-mail，請進行填寫", Screens.toast());
		Screens.type(confirm, R.id.editemail, "demo01@mail.example");
		cards.click(confirm, R.id.BTNOK);

		Account_Crd_EBill_Mobile_Result result = cards.screens.waitFor(Account_Crd_EBill_Mobile_Result.class);
		assertTrue(Screens.text(result, R.id.Memo).contains("寄送至手機號碼：0912345678"));
		cards.click(result, R.id.BTNOK);
		cards.again();
		assertApplied();
	}

	@Test
	public void anEndedSessionOnTheMobileApplyShowsTheBanksMessageAndNoSpinner() {
		cards.menu();
		cards.click(cards.open("申請電子帳單", Account_Crd_EBill_Select.class), R.id.BTNOK);
		Account_Crd_EBill_Mobile_Rule rule = cards.screens.waitFor(Account_Crd_EBill_Mobile_Rule.class);
		((CheckBox) rule.findViewById(R.id.cx_rule)).setChecked(true);
		cards.click(rule, R.id.BTNOK);
		Account_Crd_EBill_Mobile_Confirm confirm = cards.screens.waitFor(Account_Crd_EBill_Mobile_Confirm.class);
		// The ended session id goes with the next request, so OK gets the timeout message back.
		cards.run.app.sessionId = "ended";
		cards.click(confirm, R.id.BTNOK);
		assertEquals("連線逾時，請重新登入", Screens.toast());
		// Any progress dialog shown during the request must no longer be showing after the
		// failure.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}
}
