/*
 * When a brick's slot animation ends, it fixes the brick's view at the rectangle for that slot and
 * triggers the group's next brick animation for the same index.
 */
package com.selrovan.android.personalui;

import android.graphics.Rect;
import android.view.animation.Animation;

class SlotAnimationListener
  implements Animation.AnimationListener
{
  final SwapButtons buttons;
  private final int index;
  private final SwapItem item;

  SlotAnimationListener(SwapButtons buttons1, int i, SwapItem item1)
  {
    this.buttons = buttons1;
    this.index = i;
    this.item = item1;
  }
  public void onAnimationEnd(Animation animation)
  {
    Rect localRect = (Rect)this.buttons.rectList.get(this.index);
    // The view animation only moved the drawing, so the real layout must be set to the target
    // rectangle or the view would jump back.
    this.item.view.layout(localRect.left, localRect.top, localRect.right, localRect.bottom);
    this.buttons.playBrickAnimation(this.index);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
