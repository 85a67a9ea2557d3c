/*
 * Builds a two-group currency list. It inflates a header and a footer, passes them with an empty
 * group list to the adapter's setup, attaches the adapter, then fills the groups and calls
 * rebuild. Each group starts with a row flagged as selected that uses a header layout. Plain rows
 * follow: three currency pairs in group 1 and five single currencies in group 2.
 */
package com.selrovan.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class Tab1 extends Activity {
	GroupedListAdapter adapter;
	ArrayList groups = new ArrayList();
	/**
	 * Number of header views in the list. The click listener subtracts it to turn list positions
	 * into adapter rows.
	 */
	int headerCount = 0;
	View headerView;
	View footerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_demo);

		ListView list = (ListView) findViewById(R.id.list);
		// list and lview refer to the same ListView, looked up twice.
		ListView lview = (ListView) findViewById(R.id.list);

		headerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.group_demo_header, null);
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.group_demo_footer, null);

		groups.clear();

		adapter = new GroupedListAdapter(this);

		adapter.setup(Tab1.this, lview, groups, headerView, footerView, true, 2);

		// Read after setup, which receives the header view.
		headerCount = lview.getHeaderViewsCount();
		lview.setAdapter(adapter);

		list.setOnItemClickListener(new GroupItemClickListener(this));

		// Data input for each group=============================
		ArrayList group1 = new ArrayList();
		CurrencyPairRow g1Header = new CurrencyPairRow(this);
		g1Header.setLayoutId(R.layout.group_demo_listheader1);
		// The selected flag marks the header row, which the adapter leaves unbound.
		g1Header.setSelected(true);
		group1.add(g1Header);

		for (int i = 0; i < 3; i++) // group 1 contains 3 items
		{
			CurrencyPairRow rowData = new CurrencyPairRow(this);
			rowData.setLayoutId(R.layout.group_demo_listitem1);
			rowData.setSelected(false);

			rowData.first = "USD";
			rowData.second = "NZD";

			group1.add(rowData);
		}

		ArrayList group2 = new ArrayList();
		CurrencyRow g2Header = new CurrencyRow(this);
		g2Header.setLayoutId(R.layout.group_demo_listheader2);
		g2Header.setSelected(true);
		group2.add(g2Header);

		for (int i = 0; i < 5; i++)// group 2 contains 5 items
		{
			CurrencyRow rowData = new CurrencyRow(this);
			rowData.setLayoutId(R.layout.group_demo_listitem2);
			rowData.setSelected(false);

			rowData.currency = "CAD";

			group2.add(rowData);
		}
		// =========================================================

		groups.add(group1); // add group1 in the grouplist
		groups.add(group2); // add group2 in the grouplist

		// Runs only after both groups are added, so the rebuild sees all rows.
		adapter.rebuild();
		adapter.notifyDataSetChanged();
	}
}
