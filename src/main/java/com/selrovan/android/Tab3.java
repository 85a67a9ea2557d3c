/*
 * Builds a tab screen whose list holds three rows. Choosing option 1 switches the tab to Home.
 * onCreate sets the layout first, because findViewById can only find the list once that layout is
 * in place. It then builds three holders around new TextViews and hands them to FinInfoAdapter
 * along with this activity.
 */
package com.selrovan.android;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;

/**
 * One list of three fixed labels drawn by FinInfoAdapter.
 */
public class Tab3 extends BaseActivity {

    @Override
    public void onOptionSelected(int id) {
        // Only option 1 does anything; other ids are ignored.
        switch (id) {
            case 1: // Home
                // Uses the shared app.mainActivity to swap the visible tab, not to start a new
                // activity. The last argument is passed as null.
                app.mainActivity.switchTab("Home", Home.class, null);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fin_info);
        setupNavBar(R.drawable.backtomainpage, "首頁", true, true,
                "信用卡特店", R.drawable.backtomainpage, "", false, false);

        ListView list = (ListView) findViewById(R.id.list);
        // The adapter draws its own labels by position, so the array length decides the row count.
        FinInfoHolder[] items = new FinInfoHolder[3];
        for (int i = 0; i < items.length; i++) {
            // Each holder gets its own new TextView, so no two rows share a view.
            items[i] = new FinInfoHolder(this, new TextView(this));
        }
        FinInfoAdapter adapter = new FinInfoAdapter(this, this, items);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
