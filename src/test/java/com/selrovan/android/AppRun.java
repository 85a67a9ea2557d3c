/*
 * Points the app's service and quote URLs at a freshly started stub bank and registers a lifecycle
 * hook before any activity exists. start() then walks Splash into Main, clears the first-run
 * dialogs and closes the full-page ad. After that, tests call openTab or loginIb and read screens
 * with current and texts. settle and await run the main looper with real sleeps so background
 * requests can answer between steps. stop() must follow, because the bank keeps running until
 * then.
 */
package com.selrovan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.LibApplication;
import com.selrovan.android.main.Main;
import com.selrovan.android.main.MainFullAD;
import com.selrovan.android.main.Splash;

import stubbank.BankServer;

/** Runs the app as its host does: the stub bank service, then Splash, followed into Main. */
public class AppRun {
	public final BankServer bank;
	public final LibApplication app;
	/**
	 * Null until start() runs; openTab, fullAd and closeFullAd all read it.
	 */
	public Main main;

	public AppRun() throws IOException {
		bank = BankServer.start(BankServer.DATA_FILE);
		app = (LibApplication) RuntimeEnvironment.getApplication();
		// Both URLs are set before any activity starts, so Splash and Main send even their first
		// requests to the stub.
		app.serviceUrl = bank.url();
		app.quoteUrl = bank.quoteUrl();
		// Registered on the application, so it runs for every activity created later, including
		// those an ActivityGroup starts.
		app.registerActivityLifecycleCallbacks(new ParentHandOver());
	}

	/**
	 * Fixes the host, not the app: Robolectric's ShadowActivity answers getParent() from a field of
	 * its own that only tests set, so an activity that an ActivityGroup starts would see no parent.
	 * Before each onCreate this hands the shadow the parent that Activity.attach really received.
	 */
	static class ParentHandOver implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityPreCreated(Activity activity, Bundle state) {
			Activity parent = ReflectionHelpers.getField(activity, "mParent");
			// Top-level activities such as Splash and Main have no parent and are left as they
			// are.
			if (parent != null) {
				shadowOf(activity).setParent(parent);
			}
		}

		public void onActivityCreated(Activity activity, Bundle state) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	}

	/** Launches Splash and follows the intent it starts into Main. */
	public Main start() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Advances the main looper by 1.5 s so that whatever Splash posted within that time runs,
		// including the start of its next activity; getNextStartedActivity then takes that intent.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Main is built from the intent Splash sent, so its extras reach Main as they would in a
		// real launch.
		main = Robolectric.buildActivity(Main.class, next).setup().get();
		settle();
		// The first launch asks to install antivirus software; the bulletin follows.
		while (pressDialogButton()) {
			settle();
		}
		closeFullAd(fullAd());
		return main;
	}

	/** The full-page ad that Main opens over itself at the start, once its picture shows. */
	public MainFullAD fullAd() {
		// peek only looks and does not consume, so the loop can wait until Main has actually asked
		// for the ad before the intent is taken.
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent open = shadowOf(main).getNextStartedActivity();
		// The ad gets its own activity controller, which leaves Main's lifecycle alone, so Main is
		// paused by hand.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		MainFullAD ad = Robolectric.buildActivity(MainFullAD.class, open).setup().get();
		// Returning before the picture shows would give callers an ad without its image.
		await(() -> ((ImageView) ad.findViewById(R.id.img_ad)).getDrawable() != null);
		return ad;
	}

	/** Closes the full-page ad with its 關閉 button; Main comes back. */
	public void closeFullAd(MainFullAD ad) {
		ad.findViewById(R.id.btn_close).performClick();
		// Resumes Main by hand, matching the pause in fullAd, so Main's resume work runs as it
		// does when the ad closes.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
	}

	/**
	 * Opens a function tab (id as in main.Main) the way its tab button does, and returns the screen
	 * that the tab's group shows first.
	 */
	public Activity openTab(int functionId) {
		// Uses the same listener the tab button has, passing a new View built on Main as the
		// clicked view.
		app.createClickListener(functionId).onClick(new View(main));
		settle();
		// Two steps: Main's current activity is the tab's ActivityGroup, and that group's current
		// activity is the first screen.
		return current((ActivityGroup) current(main));
	}

	/** Logs in to the internet bank on the account tab's login screen; returns that screen. */
	public K_Acc_Info loginIb(String loginId, String userName, String password) {
		// The cast fails at once if tab 1001 shows anything other than the login screen.
		K_Acc_Info login = (K_Acc_Info) openTab(1001);
		((EditText) login.findViewById(R.id.loginIDEditText)).setText(loginId);
		((EditText) login.findViewById(R.id.editTextUserName)).setText(userName);
		((EditText) login.findViewById(R.id.loginPasswordEditText)).setText(password);
		// Calls the button's handler directly with no view, then settles so the login answer is
		// handled before returning.
		login.loginButtonOnClick(null);
		settle();
		return login;
	}

	/** Presses the one button of the alert dialog showing now; false when none shows. */
	public boolean pressDialogButton() {
		// Only the latest dialog is checked; an older one still showing underneath is not pressed.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			return false;
		}
		// Buttons are tried positive first, then negative, then neutral, so a dialog with both a
		// positive and a negative button always gets its positive one pressed.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE) {
				dialog.getButton(which).performClick();
				return true;
			}
		}
		// A dialog that shows no visible button counts as nothing pressed, which ends start()'s
		// loop.
		return false;
	}

	/** Lets the requests in flight come back and their answers be handled (bounded). */
	public void settle() {
		// 100 rounds of 50 ms looper time plus 20 ms of real sleep take about 2 s of wall time,
		// even when nothing is pending.
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				// The real sleep lets worker threads talking to the stub make progress; idling the
				// looper only runs main-thread tasks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of swallowing it, and the loop carries on.
				Thread.currentThread().interrupt();
			}
		}
		// Runs every task due now, including those the last answers posted.
		ShadowLooper.idleMainLooper();
	}

	/** Waits (bounded) until the condition holds, running the main looper meanwhile. */
	public boolean await(java.util.function.BooleanSupplier condition) {
		// The condition is checked before each round, so one that is already true costs no wait;
		// the limit is 500 × 20 ms, about 10 s.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// On timeout this returns false rather than throwing; the callers in this class ignore the
		// result.
		return condition.getAsBoolean();
	}

	/** The activity that a tab group shows now. */
	public static Activity current(ActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Every shown text under the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view is skipped with its whole subtree, so inactive pages add nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; buttons are included, since Button extends TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		// Depth-first with children in index order, so the list follows the layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Shuts down the stub bank that the constructor started.
	 */
	public void stop() {
		bank.stop();
	}
}
