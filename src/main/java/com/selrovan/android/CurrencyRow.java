/*
 * Row data for the second group, holding a single currency code.
 */
package com.selrovan.android;

import com.selrovan.android.library.AppInfo;

class CurrencyRow extends AppInfo {
    final Tab1 tab;

    public String currency = "";

    CurrencyRow(Tab1 tab) {
        this.tab = tab;
    }
}
