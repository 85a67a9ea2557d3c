/*
 * Screen states that SwapButtonPerent uses to decide key handling.
 */
package com.selrovan.android.personalui;

public enum ButtonState {
	NORMAL,
	SWING,
	MOVE;
}
