/*
 * Describes one account entry of the transfer screen's banks list. Every field starts as an empty
 * string, so the search listener's accountNo.equals comparison never meets null.
 */
package com.selrovan.android.transaction;

class AccountRecord {
  final W_Transaction_FRXTransfer_NTF owner;
  public String accountNo;
  public String accountName;
  public String accountId;
  public String currency;
  public String branch;

  AccountRecord(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
    this.accountNo = "";
    this.accountName = "";
    this.accountId = "";
    this.currency = "";
    this.branch = "";
  }
}
