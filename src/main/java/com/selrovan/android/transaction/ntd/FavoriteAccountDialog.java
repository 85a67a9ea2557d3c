/*
 * Builds and shows the favorite transfer-in account picker: a list inside an AlertDialog with one
 * cancel button, filled by a FavoriteAccountAdapter over the accounts given to the constructor. A
 * tapped row goes to FavoriteAccountItemClickListener, which reaches the screen and the shown
 * dialog through this object's bank and dialog fields.
 */
package com.selrovan.android.transaction.ntd;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FavoriteAccountDialog extends AlertDialog.Builder {
    Context context;
    K_Transaction_Bank2 bank;
    AlertDialog dialog;
    ArrayList accounts;
    FavoriteAccountAdapter adapter = new FavoriteAccountAdapter(this);
    public FavoriteAccountDialog	(Context context, K_Transaction_Bank2 bank, ArrayList accounts)
    {
        super(context);
        this.context = context;
        this.bank = bank;
        this.accounts = accounts;
    }

    public void showDialog()
    {
        ListView listview = null;
        View view = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
        listview = (ListView) view.findViewById(R.id.list);
        setView(view);
        FavoriteDialogCancelListener cl = new FavoriteDialogCancelListener(this);
        setTitle("常用轉入帳戶").setPositiveButton("取消", cl);
        adapter.setAccounts(context, accounts);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new FavoriteAccountItemClickListener(this) );
        // The shown dialog is stored so the item listener can dismiss it after a pick.
        dialog = show();
        adapter.notifyDataSetChanged();
    }
}
