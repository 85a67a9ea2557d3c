/*
 * Binds FundListItem rows to list views, showing the fund id, currency and "name/risk type", and
 * wires each row's buy button to a FundBuyClickListener2 with the row's item as the button tag.
 * Row views are cached in a FundRowHolder on the view's tag; header items are returned without
 * binding.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class FundListAdapter2 extends SimpleListAdapter
{
	/**
	 * FundBuyClickListener2 reads directMode, the app selections, companyName and navigation
	 * through this field.
	 */
	final W_Transaction_Fund_Company_Fund fund;
	
	public FundListAdapter2(W_Transaction_Fund_Company_Fund fund)
	{
		super();

		this.fund = fund;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		FundRowHolder holder = null;

		FundListItem item = (FundListItem)items.get(position);

		if (!item.IsListHeader())
		{
			// The views are found only the first time a row view is bound; later binds reuse the
			// holder's references.
			holder = (FundRowHolder)view.getTag();

			if (holder == null)
			{
				TextView tvFoundId = (TextView)view.findViewById(R.id.txtFOUND_ID);
				TextView tvCcy = (TextView)view.findViewById(R.id.txtFOUND_CCY);
				TextView tvName = (TextView)view.findViewById(R.id.txtFOUND_F_NAME);
				Button buyButton = (Button)view.findViewById(R.id.btnPurchase);

				holder = new FundRowHolder(this, tvFoundId, tvCcy, tvName, buyButton);

				view.setTag(holder);
			}
		}
		
		if (!item.IsListHeader())
		{
			// Only position 0 gets the rounded-top background; other rows keep the view's existing
			// background.
			if (position == 0)
			{
				view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
			}
			
			if (item.foundId != null)
			{
				holder.idText.setText(item.foundId);
			}
			
			if (item.foundCcy != null)
			{
				holder.currencyText.setText(item.foundCcy);
			}
			
			if (item.foundFName != null && item.foundRiskType != null)
			{
				// For example full name "Alpha Fund" with risk type "High" shows as "Alpha
				// Fund/High"; if either is null the name text is not set.
				String name = item.foundFName + "/" + item.foundRiskType;
				
				if (name != null)
				{
					holder.nameText.setText(name);
				}
			}

			// The item goes on the button tag because the click listener reads its item from the
			// clicked view, not from the row position.
			holder.buyButton.setTag(item);
			holder.buyButton.setOnClickListener(new FundBuyClickListener2(this));
		}

		return view;
	}

	@Override
	public void setup(Context ctx, ListView lv, ArrayList data, View viewHeader, View viewFooter, boolean addAll)
	{
		super.setup(ctx, lv, data, viewHeader, viewFooter, addAll);
	}
}
