/*
 * Opens the picker for the transfer-in account. The choice depends on the screen's account source:
 * designated (Trust) accounts, favorite accounts, or a separate custom-entry screen. For Trust, a
 * transfer-out account must already be chosen. The code then looks up that account's designated
 * list in the map for the current timing on the shared params, stores the list back on params and
 * shows a TrustAccountDialog over it. Favorite shows a FavoriteAccountDialog over the list for the
 * current timing. Custom parcels params to Transfer_Custom_Input. When data is missing, a message
 * dialog appears instead of a picker.
 */
package com.selrovan.android.transaction.ntd;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;

class BankTransferClickListener implements View.OnClickListener {
    final K_Transaction_Bank2 bank;
    BankTransferClickListener(K_Transaction_Bank2 bank){this.bank = bank;}
    @Override
    public void onClick(View v) {
        TrustAccountDialog t1 = null;
        FavoriteAccountDialog o1 = null;
        // Both bank.acctSource and bank.timing are read at click time, so the picker follows
        // whatever the screen holds when the button is pressed.
        switch(bank.acctSource){
            case Trust:
                // A null account, a null id, or an id that is only whitespace (for example "  ")
                // counts as no transfer-out account chosen and falls through to the prompt in the
                // else branch.
                if (bank.params.outAcct != null && bank.params.outAcct.sACCTID != null && bank.params.outAcct.sACCTID.trim().length() > 0){
                    switch(bank.timing){
                        case Immediate:
                            if (bank.params.immediateTrustAcctMap != null && bank.params.immediateTrustAcctMap.get(bank.params.outAcct.sACCTID) != null){
                                // The list found for this account id is kept on params as
                                // immediateTrustAccts, so the list the dialog shows is also held
                                // on the shared params.
                                bank.params.immediateTrustAccts = (ArrayList) bank.params.immediateTrustAcctMap.get(bank.params.outAcct.sACCTID);
                                if (bank.params.immediateTrustAccts != null && bank.params.immediateTrustAccts.size() > 0){
                                    t1 = new TrustAccountDialog(bank.getParent(), bank, bank.params.immediateTrustAccts);
                                }else{
                                    // An empty list gets the same message as a missing map entry:
                                    // the account id in brackets and a note that it has no usable
                                    // designated transfer-in account. Returning here skips the
                                    // dialog.
                                    String message = "目前轉出帳號[" + bank.params.outAcct.sACCTID + "]無可用約定轉入帳號!";
                                    bank.showDialogMessage(message);
                                    return;
                                }
                            }else{
                                String message = "目前轉出帳號[" + bank.params.outAcct.sACCTID + "]無可用約定轉入帳號!";
                                bank.showDialogMessage(message);
                                return;
                            }
                            break;
                        case Reservation:
                            if (bank.params.reservationTrustAcctMap != null && bank.params.reservationTrustAcctMap.get(bank.params.outAcct.sACCTID) != null){
                                // Same lookup as the Immediate branch, but against the reservation
                                // map and the reservation list field.
                                bank.params.reservationTrustAccts = (ArrayList) bank.params.reservationTrustAcctMap.get(bank.params.outAcct.sACCTID);
                                if (bank.params.reservationTrustAccts != null && bank.params.reservationTrustAccts.size() > 0){
                                    t1 = new TrustAccountDialog(bank.getParent(), bank, bank.params.reservationTrustAccts);
                                }else{
                                    String message = "目前轉出帳號[" + bank.params.outAcct.sACCTID + "]無可用約定轉入帳號!";
                                    bank.showDialogMessage(message);
                                    return;
                                }
                            }else{
                                String message = "目前轉出帳號[" + bank.params.outAcct.sACCTID + "]無可用約定轉入帳號!";
                                bank.showDialogMessage(message);
                                return;
                            }
                            break;
                    }
                    String titleval = "請選擇約定轉入帳號";
                    if (titleval != null){t1.setTitle(titleval);}
                    t1.showDialog();
                }else{
                    bank.showDialogMessage("請先選擇轉出帳號");
                }
                break;

            case Favorite:
                switch(bank.timing){
                    case Immediate:
                        // Favorite lists are not keyed by transfer-out account, so this case needs
                        // no account chosen first.
                        o1 = new FavoriteAccountDialog(bank.getParent(), bank, bank.params.immediateFavoriteAccts);
                        break;
                    case Reservation:
                        o1 = new FavoriteAccountDialog(bank.getParent(), bank, bank.params.reservationFavoriteAccts);
                        break;
                }
                String titleval2 = "請選擇常用轉入帳號";
                if (titleval2 != null){o1.setTitle(titleval2);}
                o1.showDialog();
                break;
            case Custom:
                // The target screen gets the whole params object as a parcel under
                // RequestCodes.EXTRA_TRANSACTION_DATA.
                Bundle bundle = new Bundle();
                bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, bank.params);
                bank.navigateWithBundle ("Transfer_Custom_Input", Transfer_Custom_Input.class, bundle, true);
                break;

        }
    }
}
