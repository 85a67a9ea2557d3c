/*
 * Moves focus to the fund screen's primary input. As a Runnable, it can be posted to run later.
 */
package com.selrovan.android.investment;

class RequestFocusRunnable implements Runnable {

    private final W_Transaction_Fund screen;

    RequestFocusRunnable(W_Transaction_Fund screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // request focus for input view
        screen.primaryInput.requestFocus();
    }

}
