/*
 * Serves as the click listener created for plain tab function ids: it keeps a tag and a screen
 * class, and on each click asks main.Main to switch to that tab.
 */
package com.selrovan.android.library;

import android.view.View;

/**
 * Opens the given tab screen through the application's mainActivity, for the function ids that
 * have no listener class of their own.
 */
class TabClickListener implements View.OnClickListener {
    final LibApplication application;
    final String tag;
    final Class screen;

    TabClickListener(LibApplication application, String tag, Class screen) {
        this.application = application;
        this.tag = tag;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Passes no data to the tab, and needs mainActivity to be set by the time of the click.
        application.mainActivity.switchTab(tag, screen, null);
    }
}
