/*
 * Exercises four card services from the card menu: opening a new card, applying for a cash advance
 * PIN, registering a car number, and certifying the installment agreement. setUp opens the menu
 * through Cards before each test. closeDialog checks the message of the showing alert, presses the
 * given button and waits for any request that follows. Several tests repeat a flow in a loop to
 * show that the bank remembers the first run: a second application or certification is refused
 * with its own message.
 */
package com.selrovan.android.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class CardServicesTest {
	private Cards cards;

	@Before
	public void setUp() throws Exception {
		cards = new Cards();
		cards.menu();
	}

	@After
	public void tearDown() {
		cards.stop();
	}

	/**
	 * Fails when no dialog shows, since dialogMessage then returns null.
	 */
	private void closeDialog(String message, int button) {
		assertEquals(message, Screens.dialogMessage());
		cards.screens.pressDialog(button);
	}

	@Test
	public void aNewCardIsOpenedWithTheHoldersBirthdayAndItsExpiry() {
		Account_Crd_Open open = cards.open("信用卡開卡服務", Account_Crd_Open.class);
		cards.click(open, R.id.BTNOK);
		// Pressing OK with no card chosen is refused before anything else is checked.
		closeDialog("請選擇信用卡號。", AlertDialog.BUTTON_NEGATIVE);
		cards.click(open, R.id.CARD_NO);
		assertEquals(Arrays.asList("4563********0001"), Screens.rows(Screens.dialogList()));
		cards.pick("4563********0001");
		assertEquals("4563********0001", Screens.text(open, R.id.CARD_NO));
		Screens.type(open, R.id.BIRTHDAY, "1985/05/13");
		Screens.type(open, R.id.EXPIRYMONTH, "13");
		Screens.type(open, R.id.EXPIRYYEAR, "2030");
		cards.click(open, R.id.BTNOK);
		// Month 13 is out of range and refused; the year 2030 passes, since the next refusal is
		// about the birthday.
		closeDialog("請選擇有效期限月份(MM)。", AlertDialog.BUTTON_NEGATIVE);
		Screens.type(open, R.id.EXPIRYMONTH, "01");
		Screens.type(open, R.id.IBPWD, "Passw0rd1");
		cards.click(open, R.id.BTNOK);
		// With a valid form the request goes out; the birthday 1985/05/13 differs from 1985/03/15,
		// which succeeds below.
		assertEquals("出生日期與本行資料不符", Screens.toast());

		Screens.type(open, R.id.BIRTHDAY, "1985/03/15");
		cards.click(open, R.id.BTNOK);
		assertEquals("信用卡開卡成功。", Screens.toast());
		cards.screens.waitFor(Account_Crd.class);
		// Opened, the card is off the list of cards to open and on the list of cards in use.
		cards.open("信用卡開卡服務", Account_Crd_Open.class);
		assertEquals("您目前沒有尚未開卡的信用卡", Screens.toast());
		// The card menu reads the cards once; entered again from the account menu, it has the new one.
		cards.screens.navBack(cards.screens.screen());
		cards.screens.navBack(cards.screens.waitFor(Account_Crd.class));
		cards.again();
		cards.click(cards.open("申請預借現金密碼", Account_Crd_Apply_Cash_Pwd.class), R.id.BTNOK);
		cards.click(cards.screens.waitFor(Account_Crd_Apply_Cash_Pwd_Select_Crd.class), R.id.CARD_NO);
		assertEquals(Arrays.asList("4563-18**-****-5678", "4563-18**-****-0001"), Screens.rows(Screens.dialogList()));
	}

	@Test
	public void aCashAdvancePinIsAppliedForOncePerCard() {
		Account_Crd_Apply_Cash_Pwd notes = cards.open("申請預借現金密碼", Account_Crd_Apply_Cash_Pwd.class);
		assertEquals(cards.run.bank.base() + "/web/card-cash-pin-notes.html", Cards.page(notes));
		// The first pass applies for the PIN; the second pass on the same card gets the
		// already-applied message.
		for (String expected : new String[] { "信用卡預借密碼申請成功!!", "此卡已申請預借現金密碼，密碼函將郵寄至帳單地址" }) {
			cards.click(cards.screens.waitFor(Account_Crd_Apply_Cash_Pwd.class), R.id.BTNOK);
			Account_Crd_Apply_Cash_Pwd_Select_Crd select = cards.screens.waitFor(Account_Crd_Apply_Cash_Pwd_Select_Crd.class);
			cards.click(select, R.id.BTNOK);
			closeDialog("請選取信用卡", AlertDialog.BUTTON_POSITIVE);
			cards.click(select, R.id.CARD_NO);
			cards.pick("4563-18**-****-5678");
			cards.click(select, R.id.BTNOK);
			closeDialog("您是否確認要申請預借現金密碼", AlertDialog.BUTTON_NEGATIVE);
			// Once the confirmation dialog is closed, the result dialog shows the message expected
			// for this pass.
			closeDialog(expected, AlertDialog.BUTTON_POSITIVE);
			cards.open("申請預借現金密碼", Account_Crd_Apply_Cash_Pwd.class);
		}
	}

	@Test
	public void aCarNumberIsRegisteredToABusinessCardInPlaceOfTheOldOne() {
		Account_Crd_Rescue_Registration_Input input = cards.open("登錄車號", Account_Crd_Rescue_Registration_Input.class);
		assertEquals("登錄車號後，持卡人可享免費道路救援服務。每卡限登錄一組車號。", Cards.page(input));
		cards.click(input, R.id.CARD_NO);
		assertEquals(Arrays.asList("4563-18**-****-5678", "5242-19**-****-4321"), Screens.rows(Screens.dialogList()));
		cards.pick("5242-19**-****-4321");
		assertEquals("ABC-1234", Screens.text(input, R.id.txt_registered_carno));
		Screens.type(input, R.id.CAR_NO_1, "xy");
		Screens.type(input, R.id.CAR_NO_2, "56");
		cards.click(input, R.id.BTNOK);
		// xy plus 56 makes four characters, below the six the message asks for.
		closeDialog("請輸入6~8碼車牌號碼", AlertDialog.BUTTON_POSITIVE);
		Screens.type(input, R.id.CAR_NO_1, "ABC");
		Screens.type(input, R.id.CAR_NO_2, "1234");
		cards.click(input, R.id.BTNOK);
		// ABC plus 1234 is the number already registered on this card.
		closeDialog("欲登錄車號不可與已登錄車號相同", AlertDialog.BUTTON_POSITIVE);
		Screens.type(input, R.id.CAR_NO_1, "xyz");
		Screens.type(input, R.id.CAR_NO_2, "5678");
		// xyz plus 5678 is seven characters and new; the confirm page shows it upper-cased and
		// joined as XYZ-5678.
		cards.click(input, R.id.BTNOK);

		Account_Crd_Rescue_Registration_Confirm confirm = cards.screens.waitFor(Account_Crd_Rescue_Registration_Confirm.class);
		assertEquals("ABC-1234", Screens.text(confirm, R.id.CAR_NO_OLD));
		assertEquals("XYZ-5678", Screens.text(confirm, R.id.CAR_NO_NEW));
		cards.click(confirm, R.id.BTNOK);
		// The confirm page needs the internet-bank password before it sends the request.
		closeDialog("請輸入網銀密碼", AlertDialog.BUTTON_POSITIVE);
		Screens.type(confirm, R.id.IBPWD, "Passw0rd1");
		cards.click(confirm, R.id.BTNOK);
		Account_Crd_Rescue_Registration_Result result = cards.screens.waitFor(Account_Crd_Rescue_Registration_Result.class);
		assertTrue(Screens.text(result, R.id.txtMemo).contains("申請登錄的車號為XYZ-5678"));
		assertEquals("原登錄車號 ABC-1234 已變更為 XYZ-5678。", Screens.text(result, R.id.MSG));

		cards.click(result, R.id.BTNOK);
		input = cards.open("登錄車號", Account_Crd_Rescue_Registration_Input.class);
		cards.click(input, R.id.CARD_NO);
		cards.pick("5242-19**-****-4321");
		// Opening the service again shows the new number as the one registered.
		assertEquals("XYZ-5678", Screens.text(input, R.id.txt_registered_carno));
	}

	@Test
	public void theInstallmentAgreementIsCertifiedWithTheHoldersBirthday() {
		// 1985/03/16 is one day off the holder's birthday; the first 1985/03/15 pass certifies the
		// card, and the second meets a card already certified.
		for (String birthday : new String[] { "1985/03/16", "1985/03/15", "1985/03/15" }) {
			Account_Crd_Installments_Promise_Input input = cards.open("分期付款約定書認證", Account_Crd_Installments_Promise_Input.class);
			cards.click(input, R.id.CARD_NO);
			cards.pick("4563-18**-****-5678");
			cards.click(input, R.id.BTNOK);
			closeDialog("請輸入出生日期", AlertDialog.BUTTON_POSITIVE);
			Screens.type(input, R.id.BIRTHDAY, birthday);
			cards.click(input, R.id.BTNOK);
			Account_Crd_Installments_Promise_Confirm agreement = cards.screens.waitFor(Account_Crd_Installments_Promise_Confirm.class);
			assertEquals(cards.run.bank.base() + "/web/card-installment-agreement.html", Cards.page(agreement));
			cards.click(agreement, R.id.BTNOK);
			Account_Crd_Installments_Promise_Result result = cards.screens.waitFor(Account_Crd_Installments_Promise_Result.class);
			if (birthday.endsWith("16")) {
				closeDialog("(E823)出生日期與本行資料不符，認證失敗", AlertDialog.BUTTON_POSITIVE);
			} else if (result.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE) {
				assertEquals("信用卡 4563-18**-****-5678 分期付款約定書認證完成，分期付款功能已開啟。", Screens.text(result, R.id.txtMemo));
				cards.click(result, R.id.BTNOK);
			} else {
				closeDialog("(E824)此卡已完成分期付款約定書認證", AlertDialog.BUTTON_POSITIVE);
			}
		}
	}
}
