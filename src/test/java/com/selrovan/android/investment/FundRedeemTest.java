/*
 * Redeems part of a purchase through the regular fund login, checking each refusal on the way,
 * then reads the account summary for the outcome. The redeem form checks the deposit account, the
 * principal cap and the NTD 1,000 step, each by a toast. The last valid amount goes through
 * confirm and result, and FundRun.summary shows the balances after it.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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
public class FundRedeemTest {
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
	public void redeemingPartOfAPurchaseCreditsTheAccountAndTakesItsUnits() {
		W_Transaction_Fund menu = fund.menu("A123456789", "demo01", "Passw0rd1");
		fund.click((ListView) menu.findViewById(R.id.functionMainListView), "基金贖回");
		W_Transaction_Fund_Redeem_FundList list = fund.screen(W_Transaction_Fund_Redeem_FundList.class);
		fund.pick("01260077770001");
		list = fund.screen(W_Transaction_Fund_Redeem_FundList.class);
		fund.clickInRow(list.fundListView, "P10001", R.id.btnRedeem);
		// Both purchases are listed, the one tapped and P10002.
		assertTrue(FundRun.position(list.fundListView, "P10002") >= 0);

		W_Transaction_Fund_Redeem redeem = fund.screen(W_Transaction_Fund_Redeem.class);
		assertEquals("F001/全球股票基金/0", redeem.fundNameView.getText().toString());
		assertEquals("NTD14,000", redeem.investedAmountView.getText().toString());
		assertEquals("NTD15,200", redeem.currentValueView.getText().toString());
		redeem.partialRedeemButton.performClick();
		redeem.amountInput.setText("4000");
		redeem.okButton.performClick();
		// Even a valid amount is refused until a deposit account is picked.
		assertEquals("請選擇存入帳號。", ShadowToast.getTextOfLatestToast());
		redeem.accountInput.performClick();
		fund.pick("01200012345678");
		redeem.amountInput.setText("15000");
		redeem.okButton.performClick();
		// 15000 is more than the NTD 14,000 principal.
		assertEquals("投資本金為NTD 14,000。", ShadowToast.getTextOfLatestToast());
		redeem.amountInput.setText("4500");
		redeem.okButton.performClick();
		// 4500 is not a whole multiple of NTD 1,000.
		assertEquals("基金贖回金額以NTD 1,000為一單位。", ShadowToast.getTextOfLatestToast());
		redeem.amountInput.setText("4000");
		redeem.okButton.performClick();

		W_Transaction_Fund_Redeem_Confirm confirm = fund.screen(W_Transaction_Fund_Redeem_Confirm.class);
		assertEquals("NTD4000", confirm.amountView.getText().toString());
		assertEquals("01200012345678", confirm.inAcctIdView.getText().toString());
		confirm.passwordEdit.setText("Passw0rd1");
		confirm.okButton.performClick();
		W_Transaction_Fund_Redeem_Result result = fund.screen(W_Transaction_Fund_Redeem_Result.class);
		assertEquals("P10001", result.applyNoView.getText().toString());
		// NTD 4,000 is 2/7 of the NTD 14,000 principal, which gives the 285.71 of 1,000 units
		// below; the 714.29 left at 15.20 make the TWD fund balance of 10,857.21.
		assertEquals("NTD4000", result.amountView.getText().toString());

		// 285.71 of the 1000 units at 15.20 (NTD 4343) go to the account; 714.29 units stay.
		assertEquals(Arrays.asList("臺幣存款 明細", "TWD", "179643.50", "外幣存款 明細", "JPY", "120000.00", "USD", "3200.50",
				"基金投資 明細", "TWD", "10857.21", "USD", "1205.00"), fund.summary());
	}
}
