/*
 * Selects which key groups applyKeyMode shuffles: digits, letters or both.
 */
package com.selrovan.android.library.keyboard;

public enum KeyboardMode {
    NUM,
    CHAR,
    BOTH;
}
