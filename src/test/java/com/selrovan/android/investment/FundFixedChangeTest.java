/*
 * Takes plan P10002 of trust account 01260077770001 through three changes in a row: a new amount
 * and new charge days, a suspension until a chosen date, and a resumption. Each change goes
 * through open, confirm and submit, and submit comes back through the Investment list and the fund
 * menu, so every step starts from a freshly loaded plan list. plan() joins the texts of the P10002
 * row with "|", so each check can find the status and the charge days side by side.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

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
public class FundFixedChangeTest {
	private FundRun fund;

	@Before
	public void setUp() throws Exception {
		// A new FundRun for each test, stopped in tearDown, keeps changes to the plan from
		// reaching another test.
		fund = new FundRun();
	}

	@After
	public void tearDown() {
		fund.stop();
	}

	@Test
	public void aRegularPurchaseChangesItsAmountAndDaysThenIsSuspendedAndResumed() {
		W_Transaction_Fund menu = fund.menu("A123456789", "demo01", "Passw0rd1");
		fund.click((ListView) menu.findViewById(R.id.functionMainListView), "基金定期定額異動");
		ListView plans = plans();
		assertTrue(plan(plans).contains("USD|1,180.00|1,205.00|正常扣款|每週三"));

		// Amount and charge days.
		W_Transaction_Fund_FixedChg change = open(plans);
		assertEquals("100.00", change.edtPAY_AMT.getText().toString());
		change.edtPAY_AMT.setText("150");
		change.BTNOK.performClick();
		// Worked example: 150 is not a whole number of 100-unit steps and is refused with this
		// toast; 200, which is two units, is typed next.
		assertEquals("每申購單位金額為 100為一單位。", ShadowToast.getTextOfLatestToast());
		change.edtPAY_AMT.setText("200");
		change.edtCHARGE_MODE.performClick();
		ListView days = (ListView) FundRun.dialog().findViewById(R.id.list);
		fund.clickInRow(days, "星期一", R.id.tglChecked);
		fund.clickInRow(days, "星期五", R.id.tglChecked);
		assertTrue(((ToggleButton) days.getAdapter().getView(FundRun.position(days, "星期一"), null, days)
				.findViewById(R.id.tglChecked)).isChecked());
		// The negative button closes the day picker, and the days chosen are written into the
		// field.
		fund.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("每週一,五", change.edtCHARGE_MODE.getText().toString());
		W_Transaction_Fund_FixedChg_Confirm confirm = confirm(change);
		// The amount shows as the currency code followed by the digits, with no separator.
		assertEquals("USD200", confirm.payAmtView.getText().toString());
		assertEquals("每週一,五", confirm.chargeModeView.getText().toString());
		plans = submit(confirm);
		assertTrue(plan(plans).contains("正常扣款|每週一,五"));

		// Suspended until a day within six months.
		change = open(plans);
		change.btnI_STATUS2.performClick();
		Calendar tooLate = Calendar.getInstance();
		tooLate.add(Calendar.DATE, 200);
		((DatePickerDialog) FundRun.dialog()).updateDate(tooLate.get(Calendar.YEAR), tooLate.get(Calendar.MONTH),
				tooLate.get(Calendar.DAY_OF_MONTH));
		// Worked example: 200 days ahead lies beyond six months, at most 184 days, so the date is
		// refused with the toast below.
		fund.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("暫停扣款訖日必須在今日之後的六個月內", ShadowToast.getTextOfLatestToast());
		// The status field opens the date picker again after the refusal; 30 days ahead falls
		// within six months.
		change.edtI_STATUS.performClick();
		Calendar until = Calendar.getInstance();
		until.add(Calendar.DATE, 30);
		((DatePickerDialog) FundRun.dialog()).updateDate(until.get(Calendar.YEAR), until.get(Calendar.MONTH),
				until.get(Calendar.DAY_OF_MONTH));
		fund.press(AlertDialog.BUTTON_POSITIVE);
		// The expected date comes from the same Calendar formatted as yyyy/MM/dd, so the check
		// holds whatever day the test runs.
		String stop = new SimpleDateFormat("yyyy/MM/dd").format(until.getTime());
		assertEquals("暫停扣款至" + stop + "止", change.edtI_STATUS.getText().toString());
		confirm = confirm(change);
		assertEquals("暫停扣款(至" + stop + "止)", confirm.statusView.getText().toString());
		plans = submit(confirm);
		assertTrue(plan(plans).contains("暫停扣款|每週一,五"));

		// Resumed: only a suspended plan offers it.
		change = open(plans);
		// A plan that is already suspended no longer offers the suspend button.
		assertEquals(View.GONE, change.btnI_STATUS2.getVisibility());
		change.btnI_STATUS3.performClick();
		assertTrue(plan(submit(confirm(change))).contains("恢復扣款|每週一,五"));
	}

	/** The regular purchases of the trust account, from the fund menu's 基金定期定額異動. */
	private ListView plans() {
		// The first lookup waits for the list screen so that pick can choose the account; the
		// second lookup reads the list after that choice.
		fund.screen(W_Transaction_Fund_FixedChg_FundList.class);
		fund.pick("01260077770001");
		ListView plans = fund.screen(W_Transaction_Fund_FixedChg_FundList.class).listView;
		// The plans come from a request, so the test waits for the P10002 row to appear.
		fund.await(() -> FundRun.position(plans, "P10002") >= 0);
		return plans;
	}

	private static String plan(ListView plans) {
		return String.join("|", AppRun.texts(FundRun.row(plans, FundRun.position(plans, "P10002"))));
	}

	private W_Transaction_Fund_FixedChg open(ListView plans) {
		// The change button sits inside the plan's row, so it is clicked on the row and not on the
		// list.
		fund.clickInRow(plans, "P10002", R.id.btnFixedChg);
		return fund.screen(W_Transaction_Fund_FixedChg.class);
	}

	private W_Transaction_Fund_FixedChg_Confirm confirm(W_Transaction_Fund_FixedChg change) {
		change.BTNOK.performClick();
		return fund.screen(W_Transaction_Fund_FixedChg_Confirm.class);
	}

	/** Sends the change and goes back through the fund menu to the plans. */
	private ListView submit(W_Transaction_Fund_FixedChg_Confirm confirm) {
		// The disclosure must be checked and the password typed before OK is pressed.
		confirm.discloseToggle.setChecked(true);
		confirm.passwordEdit.setText("Passw0rd1");
		confirm.okButton.performClick();
		W_Transaction_Fund_FixedChg_Result result = fund.screen(W_Transaction_Fund_FixedChg_Result.class);
		// The result screen shows the number of the plan that was changed, so a change never
		// creates a new plan.
		assertEquals("P10002", result.applyNoText.getText().toString());
		result.cancelButton.performClick();
		fund.click((ListView) fund.screen(Investment.class).findViewById(R.id.list), "基金投資");
		W_Transaction_Fund menu = fund.screen(W_Transaction_Fund.class);
		// The menu fills its six functions from a request; the wait makes sure the click below
		// finds its row.
		fund.await(() -> menu.functionList.size() == 6);
		fund.click((ListView) menu.findViewById(R.id.functionMainListView), "基金定期定額異動");
		return plans();
	}
}
