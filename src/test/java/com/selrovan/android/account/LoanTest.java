/*
 * Follows one home loan account from the loan summary to three places: its due amounts per part,
 * the account debited for each part, and the payment history of one part. Row buttons are pressed
 * on views built by Screens.rowView, which are fresh adapter views whose buttons work like the
 * shown row's. After the two back presses, the test fetches the showing summary screen and its
 * list again rather than reusing the earlier references.
 */
package com.selrovan.android.account;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
public class LoanTest {
	private AppRun run;
	private Screens screens;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.start();
		screens = new Screens(run);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void aLoanShowsWhatFallsDueWhoPaysItAndWhatWasPaid() {
		K_Acc_Info login = screens.loginIb("A123456789", "demo01", "Passw0rd1");
		screens.tap((ListView) login.findViewById(R.id.functionListView), "貸款總覽");
		K_Account_Loan_Summary loans = screens.waitFor(K_Account_Loan_Summary.class);
		// The balance 2550000.00 is 2400000.00 + 150000.00, the balances of the two parts in the
		// paylog list further down.
		ListView list = (ListView) loans.findViewById(R.id.listSummary);
		// Due next: 12500 + 2400000 x 2.1% x 30/365 on part 001, 5000 + 150000 x 2.4% x 30/365 on part 002.
		assertEquals(Arrays.asList("帳號", "餘額", "應繳金額", "01240055550001", "2550000.00", "21938.36", "應繳明細", "繳款紀錄"),
				Screens.rows(list));

		Screens.rowView(list, "01240055550001").findViewById(R.id.btnLoanPayDetail).performClick();
		W_Account_Loan_Summary_Detail due = screens.waitFor(W_Account_Loan_Summary_Detail.class);
		// Part 001: 2400000 x 0.021 = 50400, x 30 / 365 = 4142.47, plus 12500 = 16642.47. Part
		// 002: 150000 x 0.024 x 30 / 365 = 295.89, plus 5000 = 5295.89. The total on both parts is
		// their sum, 21938.36.
		assertEquals(Arrays.asList("帳號", "01240055550001", "帳戶餘額查詢", "應繳明細", "分號", "001", "類別", "房屋貸款", "應繳日", "2026/12/15",
				"利率", "2.100", "利息", "4142.47", "本金", "12500.00", "小計", "16642.47", "合計", "21938.36", "分號", "002", "類別", "房屋修繕貸款",
				"應繳日", "2026/12/15", "利率", "2.400", "利息", "295.89", "本金", "5000.00", "小計", "5295.89", "合計", "21938.36", " "),
				Screens.rows((ListView) due.findViewById(R.id.list)));

		// The query button lives on the detail list's header view, not in its rows.
		due.headerView.findViewById(R.id.BTNQRY).performClick();
		Account_Loan_Balance_Query payers = screens.waitFor(Account_Loan_Balance_Query.class);
		assertEquals("01240055550001", Screens.text(payers, R.id.LOAN_ACCOUNT));
		// Each part is debited from its own account, and each part's due amount matches its
		// subtotal on the detail page.
		assertEquals(Arrays.asList("扣款帳號", "01200012345678", "帳戶餘額", "150000.00", "應繳金額", "16642.47", "分號", "001", "應繳金額",
				"16642.47", "扣款帳號", "01200012349999", "帳戶餘額", "25300.50", "應繳金額", "5295.89", "分號", "002", "應繳金額", "5295.89"),
				AppRun.texts(payers.findViewById(R.id.layoutList)));

		screens.navBack(payers);
		screens.navBack(screens.waitFor(W_Account_Loan_Summary_Detail.class));
		loans = screens.waitFor(K_Account_Loan_Summary.class);
		list = (ListView) loans.findViewById(R.id.listSummary);
		Screens.rowView(list, "01240055550001").findViewById(R.id.btnLoanPaylog).performClick();
		W_Account_Loan_Summary_Paylog parts = screens.waitFor(W_Account_Loan_Summary_Paylog.class);
		ListView partList = (ListView) parts.findViewById(R.id.list);
		assertEquals(Arrays.asList("帳號", "01240055550001", "分號", "類別", "撥款日", "撥款金額", "餘額", "001", "房屋貸款", "2020/03/15",
				"3000000.00", "2400000.00", "002", "房屋修繕貸款", "2022/07/01", "300000.00", "150000.00"), Screens.rows(partList));

		screens.tap(partList, "房屋貸款");
		W_Account_Loan_Summary_Paylog_Detail paid = screens.waitFor(W_Account_Loan_Summary_Paylog_Detail.class);
		// The balance after the last payment, 2412500.00 - 12500.00 = 2400000.00, equals part
		// 001's balance in the list above.
		assertEquals(Arrays.asList("帳號", "01240055550001", "分號", "001", "期間", "2026/10/15~2026/11/15", "交易日", "類別", "本金", "利息", "合計",
				"餘額", "2026/10/15", "本息攤還", "12500.00", "4290.41", "16790.41", "2412500.00", "2026/11/15", "本息攤還", "12500.00", "4302.74",
				"16802.74", "2400000.00", " "), Screens.rows((ListView) paid.findViewById(R.id.list)));
	}
}
