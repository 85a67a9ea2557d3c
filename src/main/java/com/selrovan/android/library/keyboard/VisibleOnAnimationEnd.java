package com.selrovan.android.library.keyboard;

import android.view.View;
import android.view.animation.Animation;

class VisibleOnAnimationEnd implements Animation.AnimationListener {
    final CustomKeyboardView owner;

    VisibleOnAnimationEnd(CustomKeyboardView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // empty
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // showWithAnimation already made the view VISIBLE so that the animation runs; it stays so.
        this.owner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // empty
    }
}
