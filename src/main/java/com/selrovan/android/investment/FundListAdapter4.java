/*
 * Fills fund rows for a SimpleListAdapter, showing each fund's id, its currency and a "name/risk
 * type" title, plus a purchase button. Header items are returned untouched. The other rows cache
 * their FundViewHolder2 in the view's tag. getItemView reads that tag directly, so convertView
 * must not be null. The purchase button carries the row's FundListItem as its tag and gets a
 * FundPurchaseClickListener, which reads that tag when it is pressed. Only the row at position 0
 * has its background set.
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

//----------------------//
// FundListAdapter4 //
//----------------------//
public class FundListAdapter4 extends SimpleListAdapter
{
	final W_Transaction_Fund_FixedChg_Company_Fund fund;

	public FundListAdapter4(W_Transaction_Fund_FixedChg_Company_Fund control)
	{
		super();
		this.fund = control;
	}

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        FundViewHolder2 viewHolder = null;
        FundListItem item = (FundListItem)this.items.get(position);
        
        if (!item.IsListHeader())
        {
            // The holder is built once per row view and kept in its tag, so the four view lookups
            // happen only on the first bind.
            viewHolder = (FundViewHolder2)convertView.getTag();
            if (viewHolder == null)
            {
            	viewHolder = new FundViewHolder2(this,
            			(TextView)convertView.findViewById(R.id.txtFOUND_ID),
            			(TextView)convertView.findViewById(R.id.txtFOUND_CCY),
            			(TextView)convertView.findViewById(R.id.txtFOUND_F_NAME),
            			(Button)convertView.findViewById(R.id.btnPurchase));
            	convertView.setTag(viewHolder);
            }
        }
        
        // Common settings
        if (!item.IsListHeader())
        {
        	if (position == 0)
        		convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
        }
        
		// Content
		if (!item.IsListHeader())
		{
			// Each text is set only when its field is non-null; a null field leaves whatever text
			// the recycled view had.
			if (item.foundId != null) viewHolder.idView.setText(item.foundId);
			if (item.foundCcy != null) viewHolder.currencyView.setText(item.foundCcy);
			if (item.foundFName != null && item.foundRiskType != null)
			{
        		// A name "Alpha" with the risk type "B" gives the title "Alpha/B"; the title needs
        		// both parts to be non-null.
        		String newTitle = item.foundFName + "/" + item.foundRiskType;
        		if (newTitle != null)
        			viewHolder.fundNameView.setText(newTitle);
			}
            // The tag is reset on every bind, so a recycled row's button always points to the item
            // that row now shows. The fresh listener replaces the one set on an earlier bind.
            viewHolder.purchaseButton.setTag(item);
            viewHolder.purchaseButton.setOnClickListener(new FundPurchaseClickListener(this));
		}
        
        return convertView;
    }

    @Override
    public void setup(Context context, ListView listView, ArrayList data, View headerView, View footerView, boolean largePaging)
    {
        super.setup(context, listView, data, headerView, footerView, largePaging);
    }
}
