/*
 * Keeps an account summary row's three text views, so the adapter looks them up once per view and
 * reuses them whenever the list recycles that view.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class  AccountSummaryViewHolder {
    TextView accountTypeText;
    TextView currencyText;
    TextView balanceText;
    final AccountSummaryAdapter adapter;
    
    public AccountSummaryViewHolder(AccountSummaryAdapter _adapter, TextView _accountTypeText, TextView _currencyText, TextView _balanceText){
    	adapter = _adapter;
    	
    	accountTypeText = _accountTypeText;
    	currencyText = _currencyText;
    	balanceText = _balanceText;
    }
}
