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
		assertEquals(Arrays.asList(), Screens.rows((ListView) log.findViewById(R.id.list)));

		// An ended session gets the server's message.
		cards.screens.navBack(log);
		cards.run.app.sessionId = "ended";
		cards.open("繳款記錄查詢", Account_Crd_Paylog.class);
		assertEquals("連線逾時，請重新登入", Screens.toast());
	}

	@Test
	public void bonusPointsAreListedByProgram() {
		cards.menu();
		Account_Crd_Bonus bonus = cards.open("紅利點數查詢", Account_Crd_Bonus.class);
		assertEquals(Arrays.asList(), Screens.rows((ListView) bonus.findViewById(R.id.list)));
	}
}
