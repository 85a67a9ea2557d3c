/*
 * Callback that DialogConfirmListener runs after it dismisses a dialog on its positive button.
 */
package com.selrovan.android.library;

public interface ConfirmCallback {
	abstract public void onConfirmed();
}
