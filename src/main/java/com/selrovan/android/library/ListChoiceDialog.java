package com.selrovan.android.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * How to use:
 * 1. new "ListChoiceDialog" object.
 * 2. Set callback by calling "setCallback(SelectionCallback callback)".
 * 3. Add item(s) to dialog by calling "addItem(Object item)".
 * 4. Set title by calling "setDialogTitle(String title)".
 * 5. Show the dialog by calling "showList(boolean closeOnSelect)" or "showList()".
 * 6. DON'T forget to implement callback class.
 */
public class ListChoiceDialog extends AlertDialog.Builder {
	/**
	 * Passed to the adapter by reference in showList; click listeners look up the chosen entry
	 * here by position.
	 */
	ArrayList items;
	Context context;
	private String title;
	AlertDialog dialog;
	SelectionCallback callback;
	DialogItemAdapter adapter = new DialogItemAdapter(this);

	public ListChoiceDialog(Context context) {
		super(context);
		this.context = context;
		items = new ArrayList();
	}

	public AlertDialog getDialog() {
		return dialog;
	}

	public void setCallback(SelectionCallback callback) {
		this.callback = callback;
	}

	public void addItem(Object o) {
		items.add(o);
	}

	public void setDialogTitle(String title) {
		this.title = title;
	}

	// will close the dialog while any item selected.
	public void showList() {
		LayoutInflater factory = LayoutInflater.from(context);
		// Each call inflates a fresh layout and sets it on the builder before showing.
		View layout = factory.inflate(R.layout.srv_bons_area_dlg, null);

		ListView listview = (ListView)layout.findViewById(R.id.list);
		
		super.setView(layout);

		DialogInterface.OnClickListener listener = new NoOpDialogListener(this);
		super.setTitle(title);
		// The button's listener does nothing; pressing it closes the dialog without a selection.
		super.setPositiveButton("取消", listener);
		adapter.setItems(context, items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new ItemClickListener(this));
		// dialog is assigned only once shown, which is why the item listeners check it for null.
		dialog = super.show();
		dialog.setTitle(title);
		// Back key and outside touches do not close the dialog; only the button or a selection
		// does.
		dialog.setCancelable(false);
		adapter.notifyDataSetChanged();
	}

	// closes the dialog on selection only when closeOnSelect is set.
	public void showList(boolean closeOnSelect) {
		LayoutInflater factory = LayoutInflater.from(context);
		View layout = factory.inflate(R.layout.srv_bons_area_dlg, null);

		ListView listview = (ListView)layout.findViewById(R.id.list);
		
		super.setView(layout);

		DialogInterface.OnClickListener listener = new NoOpDialogListenerB(this);
		super.setTitle(title);
		// Same setup as showList(), differing only in the item click listener.
		super.setPositiveButton("取消", listener);
		adapter.setItems(context, items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new FlaggedItemClickListener(this, closeOnSelect));
		dialog = super.show();
		dialog.setTitle(title);
		dialog.setCancelable(false);
		adapter.notifyDataSetChanged();
	}
}
