/*
 * Builds and shows the currency picker for HomeForex. The constructor stores the forex screen, the
 * rate list and a type tag. showSelector inflates a list layout, attaches a RateSelectAdapter over
 * the rates and adds a cancel button. It then shows the dialog and keeps it so
 * RateSelectItemClickListener can dismiss it after a pick.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class RateSelectDialog extends android.app.AlertDialog.Builder
{
    AlertDialog dialog;    
    HomeForex forex;    
    Context context;
    RateSelectAdapter adapter;
    /**
     * The adapter and the item listener share this list, so a row's position matches its index
     * here.
     */
    ArrayList rates;
    /**
     * Passed back to updateSelectedRate. The callers shown pass "U", "D" or a currency code.
     */
    String type;
    
    public RateSelectDialog(Context context, HomeForex forex, ArrayList rates, String type) 
    {   
        super(context);
        
        this.adapter = new RateSelectAdapter(this);
        
        this.context = context;
        this.forex = forex;
        this.rates = rates;
        this.type = type;
    }
    
    public void showSelector() {
        View aView = LayoutInflater.from(context).inflate(R.layout.srv_bons_area_dlg, null);
        ListView list = (ListView) aView.findViewById(R.id.list);
        
        setView(aView); 

        RateSelectCancelListener listener = new RateSelectCancelListener(this);
        // The title is a single space, and the cancel text sits on the positive button.
        setTitle(" ").setPositiveButton("取消", listener);         
     
        adapter.setItems(this.context, this.rates);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new RateSelectItemClickListener(this));             
        
        // show() builds and displays the dialog. Storing it here is what lets a row click close
        // it.
        dialog = show();
        adapter.notifyDataSetChanged();
    }
}
