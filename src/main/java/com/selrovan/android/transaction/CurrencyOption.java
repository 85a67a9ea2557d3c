/*
 * Describes one currency choice for the currency picker, whose click handler passes currencyCode
 * and currencyName to the transfer screen's updateRate. All fields start as empty strings, never
 * null.
 */
package com.selrovan.android.transaction;

class CurrencyOption {
  final W_Transaction_FRXTransfer_NTF owner;
  public String currencyCode;
  public String currencyName;
  public String rateType;
  public String legalCode;
  public String memo;

  CurrencyOption(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
    this.currencyCode = "";
    this.currencyName = "";
    this.rateType = "";
    this.legalCode = "";
    this.memo = "";
    this.currencyCode = "";
    this.currencyName = "";
    this.rateType = "";
    this.legalCode = "";
    this.memo = "";
  }
}
