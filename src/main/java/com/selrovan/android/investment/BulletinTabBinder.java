/*
 * Holds the news list adapter together with the tab button and the header label that the tab
 * toggles, and attaches a BulletinTabClickListener to the button as soon as it is constructed.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

public class BulletinTabBinder {

    final NewsListAdapter adapter;
    
    TextView headerLabel;
    TextView tabButton;
    
    public BulletinTabBinder(NewsListAdapter newsListAdapter,TextView tb, TextView tv) {
    	this.adapter=newsListAdapter;
        this.headerLabel=tv;
        this.tabButton=tb;
        tabButton.setOnClickListener(new BulletinTabClickListener(this));
       }
    
}
