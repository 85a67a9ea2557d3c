/*
 * Row of the transfer-out picker holding one account number, which starts empty and is filled by
 * FtfClearClickListener.
 */
package com.selrovan.android.transaction;

// Entry of the transfer-out account picker
class InAccountNumberItem {
    public String accountNo;
    final W_Transaction_FRXTransfer_FTF owner;

    InAccountNumberItem(W_Transaction_FRXTransfer_FTF ftf) {
        owner = ftf;
        accountNo = "";
    }
}
