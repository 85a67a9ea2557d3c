/*
 * Supplies the rows of the period dialog's list. The stored periodType picks the source array: W
 * gives the 5 weekNames entries and M gives the 31 dayNames entries. setMode must run before the
 * ListView asks for a count, since getCount, getItem and getView all switch on periodType.
 */
package com.selrovan.android.transaction.ntd;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

public class PeriodOptionAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    PeriodType periodType;
    final PeriodDialogBuilder owner;

    public PeriodOptionAdapter(PeriodDialogBuilder owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Called again on each mode change in updateModeUi; notifyDataSetChanged must follow it for
     * the list to redraw.
     */
    public void setMode(Context context, PeriodType type)
    {
        inflater = LayoutInflater.from(context);
        periodType = type;
    }

    /**
     * Example: in M mode the count is 31, so positions 0 to 30 are valid for getItem and getView.
     */
    public int getCount()
    {
        int count = 0;
        switch (periodType)
        {
            case W:
                count = owner.weekNames.length;
                break;
            case M:
                count = owner.dayNames.length;
                break;
        }
        return count;
    }

    public Object getItem(int i)
    {
        Object item = null;
        switch (periodType)
        {
            case W:
                item = owner.weekNames[i];
                break;
            case M:
                item = owner.dayNames[i];
                break;
        }
        return item;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        PeriodOptionViewHolder holder;
        if (view != null)
        {
            holder = (PeriodOptionViewHolder)view.getTag();
        }
        else
        {
            // Uses the same row layout and title TextView id as OutAcctAdapter.
            view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
            TextView textview = (TextView)view.findViewById(R.id.MyAdapter_TextView_title);
            holder = new PeriodOptionViewHolder(this, textview);
            view.setTag(holder);
        }

        String label = "";
        switch (periodType)
        {
            case W:
                label = owner.weekNames[i];
                break;
            case M:
                label = owner.dayNames[i];
                break;
        }
        holder.label.setText(label);
        // Centering is set on every bind because a recycled view may come from another adapter
        // state.
        holder.label.setGravity(Gravity.CENTER);

        return view;
    }
}
