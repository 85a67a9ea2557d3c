/*
 * Renders each company row as "id/name" in a single label. The label is kept in a
 * CompanyListHolder stored in the row view's tag, so a reused row skips findViewById. Header items
 * get no holder and no text, and setup only forwards to SimpleListAdapter.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class CompanyListAdapter extends SimpleListAdapter {
	
	final W_Transaction_Fund_Company company;
	
	public CompanyListAdapter(W_Transaction_Fund_Company argTrans) {
		super();
		company = argTrans;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		CompanyListHolder holder = null;
		CompanyListItem item = (CompanyListItem) items.get(position);
		
		View v = convertView;
		
		// Header items never get a holder, so holder stays null for them; the text step below is
		// gated by the same check.
		if (!item.IsListHeader()) {
			holder = (CompanyListHolder) v.getTag();
			if (holder == null) {
				holder = new CompanyListHolder(CompanyListAdapter.this,
						(TextView) v.findViewById(R.id.txtFOUND_CP_NAME));
				v.setTag(holder);
			}
		}
		
		if (!item.IsListHeader()) {
			// Only position 0 gets the rounded-top background.
			if (position == 0) {
				v.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
			}
			
			String xText;
			// The label is set only when both id and name are non-null; for example, "A1" and
			// "Alpha" become "A1/Alpha".
			if ((item.fundCpId != null) && (item.fundCpName != null)) {
				xText = item.fundCpId + "/" + item.fundCpName;
				if (xText != null) {
					holder.label.setText(xText);
				}
			}
		}
		
		return v;
	}

	@Override
	public void setup(Context argC, ListView argL, ArrayList argA, View header, View footer, boolean argFilter) {
		super.setup(argC, argL, argA, header, footer, argFilter);
	}
}
