/*
 * Robolectric test of reordering the main tabs from the personal settings screen. It opens
 * Personality_Setting from tab 42, long-presses the first tile of its SwapButtons grid and drags
 * it onto slot 2 with synthetic touch events. Leaving through the nav button must then write the
 * new order to the icon preferences and set tabOrderChanged, and a freshly built Main must label
 * its tab buttons in that order.
 */
package com.selrovan.android.personalui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.main.Main;
import com.selrovan.android.main.Personality_Setting;
import com.selrovan.android.main.Screens;
import com.selrovan.android.service.RequestCodes;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {
	private AppRun run;

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Sends one touch event with the same down and event time. The event is recycled right after
	 * dispatch because obtain draws it from a pool.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * initialIndex tracks the slot a brick currently occupies, since it reads 2 after the drag, so
	 * this finds whichever brick sits in a slot now. It fails the test when no brick has that
	 * slot.
	 */
	private static SwapItem brickAt(SwapButtons buttons, int slot) {
		for (Object o : buttons.getBricklist()) {
			if (((SwapItem) o).initialIndex == slot) {
				return (SwapItem) o;
			}
		}
		throw new AssertionError("no brick at " + slot);
	}

	private static String label(Main main, int id) {
		// Strips ASCII whitespace and the ideographic space U+3000, so the labels compare equal
		// however the button text is padded.
		return ((Button) main.findViewById(id)).getText().toString().replaceAll("[\\s\u3000]", "");
	}

	@Test
	public void draggingATileReordersTheTabsAndTheOrderIsKept() throws Exception {
		run = new AppRun();
		Main main = Screens.start(run);
		// Fixes the host, not the app: Robolectric answers ActivityGroup.getCurrentActivity from a
		// field of its own that only tests set; on a device it is the tab's current screen.
		shadowOf(main).setCurrentActivity(AppRun.current(main));
		main.findViewById(R.id.btnTab42).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Personality_Setting.class.getName(), open.getComponent().getClassName());
		Personality_Setting setting = Robolectric.buildActivity(Personality_Setting.class, open).setup().get();
		ShadowLooper.idleMainLooper();
		SwapButtons buttons = setting.findViewById(R.id.stone);
		assertEquals(12, buttons.getBricklist().size());

		// Long-press the first tile (帳戶明細), drag it onto the third slot and let go.
		SwapItem first = brickAt(buttons, 0);
		assertEquals(1001, first.item.getId());
		// The long press arms the tile for dragging. Without it the touch events below would not
		// move it.
		first.view.performLongClick();
		Rect to = (Rect) buttons.rectList.get(2);
		Rect from = (Rect) buttons.rectList.get(0);
		touch(first.view, MotionEvent.ACTION_DOWN, 10, 10);
		// Moves by the offset between the top-left corners of slot 0 and slot 2, starting from the
		// grab point (10,10), so the tile's corner lands on slot 2's corner.
		touch(first.view, MotionEvent.ACTION_MOVE, 10 + to.left - from.left, 10 + to.top - from.top);
		touch(first.view, MotionEvent.ACTION_MOVE, 10, 10);
		touch(first.view, MotionEvent.ACTION_UP, 10, 10);
		// Runs the main looper one second ahead so that delayed work posted by the drop can finish
		// before initialIndex is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(2, first.initialIndex);

		// Leaving through the nav button saves the order.
		setting.findViewById(R.id.nav_txtLeft).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(setting.isFinishing());
		assertTrue(run.app.tabOrderChanged);
		SharedPreferences prefs = run.app.getSharedPreferences(RequestCodes.iconPrefsName, Context.MODE_PRIVATE);
		List<Integer> order = new ArrayList<>();
		for (String key : RequestCodes.iconKeys) {
			order.add(prefs.getInt(key, RequestCodes.defaultIconId));
		}
		// Dropping 1001 onto slot 2 shifts 1002 and 1003 up by one each and leaves the other nine
		// ids where they were. A missing key would read back as defaultIconId and fail the
		// comparison.
		assertEquals(Arrays.asList(1002, 1003, 1001, 1004, 1013, 1005, 1006, 1007, 1009, 1010, 1011, 1012), order);

		// The next start shows the tabs in the new order.
		Main next = Robolectric.buildActivity(Main.class).setup().get();
		// The new Main reads the saved order at start, so btnTab5 to btnTab7 now show the first
		// three ids in their new order.
		assertEquals(Arrays.asList("轉帳", "繳費", "帳戶明細", "理財投資", "無卡提款"),
				Arrays.asList(label(next, R.id.btnTab5), label(next, R.id.btnTab6), label(next, R.id.btnTab7), label(next, R.id.btnTab8),
						label(next, R.id.btnTab9)));
	}
}
