/*
 * Feeds the account picker's ListView. setContextAndItems supplies the inflater and the list of
 * OutAccountOption rows, and getView reuses or inflates a row view and writes the option's label
 * into it. Each row's holder is kept in the view tag, so recycled rows skip findViewById.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

// ListView adapter for the account picker dialog
public class AccountPickerAdapter extends BaseAdapter {
    /**
     * This is the same list the dialog holds, not a copy. It starts unset, as does the inflater,
     * so setContextAndItems must run before the list asks for getCount or getView.
     */
    ArrayList items;
    LayoutInflater inflater;
    final AccountPickerDialog dialog;

    public AccountPickerAdapter(AccountPickerDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing, while a negative position
        // still reaches get.
        if (position >= getCount()) {
            return null;
        } else {
            return this.items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setContextAndItems(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountPickerHolder holder;

        // A recycled view already carries the holder that the inflate branch below stored in its
        // tag.
        if (convertView != null) {
            holder = (AccountPickerHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(
                    R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
            holder = new AccountPickerHolder(this,
                    (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }

        // The cast requires every entry in items to be an OutAccountOption.
        OutAccountOption option = (OutAccountOption) this.items.get(position);
        holder.title.setText(option.label);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
