package com.selrovan.android.account;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

/** What the tests of the account, payment and cardless withdrawal screens share: finding and driving screens. */
public class Screens {
	private final AppRun run;

	public Screens(AppRun run) {
		this.run = run;
	}

	/** As AppRun.openTab, waiting only as long as needed. */
	public Activity openTab(int functionId) {
		run.app.createClickListener(functionId).onClick(new View(run.main));
		quiet();
		return screen();
	}

	/** As AppRun.loginIb, waiting only as long as needed. */
	public K_Acc_Info loginIb(String loginId, String userName, String password) {
		K_Acc_Info login = (K_Acc_Info) openTab(1001);
		type(login, R.id.loginIDEditText, loginId);
		type(login, R.id.editTextUserName, userName);
		type(login, R.id.loginPasswordEditText, password);
		login.loginButtonOnClick(null);
		quiet();
		return login;
	}

	/** The screen that the tab showing now shows. */
	public Activity screen() {
		return AppRun.current((ActivityGroup) AppRun.current(run.main));
	}

	/** Waits until the current screen is of that class (and the requests it sends came back); returns it. */
	public <T extends Activity> T waitFor(Class<T> type) {
		quiet();
		if (!type.isInstance(screen())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but " + screen().getClass().getSimpleName() + " shows");
		}
		return type.cast(screen());
	}

	/**
	 * Runs the main looper until no request is out (the app's requests run as AsyncTasks on the
	 * shared pool) and nothing is left to run: faster than AppRun.settle, which waits a fixed time.
	 */
	public void quiet() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int calm = 0;
		for (int i = 0; i < 1000 && calm < 3; i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			calm = busy ? 0 : calm + 1;
			try {
				// A task just taken off the queue counts as neither queued nor active until its worker
				// starts it, so calm must last longer than a busy machine may delay that start.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the condition holds (bounded) and the looper is idle. */
	public void until(java.util.function.BooleanSupplier condition) {
		if (!run.await(condition)) {
			throw new AssertionError("waited in vain");
		}
	}

	/** The texts of every row of the list (headers included), built from its adapter. */
	public static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.addAll(AppRun.texts(adapter.getView(i, null, list)));
		}
		return out;
	}

	/** The position (headers included) of the first row whose texts contain text, or -1. */
	public static int rowOf(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (AppRun.texts(adapter.getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** A fresh view of the row whose texts contain text (its buttons work as the shown row's do). */
	public static View rowView(ListView list, String text) {
		int position = rowOf(list, text);
		if (position < 0) {
			throw new AssertionError("no row " + text + " in " + rows(list));
		}
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row whose texts contain text. */
	public void tap(ListView list, String text) {
		int position = rowOf(list, text);
		if (position < 0) {
			throw new AssertionError("no row " + text + " in " + rows(list));
		}
		list.performItemClick(null, position, position);
		quiet();
	}

	/** Presses the nav bar's left (back) or right (logout) button. */
	public void navBack(Activity screen) {
		screen.findViewById(R.id.nav_txtLeft).performClick();
		quiet();
	}

	public void navRight(Activity screen) {
		screen.findViewById(R.id.nav_txtRight).performClick();
		quiet();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	public static void type(Activity screen, int id, String text) {
		type(screen.getWindow().getDecorView(), id, text);
	}

	public void click(View root, int id) {
		root.findViewById(id).performClick();
		quiet();
	}

	public void click(Activity screen, int id) {
		click(screen.getWindow().getDecorView(), id);
	}

	/** The message of the alert dialog showing now, or null. */
	public static String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
	}

	/** The list in the alert dialog showing now (the account and bank pickers). */
	public static ListView dialogList() {
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
	}

	/** Presses a button (AlertDialog.BUTTON_...) of the alert dialog showing now. */
	public void pressDialog(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		quiet();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
