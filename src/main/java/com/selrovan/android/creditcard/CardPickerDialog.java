/*
 * Builds and shows the card picker: an alert dialog holding a list of the screen's cards, one
 * dismiss button, and a row listener that passes the chosen card back to the screen.
 * showCardPicker does the whole setup in one call. It keeps the shown dialog so the row listener
 * can close it after a pick.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CardPickerDialog extends android.app.AlertDialog.Builder {
	Context context;
	Account_Crd_Open screen;
	ArrayList cards;
	CardListAdapter adapter = new CardListAdapter(this);
	AlertDialog dialog;

	public CardPickerDialog(Context context, Account_Crd_Open screen, ArrayList cards) {
		super(context);
		this.context = context;
		this.screen = screen;
		this.cards = cards;
	}
	
	public void showCardPicker() {
		View view = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
        ListView area01_list = (ListView)view.findViewById(R.id.list);
		setView(view);
		CardPickerCancelListener l = new CardPickerCancelListener(this);
		setTitle("\u4FE1\u7528\u5361\u865F").setPositiveButton("\u53D6\u6D88", l);
		// The adapter gets its inflater and cards before setAdapter, because the list may request
		// rows as soon as it is attached.
		adapter.setCards(context, cards);
		area01_list.setAdapter(adapter);
		area01_list.setOnItemClickListener(new CardItemClickListener(this));
		// The created dialog is stored because CardItemClickListener dismisses it after a row is
		// tapped.
		dialog = show();
		adapter.notifyDataSetChanged();
	}
}
