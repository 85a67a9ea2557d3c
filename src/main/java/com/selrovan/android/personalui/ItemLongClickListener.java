/*
 * On a long press, switches all groups to editable while in NORMAL mode. If no brick is already
 * selected, it marks the pressed view as movable.
 */
package com.selrovan.android.personalui;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener
{
	final SwapButtons buttons;
	private final View view;
	
  ItemLongClickListener(SwapButtons buttons, View view)
  {
	this.buttons = buttons;
	this.view = view;
  }

	@Override
	public boolean onLongClick(View v) {
		if (buttons.mode == SwipeState.NORMAL) {
			buttons.wall.setEditable(true);
		}
		if (buttons.currentBrick == null) {
			buttons.setItemCanMove(view);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
