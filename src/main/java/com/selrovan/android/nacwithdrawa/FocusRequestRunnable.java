/*
 * Runnable that gives input focus to the owner's primaryInput field when it runs.
 */
package com.selrovan.android.nacwithdrawa;

class FocusRequestRunnable implements Runnable {
	final Nac_Withdrawa_Acc_Info owner;
	FocusRequestRunnable(Nac_Withdrawa_Acc_Info component){
		owner = component;
	}
	@Override
	public void run() {
		owner.primaryInput.requestFocus();
	}
}
