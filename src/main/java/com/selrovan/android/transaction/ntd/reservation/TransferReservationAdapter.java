/*
 * Builds each row of a list of transfer reservations from the base class's items list, using the
 * row view passed in as convertView. For an item that is not a list header, it reuses or creates a
 * ViewHolder kept in the view's tag, fills the holder's text views from the item's fields and
 * gives the cancel button a CancelClickListener for that item. Header items are returned
 * unchanged. The adapter keeps the result activity so each listener can reach its appData and
 * navigation.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.TransferReservationDataItem;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.SimpleListAdapter;
import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;

import vc.android.log.Logger;

public class TransferReservationAdapter extends SimpleListAdapter {

	/**
	 * CancelClickListener reads this to set appData.selectedReservation and to navigate to the
	 * cancel screen.
	 */
	final Query_NTD_Transfer_Reservation_Result resultActivity;

	public TransferReservationAdapter(Query_NTD_Transfer_Reservation_Result resultActivity) {
		this.resultActivity = resultActivity;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// The cast assumes every entry in the inherited items list is a
		// TransferReservationDataItem.
		TransferReservationDataItem oItem = (TransferReservationDataItem) items.get(position);
		ViewHolder holder = null;
		if ((!oItem.IsListHeader())){
			// convertView must be non-null here; its tag is null the first time a view is bound,
			// so the findViewById calls below run once per view.
			holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder(this,
						(TextView) convertView
								.findViewById(R.id.txtBOOKTYPENAME),
						(TextView) convertView.findViewById(R.id.txtTRNSDATE),
						(TextView) convertView.findViewById(R.id.txtPAYDATE_WORDING),
						(TextView) convertView.findViewById(R.id.txtPAYDATE_PERIOD),
						(TextView) convertView.findViewById(R.id.txtMEMO),
						(TextView) convertView.findViewById(R.id.txtINACTNO), 
						(TextView) convertView.findViewById(R.id.txtAMOUNT), 
						(TextView) convertView.findViewById(R.id.btnCancel)
						);
				// With the holder stored in the tag, later binds of the same recycled view skip
				// the view lookups.
				convertView.setTag(holder);
			}
		}

		// Header rows get no holder, so every binding step is skipped for them.
		if (!oItem.IsListHeader()) {
			// A null field leaves whatever text the recycled view showed before.
			if (oItem.sBOOK_TYPE != null) {
				holder.bookType.setText(oItem.sBOOK_TYPE);
			}
			if (oItem.sTRNSDATE != null) {
				holder.transDate.setText(oItem.sTRNSDATE);
			}
			if (oItem.sPAYDATE_WORDING != null) {
				holder.payDateWording.setText(oItem.sPAYDATE_WORDING);
			}
			// Charge mode "1" clears the period. Any other value, including null, shows "start ~
			// end" only when both ends are present, e.g. "A" and "B" give "A ~ B".
			if ("1".equals(oItem.sCHARGE_MODE)){
				holder.payPeriod.setText("");
			}else {
				String sPAYDATE_START = "";
				if (oItem.sPAYDATE != null && oItem.sPAYDATE_END != null) {
					sPAYDATE_START = oItem.sPAYDATE
							+ " ~ " + oItem.sPAYDATE_END;
					if (sPAYDATE_START != null) {
							holder.payPeriod.setText(sPAYDATE_START);
					}
				}
			}


			String sMEMO = "";
			// The memo is stored Base64-encoded and is decoded only when non-empty; otherwise an
			// empty string is shown.
			if (oItem.sMEMO != null && oItem.sMEMO.length() > 0) {
				sMEMO = Base64Util.decodeString(oItem.sMEMO);
				Logger.logDebug(
						"Query_NTD_Transfer_Reservation_Result getMyView",
						"oItem.sMEMO : " + oItem.sMEMO);
				Logger.logDebug(
						"Query_NTD_Transfer_Reservation_Result getMyView",
						"LibBase64.decodeString(oItem.sMEMO) : "
								+ Base64Util.decodeString(oItem.sMEMO));
			}
			if (sMEMO != null) {
				holder.memo.setText(sMEMO);
			}

			// Gives "INBANK - INBANK_NAME", a line break, then INACTNO, each part passed through
			// safeText.
			String sINACTNO = RequestCodes.safeText(oItem.sINBANK)+" - "+RequestCodes.safeText(oItem.sINBANK_NAME)+"\n"+RequestCodes.safeText(oItem.sINACTNO);
			if (sINACTNO != null) {
					holder.inbankInfo.setText(sINACTNO);
			}

			if (oItem.sAMOUNT != null) {
					holder.amount.setText(oItem.sAMOUNT);
			}
			// A new listener on each bind makes the button refer to the item now shown in this
			// row, not one from an earlier use of the view.
			holder.cancelButton.setOnClickListener(new CancelClickListener(this, oItem));
		}
		
		return convertView;
	}
	
	/**
	 * Passes every argument unchanged to SimpleListAdapter.setup.
	 */
	@Override
	public void setup(Context context, ListView listView, ArrayList arrayList,
			View btnVwPrev, View btnVwNext,
			boolean clearOldDataWhenUpdateOnly) {
		super.setup(context, listView, arrayList, btnVwPrev, btnVwNext,
				clearOldDataWhenUpdateOnly);

	}
}
