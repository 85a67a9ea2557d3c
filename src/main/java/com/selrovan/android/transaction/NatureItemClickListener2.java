/*
 * On a row click, takes the KeyValueOption at that position in the dialog's items, passes both its
 * key and value to the transaction screen's setLegalCode, then dismisses the dialog once it has
 * been shown.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.AdapterView;

class NatureItemClickListener2
	implements android.widget.AdapterView.OnItemClickListener
{

	final NatureDialog2 owner;

	NatureItemClickListener2(NatureDialog2 naturedialog2)
	{
		owner = naturedialog2;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		KeyValueOption keyvalueoption = (KeyValueOption)owner.items.get(i);
		owner.transaction.setLegalCode(keyvalueoption.key, keyvalueoption.value);
		if (owner.dialog != null)
			owner.dialog.dismiss();
	}
}
