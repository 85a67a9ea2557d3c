/*
 * Supplies the rows for the favorite-account picker, one per InFavorityAcctDataItem in the list
 * given to setAccounts. Its dialog calls setAccounts before attaching the adapter to a ListView.
 * The ListView then drives getCount and getView, and a row view passed back in for reuse keeps its
 * holder.
 */
package com.selrovan.android.transaction.ntd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;

import java.util.ArrayList;

public class FavoriteAccountAdapter extends BaseAdapter {
    ArrayList accounts;
    LayoutInflater inflater;
    final FavoriteAccountDialog dialog;
    public FavoriteAccountAdapter(FavoriteAccountDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    /**
     * Must run before the list asks for rows, because getCount and getView use the accounts list
     * and the inflater set here.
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
        // An index at or past the end returns null instead of throwing.
        if (i < getCount())
            return accounts.get(i);
        else
            return null;

    }

    public long getItemId ( int i )
    {
        return i;
    }

    public View getView ( int i, View convertView, ViewGroup viewGroup )
    {
        FavoriteAccountViewHolder holder;
        // A recycled row already carries its holder as its tag, so only a new row inflates the
        // layout and looks up the TextView.
        if (convertView != null)
        {
            holder = (FavoriteAccountViewHolder) convertView.getTag();
        }
        else
        {
            convertView = inflater.inflate(com.selrovan.android.R.layout.srv_bons_area_dlg_listitem, null);
            holder = new FavoriteAccountViewHolder(this, (TextView) convertView.findViewById(com.selrovan.android.R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }

        InFavorityAcctDataItem item = (InFavorityAcctDataItem) accounts.get(i);
        // The row text has two lines: the account name, then the bank id and account id joined by
        // " - ". For name N, bank B and account A this gives "N" above "B - A".
        String s = item.sACCT_NAME + "\n" + item.sBANK_ID + " - " + item.sACCT_ID;
        holder.title.setText(s);
        return convertView;
    }

    public boolean isEnabled ( int i )
    {
        return true;
    }
}
