/*
 * Row of the transfer-in picker. Its label holds a counter account number and starts empty.
 */
package com.selrovan.android.transaction;

// Entry of the transfer-in account picker
class OutAccountOption {
    public String label;
    final W_Transaction_FRXTransfer_FTF owner;

    OutAccountOption(W_Transaction_FRXTransfer_FTF ftf) {
        owner = ftf;
        label = "";
    }
}
