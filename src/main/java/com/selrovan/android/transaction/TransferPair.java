/*
 * Two string fields, both starting empty, stored with the form screen that created the pair.
 */
package com.selrovan.android.transaction;

// Holds two text values
class TransferPair {
    public String first;
    public String second;
    final W_Transaction_FRXTransfer_FTF owner;

    TransferPair(W_Transaction_FRXTransfer_FTF ftf) {
        owner = ftf;
        first = "";
        second = "";
    }
}
