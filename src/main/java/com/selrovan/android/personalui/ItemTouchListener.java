/*
 * Drives dragging a brick with touch events. On down it records the touch offset in spareH and
 * spareI. On move it shifts the view by the finger's travel and reports the brick's position to
 * the wall. On up or cancel it either releases the brick or animates it back to its slot
 * rectangle, and MoveEndListener then finishes the drop.
 */
package com.selrovan.android.personalui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

class ItemTouchListener
  implements View.OnTouchListener
{
	final SwapButtons buttons;
	private final View view;
	
	ItemTouchListener(SwapButtons buttons, View view)
  {
	this.buttons = buttons;
	this.view = view;
  }

  public boolean onTouch(View paramView, MotionEvent event)
  {
    boolean pickedUp = false;

    int touchX = (int)event.getX();
    int touchY = (int)event.getY();

    // Any touch in SWING mode moves the group into MOVE mode before the action is handled, so an
    // up event right after a swing still takes the animated return path.
    if (buttons.mode == SwipeState.SWING) {
    	buttons.setMode(SwipeState.MOVE);
    }

    switch (event.getAction()) {
    // The action values are MotionEvent codes: 0 is down, 1 is up, 2 is move and 3 is cancel.
    case 0:
        buttons.spareH = touchX;
        buttons.spareI = touchY;
        if(buttons.currentBrick != null) {
        	
        }
        break;
      case 3:
      case 1:
        // Events for views other than the current brick are ignored.
        if (!(view.getTag().equals(buttons.currentBrick))) {
        	break;
        }
        // Outside MOVE mode there is nothing to animate, so the brick is simply released.
        if (buttons.mode != SwipeState.MOVE) {
        	buttons.currentBrick.moving = false;
            buttons.currentBrick = null;
            break;
        }
	    Rect localRect = (Rect)buttons.rectList.get(buttons.currentBrick.initialIndex);
	    // The offset runs from where the view sits after the last finger shift to its slot.
	    // Example: slot left 100, view left 150, touchX 40, spareH 30 gives 100 - 40 + 30 - 150 =
	    // -60, which moves the view from 160 back to 100.
	    float f1 = localRect.left - touchX + buttons.spareH - view.getLeft();
	    float f2 = localRect.top - touchY + buttons.spareI - view.getTop();
        TranslateAnimation moveAnim = new TranslateAnimation(0.0F, f1, 0.0F, f2);
        moveAnim.setDuration(buttons.swingDuration);
        moveAnim.setAnimationListener(new MoveEndListener(this));
        buttons.runAnimation(view, moveAnim);
        buttons.setMode(SwipeState.SWING);
        pickedUp = true;
        break;
    case 2:
        if ((buttons.mode != SwipeState.MOVE) || !(view.getTag().equals(buttons.currentBrick))) {
        	break;
        }
        // The center is taken before the view is shifted, so refreshItem sees the previous
        // position.
        int i = view.getLeft() + view.getWidth() / 2;
        int j = view.getTop() + view.getHeight() / 2;
        buttons.wall.refreshItem(buttons.currentBrick, i, j);
        // Touch coordinates are relative to the view, so the shift is the change from the down
        // offset. With spareH 30 and touchX 40 the view moves 10 px right, which keeps the finger
        // at the same spot on the view.
        int k = view.getLeft() + touchX - buttons.spareH;
        int m = view.getTop() + touchY - buttons.spareI;
        int n = touchX + view.getRight() - buttons.spareH;
        int i1 = touchY + view.getBottom() - buttons.spareI;
        view.layout(k, m, n, i1);
      }

      // True only when a drop animation started, which consumes the event.
      return pickedUp;
  }
}
