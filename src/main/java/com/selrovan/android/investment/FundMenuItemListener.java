/*
 * Dispatches taps on the fund function menu by comparing the text of the tapped entry in the
 * screen's functionList with fixed captions. The overview entry always opens the account summary.
 * Each of the five trading entries first shows the terms dialog if screen.needsRiskCheck is set.
 * Otherwise, if the last result code is M001, it shows a cut-off warning handled by one of the
 * dialog listener classes; failing both, it navigates straight to the same screen that listener's
 * confirm button opens. Every navigation passes the screen's direct-mode flag in its bundle.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.account.K_Account_MF_Summary;

// click on a fund menu function item
class FundMenuItemListener implements AdapterView.OnItemClickListener {

    final W_Transaction_Fund screen;

    FundMenuItemListener(W_Transaction_Fund screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position indexes functionList directly, so that list must match the entries the menu
        // displays. The caption tests are separate ifs, so a caption that matches none of them
        // does nothing.
        if (((String) screen.functionList.get(position)).equals("投資總覽")) {// 投資總覽
            Bundle b = new Bundle();
            Boolean tranactionMode = true;
            b.putBoolean("bFEDirectMode", screen.directMode);
            // Besides direct mode, the summary screen receives bTranactionFundMode set to true. No
            // other entry sends this key.
            b.putBoolean("bTranactionFundMode", tranactionMode);
            screen.navigateWithBundle("K_Account_MF_Summary", K_Account_MF_Summary.class, b,
                    false);
        }

        if (((String) screen.functionList.get(position)).equals("基金單筆申購")) {
        	

            // The risk check takes priority over the cut-off code. While needsRiskCheck is true,
            // only the terms dialog appears and no screen is opened.
            if (screen.needsRiskCheck) {
            	screen.showTermsDialog();
            	// Returning here skips the remaining caption tests; they could not match anyway,
            	// because the caption already matched this one.
            	return;
            } else if (screen.lastResultCode.equals("M001")) {
                // past the bank's cut-off time: the order counts for the next business day
                // => alert dialog
                ImportantInfoDialogListener dialogListener = new ImportantInfoDialogListener(this);
                // A single listener serves both buttons. Only the negative 確定 button moves on to
                // the important-info screen, while 取消 just lets the dialog close. The screen's
                // parent is used as the dialog's context.
                AlertDialog.Builder buyOrderDialog = new AlertDialog.Builder(
                        screen.getParent())
                        .setMessage(
                            	"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
                        .setPositiveButton("取消", dialogListener)
                        .setNegativeButton("確定", dialogListener);
                buyOrderDialog.show(); // show the dialog
            } else {
            
                // There is no risk check and no cut-off code, so this opens the same screen the
                // dialog's 確定 button would.
                Bundle b = new Bundle();
                b.putBoolean("bFEDirectMode", screen.directMode);
                screen.navigateWithBundle("W_Transaction_Fund_ImportantInfo",
                		W_Transaction_Fund_ImportantInfo.class, b, false);
            }
        }

        // The fixed-amount purchase follows the same three-way pattern as the single purchase, but
        // targets the fixed important-info screen.
        if (((String) screen.functionList.get(position)).equals("基金定期定額申購")) {
            if (screen.needsRiskCheck) {
            	screen.showTermsDialog();
            	return;
            } else if (screen.lastResultCode.equals("M001")) {
             
                // This listener's 確定 button opens W_Transaction_Fund_Fixed_ImportantInfo, matching
                // the direct path below.
                FixedImportantInfoDialogListener dialogListener = new FixedImportantInfoDialogListener(this);
                AlertDialog.Builder fixedingDialog = new AlertDialog.Builder(
                        screen.getParent())
                        .setMessage(
                        		"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
                        .setPositiveButton("取消", dialogListener)
                        .setNegativeButton("確定", dialogListener);
                fixedingDialog.show();
            } else {
              
                Bundle b = new Bundle();
                b.putBoolean("bFEDirectMode", screen.directMode);
                screen.navigateWithBundle("W_Transaction_Fund_Fixed_ImportantInfo",
                		W_Transaction_Fund_Fixed_ImportantInfo.class, b, false);
            }
        }

        // Conversion skips the info page and goes straight to the conversion fund list, both from
        // the dialog and on the direct path.
        if (((String) screen.functionList.get(position)).equals("基金轉換")) {
            if (screen.needsRiskCheck) {
            	screen.showTermsDialog();
            	return;
            } else if (screen.lastResultCode.equals("M001")) {
        
                ConvertFundListDialogListener dialogListener = new ConvertFundListDialogListener(this);
                AlertDialog.Builder convertDialog = new AlertDialog.Builder(
                        screen.getParent())
                        .setMessage(
                        		"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
                        .setPositiveButton("取消", dialogListener)
                        .setNegativeButton("確定", dialogListener);
                convertDialog.show();
            } else {
                Bundle b = new Bundle();
                b.putBoolean("bFEDirectMode", screen.directMode);
                screen.navigateWithBundle("W_Transaction_Fund_Convert_FundList",
                		W_Transaction_Fund_Convert_FundList.class, b, false);
            }
        }

        // Redemption follows the same pattern: the warning's 確定 button and the direct path both
        // open the redeem fund list.
        if (((String) screen.functionList.get(position)).equals("基金贖回")) {
            if (screen.needsRiskCheck) {
            	screen.showTermsDialog();
            	return;
            } else if (screen.lastResultCode.equals("M001")) {
                // past the bank's cut-off time: the order counts for the next business day
                // => alert dialog
                RedeemFundListDialogListener dialogListener = new RedeemFundListDialogListener(this);
                AlertDialog.Builder redeemDialog = new AlertDialog.Builder(
                        screen.getParent())
                        .setMessage(
                        		"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
                        .setPositiveButton("取消", dialogListener)
                        .setNegativeButton("確定", dialogListener);

                redeemDialog.show();
               
            } else {
                
                Bundle b = new Bundle();
                b.putBoolean("bFEDirectMode", screen.directMode);
                screen.navigateWithBundle("W_Transaction_Fund_Redeem_FundList",
                		W_Transaction_Fund_Redeem_FundList.class, b, false);
            }
        }

        // This is the last caption test. No return follows the terms dialog, but nothing runs
        // after this block, so handling ends here just the same.
        if (((String) screen.functionList.get(position)).equals("基金定期定額異動")) {
            if (screen.needsRiskCheck) {
            	screen.showTermsDialog();
            } else if (screen.lastResultCode.equals("M001")) {
                // past the bank's cut-off time: the order counts for the next business day
                // => alert dialog
                FixedChgFundListDialogListener dialogListener = new FixedChgFundListDialogListener(this);
                AlertDialog.Builder fixedingChgDialog = new AlertDialog.Builder(
                        screen.getParent())
                        .setMessage(
                        		"此筆交易申請時間已超過本行當日下單之截收時間，屬次營業日交易。")
                        .setPositiveButton("取消", dialogListener)
                        .setNegativeButton("確定", dialogListener);
                fixedingChgDialog.show();
            } else {
                Bundle b = new Bundle();
                b.putBoolean("bFEDirectMode", screen.directMode);
                screen.navigateWithBundle(
                        "W_Transaction_Fund_FixedChg_FundList",
                        W_Transaction_Fund_FixedChg_FundList.class, b, false);
            }
        }
    }

}
