/*
 * Redeem button handler for the fund list: it copies every field of the tapped FundItem2 into an
 * application-wide selection, then opens W_Transaction_Fund_Redeem. Normal and direct modes keep
 * separate selection objects on app, selectedFundAccount and directSelectedFundAccount, so
 * choosing a fund in one mode leaves the other mode's selection untouched. The item comes from the
 * button's tag, which FundListAdapter6 sets each time a row is bound, so the button always refers
 * to the row currently shown.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

class RedeemButtonClickListener implements View.OnClickListener {
    /**
     * Gives access to the fund list activity, whose directMode flag, app object and
     * navigateWithBundle helper are all used here.
     */
    final FundListAdapter6 adapter;

    RedeemButtonClickListener(FundListAdapter6 fundListAdapter) {
        this.adapter = fundListAdapter;
    }

    /**
     * Works in three steps: read the item from the tag, copy it into the slot for the current
     * mode, then navigate with the mode flag.
     */
    public void onClick(View v) {
        // The tag is the FundItem2 that FundListAdapter6.getView attached; the button must carry
        // that tag, because the copy below reads fields from clickedItem.
        FundItem2 clickedItem = (FundItem2) (( (Button)v ).getTag());
        // false fills selectedFundAccount, true fills directSelectedFundAccount; both branches
        // copy the same field list in the same order.
        if (!this.adapter.fundList.directMode) {
            // The slot is created only the first time; after that the same instance is reused and
            // overwritten field by field, so anything already holding it sees the new values.
            if (this.adapter.fundList.app.selectedFundAccount == null) {
                this.adapter.fundList.app.selectedFundAccount = new FundItem2();
            }
            // Copying field by field, rather than storing clickedItem itself, keeps the selection
            // a separate object from the list's item; field values are copied as references, and
            // any field not listed here keeps what the slot held before.
            this.adapter.fundList.app.selectedFundAccount.purchaseNo = clickedItem.purchaseNo;
            this.adapter.fundList.app.selectedFundAccount.fundName = clickedItem.fundName;
            this.adapter.fundList.app.selectedFundAccount.estimatedRoi = clickedItem.estimatedRoi;
            this.adapter.fundList.app.selectedFundAccount.investCurrency = clickedItem.investCurrency;
            this.adapter.fundList.app.selectedFundAccount.investAmount = clickedItem.investAmount;
            this.adapter.fundList.app.selectedFundAccount.estimatedValue = clickedItem.estimatedValue;
            this.adapter.fundList.app.selectedFundAccount.fundCode = clickedItem.fundCode;
            this.adapter.fundList.app.selectedFundAccount.fundFullName = clickedItem.fundFullName;
            this.adapter.fundList.app.selectedFundAccount.units = clickedItem.units;
            this.adapter.fundList.app.selectedFundAccount.netValue = clickedItem.netValue;
            this.adapter.fundList.app.selectedFundAccount.exchangeRate = clickedItem.exchangeRate;
            this.adapter.fundList.app.selectedFundAccount.estProfit = clickedItem.estProfit;
            // The account, fee, product and status attributes follow the display fields; they are
            // copied as-is with no checks, so a null in the list item becomes a null in the
            // selection.
            this.adapter.fundList.app.selectedFundAccount.acctId = clickedItem.acctId;
            this.adapter.fundList.app.selectedFundAccount.currency = clickedItem.currency;
            this.adapter.fundList.app.selectedFundAccount.isBound = clickedItem.isBound;
            this.adapter.fundList.app.selectedFundAccount.isFee = clickedItem.isFee;
            this.adapter.fundList.app.selectedFundAccount.fundType = clickedItem.fundType;
            this.adapter.fundList.app.selectedFundAccount.purchaseMethod = clickedItem.purchaseMethod;
            this.adapter.fundList.app.selectedFundAccount.invAmount = clickedItem.invAmount;
            this.adapter.fundList.app.selectedFundAccount.lowTrnsAmount = clickedItem.lowTrnsAmount;
            this.adapter.fundList.app.selectedFundAccount.incAmount = clickedItem.incAmount;
            this.adapter.fundList.app.selectedFundAccount.lowResAmount = clickedItem.lowResAmount;
            this.adapter.fundList.app.selectedFundAccount.fundStatus = clickedItem.fundStatus;
            this.adapter.fundList.app.selectedFundAccount.riskTypeId = clickedItem.riskTypeId;
            this.adapter.fundList.app.selectedFundAccount.riskType = clickedItem.riskType;
            this.adapter.fundList.app.selectedFundAccount.chargeMode = clickedItem.chargeMode;
            this.adapter.fundList.app.selectedFundAccount.chargeDay = clickedItem.chargeDay;
            this.adapter.fundList.app.selectedFundAccount.iStatus = clickedItem.iStatus;
            this.adapter.fundList.app.selectedFundAccount.successCount = clickedItem.successCount;
            this.adapter.fundList.app.selectedFundAccount.failCount = clickedItem.failCount;
            this.adapter.fundList.app.selectedFundAccount.valueDate = clickedItem.valueDate;
            this.adapter.fundList.app.selectedFundAccount.marketingCode = clickedItem.marketingCode;
            this.adapter.fundList.app.selectedFundAccount.show500Wording = clickedItem.show500Wording;
            this.adapter.fundList.app.selectedFundAccount.showMarketWording = clickedItem.showMarketWording;
            // investAccount is the last field copied; a field added to FundItem2 has to be added
            // to both branches to be carried in the selection.
            this.adapter.fundList.app.selectedFundAccount.investAccount = clickedItem.investAccount;
        } else {
            // Direct-mode counterpart of the block above, with the same create-once and overwrite
            // rules.
            if (this.adapter.fundList.app.directSelectedFundAccount == null) {
                this.adapter.fundList.app.directSelectedFundAccount = new FundItem2();
            }
            this.adapter.fundList.app.directSelectedFundAccount.purchaseNo = clickedItem.purchaseNo;
            this.adapter.fundList.app.directSelectedFundAccount.fundName = clickedItem.fundName;
            this.adapter.fundList.app.directSelectedFundAccount.estimatedRoi = clickedItem.estimatedRoi;
            this.adapter.fundList.app.directSelectedFundAccount.investCurrency = clickedItem.investCurrency;
            this.adapter.fundList.app.directSelectedFundAccount.investAmount = clickedItem.investAmount;
            this.adapter.fundList.app.directSelectedFundAccount.estimatedValue = clickedItem.estimatedValue;
            this.adapter.fundList.app.directSelectedFundAccount.fundCode = clickedItem.fundCode;
            this.adapter.fundList.app.directSelectedFundAccount.fundFullName = clickedItem.fundFullName;
            this.adapter.fundList.app.directSelectedFundAccount.units = clickedItem.units;
            this.adapter.fundList.app.directSelectedFundAccount.netValue = clickedItem.netValue;
            this.adapter.fundList.app.directSelectedFundAccount.exchangeRate = clickedItem.exchangeRate;
            this.adapter.fundList.app.directSelectedFundAccount.estProfit = clickedItem.estProfit;
            this.adapter.fundList.app.directSelectedFundAccount.acctId = clickedItem.acctId;
            this.adapter.fundList.app.directSelectedFundAccount.currency = clickedItem.currency;
            this.adapter.fundList.app.directSelectedFundAccount.isBound = clickedItem.isBound;
            this.adapter.fundList.app.directSelectedFundAccount.isFee = clickedItem.isFee;
            this.adapter.fundList.app.directSelectedFundAccount.fundType = clickedItem.fundType;
            this.adapter.fundList.app.directSelectedFundAccount.purchaseMethod = clickedItem.purchaseMethod;
            this.adapter.fundList.app.directSelectedFundAccount.invAmount = clickedItem.invAmount;
            this.adapter.fundList.app.directSelectedFundAccount.lowTrnsAmount = clickedItem.lowTrnsAmount;
            this.adapter.fundList.app.directSelectedFundAccount.incAmount = clickedItem.incAmount;
            this.adapter.fundList.app.directSelectedFundAccount.lowResAmount = clickedItem.lowResAmount;
            this.adapter.fundList.app.directSelectedFundAccount.fundStatus = clickedItem.fundStatus;
            this.adapter.fundList.app.directSelectedFundAccount.riskTypeId = clickedItem.riskTypeId;
            this.adapter.fundList.app.directSelectedFundAccount.riskType = clickedItem.riskType;
            this.adapter.fundList.app.directSelectedFundAccount.chargeMode = clickedItem.chargeMode;
            this.adapter.fundList.app.directSelectedFundAccount.chargeDay = clickedItem.chargeDay;
            this.adapter.fundList.app.directSelectedFundAccount.iStatus = clickedItem.iStatus;
            this.adapter.fundList.app.directSelectedFundAccount.successCount = clickedItem.successCount;
            this.adapter.fundList.app.directSelectedFundAccount.failCount = clickedItem.failCount;
            this.adapter.fundList.app.directSelectedFundAccount.valueDate = clickedItem.valueDate;
            this.adapter.fundList.app.directSelectedFundAccount.marketingCode = clickedItem.marketingCode;
            this.adapter.fundList.app.directSelectedFundAccount.show500Wording = clickedItem.show500Wording;
            this.adapter.fundList.app.directSelectedFundAccount.showMarketWording = clickedItem.showMarketWording;
            this.adapter.fundList.app.directSelectedFundAccount.investAccount = clickedItem.investAccount;
        }
        // The bundle carries the same directMode value that chose the slot above, so the flag and
        // the filled slot always agree.
        Bundle homeBundle = new Bundle();
        homeBundle.putBoolean("bFEDirectMode", this.adapter.fundList.directMode);
        // Navigation happens only after the copy, so the selection is complete before
        // W_Transaction_Fund_Redeem starts.
        this.adapter.fundList.navigateWithBundle("W_Transaction_Fund_Redeem", W_Transaction_Fund_Redeem.class, homeBundle, false);
    }
}
