/*
 * Drives the direct bank's login and its fund redemption end to end through FundRun, then checks
 * that the redeemed purchase has left the list. The test logs in on DirectAccountInfo and opens
 * the trust account's purchases through redeemList. It then redeems all of P10001 into a deposit
 * account with the transaction password and goes back to the same menu to list the purchases
 * again. Each step waits on FundRun.screen, so a screen is used only once its class shows and its
 * request has ended.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.main.DirectAccInfoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FundDirectTest {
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
	public void theDirectBankRedeemsAWholePurchaseOnItsOwnSession() {
		// Opening the direct account tab this way bypasses the 理財投資 tab and the regular fund login
		// that FundRun.menu uses.
		fund.run.main.switchTab("Main_Direct_AccInfo", DirectAccInfoActivity.class, null);
		DirectAccountInfo login = fund.screen(DirectAccountInfo.class);
		((EditText) login.findViewById(R.id.loginIDEditText)).setText("A123456789");
		((EditText) login.findViewById(R.id.editTextUserName)).setText("demo01");
		((EditText) login.findViewById(R.id.loginPasswordEditText)).setText("Passw0rd1");
		login.loginButtonOnClick(null);
		// Login is finished only when a direct session id exists and the screen has no request
		// left; checking the id alone could read the menu before it loads.
		fund.await(() -> fund.run.app.directSessionId != null && FundRun.idle(login));

		ListView purchases = redeemList(login);
		fund.clickInRow(purchases, "P10001", R.id.btnRedeem);
		W_Transaction_Fund_Redeem redeem = fund.screen(W_Transaction_Fund_Redeem.class);
		// The amount arrives filled with the whole invested NTD 14,000, so nothing is typed and
		// the full purchase is redeemed.
		assertEquals("14000", redeem.amountInput.getText().toString());
		redeem.accountInput.performClick();
		fund.pick("01200012345678");
		redeem.okButton.performClick();
		W_Transaction_Fund_Redeem_Confirm confirm = fund.screen(W_Transaction_Fund_Redeem_Confirm.class);
		confirm.passwordEdit.setText("Passw0rd1");
		confirm.okButton.performClick();
		W_Transaction_Fund_Redeem_Result result = fund.screen(W_Transaction_Fund_Redeem_Result.class);
		assertEquals("NTD14000", result.amountView.getText().toString());
		// The redemption ran on the direct session alone, and the regular fund session id was
		// never set.
		assertNull(fund.run.app.sessionId);

		// The whole purchase is gone; the regular one stays.
		result.cancelButton.performClick();
		purchases = redeemList(fund.screen(DirectAccountInfo.class));
		// position returns -1 when no row's joined text contains the number.
		assertEquals(-1, FundRun.position(purchases, "P10001"));
	}

	/** The direct bank's fund menu, 基金贖回, and the purchases of the trust account. */
	private ListView redeemList(DirectAccountInfo menu) {
		fund.click((ListView) menu.findViewById(R.id.functionListView), "基金投資");
		W_Direct_Fund funds = fund.screen(W_Direct_Fund.class);
		fund.click((ListView) funds.findViewById(R.id.list), "基金贖回");
		fund.screen(W_Transaction_Fund_Redeem_FundList.class);
		fund.pick("01260077770001");
		ListView purchases = fund.screen(W_Transaction_Fund_Redeem_FundList.class).fundListView;
		// The purchases load only after the account is picked, so waiting for P10002, which stays,
		// avoids reading a list that is still empty.
		fund.await(() -> FundRun.position(purchases, "P10002") >= 0);
		assertTrue(((W_Transaction_Fund_Redeem_FundList) fund.current()).directMode);
		return purchases;
	}
}
