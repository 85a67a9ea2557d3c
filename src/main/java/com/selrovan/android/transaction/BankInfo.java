/*
 * Plain record of a bank's code, name, account number and display text, tied to its owning screen.
 */
package com.selrovan.android.transaction;

class BankInfo
{
  public String code;
  public String name;
  public String accountNo;
  public String text;
  final K_Transaction_Bank screen;

  BankInfo(K_Transaction_Bank paramK_Transaction_Bank)
  {
    this.screen = paramK_Transaction_Bank;
  }
}
