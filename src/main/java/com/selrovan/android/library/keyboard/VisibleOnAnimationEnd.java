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
        // Visibility changes only when the animation finishes; until then getVisibility() returns
        // its previous value.
        this.owner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // empty
    }
}
