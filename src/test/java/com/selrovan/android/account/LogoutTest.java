/*
 * Covers logging out of the internet bank and the login screen that follows, where the saved
 * customer id comes back masked. It also covers the app's own password keypad and the password
 * length check. Both tests open the login through Screens.openTab(1001), which returns the
 * K_Acc_Info screen.
 */
package com.selrovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	private AppRun run;
	private Screens screens;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.start();
		screens = new Screens(run);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void logoutEndsTheSessionAndTheNextLoginOffersTheSavedIdMasked() {
		// The id is typed in lower case; after the second login, custId holds it in upper case.
		K_Acc_Info login = screens.loginIb("a123456789", "demo01", "Passw0rd1");
		assertTrue(run.app.isLoggedIn);

		screens.navRight(login);
		assertNull(run.app.sessionId);
		assertNull(run.app.custId);

		K_Acc_Info again = (K_Acc_Info) screens.openTab(1001);
		// Ten characters show as the first three and the last two, with five asterisks for the
		// middle five.
		assertEquals("A12*****89", Screens.text(again, R.id.loginIDEditText));
		// Only the user name and password are typed; the saved id stands behind the masked one.
		Screens.type(again, R.id.editTextUserName, "demo01");
		Screens.type(again, R.id.loginPasswordEditText, "Passw0rd1");
		again.loginButtonOnClick(null);
		screens.quiet();
		assertTrue(run.app.isLoggedIn);
		assertEquals("A123456789", run.app.custId);
	}

	@Test
	public void thePasswordIsTypedOnTheAppsKeypadAndCheckedBeforeAnythingIsSent() {
		K_Acc_Info login = (K_Acc_Info) screens.openTab(1001);
		Screens.type(login, R.id.loginIDEditText, "A123456789");
		EditText password = (EditText) login.findViewById(R.id.loginPasswordEditText);
		KeyboardView keypad = (KeyboardView) login.findViewById(R.id.keyboard_view);
		// Touching the password field brings up the keypad; idling the looper for a second lets it
		// show before its visibility is read.
		password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, keypad.getVisibility());
		// The listener getter is not public on KeyboardView, so it is called through reflection to
		// send keys as the keypad would.
		KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keypad, "getOnKeyboardActionListener");
		for (int key : new int[] { KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_FUNCTION, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3 }) {
			keys.onKey(key, null);
		}
		// The function key clears what was typed before it.
		assertEquals("123", password.getText().toString());
		login.loginButtonOnClick(null);
		screens.quiet();
		// Three characters fall below the eight-character minimum, so the login is refused and
		// isLoggedIn stays false.
		assertEquals("網銀密碼長度需介於8至20個字", Screens.toast());
		assertFalse(run.app.isLoggedIn);
	}
}
