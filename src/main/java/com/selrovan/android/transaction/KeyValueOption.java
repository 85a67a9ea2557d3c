/*
 * Simple key and value pair tied to the transfer screen; both strings start empty instead of null.
 */
package com.selrovan.android.transaction;

class KeyValueOption {
  final W_Transaction_FRXTransfer_NTF owner;
  public String key;
  public String value;

  KeyValueOption(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
    this.key = "";
    this.value = "";
    this.key = "";
    this.value = "";
  }
}
