/*
 * Binds CompanyFundItem rows to list views, showing each company as "id/name" in one TextView that
 * is cached in a CompanyRowHolder on the row's tag. Header items get no binding, and the view
 * passed in is returned as is.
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

public class CompanyListAdapter2 extends SimpleListAdapter
{
	final W_Transaction_Fund_Convert_Company company;

	public CompanyListAdapter2(W_Transaction_Fund_Convert_Company company)
	{
		super();
		
		this.company = company;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		CompanyRowHolder holder = null;

		View view = convertView;

		CompanyFundItem item = (CompanyFundItem)items.get(position);

		if (!item.IsListHeader())
		{
			// The holder is read from the tag first, so findViewById runs only the first time a
			// given row view is bound.
			holder = (CompanyRowHolder)view.getTag();

			if (holder == null)
			{
				TextView tvFoundCpName = (TextView)view.findViewById(R.id.txtFOUND_CP_NAME);
				holder = new CompanyRowHolder(this, tvFoundCpName);
				view.setTag(holder);
			}
		}
		
		if (!item.IsListHeader())
		{
			// Only the first item gets the rounded-top background; other positions keep whatever
			// background the view already has.
			if (position == 0)
			{
				view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
			}

			if (item.fundId != null && item.fundName != null)
			{
				// For example id "A1" and name "Alpha" show as "A1/Alpha"; if either part is null
				// the text is not set.
				String name = item.fundId + "/" + item.fundName;
				
				if (name != null)
				{
					holder.nameText.setText(name);
				}
			}
		}

		return view;
	}

	@Override
	public void setup(Context ctx, ListView lv, ArrayList data, View viewHeader, View viewFooter, boolean addAll)
	{
		// Delegates entirely to SimpleListAdapter.setup.
		super.setup(ctx, lv, data, viewHeader, viewFooter, addAll);
	}
}
