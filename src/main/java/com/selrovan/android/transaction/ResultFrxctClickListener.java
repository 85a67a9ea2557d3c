/*
 * Button handler on the foreign-currency result screen that opens the same W_Transaction_NTDFRXCT
 * screen as the NTD result handler, passing feDirectMode under bFEDirectMode and true as the final
 * navigation flag.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;

class ResultFrxctClickListener implements View.OnClickListener {
    final W_Transaction_Query_MyCT_Result owner;

    ResultFrxctClickListener(W_Transaction_Query_MyCT_Result paramW_Transaction_Query_MyCT_Result) {
        this.owner = paramW_Transaction_Query_MyCT_Result;
    }

    public void onClick(View paramView) {
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("bFEDirectMode", this.owner.feDirectMode);
        this.owner.navigateWithBundle("W_Transaction_NTDFRXCT", W_Transaction_NTDFRXCT.class, localBundle, true);
    }
}
