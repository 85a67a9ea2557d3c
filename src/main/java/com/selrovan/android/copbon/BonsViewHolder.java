/*
 * Keeps a list row's title view so CopBonsAdapter can reuse rows through the view tag.
 */
package com.selrovan.android.copbon;

import android.widget.TextView;

class BonsViewHolder {
	final CopBonsAdapter adapter;
    TextView title;
    public BonsViewHolder(CopBonsAdapter parent, TextView title) {
    	adapter = parent;
        this.title = title;
       }
}
