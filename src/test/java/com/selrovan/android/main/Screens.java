/*
 * Static helpers that drive the app under Robolectric: starting it from Splash through Main,
 * opening tab groups, and reading or tapping lists, dialogs, web views and text views. Waits go
 * through run.await with a condition instead of fixed sleeps, and the main looper is idled
 * wherever a click is passed on through it. Screen lookups start from Main's current child and
 * then from the ActivityGroup it shows, so launch or start must run first to set run.main.
 */
package com.selrovan.android.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

/** What the shell and information tests read off a screen, and how they tap it. */
public class Screens {
	private Screens() {
	}

	/**
	 * AppRun.start with bounded waits instead of fixed ones: Splash, then Main, pressing the
	 * first-launch question and the bank's bulletin (subject and content) once it comes, then
	 * closing the full-page ad.
	 */
	public static Main start(AppRun run) {
		launch(run);
		// Each pass advances the main looper by 50 ms and sleeps 10 ms, so the wait gives up after
		// 300 passes. The message is read before the press because pressing dismisses the dialog.
		// The loop stops only when a button was pressed on a message containing a blank line; a
		// press on any other message keeps it going.
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			String message = dialogMessage();
			if (run.pressDialogButton() && message.contains("\n\n")) {
				break;
			}
			sleep(10);
		}
		// The full-page ad is closed after the dialog loop ends, whether or not the loop found the
		// bulletin.
		run.closeFullAd(run.fullAd());
		return run.main;
	}

	/** Splash, then Main. */
	public static Main launch(AppRun run) {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Idling 1500 ms runs whatever Splash scheduled within that time, so the intent it started
		// for Main exists. Main is then built from that same intent.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		run.main = Robolectric.buildActivity(Main.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		return run.main;
	}

	/** Opens a function tab as its button does; returns the tab's first screen once it shows. */
	public static Activity openTab(AppRun run, int functionId) {
		// The screen shown before the click is kept so that the wait below can tell the new group
		// apart from it, for example Home right after start.
		Activity before = AppRun.current(run.main);
		// The listener gets a new View created on Main, as a click on the tab button would pass
		// one.
		run.app.createClickListener(functionId).onClick(new View(run.main));
		assertTrue(run.await(() -> AppRun.current(run.main) != before && group(run) != null && AppRun.current(group(run)) != null));
		return AppRun.current(group(run));
	}

	/** Opens the offers/services tab (Main_SrvBons) through the shell's own listener for it. */
	public static Activity openOffers(AppRun run) {
		new SrvBonsClickListener(run.main).onClick(null);
		assertTrue(run.await(() -> AppRun.current(run.main) instanceof Main_SrvBons && AppRun.current(group(run)) != null));
		return AppRun.current(group(run));
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The catch clears the interrupt flag, so it is set again here for the caller to see.
			Thread.currentThread().interrupt();
		}
	}

	/** Waits until the screen that the group shows is of the given class; returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T await(AppRun run, ActivityGroup group, Class<T> screen) {
		// The failure message names the screen that was showing when the wait ended, which helps
		// explain a timeout.
		assertTrue("waiting for " + screen.getSimpleName() + ", showing " + AppRun.current(group),
				run.await(() -> screen.isInstance(AppRun.current(group))));
		return (T) AppRun.current(group);
	}

	/** The tab group that main.Main shows now. */
	public static ActivityGroup group(AppRun run) {
		Activity current = AppRun.current(run.main);
		// Returns null while Main shows a screen that is not a tab group, such as Home.
		return current instanceof ActivityGroup ? (ActivityGroup) current : null;
	}

	/** The texts of each row of a list (its header and footer views included), one string a row. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for each row. A row whose
			// texts are USD and NZD becomes "USD NZD".
			rows.add(String.join(" ", AppRun.texts(adapter.getView(i, null, list))));
		}
		return rows;
	}

	/** The rows of the screen's list R.id.list. */
	public static List<String> rows(Activity screen) {
		return rows((ListView) screen.findViewById(R.id.list));
	}

	/** Taps the row of a list whose text is the text, else the first whose texts contain it. */
	public static void tap(ListView list, String text) {
		List<String> rows = rows(list);
		int i = rows.indexOf(text);
		// The scan runs only when no row matched exactly. The i < 0 guard stops it at the first
		// row that contains the text.
		for (int j = 0; i < 0 && j < rows.size(); j++) {
			if (rows.get(j).contains(text)) {
				i = j;
			}
		}
		if (i < 0) {
			throw new AssertionError("no row with " + text + " in " + rows);
		}
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	/** Taps a row of the screen's list R.id.list. */
	public static void tap(Activity screen, String text) {
		tap((ListView) screen.findViewById(R.id.list), text);
	}

	/** Presses the nav bar's left (back) button. */
	public static void back(Activity screen) {
		screen.findViewById(R.id.nav_txtLeft).performClick();
	}

	/** The alert dialog showing now, or null. */
	public static AlertDialog dialog() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog remains the latest one, so the isShowing check filters it out.
		return d != null && d.isShowing() ? d : null;
	}

	/** The message of the alert dialog showing now ("" when none shows). */
	public static String dialogMessage() {
		AlertDialog d = dialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	/** Presses a button (AlertDialog.BUTTON_*) of the dialog showing now. */
	public static void press(int which) {
		// A dialog must be showing, because dialog() returns null when none is.
		dialog().getButton(which).performClick();
		// The dialog hands the click to its listener through the main looper.
		ShadowLooper.idleMainLooper();
	}

	/** Taps the list row of the dialog showing now (an item list or a ListView set as its view) whose text contains the text. */
	public static void tapInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The AlertDialog's own item list is tried first. A dialog with a custom view falls back
		// to the first ListView with an adapter found under its window.
		ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
		if (list == null || list.getAdapter() == null) {
			list = findList(d.getWindow().getDecorView());
		}
		// Lists of plain strings are matched on the item text and clicked with the position as the
		// id. Other lists go through tap, which matches on the rendered rows.
		if (list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof CharSequence) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
					return;
				}
			}
			throw new AssertionError("no item " + text);
		}
		tap(list, text);
	}

	private static ListView findList(View view) {
		// The search is depth-first, and the first ListView that has an adapter wins. A ListView
		// without an adapter is passed over.
		if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The web view of a screen. */
	public static WebView webView(Activity screen) {
		return find(screen.getWindow().getDecorView(), WebView.class);
	}

	/** The address that the screen's web view was last asked to load. */
	public static String loadedUrl(Activity screen) {
		return shadowOf(webView(screen)).getLastLoadedUrl();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A text view's text. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
