/*
 * Completes a drop once the return animation ends. It lays the current brick out at its
 * initialIndex slot, because a view animation moves only the drawing and not the layout. It then
 * plays the slot animation, clears the selection and requests a new layout.
 */
package com.selrovan.android.personalui;

import android.graphics.Rect;
import android.view.animation.Animation;

class MoveEndListener
  implements Animation.AnimationListener
{
  final ItemTouchListener touchListener;

  MoveEndListener(ItemTouchListener touchListener)
  {
    this.touchListener = touchListener;
  }

  public void onAnimationEnd(Animation animation)
  {
    // The brick may already have been released while the animation ran, and then there is nothing
    // to finish.
    if (this.touchListener.buttons.currentBrick != null)
    {
      this.touchListener.buttons.currentBrick.moving = false;
      Rect rect = (Rect)this.touchListener.buttons.rectList.get(this.touchListener.buttons.currentBrick.initialIndex);
      this.touchListener.buttons.currentBrick.view.layout(rect.left, rect.top, rect.right, rect.bottom);
      this.touchListener.buttons.playBrickAnimation(this.touchListener.buttons.currentBrick.initialIndex);
      // currentBrick is cleared only after its index has been used for the layout and the slot
      // animation.
      this.touchListener.buttons.currentBrick = null;
      this.touchListener.buttons.requestLayout();
    }
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
