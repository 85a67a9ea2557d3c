package com.selrovan.android.creditcard;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.dataitem.CrdNoListDataItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final CardNoDialog owner;

	ItemClickListener(CardNoDialog dlg) {
		owner = dlg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, // The AdapterView where the
													// click happened
			View view, // The view within the AdapterView that was clicked
			int position, // The position of the view in the adapter
			long id // The row id of the item that was clicked

	) {
		// The position indexes owner.cardNoList, the same list the adapter shows. Each element
		// must be a CrdNoListDataItem or the cast throws.
		if (owner.selectListener != null)
			owner.selectListener
					.onSelected((CrdNoListDataItem) owner.cardNoList
							.get(position));

		if (owner.dialog != null)
			owner.dialog.dismiss();

	}

}
