/*
 * Keeps the title view of a month row so BonusMonthAdapter can reset its text when the row is
 * reused.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class BonusMonthHolder {
    final BonusMonthAdapter owner;
    TextView titleView;

    public BonusMonthHolder(BonusMonthAdapter owner, TextView titleView) {
        super();
        this.owner = owner;
        this.titleView = titleView;
    }
}
