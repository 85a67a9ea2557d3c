/*
 * Fills the child rows of a sectioned account summary list. Each child is read as an
 * AccountSummaryHeader from its group's ArrayList, and its label and value go into two TextViews
 * cached in a SummaryViewHolder. Setup is passed straight to SectionedAdapter.
 */
package com.selrovan.android.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SectionedAdapter;

import java.util.ArrayList;

public class AccountSummaryAdapter2 extends SectionedAdapter
{
	final K_Account_Summary summary;

	public AccountSummaryAdapter2(K_Account_Summary accountSummary)
	{
		super();
		summary = accountSummary;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent)
	{
		// groups holds one ArrayList per group, and the child index picks the entry within it;
		// group 1, child 2 reads the third entry of the second list.
		AccountSummaryHeader currentEntry = (AccountSummaryHeader) ((ArrayList) groups.get(groupPosition)).get(childPosition);
		int groupType = groupPosition;
		// Only groups 0, 1 and 2 are filled; any other group gets its view back untouched.
		switch(groupType)
		{
			case 0:
			case 1:
			case 2:
			{
				// Header entries carry no currency/summary row to fill
				if(false == currentEntry.isSelected())
				{
					SummaryViewHolder holder = (SummaryViewHolder) convertView.getTag();
					// The holder is built once per row view and stored as its tag, so a recycled
					// view skips the findViewById lookups.
					if(null == holder)
					{
						holder = new SummaryViewHolder(this, (TextView) convertView.findViewById(R.id.textViewCCYID), (TextView) convertView.findViewById(R.id.textViewSUMMARY));
						convertView.setTag(holder);
					}
					holder.currency.setText(currentEntry.label);
					holder.summaryText.setText(currentEntry.value);
				}
				break;
			}
		}
		return convertView;
	}

	@Override
	public void setup(Context context, ListView listView, ArrayList data, View disableMask, View groupTemplate, boolean autoExpand, int groupType)
	{
		super.setup(context, listView, data, disableMask, groupTemplate, autoExpand, groupType);
	}
}
