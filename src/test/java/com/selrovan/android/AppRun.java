package com.selrovan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.selrovan.android.library.LibApplication;
import com.selrovan.android.main.Main;
import com.selrovan.android.main.Splash;

import stubbank.BankServer;

/** Runs the app as its host does: the stub bank service, then Splash, followed into Main. */
public class AppRun {
	public final BankServer bank;
	public final LibApplication app;
	public Main main;

	public AppRun() throws IOException {
		bank = BankServer.start(BankServer.DATA_FILE);
		app = (LibApplication) RuntimeEnvironment.getApplication();
		app.serviceUrl = bank.url();
	}

	/** Launches Splash and follows the intent it starts into Main. */
	public Main start() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		main = Robolectric.buildActivity(Main.class, next).setup().get();
		settle();
		return main;
	}

	/** Lets the requests in flight come back and their answers be handled (bounded). */
	public void settle() {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Waits (bounded) until the condition holds, running the main looper meanwhile. */
	public boolean await(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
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
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public void stop() {
		bank.stop();
	}
}
