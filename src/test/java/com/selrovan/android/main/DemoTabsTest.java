/*
 * Builds three demo activities directly with Robolectric and checks what each shows: Tab1's list
 * rows, Tab3's fixed labels, and Tab4's page flipper. None of them is opened through Splash or
 * Main.
 */
package com.selrovan.android.main;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.ViewFlipper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.R;
import com.selrovan.android.Tab1;
import com.selrovan.android.Tab3;
import com.selrovan.android.Tab4;

/** The demo screens of the root package (not opened from the shell). */
@RunWith(RobolectricTestRunner.class)
public class DemoTabsTest {
	@Test
	public void demoScreensShowTheirListsAndPages() {
		Tab1 groups = Robolectric.buildActivity(Tab1.class).setup().get();
		List<String> rows = Screens.rows((ListView) groups.findViewById(R.id.list));
		// Rows are compared in the form Screens.rows joins them, with the texts of one row
		// separated by a space. The exact counts of 3 and 5 pin how often each of these rows
		// repeats in the list.
		assertEquals(3, rows.stream().filter(r -> r.equals("USD NZD")).count());
		assertEquals(5, rows.stream().filter(r -> r.equals("CAD")).count());

		Tab3 fixed = Robolectric.buildActivity(Tab3.class).setup().get();
		// Fixed labels by place: the first row, the middle ones, the last row.
		assertEquals(Arrays.asList("好康抱抱", "信用卡特店鄰近搜尋", "信用卡特店分類搜尋"), Screens.rows(fixed));

		Tab4 pages = Robolectric.buildActivity(Tab4.class).setup().get();
		ViewFlipper flipper = pages.findViewById(R.id.flipper);
		// Pressing next moves the flipper from child 0 to child 1, and that page's list then holds
		// four items.
		pages.findViewById(R.id.Button_next1).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(4, ((ListView) pages.findViewById(R.id.list1)).getAdapter().getCount());
	}
}
