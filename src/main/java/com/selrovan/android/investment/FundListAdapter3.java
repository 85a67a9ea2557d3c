package com.selrovan.android.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.HeaderListAdapter;

import java.util.ArrayList;

public class FundListAdapter3 extends HeaderListAdapter
{
    final W_Transaction_Fund_Convert_FundList list;

    public FundListAdapter3(W_Transaction_Fund_Convert_FundList fundlist)
    {
        super();
        list = fundlist;
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent)
    {
        FundItemViewHolder holder = null;
        FundItem2 item = (FundItem2)items.get(position);

        if (!item.IsListHeader())
        {
            holder = (FundItemViewHolder)view.getTag();
            if (holder == null)
            {
                holder = new FundItemViewHolder(this,
                    (TextView)view.findViewById(R.id.txtMFPRCHNO),
                    (TextView)view.findViewById(R.id.txtMFNAME),
                    (TextView)view.findViewById(R.id.txtMFESTROIX),
                    (TextView)view.findViewById(R.id.txtMFINVCCYCD),
                    (TextView)view.findViewById(R.id.txtMFINVSTAMTX),
                    (TextView)view.findViewById(R.id.txtMFESTCURVALUEX),
                    (Button)view.findViewById(R.id.btnConvert));

                view.setTag(holder);
            }
        }

        if (!item.IsListHeader())
        {
            if (position == 0)
                view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);

            if (item.purchaseNo != null)
                holder.purchaseNoView.setText(item.purchaseNo);

            if (item.fundName != null)
                holder.fundNameView.setText(item.fundName);

            if (item.estimatedRoi != null)
                holder.roiView.setText(item.estimatedRoi);

            if (item.investCurrency != null)
                holder.currencyView.setText(item.investCurrency);

            if (item.investAmount != null)
                holder.amountView.setText(item.investAmount);

            if (item.estimatedValue != null)
            {
                if (!item.estimatedValue.startsWith("-"))
                    holder.valueView.setBackgroundColor(android.R.color.black);
                else
                    holder.valueView.setBackgroundColor(R.drawable.red);
            }

            if (item.estimatedValue != null)
                holder.valueView.setText(item.estimatedValue);

            holder.convertButton.setTag(item);
            holder.convertButton.setOnClickListener(new FundConvertClickListener(this));
        }
        return view;
    }

    @Override
    public void populate(Context context, ListView parent, ArrayList list, View footerview, View headerview, boolean useListHeader)
    {
        super.populate(context, parent, list, footerview, headerview, useListHeader);
    }
}
