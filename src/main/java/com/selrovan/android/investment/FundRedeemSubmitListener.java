/*
 * Validates the redemption form and, when it passes, opens W_Transaction_Fund_Redeem_Confirm with
 * the selected fund's details. An account and an amount are required in every mode. In partial
 * mode the amount is also checked, in order, against the principal, the minimum redemption, the
 * unit size and the minimum remaining balance; the first failure shows a long toast and stops. The
 * fund comes from the app's direct or normal selected slot according to directMode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class FundRedeemSubmitListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem redeem;

    FundRedeemSubmitListener(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
    }

    public void onClick(View v) {
        String currencyId;
        String n_unitAmount_all;
        String unitAmount;
        String minRedeemAmount;
        String minRemainAmount;
        // These start at 0.0, which is what any fund limit keeps if its text cannot be parsed.
        Double dbInvestAmount = Double.valueOf(0.0d);
        Double dbUnitAmount = Double.valueOf(0.0d);
        Double dbRedeemAmount = Double.valueOf(0.0d);
        Double dbMinRemainAmount = Double.valueOf(0.0d);
        if (this.redeem.accountInput.getText().toString().equals("")) {
            Toast.makeText(this.redeem, "請選擇存入帳號。", Toast.LENGTH_LONG).show();
            return;
        }
        String amount = this.redeem.amountInput.getText().toString();
        if (amount.equals("")) {
            Toast.makeText(this.redeem, "請輸入贖回金額。", Toast.LENGTH_LONG).show();
            return;
        }
        FundItem2 fundItem = this.redeem.directMode ? this.redeem.app.directSelectedFundAccount : this.redeem.app.selectedFundAccount;
        // A full redemption skips the amount checks.
        if (!this.redeem.buttonsEnabled) {
            currencyId = "";
            n_unitAmount_all = "";
            unitAmount = "";
            minRedeemAmount = "";
            minRemainAmount = "";
            // -1 marks an amount that did not parse; a typed -1 is treated the same way.
            Double dbAmount = Double.valueOf(-1.0d);
            if (fundItem != null) {
                currencyId = fundItem.investCurrency;
                n_unitAmount_all = fundItem.investAmount;
                unitAmount = fundItem.incAmount;
                minRedeemAmount = fundItem.lowTrnsAmount;
                minRemainAmount = fundItem.lowResAmount;
            }
            // One try covers all four parses, so the first failure ends it and the later values
            // keep 0.0. For example, an empty incAmount leaves unit, minimum redemption and
            // minimum remaining at zero.
            try {
                dbInvestAmount = Double.valueOf(Double.parseDouble(n_unitAmount_all.replace(",", "").replace("，", "")));
                dbUnitAmount = Double.valueOf(Double.parseDouble(unitAmount.replace(",", "").replace("，", "")));
                dbRedeemAmount = Double.valueOf(Double.parseDouble(minRedeemAmount.replace(",", "").replace("，", "")));
                dbMinRemainAmount = Double.valueOf(Double.parseDouble(minRemainAmount.replace(",", "").replace("，", "")));
            } catch (Exception e) {
            }
            try {
                // The amount is parsed as typed, with no comma stripping, so "5,000" fails and
                // gets the incorrect-amount toast.
                dbAmount = Double.valueOf(Double.parseDouble(amount));
            } catch (Exception e2) {
            }
            if (dbAmount.doubleValue() == -1.0d) {
                Toast.makeText(this.redeem, "贖回金額不正確。", Toast.LENGTH_LONG).show();
                return;
            } else if (dbAmount.doubleValue() > dbInvestAmount.doubleValue()) {
                Toast.makeText(this.redeem, "投資本金為" + currencyId + " " + n_unitAmount_all + "。", Toast.LENGTH_LONG).show();
                return;
            } else if (dbAmount.doubleValue() < dbRedeemAmount.doubleValue()) {
                Toast.makeText(this.redeem, "最低贖回金額為" + currencyId + " " + minRedeemAmount + "。", Toast.LENGTH_LONG).show();
                return;
            } else if (dbAmount.doubleValue() / dbUnitAmount.doubleValue() % 1.0d != 0.0d) {
                Toast.makeText(this.redeem, "基金贖回金額以" + currencyId + " " + unitAmount + "為一單位。", Toast.LENGTH_LONG).show();
                return;
            } else if (dbInvestAmount.doubleValue() - dbAmount.doubleValue() < dbMinRemainAmount.doubleValue()) {
                Toast.makeText(this.redeem, "最低贖回剩餘金額為" + currencyId + " " + minRemainAmount + "。", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Only a full redemption can get here without a selected fund, since in partial mode the
        // zero limits always trip a check. In that case the click does nothing and shows no
        // message.
        if (fundItem != null) {
            Bundle parameters = new Bundle();
            parameters.putBoolean("bFEDirectMode", this.redeem.directMode);
            // The amount and account texts are trimmed; the principal goes out as the fund's raw
            // investAmount text.
            parameters.putString("AMOUNT", this.redeem.amountInput.getText().toString().trim());
            parameters.putString("IN_ACCTID", this.redeem.accountInput.getText().toString().trim());
            parameters.putString("FOUND_ACCTID", fundItem.acctId);
            parameters.putString("APPLY_NO", fundItem.purchaseNo);
            parameters.putString("FOUND_ID", fundItem.fundCode);
            parameters.putString("CCYID", fundItem.investCurrency);
            parameters.putString("MF_CCYID", fundItem.currency);
            parameters.putString("FOUND_APPLY_STR", fundItem.fundFullName);
            parameters.putString("MFTYPE", fundItem.fundType);
            parameters.putString("MFNAME", fundItem.fundName);
            parameters.putString("MFINVSTAMTX", fundItem.investAmount);
            this.redeem.navigateWithBundle("W_Transaction_Fund_Redeem_Confirm", W_Transaction_Fund_Redeem_Confirm.class, parameters, false);
        }
    }
}
