/*
 * Gathers the constant dialog texts that the selection screens share: four list titles and the
 * message shown when no card is chosen.
 */
package com.selrovan.android.service;

/**
 * Texts of the selection dialogs and their empty-selection message.
 */
public class Messages {
	public static final String CARD_LIST_TITLE = "請選擇信用卡";
	public static final String BANK_LIST_TITLE = "請選擇銀行";
	public static final String BRANCH_LIST_TITLE = "請選擇分行";
	public static final String INSTALLMENT_LIST_TITLE = "請選擇分期期數";
	public static final String EMPTY_CARD_NO_MESSAGE = "請選取信用卡";
}
