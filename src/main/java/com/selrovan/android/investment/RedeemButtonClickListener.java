package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

class RedeemButtonClickListener implements View.OnClickListener {
    final FundListAdapter6 adapter;

    RedeemButtonClickListener(FundListAdapter6 fundListAdapter) {
        this.adapter = fundListAdapter;
    }

    public void onClick(View v) {
        FundItem2 clickedItem = (FundItem2) (( (Button)v ).getTag());
        if (!this.adapter.fundList.directMode) {
            if (this.adapter.fundList.app.redeemFund == null) {
                this.adapter.fundList.app.redeemFund = new FundItem2();
            }
            this.adapter.fundList.app.redeemFund.purchaseNo = clickedItem.purchaseNo;
            this.adapter.fundList.app.redeemFund.fundName = clickedItem.fundName;
            this.adapter.fundList.app.redeemFund.estimatedRoi = clickedItem.estimatedRoi;
            this.adapter.fundList.app.redeemFund.investCurrency = clickedItem.investCurrency;
            this.adapter.fundList.app.redeemFund.investAmount = clickedItem.investAmount;
            this.adapter.fundList.app.redeemFund.estimatedValue = clickedItem.estimatedValue;
            this.adapter.fundList.app.redeemFund.field7 = clickedItem.field7;
            this.adapter.fundList.app.redeemFund.field8 = clickedItem.field8;
            this.adapter.fundList.app.redeemFund.field9 = clickedItem.field9;
            this.adapter.fundList.app.redeemFund.field10 = clickedItem.field10;
            this.adapter.fundList.app.redeemFund.field11 = clickedItem.field11;
            this.adapter.fundList.app.redeemFund.field12 = clickedItem.field12;
            this.adapter.fundList.app.redeemFund.field13 = clickedItem.field13;
            this.adapter.fundList.app.redeemFund.field14 = clickedItem.field14;
            this.adapter.fundList.app.redeemFund.field15 = clickedItem.field15;
            this.adapter.fundList.app.redeemFund.field16 = clickedItem.field16;
            this.adapter.fundList.app.redeemFund.field17 = clickedItem.field17;
            this.adapter.fundList.app.redeemFund.field18 = clickedItem.field18;
            this.adapter.fundList.app.redeemFund.field19 = clickedItem.field19;
            this.adapter.fundList.app.redeemFund.field20 = clickedItem.field20;
            this.adapter.fundList.app.redeemFund.field21 = clickedItem.field21;
            this.adapter.fundList.app.redeemFund.field22 = clickedItem.field22;
            this.adapter.fundList.app.redeemFund.field23 = clickedItem.field23;
            this.adapter.fundList.app.redeemFund.field24 = clickedItem.field24;
            this.adapter.fundList.app.redeemFund.field25 = clickedItem.field25;
            this.adapter.fundList.app.redeemFund.field26 = clickedItem.field26;
            this.adapter.fundList.app.redeemFund.field27 = clickedItem.field27;
            this.adapter.fundList.app.redeemFund.field28 = clickedItem.field28;
            this.adapter.fundList.app.redeemFund.field29 = clickedItem.field29;
            this.adapter.fundList.app.redeemFund.field30 = clickedItem.field30;
            this.adapter.fundList.app.redeemFund.field31 = clickedItem.field31;
            this.adapter.fundList.app.redeemFund.field32 = clickedItem.field32;
            this.adapter.fundList.app.redeemFund.field33 = clickedItem.field33;
            this.adapter.fundList.app.redeemFund.field34 = clickedItem.field34;
            this.adapter.fundList.app.redeemFund.field35 = clickedItem.field35;
        } else {
            if (this.adapter.fundList.app.directRedeemFund == null) {
                this.adapter.fundList.app.directRedeemFund = new FundItem2();
            }
            this.adapter.fundList.app.directRedeemFund.purchaseNo = clickedItem.purchaseNo;
            this.adapter.fundList.app.directRedeemFund.fundName = clickedItem.fundName;
            this.adapter.fundList.app.directRedeemFund.estimatedRoi = clickedItem.estimatedRoi;
            this.adapter.fundList.app.directRedeemFund.investCurrency = clickedItem.investCurrency;
            this.adapter.fundList.app.directRedeemFund.investAmount = clickedItem.investAmount;
            this.adapter.fundList.app.directRedeemFund.estimatedValue = clickedItem.estimatedValue;
            this.adapter.fundList.app.directRedeemFund.field7 = clickedItem.field7;
            this.adapter.fundList.app.directRedeemFund.field8 = clickedItem.field8;
            this.adapter.fundList.app.directRedeemFund.field9 = clickedItem.field9;
            this.adapter.fundList.app.directRedeemFund.field10 = clickedItem.field10;
            this.adapter.fundList.app.directRedeemFund.field11 = clickedItem.field11;
            this.adapter.fundList.app.directRedeemFund.field12 = clickedItem.field12;
            this.adapter.fundList.app.directRedeemFund.field13 = clickedItem.field13;
            this.adapter.fundList.app.directRedeemFund.field14 = clickedItem.field14;
            this.adapter.fundList.app.directRedeemFund.field15 = clickedItem.field15;
            this.adapter.fundList.app.directRedeemFund.field16 = clickedItem.field16;
            this.adapter.fundList.app.directRedeemFund.field17 = clickedItem.field17;
            this.adapter.fundList.app.directRedeemFund.field18 = clickedItem.field18;
            this.adapter.fundList.app.directRedeemFund.field19 = clickedItem.field19;
            this.adapter.fundList.app.directRedeemFund.field20 = clickedItem.field20;
            this.adapter.fundList.app.directRedeemFund.field21 = clickedItem.field21;
            this.adapter.fundList.app.directRedeemFund.field22 = clickedItem.field22;
            this.adapter.fundList.app.directRedeemFund.field23 = clickedItem.field23;
            this.adapter.fundList.app.directRedeemFund.field24 = clickedItem.field24;
            this.adapter.fundList.app.directRedeemFund.field25 = clickedItem.field25;
            this.adapter.fundList.app.directRedeemFund.field26 = clickedItem.field26;
            this.adapter.fundList.app.directRedeemFund.field27 = clickedItem.field27;
            this.adapter.fundList.app.directRedeemFund.field28 = clickedItem.field28;
            this.adapter.fundList.app.directRedeemFund.field29 = clickedItem.field29;
            this.adapter.fundList.app.directRedeemFund.field30 = clickedItem.field30;
            this.adapter.fundList.app.directRedeemFund.field31 = clickedItem.field31;
            this.adapter.fundList.app.directRedeemFund.field32 = clickedItem.field32;
            this.adapter.fundList.app.directRedeemFund.field33 = clickedItem.field33;
            this.adapter.fundList.app.directRedeemFund.field34 = clickedItem.field34;
            this.adapter.fundList.app.directRedeemFund.field35 = clickedItem.field35;
        }
        Bundle homeBundle = new Bundle();
        homeBundle.putBoolean("bFEDirectMode", this.adapter.fundList.directMode);
        this.adapter.fundList.navigateWithBundle("W_Transaction_Fund_Redeem", W_Transaction_Fund_Redeem.class, homeBundle, false);
    }
}
