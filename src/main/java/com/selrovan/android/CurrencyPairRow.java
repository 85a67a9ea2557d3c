/*
 * Row data for the first group, holding two currency codes shown as a pair.
 */
package com.selrovan.android;

import com.selrovan.android.library.AppInfo;

class CurrencyPairRow extends AppInfo {
    final Tab1 tab;

    public String first = "";
    public String second = "";

    CurrencyPairRow(Tab1 tab) {
        this.tab = tab;
    }
}
