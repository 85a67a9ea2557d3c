/*
 * Confirmation callback that reopens the transfer screen through openTransferScreen once the user
 * confirms; no other outcome is handled here.
 */
package com.selrovan.android.transaction;

import com.selrovan.android.library.ConfirmCallback;

class TransferRefreshCallback
  implements ConfirmCallback
{
  final W_Transaction_FRXTransfer_NTF owner;

  TransferRefreshCallback(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF)
  {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
  }

  public void onConfirmed()
  {
    this.owner.openTransferScreen();
  }
}
