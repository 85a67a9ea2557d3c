/*
 * Supplies the rows of the currency picker's ListView. setData gives it a LayoutInflater and the
 * currency list, and getView shows each ServiceCCYItemData's sCCYNAME in a single TextView. Row
 * views are recycled through a CurrencyViewHolder kept as the view's tag, so findViewById runs
 * only when a new row is inflated.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.ServiceCCYItemData;

import java.util.ArrayList;

public class CurrencyListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList currencies;
    final CurrencyPickerDialog picker;

    public CurrencyListAdapter(CurrencyPickerDialog currencypickerdialog)
    {
        super();
        picker = currencypickerdialog;
    }

    /**
     * Must run before the ListView queries the adapter, because getCount and getView use
     * currencies and inflater, which stay null until this call.
     */
    public void setData(Context context,ArrayList currency)
    {
        inflater = LayoutInflater.from(context);
        currencies = currency;
    }

    /**
     * Reporting false makes the ListView ask isEnabled row by row, and isEnabled below answers
     * true for every position.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public int getCount()
    {
        return currencies.size();
    }

    @Override
    public Object getItem(int i)
    {
        // A position at or past the end gives null instead of throwing; for example, with 3
        // currencies getItem(3) returns null.
        return i < getCount() ? currencies.get(i) : null;
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        TextView label;
        CurrencyViewHolder curviewholder;
        Object item;
        if(view != null)
        {
            // A recycled row carries the holder stored when it was first inflated, so its label is
            // reused without another lookup.
            curviewholder = (CurrencyViewHolder)view.getTag();
        } else
        {
            item = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
            TextView titleText = (TextView)((View) (item)).findViewById(R.id.MyAdapter_TextView_title);
            curviewholder = new CurrencyViewHolder(this, titleText);
            view = ((View) (item));
            view.setTag(curviewholder);
        }
        // The list is raw, so each element must be a ServiceCCYItemData for this cast to succeed.
        item = (ServiceCCYItemData)currencies.get(i);
        label = curviewholder.label;
        label.setText(((ServiceCCYItemData) (item)).sCCYNAME);
        
        return view;
    }

    @Override
    public boolean isEnabled(int i)
    {
        return true;
    }
}
