/*
 * Drives the app's fund screens the way a user would, for the fund tests. A test makes one
 * FundRun, which starts an AppRun, and calls stop at the end. In between, every step goes through
 * await, which advances the main looper in small time steps until a condition holds or else fails
 * the test. screen reaches the shown activity through the tab's ActivityGroup and waits until it
 * has the wanted class and no request running. click, clickInRow and pick find list rows by their
 * joined texts, and press and pick act on the alert dialog showing now.
 */
package com.selrovan.android.investment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.K_Account_Summary;

/** The fund tab driven as a user does: the steps the fund tests share. */
class FundRun {
	final AppRun run;

	FundRun() throws IOException {
		run = new AppRun();
		run.start();
	}

	/** Opens 理財投資, taps 基金投資 and logs in on the fund screen; returns the fund menu once loaded. */
	W_Transaction_Fund menu(String loginId, String userName, String password) {
		Investment investment = (Investment) run.openTab(1004);
		click((ListView) investment.findViewById(R.id.list), "基金投資");
		W_Transaction_Fund fund = screen(W_Transaction_Fund.class);
		((EditText) fund.findViewById(R.id.loginIDEditText)).setText(loginId);
		((EditText) fund.findViewById(R.id.editTextUserName)).setText(userName);
		((EditText) fund.findViewById(R.id.loginPasswordEditText)).setText(password);
		fund.loginButtonOnClick(null);
		// && binds tighter than ||, so login counts as done either with a session and no request,
		// or with no session, no request and a dialog showing, as when the user is refused or
		// prompted.
		await(() -> fund.app.sessionId != null && idle(fund) || fund.app.sessionId == null && idle(fund) && dialog() != null);
		return fund;
	}

	/** The account summary that the account tab's first item shows, as its texts. */
	List<String> summary() {
		K_Acc_Info accounts = (K_Acc_Info) run.openTab(1001);
		click((ListView) accounts.findViewById(R.id.functionListView), "帳戶總覽");
		K_Account_Summary summary = screen(K_Account_Summary.class);
		ListView list = (ListView) summary.findViewById(R.id.summaryListView);
		// The summary rows come after a request, so their arrival is waited for.
		await(() -> list.getChildCount() > 0);
		return AppRun.texts(list);
	}

	/** The screen the fund tab shows, once it is of that class and has no request in flight. */
	<T extends Activity> T screen(Class<T> cls) {
		// Checking idle as well keeps a test from reading a screen whose request still runs.
		await(() -> cls.isInstance(current()) && idle(current()));
		return cls.cast(current());
	}

	Activity current() {
		// The main activity's current child is the tab's ActivityGroup, and that group's current
		// activity is the screen shown.
		return AppRun.current((ActivityGroup) AppRun.current(run.main));
	}

	static boolean idle(Activity screen) {
		// soapTask is looked up by name on the screen, and null means no request is in flight.
		return ReflectionHelpers.getField(screen, "soapTask") == null;
	}

	/** Runs the main looper (with time, so that lists lay out) until the condition holds. */
	void await(BooleanSupplier condition) {
		// At most 400 rounds of 20 ms looper time and a 10 ms real sleep, which is 8 s of looper
		// time and about 4 s of wall time before the assert below fails.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling.
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("timed out on " + current(), condition.getAsBoolean());
		// A further 50 ms lets work posted as the condition came true finish, such as a list
		// laying out its rows.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** Taps the list row that shows text. */
	void click(ListView list, String text) {
		await(() -> position(list, text) >= 0);
		int position = position(list, text);
		// performItemClick runs the list's item listener as a tap would, with the row's view,
		// position and id.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	static int position(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Matching is by substring of the row's joined texts, and the first row that contains
			// the text wins.
			if (String.join("|", AppRun.texts(row(list, i))).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** The row view at a position: the one on screen, else the one the adapter makes for it. */
	static View row(ListView list, int position) {
		// Rows on screen are children counted from the first visible position, so a first visible
		// 3 and position 5 give child 2.
		int shown = position - list.getFirstVisiblePosition();
		if (shown >= 0 && shown < list.getChildCount()) {
			return list.getChildAt(shown);
		}
		// A row off screen gets a fresh view from the adapter that is not attached to the list.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the view of that id in the row that shows text. */
	void clickInRow(ListView list, String text, int id) {
		await(() -> position(list, text) >= 0);
		// The click goes to the child with that id, not to the row, so the list's item listener
		// does not run.
		row(list, position(list, text)).findViewById(id).performClick();
	}

	/** The alert dialog showing now, or null. */
	static AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be closed, so it counts only while it is showing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static String dialogText() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Presses a button of the dialog showing now. */
	void press(int which) {
		dialog().getButton(which).performClick();
		// Lets what the button started take effect before the next step.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** Picks the row showing text in the list of the dialog showing now. */
	void pick(String text) {
		// The dialog can open only after a request, so it is waited for.
		await(() -> dialog() != null);
		click((ListView) dialog().findViewById(R.id.list), text);
	}

	/** Lets the screen's web page finish loading, as its WebView reports on a device. */
	void pageLoaded(Activity screen) {
		WebView web = find(screen.getWindow().getDecorView(), WebView.class);
		// Robolectric's WebView loads no page, so the client's onPageFinished is called by hand
		// with the last URL the screen loaded.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
	}

	static <T extends View> T find(View view, Class<T> cls) {
		// Searches the view tree depth-first and returns the first view of the class, or null.
		if (cls.isInstance(view)) {
			return cls.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	void stop() {
		run.stop();
	}
}
