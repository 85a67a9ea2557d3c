/*
 * Exercises the favourite payee list, transfer menu row 3, on the demo customer's session. The add
 * helper goes through the add screen and its bank picker, and the delete helper fills in the
 * password dialog that a delete button opens. After each step the test reads the list back as
 * space-joined row texts. Each row reads name, bank code, bank name, account and the delete label,
 * and the list's footer carries a button that deletes every favourite.
 */
package com.selrovan.android.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selrovan.android.R;
import com.selrovan.android.transaction.ntd.Transfer_Custom_Input_Select_Bank;
import com.selrovan.android.transaction.ntd.favority.Favority_Account_Add;
import com.selrovan.android.transaction.ntd.favority.Favority_List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FavouriteAccountsTest {
	private TransferRun t;

	@Before
	public void setUp() throws Exception {
		t = new TransferRun();
		t.loginDemo();
	}

	@After
	public void tearDown() {
		t.stop();
	}

	/**
	 * Looked up anew on each call because each add or delete returns to a freshly shown list
	 * screen.
	 */
	private ListView list() {
		return (ListView) t.screen().findViewById(R.id.list);
	}

	/** Adds (or renames) a favourite through the add screen and its bank picker; returns the list shown after. */
	private Favority_List add(String bankRow, String account, String name) {
		t.clickView(t.screen(), R.id.btnAddCommonAccount);
		Activity add = t.screen();
		assertTrue(add instanceof Favority_Account_Add);
		t.clickView(add, R.id.editTextInBank);
		Activity banks = t.screen();
		assertTrue(banks instanceof Transfer_Custom_Input_Select_Bank);
		ListView bankList = (ListView) banks.findViewById(R.id.listview_bank);
		// The bank picker's rows are matched by their whole text, which is the code and the name
		// joined by " - ".
		t.click(bankList, TransferRun.rows(bankList).indexOf(bankRow));
		add = t.screen();
		assertEquals(bankRow, ((EditText) add.findViewById(R.id.editTextInBank)).getText().toString());
		t.type(add, R.id.editTextInAccountNo, account);
		t.type(add, R.id.editTextCommonAccountName, name);
		t.clickView(add, R.id.BTNOK);
		// The add screen reports success in a dialog that must be closed before the list shows
		// again.
		assertEquals("常用帳號新增成功", TransferRun.dialogMessage());
		t.pressDialogButton();
		return (Favority_List) t.screen();
	}

	/** Deletes with the password in the dialog the row's (or the footer's) delete button opens. */
	private void delete(int buttonOwnerRow, int button, String password) {
		list().getChildAt(buttonOwnerRow).findViewById(button).performClick();
		// The click opens the password dialog; settling first lets it show before it is read.
		t.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.PASSWORD_MB)).setText(password);
		dialog.findViewById(R.id.BTNOK).performClick();
		t.settle();
	}

	@Test
	public void anEndedSessionShowsTheBanksMessage() {
		// The test expects a session id the stub bank does not know to come back as the timed-out
		// message.
		t.run.app.sessionId = "ended";
		assertTrue(t.openMenu(3) instanceof Favority_List);
		assertEquals("連線逾時，請重新登入", TransferRun.dialogMessage());
	}

	@Test
	public void favouritesAreListedAddedRenamedAndDeleted() {
		assertTrue(t.openMenu(3) instanceof Favority_List);
		assertTrue(TransferRun.rows(list()).contains("房東 822 中國信託商業銀行 00998877665544 刪除"));

		add("812 - 台新國際商業銀行", "12121234343456", "小華");
		assertTrue(TransferRun.rows(list()).contains("小華 812 台新國際商業銀行 12121234343456 刪除"));
		// Saving the same account again renames it.
		add("812 - 台新國際商業銀行", "12121234343456", "小華薪轉");
		assertTrue(TransferRun.rows(list()).contains("小華薪轉 812 台新國際商業銀行 12121234343456 刪除"));
		// Renaming keeps one row per account: the second save replaced the first entry instead of
		// adding another.
		assertEquals(1, TransferRun.rows(list()).stream().filter(r -> r.contains("12121234343456")).count());

		int row = TransferRun.rows(list()).indexOf("房東 822 中國信託商業銀行 00998877665544 刪除");
		// The same row index is reused for the retry, relying on the refused delete leaving the
		// list as it was.
		delete(row, R.id.btnCancel, "Wrong0000");
		assertEquals("網銀密碼錯誤", TransferRun.dialogMessage());
		t.pressDialogButton();
		delete(row, R.id.btnCancel, "Passw0rd1");
		assertEquals("常用帳號取消成功", TransferRun.dialogMessage());
		t.pressDialogButton();
		assertEquals(null, TransferRun.rowWith(list(), "00998877665544"));
		assertTrue(TransferRun.rows(list()).contains("小華薪轉 812 台新國際商業銀行 12121234343456 刪除"));

		// The last child of the list is its footer, whose button deletes every remaining favourite
		// with one password.
		delete(list().getChildCount() - 1, R.id.btnCancelAll, "Passw0rd1");
		t.pressDialogButton();
		assertNull(TransferRun.rowWith(list(), "12121234343456"));
	}
}
