/*
 * Renders the fund rows of W_Transaction_Fund_Fixed_Company_Fund on top of SimpleListAdapter,
 * which holds the items list and passes each row view to getItemView. Header items get no holder
 * and are returned as they came. Fund rows cache their four child views in a FundItemHolder tag
 * and show id, currency and "name/risk type". The purchase button gets the item itself as its tag,
 * so PurchaseClickListener can tell which fund was chosen.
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

public class FixedFundListAdapter extends SimpleListAdapter
{

    final W_Transaction_Fund_Fixed_Company_Fund fund;

    public FixedFundListAdapter(W_Transaction_Fund_Fixed_Company_Fund w_transaction_fund_fixed_company_fund)
    {
        super();
        fund = w_transaction_fund_fixed_company_fund;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewgroup)
    {
        FundListItem fundlistitem = (FundListItem)items.get(i);
        FundItemHolder fundItemHolder = null;
        FundItemHolder fundItemHolder1;
        TextView textView;
        TextView mccyView;
        TextView fundNameView;
        Button purchaseButton;
        StringBuilder stringbuilder;
        // A fund row's tag is null the first time it is bound, so its child views are looked up
        // once here and cached for later binds.
        if(!fundlistitem.IsListHeader())
        {
            fundItemHolder = (FundItemHolder)view.getTag();
            fundItemHolder1 = fundItemHolder;
            if(fundItemHolder == null)
            {
                textView = (TextView)view.findViewById(R.id.txtFOUND_ID);
                mccyView = (TextView)view.findViewById(R.id.txtFOUND_CCY);
                fundNameView = (TextView)view.findViewById(R.id.txtFOUND_F_NAME);
                purchaseButton = (Button)view.findViewById(R.id.btnPurchase);
                fundItemHolder1 = new FundItemHolder(this, textView,mccyView,fundNameView,purchaseButton);
                view.setTag(fundItemHolder1);
            }
        } else
        {
            fundItemHolder1 = null;
        }
        if(!fundlistitem.IsListHeader())
        {
            // Only the row at position 0 gets the rounded-top background.
            if(i == 0)
                view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
            // Each text is set only when its field is non-null, so for a null field a recycled row
            // keeps the text it showed before.
            if(fundlistitem.foundId != null)
                fundItemHolder1.foundIdView.setText(fundlistitem.foundId);
            if(fundlistitem.foundCcy != null)
                fundItemHolder1.ccyView.setText(fundlistitem.foundCcy);
            // Name and risk type are joined with a slash, e.g. "Fund A" and "RR3" give "Fund
            // A/RR3"; if either one is null, the name view is left unchanged.
            if(fundlistitem.foundFName != null && fundlistitem.foundRiskType != null)
            {
                stringbuilder = new StringBuilder(String.valueOf(fundlistitem.foundFName));
                stringbuilder.append("/");
                stringbuilder.append(fundlistitem.foundRiskType);
                if(stringbuilder != null)
                    fundItemHolder1.fundNameView.setText(stringbuilder.toString());
            }
            fundItemHolder1.purchaseButton.setTag(fundlistitem);
            // A new listener is attached on every bind; the clicked fund comes from the button
            // tag, not from the row position.
            fundItemHolder1.purchaseButton.setOnClickListener(new PurchaseClickListener(this));
        }
        return view;
    }

    @Override
    public void setup(Context context, ListView listview, ArrayList arraylist, View view, View view1, boolean flag)
    {
        super.setup(context, listview, arraylist, view, view1, flag);
    }
}
