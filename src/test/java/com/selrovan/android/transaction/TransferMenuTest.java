/*
 * Checks the transfer tab's own login. A wrong password leaves the app logged out with a toast;
 * the right one, with the ID typed in lower case, logs in and lists the transfer menu. The other
 * tests open menu rows by position, so their row numbers rely on this order.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class TransferMenuTest {
	private TransferRun t;

	@Before
	public void setUp() throws Exception {
		t = new TransferRun();
	}

	@After
	public void tearDown() {
		t.stop();
	}

	@Test
	public void loggingInOnTheTransferTabShowsTheTransferMenu() {
		K_Transaction menu = t.login("A123456789", "demo01", "Wrong0000");
		assertEquals("身分證號或密碼錯誤", ShadowToast.getTextOfLatestToast());
		assertFalse(t.run.app.isLoggedIn);

		t.login("a123456789", "demo01", "Passw0rd1");
		assertTrue(t.run.app.isLoggedIn);
		// Positions 1, 3, 4 and 5 are the rows that openMenu is given in the other tests.
		assertEquals(Arrays.asList("非約定轉帳服務開通/註銷", "臺幣立即/預約轉帳", "臺幣預約轉帳查詢/取消", "常用帳號查詢設定", "臺/外幣定存", "外幣轉帳/結匯"),
				AppRun.texts(menu.findViewById(R.id.functionMainListView)));
	}
}
