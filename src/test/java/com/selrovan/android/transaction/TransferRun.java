/*
 * Drives the app on the stub bank for the transfer tests. The constructor starts the app, login
 * and openTab switch tabs through the app's own listeners, and every step that clicks or picks
 * ends with settle so that replies are handled before the next read. A screen is found as the
 * current child of the current tab's activity group. Lists are read as the texts of their laid-out
 * child views, and the tests' tall-screen qualifier gives those views room. The menu field holds
 * the transfer tab's login screen, and login must set it before openMenu is called.
 */
package com.selrovan.android.transaction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import stubbank.TransferDesk;

/** The app on the stub bank, logged in on the transfer tab: the steps the transfer tests share. */
class TransferRun {
	/**
	 * Owns the running app, its main activity and the stub bank; stop ends it.
	 */
	final AppRun run;
	/**
	 * Set by login. openMenu reads its function list, and a test that leaves this screen must set
	 * it again.
	 */
	K_Transaction menu;

	TransferRun() throws Exception {
		run = new AppRun();
		run.start();
	}

	/**
	 * Lets the requests in flight come back and be handled: runs the main looper until the screen
	 * shown has had no request pending for a while (bounded).
	 */
	void settle() {
		// Counts consecutive passes with no request pending; six of them end the wait.
		int quiet = 0;
		// At most 500 passes of about 10 ms each, so a request that never returns ends the loop
		// after roughly five seconds instead of hanging.
		for (int i = 0; i < 500 && quiet < 6; i++) {
			ShadowLooper.idleMainLooper();
			Activity screen = screenOrNull();
			// A request counts as pending while the screen's soapTask field is set. A screen not
			// derived from BaseActivity, or no screen at all, counts as quiet.
			boolean busy = screen instanceof BaseActivity && ReflectionHelpers.getField(screen, "soapTask") != null;
			quiet = busy ? 0 : quiet + 1;
			try {
				// The pause gives a reply from another thread time to be posted to the main
				// looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set for the caller instead of dropping it.
				Thread.currentThread().interrupt();
			}
		}
		// One last pass runs whatever the final reply posted.
		ShadowLooper.idleMainLooper();
	}

	private Activity screenOrNull() {
		Activity group = AppRun.current(run.main);
		// Unlike screen(), this returns null instead of failing when the main activity's current
		// child is not a tab group.
		return group instanceof ActivityGroup ? AppRun.current((ActivityGroup) group) : null;
	}

	/** Opens the transfer tab and logs in on its own login screen; returns that screen. */
	K_Transaction login(String loginId, String userName, String password) {
		menu = (K_Transaction) openTab(1002);
		((EditText) menu.findViewById(R.id.loginIDEditText)).setText(loginId);
		((EditText) menu.findViewById(R.id.editTextUserName)).setText(userName);
		((EditText) menu.findViewById(R.id.loginPasswordEditText)).setText(password);
		menu.loginButtonOnClick(null);
		settle();
		return menu;
	}

	K_Transaction loginDemo() {
		return login("A123456789", "demo01", "Passw0rd1");
	}

	/** Opens a function tab as its tab button does (see AppRun.openTab); returns its first screen. */
	Activity openTab(int functionId) {
		// The listener is driven with a new View, so no tab button has to exist.
		run.app.createClickListener(functionId).onClick(new View(run.main));
		settle();
		return screen();
	}

	/**
	 * Logs the demo customer in to the direct bank; returns its menu screen. Its tab opens as
	 * main.DirectAccInfoListener opens it (Main binds that listener to a tab button only until the
	 * function tabs are bound, so no button leads there once Main has started).
	 */
	Activity loginDirect() {
		// Switched to directly, by tab name and activity class.
		run.main.switchTab("Main_Direct_AccInfo", com.selrovan.android.main.DirectAccInfoActivity.class, null);
		settle();
		Activity login = screen();
		type(login, R.id.loginIDEditText, "A123456789");
		type(login, R.id.editTextUserName, "demo01");
		type(login, R.id.loginPasswordEditText, "Passw0rd1");
		((com.selrovan.android.account.DirectAccountInfo) login).loginButtonOnClick(null);
		settle();
		// After login, this same screen shows the direct bank's menu.
		return login;
	}

	/** Taps the row of a list that shows the text. */
	void tap(ListView list, String text) {
		int row = rows(list).indexOf(text);
		if (row < 0) {
			// The message lists the rows that were found, to show where the text was missing.
			throw new AssertionError("no row " + text + " in " + rows(list));
		}
		click(list, row);
	}

	/** Taps a row of the transfer menu; returns the screen the tab shows then. */
	Activity openMenu(int position) {
		ListView list = (ListView) menu.findViewById(R.id.functionMainListView);
		// The position counts header rows, as click does.
		click(list, position);
		return screen();
	}

	/** The screen the current tab shows. */
	Activity screen() {
		// Throws ClassCastException if the main activity's current child is not an activity group.
		return AppRun.current((ActivityGroup) AppRun.current(run.main));
	}

	/** Taps row position of a list (adapter positions, header rows included). */
	void click(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// Builds a fresh row view from the adapter, so the row need not be laid out on screen.
		View row = adapter.getView(position, null, list);
		list.performItemClick(row, position, adapter.getItemId(position));
		settle();
	}

	/** The list inside the alert dialog showing now (account pickers). */
	static ListView dialogList() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return (ListView) dialog.findViewById(R.id.list);
	}

	/** Taps the row of the dialog's list whose text is text (or starts with it). */
	void pick(String text) {
		ListView list = dialogList();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Joins the row's texts with newlines, so a pick text containing a newline can match a
			// two-line row.
			String row = String.join("\n", AppRun.texts(list.getAdapter().getView(i, null, list)));
			// The first row that starts with the text wins, and no match fails the test.
			if (row.startsWith(text)) {
				click(list, i);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in the dialog");
	}

	/** The deposit accounts the account tab lists under the entry (臺幣存款, 外幣存款), as "account currency balance". */
	java.util.List<String> balances(String entry) {
		Activity accounts = openTab(1001);
		// Steps back to the account menu at most three times; the account menu is the screen that
		// holds the function list.
		for (int i = 0; i < 3 && accounts.findViewById(R.id.functionListView) == null; i++) {
			// The tab still shows the list of an earlier look: back to its menu, as the nav bar does.
			((BaseActivity) accounts).onOptionSelected(1);
			settle();
			accounts = screen();
		}
		ListView menuList = (ListView) accounts.findViewById(R.id.functionListView);
		click(menuList, rows(menuList).indexOf(entry));
		ListView summary = (ListView) screen().findViewById(R.id.listSummary);
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < summary.getAdapter().getCount(); i++) {
			java.util.List<String> texts = AppRun.texts(summary.getAdapter().getView(i, null, summary));
			// Keeps only account rows, those with four texts and a 14-digit account first; headers
			// and totals are dropped.
			if (texts.size() == 4 && texts.get(0).matches("\\d{14}")) {
				// Skips the second text, giving for example "01200012345678 TWD 150000.00".
				out.add(texts.get(0) + " " + texts.get(2) + " " + texts.get(3));
			}
		}
		return out;
	}

	/** The message of the alert dialog showing now, or null. */
	static String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog counts as none, so an earlier dialog's message is not reported.
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Presses the dialog's button and lets what follows run. */
	void pressDialogButton() {
		run.pressDialogButton();
		settle();
	}

	void clickView(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The row of a list (its header and footer views apart) that shows the text, or null. */
	static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Matches one whole text of the row, not part of one.
			if (AppRun.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The texts the list's rows show, one string per row (header and footer views included). */
	static java.util.List<String> rows(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Joins the texts with spaces, such as a favourite row's name, bank code, bank name,
			// account and label.
			out.add(String.join(" ", AppRun.texts(list.getChildAt(i))));
		}
		return out;
	}

	String lastSms(String loginId) {
		// The latest text the stub bank sent to the customer with this ID.
		return TransferDesk.lastSms(run.bank, loginId);
	}

	void stop() {
		run.stop();
	}
}
