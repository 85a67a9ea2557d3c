/*
 * Builds and shows a picker of transfer-out accounts as a list inside an AlertDialog with a cancel
 * button. It serves two callers. The constructor taking a K_Transaction_Bank2 sets mode to
 * Transfer, and the one taking a Query_NTD_Transfer_Reservation sets QueryReservation; in each
 * case the other caller field stays null. An OutAcctAdapter renders the rows and a
 * TransferTypeItemClickListener handles taps.
 */
package com.selrovan.android.transaction.ntd;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.transaction.ntd.reservation.Query_NTD_Transfer_Reservation;

import java.util.ArrayList;

public class TransferAccountDialog extends AlertDialog.Builder {
    Context context;
    K_Transaction_Bank2 bank;
    Query_NTD_Transfer_Reservation reservationQuery;
    AlertDialog dialog;
    ArrayList accounts;
    /**
     * Starts as Transfer; the reservation-query constructor overwrites it with QueryReservation.
     */
    TransferQueryType mode = TransferQueryType.Transfer;
    OutAcctAdapter adapter = new OutAcctAdapter(this);
    public TransferAccountDialog	(Context context, K_Transaction_Bank2 bank, ArrayList accounts)
    {
        super(context);
        this.context = context;
        this.bank = bank;
        this.accounts = accounts;
        this.mode = TransferQueryType.Transfer;
    }

    public TransferAccountDialog	(Context context, Query_NTD_Transfer_Reservation reservationQuery, ArrayList accounts)
    {
        super(context);
        this.context = context;
        this.reservationQuery = reservationQuery;
        this.accounts = accounts;
        this.mode = TransferQueryType.QueryReservation;
    }

    public void showDialog()
    {
        ListView listview = null;
        View view = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
        listview = (ListView) view.findViewById(R.id.list);
        setView(view);
        TransferDialogCancelListener cl = new TransferDialogCancelListener(this);
        setTitle("轉出帳號").setPositiveButton("取消", cl);
        // The data goes to the adapter before the adapter is attached to the list, so the first
        // row request already sees the accounts.
        adapter.setData(context, accounts);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new TransferTypeItemClickListener(this) );
        dialog = show();
        adapter.notifyDataSetChanged();
    }
}
