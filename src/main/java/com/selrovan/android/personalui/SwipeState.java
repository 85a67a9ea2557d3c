/*
 * Modes compared against a SwapButtons group's mode during dragging.
 */
package com.selrovan.android.personalui;

public enum SwipeState {
	NORMAL,
	SWING,
	MOVE;
}
