/*
 * Keeps its step in two URL fields of W_Transaction_Fund_Prospectus, which are checked in order on
 * each click. A non-empty URL is loaded into the screen's web view and then blanked, and that
 * blanking is what moves the next click on. When both are empty, the purchase fields are bundled
 * and W_Transaction_Fund_Buy_Confirm opens. Both fields must be non-null, since equals is called
 * on them.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;

class FundProspectusConfirmListener implements View.OnClickListener {
    final W_Transaction_Fund_Prospectus prospectus;

    FundProspectusConfirmListener(W_Transaction_Fund_Prospectus w_Transaction_Fund_Prospectus) {
        this.prospectus = w_Transaction_Fund_Prospectus;
    }

    // Shows the risk notice first, then the channel fee disclosure, then moves on to the confirmation page.
    public void onClick(View v) {
        if (!this.prospectus.mfRiskNoticeUrl.equals("")) {
            this.prospectus.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金風險預告書", R.drawable.btn_logout, "登出", true, true);
            // Both buttons are switched off while the notice loads.
            // FundProspectusWebViewClient.onPageFinished turns them back on when it is this web
            // view's client.
            this.prospectus.cancelButton.setEnabled(false);
            this.prospectus.okButton.setEnabled(false);
            this.prospectus.webView.loadUrl(this.prospectus.mfRiskNoticeUrl);
            // Blanking the URL makes the next click skip this branch; without it, the same notice
            // would reload on every click.
            this.prospectus.mfRiskNoticeUrl = "";
        } else if (this.prospectus.foundDisclUrl.equals("")) {
            // Final step: each purchase field of the screen is copied into the bundle under its
            // upper-case key, together with the direct-mode flag.
            Bundle parameters = new Bundle();
            parameters.putBoolean("bFEDirectMode", this.prospectus.directMode);
            parameters.putString("FEE_RATE", this.prospectus.feeRate);
            parameters.putString("FEE_CCY", this.prospectus.feeCcy);
            parameters.putString("FEE", this.prospectus.fee);
            parameters.putString("APPLY_AMT", this.prospectus.applyAmt);
            parameters.putString("VALUE_DATE", this.prospectus.valueDate);
            parameters.putString("SEQNUM", this.prospectus.seqNum);
            parameters.putString("CNY", this.prospectus.cny);
            parameters.putString("FOUND_ID", this.prospectus.foundId);
            parameters.putString("PAY_AMT", this.prospectus.payAmt);
            parameters.putString("ACCTID", this.prospectus.acctId);
            parameters.putString("CCYID", this.prospectus.ccyId);
            parameters.putString("COUNTRY", this.prospectus.country);
            parameters.putString("STOP_INTEREST", this.prospectus.stopInterest);
            parameters.putString("STOP_LOSS", this.prospectus.stopLoss);
            parameters.putString("FOUND_CCY", this.prospectus.foundCcy);
            parameters.putString("FOUND_ACCTID", this.prospectus.foundAcctId);
            parameters.putString("FOUND_CMP_STR", this.prospectus.foundCmpStr);
            parameters.putString("FOUND_STR", this.prospectus.foundStr);
            parameters.putString("IS_NEXT_DAY_TRANS", this.prospectus.isNextDayTrans);
            parameters.putString("FOUND_RISK_TYPE", this.prospectus.foundRiskType);
            parameters.putString("PROJECT_CODE", this.prospectus.projectCode);
            this.prospectus.navigateWithBundle("W_Transaction_Fund_Buy_Confirm", W_Transaction_Fund_Buy_Confirm.class, parameters, false);
        } else {
            this.prospectus.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
            this.prospectus.cancelButton.setEnabled(false);
            this.prospectus.okButton.setEnabled(false);
            // Commas in the stored URL become ampersands before loading, e.g. "a=1,b=2" loads as
            // "a=1&b=2". The field is then blanked so the following click reaches the final step.
            this.prospectus.webView.loadUrl(this.prospectus.foundDisclUrl.replace(",", "&"));
            this.prospectus.foundDisclUrl = "";
        }
    }
}
