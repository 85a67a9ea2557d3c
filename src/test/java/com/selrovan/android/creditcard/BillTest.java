/*
 * Opens the credit card menu through the Cards helper and checks the menu rows. It then checks the
 * latest bill with its item list, and an earlier bill picked by month. Bill rows are checked with
 * containsAll, so their order and any other rows are not pinned, while the menu and item lists
 * must match exactly.
 */
package com.selrovan.android.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class BillTest {
	private Cards cards;

	@Before
	public void setUp() throws Exception {
		cards = new Cards();
	}

	@After
	public void tearDown() {
		cards.stop();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theMenuOpensTheLatestBillItsItemsAndAnEarlierMonth() {
		Account_Crd menu = cards.menu();
		// The extra card functions are switched on by the bank's parameter.
		assertEquals(Arrays.asList("帳單與消費明細查詢", "未出帳明細查詢", "繳款記錄查詢", "紅利點數查詢", "活存帳戶繳卡費", "申請電子帳單", "信用卡開卡服務", "登錄車號",
				"申請預借現金密碼", "申請靈活金", "申請幸福金", "分期付款約定書認證"), Screens.rows((ListView) menu.findViewById(R.id.list)));

		Account_Crd_BillDetail bill = cards.open("帳單與消費明細查詢", Account_Crd_BillDetail.class);
		ListView list = (ListView) bill.findViewById(R.id.list);
		List<String> rows = Screens.rows(list);
		assertEquals("2026/11", Screens.text(bill.headerView, R.id.YEARMONTH));
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("200,000", "2026/11/20", "2026/12/05", "12,000", "1,200", "15.00%", "1,500", "8,200")));
		assertTrue(rows.contains("帳單分期"));

		cards.clickInRow(list, "消費明細", R.id.Detail);
		Account_Crd_BillDetailInfo items = cards.screens.waitFor(Account_Crd_BillDetailInfo.class);
		List<String> itemRows = Screens.rows((ListView) items.findViewById(R.id.list));
		// The items add up as 2,350 + 8,650 + 1,000 = 12,000, the amount due on the bill.
		assertEquals(Arrays.asList("帳單月份:2026/11", "本期應繳總金額:12,000", "消費日:2026/11/02", "入帳日:2026/11/04", "全聯福利中心", "金額:2,350",
				"消費日:2026/11/10", "入帳日:2026/11/12", "燦坤3C", "金額:8,650", "消費日:2026/11/15", "入帳日:2026/11/17", "台灣高鐵", "金額:1,000",
				"以上資料僅供參考"), itemRows);

		cards.screens.navBack(items);
		// The bill screen is fetched again after the back press, before its header is used.
		bill = cards.screens.waitFor(Account_Crd_BillDetail.class);
		// The month button on the bill header opens a picker; after 2026/10 is picked, the same
		// bill screen's list is read again.
		bill.headerView.findViewById(R.id.BTNYEARMONTH).performClick();
		cards.pick("2026/10");
		rows = Screens.rows((ListView) bill.findViewById(R.id.list));
		assertEquals("2026/10", Screens.text(bill.headerView, R.id.YEARMONTH));
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("2026/10/20", "2,350", "235", "1,420", "7,900")));
		// Below 3,000 a bill can't be paid in installments.
		assertFalse(rows.contains("帳單分期"));
	}
}
