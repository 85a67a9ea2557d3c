/*
 * Builds and shows an uncancelable list dialog of card numbers. The adapter and ItemClickListener
 * read the same cardNoList, so a clicked position maps straight to its card, which goes to
 * selectListener before the dialog is dismissed.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * Builder for a card-number picker. Call setCardNoList and setSelectListener before showPicker, because
 * both are read only there and on item click.
 */
public class CardNoDialog extends AlertDialog.Builder {

	/**
	 * Created with the builder, so one adapter serves every showPicker call on this instance.
	 */
	CardNoAdapter adapter = new CardNoAdapter(this);

	/**
	 * Set only by showPicker; ItemClickListener uses it to close the dialog after a pick.
	 */
	AlertDialog dialog;
	ArrayList cardNoList;
	Context context;
	OnCardNoSelectedListener selectListener;

	public CardNoDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void showPicker() {

		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.srv_bons_area_dlg, null);

		// Create the custom view for the list
		ListView lv = (ListView) view.findViewById(R.id.list);
		this.setView(view);
		DialogInterface.OnClickListener clickListener = new CancelClickListener(this);
		setTitle("信用卡號").setPositiveButton("取消", clickListener);
		adapter.setData(context, cardNoList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new ItemClickListener(this));

		dialog = this.show();
		// With back-press cancel turned off, only the button or a card pick closes the dialog.
		dialog.setCancelable(false);
		adapter.notifyDataSetChanged();
	}

	public void setSelectListener(OnCardNoSelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setCardNoList(ArrayList cardNoList) {
		this.cardNoList = cardNoList;
	}

}
