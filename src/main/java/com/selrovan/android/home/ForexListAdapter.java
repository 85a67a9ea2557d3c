/*
 * Binds RateItem rows of the HomeForex rate list. Each non-header row gets a ForexRowHolder cached
 * in the view tag. The row then shows the code and name, a flag drawable found by currency code,
 * and the buy and sell rates. Header items are left untouched, and their view is returned as
 * given.
 */
package com.selrovan.android.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class ForexListAdapter extends SimpleListAdapter {

    final HomeForex forex;
    
    public ForexListAdapter(HomeForex ff) {
        super();
        this.forex = ff;
    }

    @Override
    public View getItemView(int aRow, View aView, ViewGroup aParent) {
        ForexRowHolder holder = null;
        RateItem item = null;
        
        item = (RateItem)items.get(aRow);
        
        if (!item.IsListHeader())
        {
            // aView is used without inflating, so a non-null view must be passed in. A holder is
            // created on first use. Recycled views only get their stored code, name and rates
            // refreshed and keep the same child views.
            holder = (ForexRowHolder)aView.getTag();
            if (holder == null) {
                holder = new ForexRowHolder(this,
                       item.currencyCode,   item.currencyName,
                       item.buyRate,  item.sellRate,
                       (TextView) aView.findViewById(R.id.CCYNAME),
                       (TextView) aView.findViewById(R.id.BRATE),
                       (TextView) aView.findViewById(R.id.SRATE),
                       (TextView) aView.findViewById(R.id.Calc));
                aView.setTag(holder);
            } else {
                holder.code = item.currencyCode;
                holder.name = item.currencyName;
                holder.buyRate = item.buyRate;
                holder.sellRate = item.sellRate;
            }             
        }
           
        if (!item.IsListHeader())
        {
            if ((item.currencyCode != null) && (item.currencyName != null)) {
                // Code and name share the label on two lines, for example "USD\nUS Dollar".
                String s = item.currencyCode + "\n" + item.currencyName;
                if (s != null) {
                    holder.ccyNameView.setText(s);
                }
            }
    
            if(item.currencyCode != null)
            { //find flag object
                // The flag is the drawable named after the lower-cased code, for example "usd".
                // getIdentifier returns 0 when no such drawable exists, and 0 leaves the label
                // without a left image.
                int flagid = forex.getResources().getIdentifier(item.currencyCode.toLowerCase(), "drawable", forex.getPackageName());
                holder.ccyNameView.setCompoundDrawablesWithIntrinsicBounds(flagid,0,0,0);
            }
    
            // A null rate keeps whatever text the reused view already held.
            if (item.buyRate != null) {
                holder.buyRateView.setText(item.buyRate);
            }
    
            if (item.sellRate != null)
            {
                holder.sellRateView.setText(item.sellRate);
            }
        }
        
        return aView;
    }

    @Override
    public void setup(Context context, ListView listView, ArrayList items, View headerView, View footerView, boolean flag)
    {
        super.setup(context, listView, items, headerView, footerView, flag);
    }
}
