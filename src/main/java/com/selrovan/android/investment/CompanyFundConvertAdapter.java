/*
 * Binds each fund of one fund company to a list row showing its id, its currency, and its name
 * joined to its risk type. It also wires the row's purchase button to ConvertClickListener. Rows
 * flagged as list headers are returned as given.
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

public class CompanyFundConvertAdapter extends SimpleListAdapter
{
    /**
     * The company fund screen whose mode, shared app object and navigation the button listener
     * uses.
     */
    final W_Transaction_Fund_Convert_Company_Fund fund;

    public CompanyFundConvertAdapter(W_Transaction_Fund_Convert_Company_Fund conv)
    {
        super();
        fund = conv;
    }

    @Override
    public void setup(Context context, ListView parent, ArrayList list, View footerview, View headerview, boolean useListHeader)
    {
        super.setup(context, parent, list, footerview, headerview, useListHeader);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent)
    {
        FundViewHolder holder = null;
        FundListItem item = (FundListItem)items.get(position);

        // Only non-header rows get a holder. It is created once and stored as the view's tag, so
        // later binds of the same recycled view reuse it.
        if (!item.IsListHeader())
        {
            holder = (FundViewHolder)view.getTag();
            if (holder == null)
            {
                holder = new FundViewHolder(this, (TextView)view.findViewById(R.id.txtFOUND_ID),
                                                  (TextView)view.findViewById(R.id.txtFOUND_CCY),
                                                  (TextView)view.findViewById(R.id.txtFOUND_F_NAME),
                                                  (Button)  view.findViewById(R.id.btnPurchase));
                view.setTag(holder);
            }
        }

        if (!item.IsListHeader())
        {
            // Only the row at position 0 is given the rounded-top background.
            if (position == 0)
                view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);

            // Each text is set only when its value is non-null; otherwise that view is left
            // unchanged.
            if (item.foundId != null)
                holder.fundIdView.setText(item.foundId);

            if (item.foundCcy != null)
                holder.currencyView.setText(item.foundCcy);

            // The name is shown only when both parts exist. For example, name "Alpha" and risk
            // type "RR3" display as "Alpha/RR3".
            if (item.foundFName != null && item.foundRiskType != null)
            {
                String funds = item.foundFName + "/" + item.foundRiskType;
                if (funds != null)
                    holder.fundNameView.setText(funds);
            }

            // The row's item is stored on the button, which is how ConvertClickListener reads the
            // tapped fund back through v.getTag().
            holder.purchaseButton.setTag(item);
            holder.purchaseButton.setOnClickListener(new ConvertClickListener(this));
        }
        return view;
    }
}
