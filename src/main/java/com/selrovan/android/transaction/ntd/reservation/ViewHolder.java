/*
 * Holds the text views of one reservation row so TransferReservationAdapter looks them up once and
 * reuses them through the row view's tag.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.widget.TextView;

class ViewHolder {
	final TransferReservationAdapter adapter;
	TextView bookType;
	TextView transDate;
	TextView payDateWording;
	TextView payPeriod;
	TextView memo;
	TextView inbankInfo;
	TextView amount;
	/**
	 * The cancel button is typed as a TextView; the adapter attaches a CancelClickListener to it
	 * on every bind.
	 */
	TextView cancelButton;

	public ViewHolder(TransferReservationAdapter adapter, TextView bookType,
                      TextView transDate, TextView payDateWording,TextView payPeriod, TextView memo,
                      TextView inbankInfo, TextView amount, TextView cancelButton) {
        this.adapter = adapter;
		this.bookType = bookType;
        this.transDate = transDate;
        this.payDateWording = payDateWording;
        this.payPeriod = payPeriod;
        this.memo = memo;
        this.inbankInfo = inbankInfo;
        this.amount = amount;
        this.cancelButton = cancelButton;
	}

}
