/*
 * Walks the single-purchase fund flow through FundRun: login and fund menu, the
 * important-information page, the buy form with its account and fund pickers, the prospectus,
 * confirm and result, then the account summary. buyScreen gets every test past the page and the
 * VIP notice that come first. Each later step relies on fund.screen waiting for the next activity,
 * and the tests run on a tall h1200dp configuration.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FundBuyTest {
	/**
	 * Owns the app run for one test and is stopped in tearDown.
	 */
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
	public void buyingAFundDebitsTheAccountAndAddsTheUnits() {
		W_Transaction_Fund_Buy buy = buyScreen();
		buy.foundAcctIdEdit.performClick();
		// The trust account is chosen from the picker its field opens.
		fund.pick("01260077770001");
		buy.foundIdEdit.performClick();
		W_Transaction_Fund_Company company = fund.screen(W_Transaction_Fund_Company.class);
		fund.click(company.listView, "福爾摩沙投信");
		W_Transaction_Fund_Company_Fund funds = fund.screen(W_Transaction_Fund_Company_Fund.class);
		assertEquals("您的投資屬性等級為積極型(RR4)", funds.riskTypeView.getText().toString());
		// F005 is missing from this company's list for the RR4 customer; position returns -1 for
		// an absent code.
		assertEquals(-1, FundRun.position(funds.listView, "F005"));
		// Taps the purchase button inside F002's row, which returns to the buy form with that fund
		// filled in.
		fund.clickInRow(funds.listView, "F002", R.id.btnPurchase);

		// The form is fetched again after the picker closes, before its fields are read.
		buy = fund.screen(W_Transaction_Fund_Buy.class);
		assertEquals("F002/福爾摩沙台灣高股息基金/NTD", buy.foundIdEdit.getText().toString());
		buy.acctIdEdit.performClick();
		fund.pick("01200012345678");
		buy.payAmtEdit.setText("20000");
		buy.okButton.performClick();

		W_Transaction_Fund_Prospectus prospectus = fund.screen(W_Transaction_Fund_Prospectus.class);
		// The prospectus must finish loading before its OK button proceeds.
		fund.pageLoaded(prospectus);
		prospectus.okButton.performClick();
		W_Transaction_Fund_Buy_Confirm confirm = fund.screen(W_Transaction_Fund_Buy_Confirm.class);
		// The fee is 1.5% of 20000, that is NTD300, and the amount applied adds it: 20000 + 300 =
		// NTD20300.
		assertEquals("1.5%/NTD300", confirm.feeRateView.getText().toString());
		assertEquals("NTD20300", confirm.applyAmtView.getText().toString());
		confirm.discloseToggle.setChecked(true);
		confirm.passwordEdit.setText("Passw0rd1");
		confirm.okButton.performClick();

		W_Transaction_Fund_Buy_Result result = fund.screen(W_Transaction_Fund_Buy_Result.class);
		assertEquals("P10003", result.applyNoView.getText().toString());
		assertEquals("F002/福爾摩沙台灣高股息基金/NTD", result.foundIdView.getText().toString());
		assertEquals("NTD20300", result.applyAmtView.getText().toString());

		// NTD 175300.50 less 20300; the new 1600 units at 12.50 join the 15200.00 of F001.
		assertEquals(Arrays.asList("臺幣存款 明細", "TWD", "155000.50", "外幣存款 明細", "JPY", "120000.00", "USD", "3200.50",
				"基金投資 明細", "TWD", "35200.00", "USD", "1205.00"), fund.summary());
	}

	@Test
	public void theBuyFormChecksItsInputAndTheServerRefusesAnOverdraftAndAWrongPassword() {
		W_Transaction_Fund_Buy buy = buyScreen();
		buy.okButton.performClick();
		// With nothing filled in, the first check refuses the missing trust account.
		assertEquals("請選擇信託帳號。", ShadowToast.getTextOfLatestToast());
		buy.foundAcctIdEdit.performClick();
		fund.pick("01260077770001");

		// A foreign high-yield bond fund comes with its warning.
		buy.foundIdEdit.performClick();
		W_Transaction_Fund_Company company = fund.screen(W_Transaction_Fund_Company.class);
		company.countryFrxButton.performClick();
		fund.click(company.listView, "環球資產管理");
		fund.clickInRow(fund.screen(W_Transaction_Fund_Company_Fund.class).listView, "G101", R.id.btnPurchase);
		buy = fund.screen(W_Transaction_Fund_Buy.class);
		// Choosing this foreign bond fund raises a warning dialog, which must be dismissed before
		// the form can be used.
		assertEquals("本基金主要係投資於非投資等級之高風險債券", FundRun.dialogText());
		fund.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("G101/環球資產管理高收益債券基金/USD", buy.foundIdEdit.getText().toString());

		buy.foundIdEdit.performClick();
		fund.click(fund.screen(W_Transaction_Fund_Company.class).listView, "福爾摩沙投信");
		fund.clickInRow(fund.screen(W_Transaction_Fund_Company_Fund.class).listView, "F002", R.id.btnPurchase);
		buy = fund.screen(W_Transaction_Fund_Buy.class);
		buy.acctIdEdit.performClick();
		fund.pick("01200012345678");
		buy.payAmtEdit.setText("5000");
		buy.okButton.performClick();
		// 5000 is below the NTD 10,000 minimum.
		assertEquals("最低申購金額為NTD 10,000。", ShadowToast.getTextOfLatestToast());
		buy.payAmtEdit.setText("10500");
		buy.okButton.performClick();
		// 10500 is not a whole number of NTD 1,000 units.
		assertEquals("每申購單位金額為NTD 1,000為一單位。", ShadowToast.getTextOfLatestToast());

		// More than the account holds: the fee quote is refused and the form comes back.
		buy.payAmtEdit.setText("200000");
		buy.okButton.performClick();
		// The server refuses the fee quote for 200000, which is more than the account holds, and
		// the buy form comes back.
		buy = fund.screen(W_Transaction_Fund_Buy.class);
		assertEquals("扣款帳號餘額不足", ShadowToast.getTextOfLatestToast());

		buy.payAmtEdit.setText("20000");
		buy.okButton.performClick();
		W_Transaction_Fund_Prospectus prospectus = fund.screen(W_Transaction_Fund_Prospectus.class);
		fund.pageLoaded(prospectus);
		prospectus.okButton.performClick();
		W_Transaction_Fund_Buy_Confirm confirm = fund.screen(W_Transaction_Fund_Buy_Confirm.class);
		confirm.passwordEdit.setText("Wrong0000");
		confirm.okButton.performClick();
		// With the disclosure left unchecked, the confirm screen stops at its own toast, so the
		// wrong password is never sent.
		assertEquals("您已了解該基金公開說明書內容?", ShadowToast.getTextOfLatestToast());
		confirm.discloseToggle.setChecked(true);
		confirm.okButton.performClick();
		W_Transaction_Fund_Buy_Result result = fund.screen(W_Transaction_Fund_Buy_Result.class);
		// Once the disclosure is ticked, the server refuses the password and the result screen
		// shows its failure layout.
		assertEquals(View.VISIBLE, result.failedLayout.getVisibility());
		assertEquals("網銀密碼錯誤", result.failedMsgView.getText().toString());
		// The failed purchase leaves the summary as it was: NTD 175300.50 and fund value 15200.00.
		assertEquals(Arrays.asList("臺幣存款 明細", "TWD", "175300.50", "外幣存款 明細", "JPY", "120000.00", "USD", "3200.50",
				"基金投資 明細", "TWD", "15200.00", "USD", "1205.00"), fund.summary());
	}

	/** The buy form, reached from the fund menu through the important information page. */
	private W_Transaction_Fund_Buy buyScreen() {
		// Logs in and opens the fund menu for the test customer.
		W_Transaction_Fund menu = fund.menu("A123456789", "demo01", "Passw0rd1");
		fund.click((ListView) menu.findViewById(R.id.functionMainListView), "基金單筆申購");
		W_Transaction_Fund_ImportantInfo info = fund.screen(W_Transaction_Fund_ImportantInfo.class);
		fund.pageLoaded(info);
		info.okButton.performClick();
		W_Transaction_Fund_Buy buy = fund.screen(W_Transaction_Fund_Buy.class);
		// The VIP notice appears after the form, so the test waits for it and then closes it with
		// the positive button.
		fund.await(() -> FundRun.dialog() != null);
		assertEquals("4星VIP客戶申購基金享專屬理財諮詢。", FundRun.dialogText());
		fund.press(AlertDialog.BUTTON_POSITIVE);
		return buy;
	}
}
