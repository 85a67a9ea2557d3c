/*
 * Tests the fund switch flow. convertList opens 基金轉換 from the fund menu, picks the trust account
 * and returns the list of purchases. Each test then switches part of one purchase into another
 * fund through the fund picker, prospectus, important-information page and confirm screen. The
 * overload taking Investment reopens the fund menu after a result screen closes and waits for its
 * six functions before reusing the first overload. The checks read purchase rows and the account
 * summary.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FundConvertTest {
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
	public void convertingPartOfAPurchaseMovesItsValueIntoANewPurchaseOfTheOtherFund() {
		W_Transaction_Fund_Convert_FundList list = convertList(fund.menu("A123456789", "demo01", "Passw0rd1"));
		// P10001 is the NTD purchase in the global equity fund, F001.
		fund.clickInRow(list.listView, "P10001", R.id.btnConvert);

		W_Transaction_Fund_Convert convert = fund.screen(W_Transaction_Fund_Convert.class);
		// The whole purchase stands at NTD14,000, so the switch of 7000 below is half of it.
		assertEquals("NTD14,000", convert.oldAmountView.getText().toString());
		// Partial switch has to be chosen before an amount is typed.
		convert.partialConvertButton.performClick();
		convert.amountEdit.setText("7000");
		convert.inFoundIdEdit.performClick();
		W_Transaction_Fund_Convert_Company_Fund funds = fund.screen(W_Transaction_Fund_Convert_Company_Fund.class);
		// Neither a fund above the customer's risk level nor the one switched out of.
		assertEquals(-1, FundRun.position(funds.listView, "F005"));
		assertEquals(-1, FundRun.position(funds.listView, "F001"));
		fund.clickInRow(funds.listView, "F002", R.id.btnPurchase);
		convert = fund.screen(W_Transaction_Fund_Convert.class);
		assertEquals("F002/福爾摩沙台灣高股息基金/NTD", convert.inFoundIdEdit.getText().toString());
		// Only an NTD fee account is needed when both funds are in NTD.
		convert.ntdFeeAcctEdit.performClick();
		fund.pick("01200012345678");
		convert.okButton.performClick();

		W_Transaction_Fund_Convert_Prospectus prospectus = fund.screen(W_Transaction_Fund_Convert_Prospectus.class);
		fund.pageLoaded(prospectus);
		prospectus.okButton.performClick();
		W_Transaction_Fund_Convert_ImportantInfo info = fund.screen(W_Transaction_Fund_Convert_ImportantInfo.class);
		fund.pageLoaded(info);
		info.okButton.performClick();
		W_Transaction_Fund_Convert_Confirm confirm = fund.screen(W_Transaction_Fund_Convert_Confirm.class);
		assertEquals("NTD7000", confirm.AMOUNTTXT.getText().toString());
		// The switch is charged a flat NTD500 fee, shown apart from the amount moved.
		assertEquals("NTD500", confirm.FEETXT.getText().toString());
		confirm.DISCLOSETGL.setChecked(true);
		confirm.IBPWDEDT.setText("Passw0rd1");
		confirm.BTNOK.performClick();

		W_Transaction_Fund_Convert_Result result = fund.screen(W_Transaction_Fund_Convert_Result.class);
		assertEquals("F002/福爾摩沙台灣高股息基金/NTD", result.inFoundIdView.getText().toString());
		assertEquals("NTD7000", result.amountView.getText().toString());

		// 500 of the 1000 units of F001 (7600 at 15.20) are now 608 units of F002 at 12.50.
		result.cancelButton.performClick();
		// Closing the result leads back to Investment, from which the switch list is opened again.
		ListView purchases = convertList(fund.screen(Investment.class)).listView;
		// The new purchase is listed asynchronously, so the test waits for P10003 before reading
		// rows.
		fund.await(() -> FundRun.position(purchases, "P10003") >= 0);
		// Both rows show 7,000 invested and 7,600 current value, and 7600 / 7000 - 1 = 8.57%. Only
		// the first six texts of each row are compared.
		assertEquals(Arrays.asList("P10003", "台灣高股息基金", "8.57%", "NTD", "7,000", "7,600"),
				AppRun.texts(FundRun.row(purchases, FundRun.position(purchases, "P10003"))).subList(0, 6));
		assertEquals(Arrays.asList("P10001", "全球股票基金", "8.57%", "NTD", "7,000", "7,600"),
				AppRun.texts(FundRun.row(purchases, FundRun.position(purchases, "P10001"))).subList(0, 6));
		// The fee came out of the NTD account; the funds keep their value.
		assertEquals(Arrays.asList("臺幣存款 明細", "TWD", "174800.50", "外幣存款 明細", "JPY", "120000.00", "USD", "3200.50",
				"基金投資 明細", "TWD", "15200.00", "USD", "1205.00"), fund.summary());
	}

	@Test
	public void afterAPartialSwitchOfAUsdPurchaseIntoTheOtherUsdFundItsSwitchListStillOffersIt() {
		// P10002 is a USD purchase, switched into F018 below.
		fund.clickInRow(convertList(fund.menu("A123456789", "demo01", "Passw0rd1")).listView, "P10002", R.id.btnConvert);
		W_Transaction_Fund_Convert convert = fund.screen(W_Transaction_Fund_Convert.class);
		convert.partialConvertButton.performClick();
		convert.amountEdit.setText("500");
		convert.inFoundIdEdit.performClick();
		fund.clickInRow(fund.screen(W_Transaction_Fund_Convert_Company_Fund.class).listView, "F018", R.id.btnPurchase);
		convert = fund.screen(W_Transaction_Fund_Convert.class);
		// A USD switch also asks for a foreign-currency fee account, so both fee fields are
		// filled.
		convert.ntdFeeAcctEdit.performClick();
		fund.pick("01200012345678");
		convert.frgFeeAcctEdit.performClick();
		fund.pick("01220087654321");
		convert.okButton.performClick();
		W_Transaction_Fund_Convert_Prospectus prospectus = fund.screen(W_Transaction_Fund_Convert_Prospectus.class);
		fund.pageLoaded(prospectus);
		prospectus.okButton.performClick();
		W_Transaction_Fund_Convert_ImportantInfo info = fund.screen(W_Transaction_Fund_Convert_ImportantInfo.class);
		fund.pageLoaded(info);
		info.okButton.performClick();
		W_Transaction_Fund_Convert_Confirm confirm = fund.screen(W_Transaction_Fund_Convert_Confirm.class);
		confirm.DISCLOSETGL.setChecked(true);
		confirm.IBPWDEDT.setText("Passw0rd1");
		confirm.BTNOK.performClick();
		// Closing the result returns to Investment for the second round.
		fund.screen(W_Transaction_Fund_Convert_Result.class).cancelButton.performClick();

		fund.clickInRow(convertList(fund.screen(Investment.class)).listView, "P10002", R.id.btnConvert);
		fund.screen(W_Transaction_Fund_Convert.class).inFoundIdEdit.performClick();
		ListView funds = fund.screen(W_Transaction_Fund_Convert_Company_Fund.class).listView;
		// The test checks that F018 appears in the switch picker again after part of P10002 has
		// already moved into it.
		fund.await(() -> FundRun.position(funds, "F018") >= 0);
	}

	/**
	 * Waits for the list screen, picks the trust account from the picker it raises, then waits
	 * again so the screen returned is the one shown after the pick.
	 */
	private W_Transaction_Fund_Convert_FundList convertList(W_Transaction_Fund menu) {
		fund.click((ListView) menu.findViewById(R.id.functionMainListView), "基金轉換");
		fund.screen(W_Transaction_Fund_Convert_FundList.class);
		fund.pick("01260077770001");
		return fund.screen(W_Transaction_Fund_Convert_FundList.class);
	}

	/**
	 * Starts from the Investment screen left after a result is closed, and opens the fund menu
	 * through 基金投資.
	 */
	private W_Transaction_Fund_Convert_FundList convertList(Investment investment) {
		fund.click((ListView) investment.findViewById(R.id.list), "基金投資");
		W_Transaction_Fund menu = fund.screen(W_Transaction_Fund.class);
		// The fund menu fills its functions after it opens, so the test waits for all six before
		// tapping one.
		fund.await(() -> menu.functionList.size() == 6);
		return convertList(menu);
	}
}
