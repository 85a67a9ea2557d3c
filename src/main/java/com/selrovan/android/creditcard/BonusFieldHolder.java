/*
 * Caches the three column views of a bonus detail row; the constructor's first, second and third
 * views become leftView, centerView and rightView.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class BonusFieldHolder {
    final BonusAdapter owner;
    TextView leftView, centerView, rightView;

    public BonusFieldHolder(BonusAdapter owner, TextView fieldNameView,
            TextView currencyView, TextView balanceView) {
        super();
        this.owner = owner;
        this.leftView = fieldNameView;
        this.centerView = currencyView;
        this.rightView = balanceView;
    }

}
