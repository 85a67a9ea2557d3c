/*
 * Holds one account number shown as a row of the account picker; it starts empty, never null.
 */
package com.selrovan.android.transaction;

class AccountOption {
  final W_Transaction_FRXTransfer_NTF owner;
  public String accountNo;

  AccountOption(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
    this.accountNo = "";
  }
}
