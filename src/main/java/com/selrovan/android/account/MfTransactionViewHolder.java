/*
 * Keeps the date, type and name text views of a transaction row, so MfTransactionAdapter finds
 * them once and reuses them on recycled views.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class  MfTransactionViewHolder {
    TextView dateText;
    TextView typeText;
    TextView nameText;
    final MfTransactionAdapter adapter;
    
    public MfTransactionViewHolder(MfTransactionAdapter _adapter, TextView _dateText, TextView _typeText, TextView _nameText){
    	adapter = _adapter;
    	
    	dateText = _dateText;
    	typeText = _typeText;
    	nameText = _nameText;
    }
}
