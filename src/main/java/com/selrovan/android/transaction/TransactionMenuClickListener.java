/*
 * Dispatches taps on the K_Transaction menu list by row position. With no network it only shows a
 * message dialog. Otherwise rows 0 and 3 build a fresh TransactionData in
 * transaction.transferOptions and pass it as a Parcelable extra, rows 1 and 2 set transactionType
 * and start the out-account query, and rows 4 to 6 open their screens with boolean flags in a
 * Bundle. Every navigation passes false as navigateWithBundle's last argument.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.investment.W_Transaction_Fund;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.ntd.TransferQueryType;
import com.selrovan.android.transaction.ntd.favority.Favority_List;
import com.selrovan.android.transaction.untrust.K_Transaction_Untrust_Transfer_Setting_001;

class TransactionMenuClickListener implements AdapterView.OnItemClickListener {
    final K_Transaction transaction;

    TransactionMenuClickListener(K_Transaction trans)
    {
        transaction = trans;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(!transaction.isNetworkAvailable())
        {
            // The dialog is built on the activity's parent context, and its neutral button has no
            // listener, so a tap only closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(transaction.getParent());
            builder.setMessage("\u76ee\u524d\u7121\u7db2\u8def\u9023\u7dda\uff0c\u8acb\u6aa2\u67e5\u60a8\u7684\u7db2\u8def\u9023\u7dda\u8a2d\u5b9a\u5f8c\u518d\u8a66\u3002");
            builder.setNeutralButton("\u78ba\u5b9a", null);
            builder.show();
        } else
        {
            // i is the tapped row's position, so the case order must match the menu's item order;
            // positions above 6 do nothing.
            switch(i)
            {
            case 0:
                Bundle bundle1 = new Bundle();
                // A new TransactionData replaces any earlier one, so flags from a previous
                // transfer are dropped. It starts in IB (not direct) mode, from the transfer menu.
                transaction.transferOptions = new TransactionData();
                transaction.transferOptions.bFEDirectMode = false;
                transaction.transferOptions.bFromTransfer = true;
                transaction.transferOptions.transferEnabled = true;
                bundle1.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transaction.transferOptions);
                transaction.navigateWithBundle("K_Transaction_Untrust_Transfer_Setting_001", K_Transaction_Untrust_Transfer_Setting_001.class, bundle1, false);
                break;

            // Rows 1 and 2 run the same queryOutAcctList and differ only in the transactionType
            // stored just before it.
            case 1:
                transaction.transactionType = TransferQueryType.Transfer;
                transaction.queryOutAcctList();
                break;

            case 2:
                transaction.transactionType = TransferQueryType.QueryReservation;
                transaction.queryOutAcctList();
                break;

            case 3:
                Bundle bundle3 = new Bundle();
                // Same setup as row 0, again replacing any earlier transferOptions, but this row
                // opens Favority_List.
                transaction.transferOptions = new TransactionData();
                transaction.transferOptions.bFEDirectMode = false;
                transaction.transferOptions.bFromTransfer = true;
                transaction.transferOptions.transferEnabled = true;
                bundle3.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transaction.transferOptions);
                transaction.navigateWithBundle("Favority_List", Favority_List.class, bundle3, false);
                break;

            case 4:
                Bundle bundle4 = new Bundle();
                // Row 4 passes plain booleans instead of a TransactionData, and bTransactionMode
                // is set only here.
                bundle4.putBoolean("bFEDirectMode", false);
                bundle4.putBoolean("bTransactionMode", true);
                transaction.navigateWithBundle("W_Transaction_NTDFRXCT", W_Transaction_NTDFRXCT.class, bundle4, false);
                break;

            case 5:
                Bundle bundle5 = new Bundle();
                // Rows 5 and 6 pass only bFEDirectMode, set to false.
                bundle5.putBoolean("bFEDirectMode", false);
                transaction.navigateWithBundle("W_Transaction_FRXTransfer", W_Transaction_FRXTransfer.class, bundle5, false);
                break;

            case 6:
                Bundle bundle6 = new Bundle();
                bundle6.putBoolean("bFEDirectMode", false);
                transaction.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle6, false);
                break;

            default:
                break;
            }
        }
    }
}
