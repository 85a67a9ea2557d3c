/*
 * Supplies the rows for the designated transfer-in account picker, one per InTrustAcctDataItem in
 * the list given to setAccounts. TrustAccountDialog calls setAccounts and then attaches the
 * adapter, after which the ListView calls getCount and getView. A recycled row passed back in
 * reuses its tagged holder.
 */
package com.selrovan.android.transaction.ntd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.InTrustAcctDataItem;

import java.util.ArrayList;

public class TrustAccountAdapter extends BaseAdapter {
    ArrayList accounts;
    LayoutInflater inflater;
    final TrustAccountDialog dialog;
    public TrustAccountAdapter(TrustAccountDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    /**
     * Needed before any row is requested, because getCount and getView read the list and the
     * inflater set here.
     */
    public void setAccounts (Context context, ArrayList accounts)
    {
        inflater = LayoutInflater.from(context);
        this.accounts = accounts;
    }

    public boolean areAllItemsEnabled ( )
    {
        return false;
    }

    public int getCount ( )
    {
        return accounts.size();
    }

    public Object getItem ( int i )
    {
        // An index past the end yields null instead of an exception.
        if (i < getCount())
            return accounts.get(i);
        else
            return null;

    }

    public long getItemId(int i) {
        return i;
    }

    public View getView (int i, View convertView, ViewGroup viewGroup)
    {
        TrustAccountViewHolder holder;
        if (convertView != null)
        {
            holder = (TrustAccountViewHolder) convertView.getTag();
        }
        else
        {
            convertView = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
            holder = new TrustAccountViewHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }

        InTrustAcctDataItem item = (InTrustAcctDataItem) accounts.get(i);
        // The bank id and bank name, joined by " - ", form the first line and the account id the
        // second. For bank B, name N and account A this gives "B - N" above "A".
        String s = item.sBANK_ID + " - " + item.sBANK_NAME + "\n" + item.sACCTID;
        holder.title.setText(s);
        return convertView;
    }

    public boolean isEnabled(int i)
    {
        return true;
    }
}
