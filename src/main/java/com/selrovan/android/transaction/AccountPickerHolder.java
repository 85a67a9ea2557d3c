/*
 * Pairs one list row's title view with the adapter that owns the row.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

// View holder of a list row
class AccountPickerHolder {
    TextView title;
    /**
     * Fixed at construction, unlike title, which can be reassigned.
     */
    final AccountPickerAdapter adapter;

    public AccountPickerHolder(AccountPickerAdapter owner, TextView titleView) {
        adapter = owner;
        title = titleView;
    }
}
