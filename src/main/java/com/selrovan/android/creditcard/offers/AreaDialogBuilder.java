/*
 * Builds and shows a dialog that lists areas. Picking an area hands that area's typeId, together
 * with the stored store code, to the Srv_Bons_Store_Type activity. showAreas inflates the layout,
 * binds AreaListAdapter to the list, attaches the cancel and item-click listeners, and keeps the
 * shown dialog so the item listener can dismiss it. The listeners read areas, storeCode,
 * storeTypeActivity and dialog directly from this builder's fields.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AreaDialogBuilder extends AlertDialog.Builder
{
    Context context;
    String storeCode;
    Srv_Bons_Store_Type storeTypeActivity;
    ArrayList areas;
    AreaListAdapter adapter;
    /**
     * Null until showAreas runs; AreaItemClickListener checks for null before dismissing.
     */
    AlertDialog dialog;

    /*
     * Constructor
     */
	public AreaDialogBuilder(Context contextParam, Srv_Bons_Store_Type storeTypeActivityParam, ArrayList areasParam, String storeCodeParam)
    {
        super(contextParam);
        adapter = new AreaListAdapter(this);
        context = contextParam;
        storeTypeActivity = storeTypeActivityParam;
        areas = areasParam;
        storeCode = storeCodeParam;
    }

	/*
	 * Show list of available areas
	 */
    public void showAreas()
    {
	    String txtTitle = " ";

		//Specify dialog view
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewArea = inflater.inflate(R.layout.srv_bons_area_dlg, null);
        //Area list view
        ListView listAreas = (ListView)viewArea.findViewById(R.id.list);
        setView(viewArea);
        AreaDialogCancelListener cancelListener = new AreaDialogCancelListener(this);
        setTitle(txtTitle).setPositiveButton("取消", cancelListener);
        adapter.setData(context, areas);
        listAreas.setAdapter(adapter);
        listAreas.setOnItemClickListener(new AreaItemClickListener(this));
        dialog = show();
        adapter.notifyDataSetChanged();
    }
}
