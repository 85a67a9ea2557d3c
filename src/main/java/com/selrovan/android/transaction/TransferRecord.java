/*
 * Currency picker entry filled by FtfInAccountClickListener. recordId holds the currency code,
 * recordName its name and currency the currency id, while rate and amount take the sell and buy
 * rates. All fields start empty.
 */
package com.selrovan.android.transaction;

// Entry of the currency picker
class TransferRecord {
    public String recordId;
    public String recordName;
    public String currency;
    public String rate;
    public String amount;
    final W_Transaction_FRXTransfer_FTF owner;

    TransferRecord(W_Transaction_FRXTransfer_FTF ftf) {
        owner = ftf;
        recordId = "";
        recordName = "";
        currency = "";
        rate = "";
        amount = "";
    }
}
