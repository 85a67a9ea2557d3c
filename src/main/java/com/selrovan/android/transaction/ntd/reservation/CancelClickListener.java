package com.selrovan.android.transaction.ntd.reservation;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.dataitem.TransferReservationDataItem;
import com.selrovan.android.service.RequestCodes;

/**
 * Handles a tap on a row's cancel control by passing that row's reservation to the cancel screen.
 */
class CancelClickListener implements View.OnClickListener {

	private final TransferReservationDataItem oItem;
	final TransferReservationAdapter adapter;

	CancelClickListener(TransferReservationAdapter adapter, TransferReservationDataItem oItem) {
		this.adapter = adapter;
		this.oItem = oItem;
	}

	@Override
	public void onClick(View v) {

		Bundle oBundle = new Bundle();
		// This is set before appData is put in the bundle so the cancel screen gets this row's
		// item as selectedReservation.
		adapter.resultActivity.appData.selectedReservation = oItem;
		oBundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, adapter.resultActivity.appData);
		adapter.resultActivity.navigateWithBundle("Query_NTD_Transfer_Reservation_Cancel",
				Query_NTD_Transfer_Reservation_Cancel.class, oBundle, true);
	}

}
