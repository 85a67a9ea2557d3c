/*
 * Routes a tap on the fund menu by the tapped row's label text, so labels in fund.menuItems must
 * match these strings exactly. The overview row opens K_Account_MF_Summary unconditionally. Each
 * of the five transaction rows first shows fund's notice and stops when popupTransaction is set.
 * Otherwise, if statusCode is "M001", it shows a cut-off dialog whose listener navigates on
 * confirm, and if not it navigates straight to the matching screen. Every navigation passes
 * fund.directMode as bFEDirectMode.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.investment.W_Transaction_Fund_Convert_FundList;
import com.selrovan.android.investment.W_Transaction_Fund_FixedChg_FundList;
import com.selrovan.android.investment.W_Transaction_Fund_Fixed_ImportantInfo;
import com.selrovan.android.investment.W_Transaction_Fund_ImportantInfo;
import com.selrovan.android.investment.W_Transaction_Fund_Redeem_FundList;

class FundMenuClickListener implements AdapterView.OnItemClickListener {
	final W_Direct_Fund fund;

	FundMenuClickListener(W_Direct_Fund fund) {
		this.fund = fund;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long l) {
		// "投資總覽" (investment overview) opens the summary with bTranactionFundMode false and has no
		// popupTransaction or status check.
		if (((String) fund.menuItems.get(position)).equals("投資總覽")) {
			Bundle extras = new Bundle();
			Boolean tranactionFundMode = false;
			extras.putBoolean("bFEDirectMode", fund.directMode);
			extras.putBoolean("bTranactionFundMode", tranactionFundMode);
			fund.navigateWithBundle("K_Account_MF_Summary",
					K_Account_MF_Summary.class, extras, false);
		}
		// "基金單筆申購" (single fund purchase). The checks are separate ifs, but a label equals at most
		// one of these distinct strings, so at most one branch runs.
		if (((String) fund.menuItems.get(position)).equals("基金單筆申購")) {
			// Returning here keeps the notice from being followed by a dialog or navigation. When
			// popupTransaction is false, the code goes on to call statusCode.equals, so statusCode
			// must be non-null by then.
			if (fund.popupTransaction) {
				fund.showNotice();
				return;
			}
			// Check Status Code
			if (fund.statusCode.equals("M001")) {
				// Both buttons share one listener, which navigates only for BUTTON_NEGATIVE. Here
				// that is the "確定" (confirm) button, so "取消" (cancel) just closes the dialog.
				DialogInterface.OnClickListener dialogListener = new ImportantInfoDialogListener(
						FundMenuClickListener.this);
				// The message says the request is past the bank's same-day order cut-off and
				// counts as a next-business-day transaction; the dialog is built on
				// fund.getParent().
				new AlertDialog.Builder(fund.getParent())
						.setMessage(
								"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
						.setPositiveButton("取消", dialogListener)
						.setNegativeButton("確定", dialogListener).show();
			} else {
				// Without "M001", the dialog is skipped and the screen the confirm button would
				// open is opened directly.
				Bundle extras = new Bundle();
				extras.putBoolean("bFEDirectMode", fund.directMode);
				fund.navigateWithBundle(
						"W_Transaction_Fund_ImportantInfo",
						W_Transaction_Fund_ImportantInfo.class, extras, false);
			}
		}

		// "基金定期定額申購" (regular fixed-amount purchase) follows the same pattern, ending at
		// W_Transaction_Fund_Fixed_ImportantInfo.
		if (((String) fund.menuItems.get(position)).equals("基金定期定額申購")) {
			if (fund.popupTransaction) {
				fund.showNotice();
				return;
			}
			// Check Status Code
			if (fund.statusCode.equals("M001")) {
				DialogInterface.OnClickListener dialogListener = new FixedImportantInfoDialogListener(
						FundMenuClickListener.this);
				new AlertDialog.Builder(fund.getParent())
						.setMessage(
								"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
						.setPositiveButton("取消", dialogListener)
						.setNegativeButton("確定", dialogListener).show();
			} else {
				Bundle extras = new Bundle();
				extras.putBoolean("bFEDirectMode", fund.directMode);
				fund.navigateWithBundle(
						"W_Transaction_Fund_Fixed_ImportantInfo",
						W_Transaction_Fund_Fixed_ImportantInfo.class, extras,
						false);
			}

		}
		// "基金轉換" (fund switch) follows the same pattern, ending at
		// W_Transaction_Fund_Convert_FundList.
		if (((String) fund.menuItems.get(position)).equals("基金轉換")) {
			if (fund.popupTransaction) {
				fund.showNotice();
				return;
			}
			// Check Status Code
			if (fund.statusCode.equals("M001")) {

				DialogInterface.OnClickListener dialogListener = new ConvertFundDialogListener(
						FundMenuClickListener.this);
				new AlertDialog.Builder(fund.getParent())
						.setMessage(
								"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
						.setPositiveButton("取消", dialogListener)
						.setNegativeButton("確定", dialogListener).show();
			} else {
				Bundle extras = new Bundle();
				extras.putBoolean("bFEDirectMode", fund.directMode);
				fund.navigateWithBundle("W_Transaction_Fund_Convert_FundList",
						W_Transaction_Fund_Convert_FundList.class, extras, false);
			}

		}
		// "基金贖回" (fund redemption) follows the same pattern, ending at
		// W_Transaction_Fund_Redeem_FundList.
		if (((String) fund.menuItems.get(position)).equals("基金贖回")) {
			if (fund.popupTransaction) {
				fund.showNotice();
				return;
			}
			// Check Status Code
			if (fund.statusCode.equals("M001")) {
				DialogInterface.OnClickListener dialogListener = new RedeemFundDialogListener(
						FundMenuClickListener.this);
				new AlertDialog.Builder(fund.getParent())
						.setMessage(
								"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
						.setPositiveButton("取消", dialogListener)
						.setNegativeButton("確定", dialogListener).show();
			} else {
				Bundle extras = new Bundle();
				extras.putBoolean("bFEDirectMode", fund.directMode);
				fund.navigateWithBundle("W_Transaction_Fund_Redeem_FundList",
						W_Transaction_Fund_Redeem_FundList.class, extras, false);
			}

		}
		// "基金定期定額異動" (change to a regular fixed-amount plan) uses if/else instead of an early
		// return, with the same effect because it is the last check.
		if (((String) fund.menuItems.get(position)).equals("基金定期定額異動")) {
			if (fund.popupTransaction) {
				fund.showNotice();
			} else {
				// Check Status Code
				if (fund.statusCode.equals("M001")) {
					DialogInterface.OnClickListener dialogListener = new FixedChgDialogListener(
							FundMenuClickListener.this);
					new AlertDialog.Builder(fund.getParent())
							.setMessage(
									"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
							.setPositiveButton("取消", dialogListener)
							.setNegativeButton("確定", dialogListener).show();
				} else {
					Bundle extras = new Bundle();
					extras.putBoolean("bFEDirectMode", fund.directMode);
					fund.navigateWithBundle(
							"W_Transaction_Fund_FixedChg_FundList",
							W_Transaction_Fund_FixedChg_FundList.class, extras,
							false);
				}
			}
		}
	}
}
