/*
 * Builds and shows a currency picker dialog over a list. showSelection inflates the layout, adds a
 * single positive button, loads the given items into the adapter, wires item clicks and then shows
 * the dialog. The shown dialog is stored so the item click listener can dismiss it, and kind is
 * handed back to the screen together with the chosen code.
 */
package com.selrovan.android.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FeintSelectionDialog extends AlertDialog.Builder
{
	Context context;
	Fin_Info_Feint feint;
	FeintSelectionAdapter adapter = new FeintSelectionAdapter(this);
	String kind;
	ArrayList items;
	AlertDialog dialog;
	
	
	public FeintSelectionDialog(Context context, Fin_Info_Feint feint, ArrayList items, String kind) {
		super(context);
		this.context = context;
		this.feint = feint;
		this.items = items;
		this.kind = kind;
	}
	
	public void showSelection()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.srv_bons_area_dlg, null);
		ListView list = (ListView) view.findViewById( R.id.list );

		setView(view);	    
		FeintSelectionDialogListener listener = new FeintSelectionDialogListener(this);
	    
		setTitle(" ");
		setPositiveButton("取消", listener);	    
	    
	    adapter.setItems(context,items);	    
	    list.setAdapter(adapter);
	    list.setOnItemClickListener(new FeintSelectionItemClickListener(this));

	    dialog = show();
	    adapter.notifyDataSetChanged();
	}	
}
