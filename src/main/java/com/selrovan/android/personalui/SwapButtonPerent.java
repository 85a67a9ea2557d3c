/*
 * A RelativeLayout that holds groups of swappable buttons, keyed by their SwapButtons group. It
 * lays the groups out left to right and wraps them to new rows. It forwards brick drops and edit
 * mode to every group, and it uses the back and home keys while editing. The layout follows the
 * HashMap's key iteration order, not the order in which groups were added.
 */
package com.selrovan.android.personalui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SwapButtonPerent extends RelativeLayout {
	public ButtonState state = ButtonState.NORMAL;
	public ButtonState previousState = ButtonState.NORMAL;

	/**
	 * Maps each SwapButtons group to the list of views added through addButton.
	 */
	private HashMap buttonGroups;
	private Context context;
	/**
	 * Density-independent; it is converted to pixels with dpToPx at layout time.
	 */
	private int spacing = 20; // DP

	public SwapButtonPerent(Context context) {
		super(context);
		this.buttonGroups = new HashMap();
		initView(context);
	}
	public SwapButtonPerent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.buttonGroups = new HashMap();
		initView(context);
	}
	public SwapButtonPerent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.buttonGroups = new HashMap();
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * previousState changes only on a real transition, so setting the same state twice keeps the
	 * older value.
	 */
	private void setState(ButtonState newState) {
		if (newState != state) {
			previousState = state;
			state = newState;
		}
	}

	/**
	 * Converts density-independent pixels (DP) to physical pixels (PX).
	 */
	public float dpToPx(Context context, float dp) {
		// A null context falls back to the system resources. Example: density 2.0 turns the 20 dp
		// spacing into 40 px.
		Resources r = (context == null) ? Resources.getSystem() : context.getResources();
		return r.getDisplayMetrics().density * dp;
	}

	/**
	 * The first view for a group creates its list, and later views are appended. super.addView
	 * still goes through the overridden three-argument addView.
	 */
	public void addButton(SwapButtons buttons, View view) {
		if (!buttonGroups.containsKey(buttons)) {
			buttonGroups.put(buttons, new ArrayList());
		} 
		((ArrayList)buttonGroups.get(buttons)).add(view);
		super.addView(view);
	}

	public void refreshItem(SwapItem brick, int x, int y) {
		for (Iterator localIterator = buttonGroups.keySet().iterator(); localIterator.hasNext(); ) {
			
			SwapButtons button = (SwapButtons)localIterator.next();
			button.dropBrick(brick, x, y);
		}
	}

	public void setEditable(boolean editable) {
		for (Iterator localIterator = buttonGroups.keySet().iterator(); localIterator.hasNext(); ) {
			SwapButtons button = (SwapButtons)localIterator.next();
			button.setSwingMode(editable);
		}
	}

	/**
	 * Any SwapButtons child gets this layout as its wall, which is how the groups reach
	 * refreshItem and setEditable.
	 */
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);

		if ((child instanceof SwapButtons)) {
			((SwapButtons)child).setWall(this);
		}
	}

	public HashMap getList() {
		return buttonGroups;
	}

	/**
	 * Key 4 is back and key 3 is home. Back in SWING returns to NORMAL, back in MOVE is swallowed,
	 * and home is swallowed only in SWING.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			if (state == ButtonState.SWING) {
				setState(ButtonState.NORMAL);
				return true;
			}
			if (state == ButtonState.MOVE) {
				return true;
			}
		}
		if ((keyCode == 3) && (state == ButtonState.SWING)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Only the first group is indented by the spacing. Rows after a wrap start at 0.
		int currentLeft = (int)dpToPx(context, spacing);
		int currentTop = 0;
		int nextTop = 0;
		int index = 0;
		Iterator it = buttonGroups.keySet().iterator();

		while (it.hasNext()) {
			SwapButtons buttons = (SwapButtons)it.next();
			// wrap to the next row when the group does not fit
			if (buttons.width + currentLeft > right - left) {
				// Example: width 300, spacing 40 px and groups 200 wide. The first group spans 40
				// to 240, and the second wraps because 200 + 240 > 300.
				currentTop = nextTop;
				currentLeft = 0;
			} 
			buttons.layoutBricks(changed, currentLeft, currentTop, currentLeft + buttons.width, currentTop + buttons.height);
			
			currentLeft += buttons.width;
			// The next row starts below the last group placed, not below the tallest group in the
			// row.
			nextTop = currentTop + buttons.height;
			index++;
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
