/*
 * Holds the six summary TextViews of BillDetailAdapter's summary row, so the row is refilled from
 * a BillDetailItem without another findViewById. The constructor's argument order fixes which view
 * each field gets.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

/**
 * Caches the six bill summary TextViews of the group 0 summary row in BillDetailAdapter.
 */
class BillSummaryHolder {
	/**
	 * The adapter that built this holder, fixed once set.
	 */
	final BillDetailAdapter owner;
	TextView creditLimitView, closeDateView, pymtDueDateView, pymtDueAmtView,
			minPymtDueAmtView, interestRateView;

	public BillSummaryHolder(BillDetailAdapter billDetailAdapter,
			TextView creditLimitView, TextView closeDateView,
			TextView pymtDueDateView, TextView pymtDueAmtView,
			TextView minPymtDueAmtView, TextView interestRateView) {
		super();
		this.owner = billDetailAdapter;
		this.creditLimitView = creditLimitView;
		this.closeDateView = closeDateView;
		this.pymtDueDateView = pymtDueDateView;
		this.pymtDueAmtView = pymtDueAmtView;
		this.minPymtDueAmtView = minPymtDueAmtView;
		this.interestRateView = interestRateView;
	}
}
