/*
 * Runnable whose only work is calling the confirm screen's tickCountdown, so whatever schedules it
 * sets the countdown's pace.
 */
package com.selrovan.android.transaction;

class ConfirmRunnable2 implements Runnable {
  final W_Transaction_FRXTransfer_NTF_Confirm owner;

  ConfirmRunnable2(W_Transaction_FRXTransfer_NTF_Confirm paramW_Transaction_FRXTransfer_NTF_Confirm) {
    this.owner = paramW_Transaction_FRXTransfer_NTF_Confirm;
  }

  public void run()
  {
    this.owner.tickCountdown();
  }
}
