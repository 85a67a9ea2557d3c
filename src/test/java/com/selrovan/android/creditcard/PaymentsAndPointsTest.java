/*
 * Checks the payment log and the bonus points as flat lists of row texts read with Screens.rows,
 * in screen order. An ended session on the payment log must get the server's message.
 */
package com.selrovan.android.creditcard;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.R;
import com.selrovan.android.account.Screens;

@RunWith(RobolectricTestRunner.class)
public class PaymentsAndPointsTest {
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
	public void thePaymentLogListsTheCustomersPaymentsOnly() {
		cards.menu();
		Account_Crd_Paylog log = cards.open("繳款記錄查詢", Account_Crd_Paylog.class);
		// The expected list holds the header, then each payment's texts, then the footer.
		assertEquals(Arrays.asList("繳款日期", "說明", "金額", "2026/11/03", "網路銀行", "2,350", "2026/10/04", "5,800", "以上資料僅供參考"),
				Screens.rows((ListView) log.findViewById(R.id.list)));

		// An ended session gets the server's message.
		cards.screens.navBack(log);
		// The next request is refused as a timeout.
		cards.run.app.sessionId = "ended";
		cards.open("繳款記錄查詢", Account_Crd_Paylog.class);
		assertEquals("連線逾時，請重新登入", Screens.toast());
	}

	@Test
	public void bonusPointsAreListedByProgram() {
		cards.menu();
		Account_Crd_Bonus bonus = cards.open("紅利點數查詢", Account_Crd_Bonus.class);
		// Happy Go points by expiry, then the bank's points, which never expire.
		assertEquals(Arrays.asList("HAPPY GO點數", "點數兌換說明", "剩餘紅利點數為:", "1,500", "點", "2026/12/31到期點數為:", "500", "點", "2027/06/30到期點數為:",
				"1,000", "點", "示例卡點數統計至昨日為止，不含今日交易點數。", "紅利點數", "點數兌換說明", "範例紅利點數為:", "8,200", "點", "有效兌換期限為: ", "無使用期限",
				"範例點數統計至您最近一期帳單結帳日為止。"), Screens.rows((ListView) bonus.findViewById(R.id.list)));
	}
}
