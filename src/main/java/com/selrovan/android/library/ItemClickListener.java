/*
 * Item click handler for ListChoiceDialog.showList(). It passes the clicked item to the owner's
 * SelectionCallback when one is set, then dismisses the dialog whenever it has been created.
 */
package com.selrovan.android.library;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ListChoiceDialog owner;

    ItemClickListener(ListChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (owner.callback != null)
			owner.callback.onItemSelected(owner.items.get(position));
		if (owner.dialog != null)
			owner.dialog.dismiss();
    }
}
