/*
 * Item click handler for ListChoiceDialog.showList(boolean). It passes the clicked item from the
 * owner's list to its SelectionCallback when one is set, then dismisses the dialog only when
 * closeOnSelect is true.
 */
package com.selrovan.android.library;

import android.view.View;
import android.widget.AdapterView;

class FlaggedItemClickListener implements AdapterView.OnItemClickListener {
    final ListChoiceDialog owner;
    private final boolean closeOnSelect;

    FlaggedItemClickListener(ListChoiceDialog owner, boolean closeOnSelect) {
        this.owner = owner;
        this.closeOnSelect = closeOnSelect;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (owner.callback != null)
			owner.callback.onItemSelected(owner.items.get(position));
		if (owner.dialog != null && closeOnSelect)
			owner.dialog.dismiss();
    }
}
