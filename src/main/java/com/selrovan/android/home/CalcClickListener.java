/*
 * Converts the amount typed on the HomeForex screen from one currency to another and writes the
 * result to the target amount view. The result is the amount times the source rate, divided by the
 * target rate, then formatted. An empty amount shows an alert asking for it instead.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.view.View;

import java.text.DecimalFormat;

class CalcClickListener implements android.view.View.OnClickListener {
    
    final HomeForex forex;
    
    CalcClickListener(HomeForex ff) {
        forex = ff;
    }
    
    public void onClick(View view) {
        
        if(forex.fromAmountView.getText().toString().equals("")){
            CalcAlertClickListener listener = new CalcAlertClickListener(this);
            // The message asks the user to enter the amount held, and the only button is an OK
            // handled by CalcAlertClickListener.
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(forex.getParent()).setMessage("請輸入持有金額!").setNegativeButton("確定", listener);
            builder.show();
        } else {
            try{
                // Rates come from the views' tags, not their text. For example, 100 at a source
                // rate of 30.5 into a target rate of 0.27 gives 100*30.5/0.27 ≈ 11296.30. Any
                // parse or null failure lands in the catch and leaves the result view unchanged.
                double d = Double.parseDouble(forex.fromAmountView.getText().toString());
                double d2 = Double.parseDouble(forex.fromRateView.getTag().toString()); //fromRate
                double d3 = Double.parseDouble(forex.toRateView.getTag().toString());  //toRate
                d2 = ((d*d2)/d3);
                // NTD and JPY are shown without decimals and other currencies with two, so
                // 11296.296 becomes 11,296 or 11,296.30.
                if(forex.toCodeView.getText().toString().equals("NTD") || forex.toCodeView.getText().toString().equals("JPY")){
                    DecimalFormat df = new java.text.DecimalFormat("###,###");
                    forex.toAmountView.setText(df.format(d2));
                } else {
                    DecimalFormat df = new java.text.DecimalFormat("###,###.00");
                    forex.toAmountView.setText(df.format(d2));
                }
            }catch(Exception e){
            }
        }
    }
}
