/*
 * A test helper that starts the app under Robolectric and walks the credit card screens through
 * the account Screens helper. The constructor builds an AppRun, starts the main screens on it,
 * then wraps the same run in an account Screens; each test calls stop when it is done. menu logs
 * in and taps the card row. open, again, pick and clickInRow each act on what is showing now, and
 * every screen change is followed by waitFor on the expected activity. page reads back what the
 * first web view on a screen was given.
 */
package com.selrovan.android.creditcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.IOException;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.Screens;

/** Starts the app and drives the credit card screens: the card menu, its rows, dialogs and web pages. */
class Cards {
	final AppRun run;
	final Screens screens;

	Cards() throws IOException {
		run = new AppRun();
		com.selrovan.android.main.Screens.start(run);
		screens = new Screens(run);
	}

	/** Logs in on the account tab and opens its credit card menu. */
	Account_Crd menu(String loginId, String userName, String password) {
		K_Acc_Info login = screens.loginIb(loginId, userName, password);
		screens.tap((ListView) login.findViewById(R.id.functionListView), "信用卡");
		return screens.waitFor(Account_Crd.class);
	}

	Account_Crd menu() {
		// The demo customer that most tests log in as.
		return menu("A123456789", "demo01", "Passw0rd1");
	}

	/** Back from a screen that returned to the account tab's menu, into the card menu again. */
	Account_Crd again() {
		screens.tap((ListView) screens.waitFor(K_Acc_Info.class).findViewById(R.id.functionListView), "信用卡");
		return screens.waitFor(Account_Crd.class);
	}

	/** Taps a row of the card menu showing now; returns the screen it opens. */
	<T extends Activity> T open(String row, Class<T> type) {
		// The card menu must be the screen showing, or the waitFor fails before the tap.
		screens.tap((ListView) screens.waitFor(Account_Crd.class).findViewById(R.id.list), row);
		return screens.waitFor(type);
	}

	/** Taps the row of the list in the dialog showing now whose texts contain text. */
	void pick(String text) {
		screens.tap(Screens.dialogList(), text);
	}

	/** Clicks the view of that id in a fresh view of the list row whose texts contain text. */
	void clickInRow(ListView list, String text, int id) {
		// The button lives inside the row, so it is clicked on a view made for that row instead of
		// tapping the row itself.
		Screens.rowView(list, text).findViewById(id).performClick();
		// quiet follows the click, as the other helpers do, so the next step sees whatever the
		// click started.
		screens.quiet();
	}

	void click(Activity screen, int id) {
		screens.click(screen, id);
	}

	/** The address the screen's web view was last asked to load, or the data it was given. */
	static String page(Activity screen) {
		WebView web = find(screen.getWindow().getDecorView());
		String url = shadowOf(web).getLastLoadedUrl();
		// A view filled by loadDataWithBaseURL has no loaded URL, so its data is returned instead.
		return url != null ? url : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Searches depth first in child order and returns the first web view found, or null when none
	 * is found.
	 */
	private static WebView find(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		// Only a ViewGroup enters the loop, so any other view that is not a WebView ends the
		// search with null.
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void stop() {
		run.stop();
	}
}
