/*
 * Sets up a new regular purchase of fund F002 from account 01200012345678 into trust account
 * 01260077770001, charged on Mondays and Wednesdays, and then finds it as plan P10003 among the
 * plans that can be changed and moves it to fund F001 at 6000. Each step waits for its screen with
 * fund.screen before touching it, and fund.pageLoaded is called before OK is pressed on the
 * information and prospectus pages. The route back to the plan list goes through the Investment
 * list and a fund menu that has been refilled.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.ToggleButton;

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
public class FundFixedTest {
	private FundRun fund;

	@Before
	public void setUp() throws Exception {
		// Each test builds its own FundRun, and tearDown stops it.
		fund = new FundRun();
	}

	@After
	public void tearDown() {
		fund.stop();
	}

	@Test
	public void aRegularPurchaseOnChosenWeekdaysIsSetUpListedAndMovedToAnotherFund() {
		W_Transaction_Fund menu = fund.menu("A123456789", "demo01", "Passw0rd1");
		fund.click((ListView) menu.findViewById(R.id.functionMainListView), "基金定期定額申購");
		W_Transaction_Fund_Fixed_ImportantInfo info = fund.screen(W_Transaction_Fund_Fixed_ImportantInfo.class);
		// The page must finish loading before OK is pressed.
		fund.pageLoaded(info);
		info.okButton.performClick();

		W_Transaction_Fund_Fixed fixed = fund.screen(W_Transaction_Fund_Fixed.class);
		fixed.fpFTB.performClick();
		// The trust account is chosen first and the source account comes later; both are chosen
		// with fund.pick.
		fund.pick("01260077770001");
		fixed.foundFTB.performClick();
		fund.click(fund.screen(W_Transaction_Fund_Fixed_Company.class).listView, "福爾摩沙投信");
		fund.clickInRow(fund.screen(W_Transaction_Fund_Fixed_Company_Fund.class).listview, "F002", R.id.btnPurchase);
		// After the fund's purchase button is pressed, the form is looked up again rather than
		// using the reference held from before.
		fixed = fund.screen(W_Transaction_Fund_Fixed.class);
		assertEquals("F002/福爾摩沙台灣高股息基金/NTD", fixed.foundFTB.getText().toString());
		fixed.sourceAcct.performClick();
		fund.pick("01200012345678");
		fixed.payAmount.setText("3000");
		fixed.procTXT.performClick();
		// Confirming before a charge mode is chosen gives this toast and stays on the form.
		assertEquals("請選擇扣款方式。", ShadowToast.getTextOfLatestToast());
		fixed.toolTip.performClick();
		ListView days = (ListView) FundRun.dialog().findViewById(R.id.list);
		fund.clickInRow(days, "星期一", R.id.tglChecked);
		fund.clickInRow(days, "星期三", R.id.tglChecked);
		// A row drawn again, as when the list scrolls back to it, still shows its day checked.
		assertTrue(((ToggleButton) days.getAdapter().getView(FundRun.position(days, "星期一"), null, days)
				.findViewById(R.id.tglChecked)).isChecked());
		fund.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("每週一,三", fixed.toolTip.getText().toString());
		fixed.procTXT.performClick();

		W_Transaction_Fund_Fixed_Prospectus prospectus = fund.screen(W_Transaction_Fund_Fixed_Prospectus.class);
		fund.pageLoaded(prospectus);
		prospectus.okButton.performClick();
		W_Transaction_Fund_Fixed_Confirm confirm = fund.screen(W_Transaction_Fund_Fixed_Confirm.class);
		// Worked example: 1.5% of NTD 3000 is 45, shown as rate and fee together.
		assertEquals("1.5%/NTD45", confirm.feeRateView.getText().toString());
		confirm.discloseToggle.setChecked(true);
		confirm.passwordEdit.setText("Passw0rd1");
		confirm.okButton.performClick();

		W_Transaction_Fund_Fixed_Result result = fund.screen(W_Transaction_Fund_Fixed_Result.class);
		assertEquals("P10003", result.applyNoView.getText().toString());
		assertEquals("每週一,三", result.chargeModeView.getText().toString());
		assertEquals("NTD3000", result.payAmtView.getText().toString());
		// Neither limit was entered on the form, and both show as 0.0%.
		assertEquals("上限+0.0% 下限-0.0%", result.stopInterestLossView.getText().toString());

		// The plan is listed among the regular purchases that can be changed.
		result.cancelButton.performClick();
		fund.click((ListView) fund.screen(Investment.class).findViewById(R.id.list), "基金投資");
		W_Transaction_Fund again = fund.screen(W_Transaction_Fund.class);
		// The menu is awaited until it holds six functions, so the row clicked is there.
		fund.await(() -> again.functionList.size() == 6);
		fund.click((ListView) again.findViewById(R.id.functionMainListView), "基金定期定額異動");
		fund.screen(W_Transaction_Fund_FixedChg_FundList.class);
		fund.pick("01260077770001");
		ListView plans = fund.screen(W_Transaction_Fund_FixedChg_FundList.class).listView;
		fund.await(() -> FundRun.position(plans, "P10003") >= 0);
		assertEquals(Arrays.asList("P10003", "台灣高股息基金"),
				AppRun.texts(FundRun.row(plans, FundRun.position(plans, "P10003"))).subList(0, 2));
		String row = String.join("|", AppRun.texts(FundRun.row(plans, FundRun.position(plans, "P10003"))));
		// The status and the charge days are checked in the joined row text, and a failure prints
		// the whole row.
		assertEquals(row, true, row.contains("正常扣款") && row.contains("每週一,三"));

		// Moved to another fund of the company, at the regular purchases' minimum (NTD 3,000) and above.
		fund.clickInRow(plans, "P10003", R.id.btnFixedChg);
		W_Transaction_Fund_FixedChg change = fund.screen(W_Transaction_Fund_FixedChg.class);
		change.edtFOUND_ID.performClick();
		fund.click(fund.screen(W_Transaction_Fund_FixedChg_Company.class).listView, "福爾摩沙投信");
		fund.clickInRow(fund.screen(W_Transaction_Fund_FixedChg_Company_Fund.class).listView, "F001", R.id.btnPurchase);
		// The change form is looked up again after the new fund is chosen.
		change = fund.screen(W_Transaction_Fund_FixedChg.class);
		// 6000 is twice the regular purchases' minimum of NTD 3,000.
		change.edtPAY_AMT.setText("6000");
		change.BTNOK.performClick();
		W_Transaction_Fund_FixedChg_Prospectus changeProspectus = fund.screen(W_Transaction_Fund_FixedChg_Prospectus.class);
		fund.pageLoaded(changeProspectus);
		changeProspectus.btnnext.performClick();
		W_Transaction_Fund_FixedChg_Confirm changeConfirm = fund.screen(W_Transaction_Fund_FixedChg_Confirm.class);
		changeConfirm.discloseToggle.setChecked(true);
		changeConfirm.passwordEdit.setText("Passw0rd1");
		changeConfirm.okButton.performClick();
		W_Transaction_Fund_FixedChg_Result changed = fund.screen(W_Transaction_Fund_FixedChg_Result.class);
		assertEquals("F001/福爾摩沙全球股票基金/NTD", changed.foundIdText.getText().toString());
		// The result shows the new fund and the new amount together, so the move and the amount
		// were sent in one change.
		assertEquals("NTD6000", changed.payAmtText.getText().toString());
	}
}
