/*
 * Sets up a screen with a nav bar, a view flipper advanced by three Next buttons, and two lists of
 * fixed menu rows. The two lists share their first three holders, and the second list adds a
 * fourth. TextItemAdapter takes row text from positions, not from holders, so the holders only set
 * the row counts of 3 and 4. The lifecycle overrides only call through to BaseActivity.
 */
package com.selrovan.android;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;

public class Tab4 extends BaseActivity {

    ViewFlipper flipper;

    /**
     * Option id 1 switches the main activity's tab to Home. Other ids are ignored.
     */
    @Override
    public void onOptionSelected(int id) {
        switch (id) {
            case 1: // Home
                app.mainActivity.switchTab("Home", Home.class, null);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab4);
        setupNavBar(R.drawable.backtomainpage, "首頁", true, true,
                "單Activity多View測試", R.drawable.backtomainpage, "", false, false);

        Button btnNext1 = (Button) findViewById(R.id.Button_next1);
        // Each Next listener reads flipper from this activity on every click, so it must be
        // assigned here.
        flipper = (ViewFlipper) findViewById(R.id.flipper);

        btnNext1.setOnClickListener(new FlipNextListener1(this));

        Button btnNext2 = (Button) findViewById(R.id.Button_next2);
        btnNext2.setOnClickListener(new FlipNextListener2(this));

        Button btnNext3 = (Button) findViewById(R.id.Button_next3);
        btnNext3.setOnClickListener(new FlipNextListener3(this));

        ListView list = (ListView) findViewById(R.id.list);
        // With three rows, the adapter styles row 0 as the top, row 1 as the middle and row 2 as
        // the bottom.
        TextItemHolder[] Items = new TextItemHolder[3];
        TextView tv = new TextView(this);
        tv.setText("00000");
        Items[0] = new TextItemHolder(this, tv);
        TextView tv1 = new TextView(this);
        tv1.setText("0000011111");
        Items[1] = new TextItemHolder(this, tv);
        TextView tv2 = new TextView(this);
        tv2.setText("0000022222");
        Items[2] = new TextItemHolder(this, tv);
        TextItemAdapter adapter = new TextItemAdapter(this, this, Items);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ListView listt = (ListView) findViewById(R.id.list1);
        // With four rows, rows 1 and 2 both take the middle style.
        TextItemHolder[] Itemss = new TextItemHolder[4];
        Itemss[0] = Items[0];
        Itemss[1] = Items[1];
        Itemss[2] = Items[2];
        TextView tv3 = new TextView(this);
        tv3.setText("0000022222333");
        Itemss[3] = new TextItemHolder(this, tv3);
        TextItemAdapter adapterr = new TextItemAdapter(this, this, Itemss);
        listt.setAdapter(adapterr);
        adapterr.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
