/*
 * Adapter for the redeemable fund list: each non-header FundItem2 row shows purchase number, name,
 * estimatedRoi, currency, invested amount and estimated value, plus a redeem button that carries
 * the item in its tag.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class FundListAdapter6 extends SimpleListAdapter{
	final W_Transaction_Fund_Redeem_FundList fundList;

	public FundListAdapter6(W_Transaction_Fund_Redeem_FundList fundList) {
		super();
		this.fundList = fundList;
	}
	/*
	 *  依項目填入基金列的內容與贖回按鈕
	 */
	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
		FundItemViewHolder holder = null;
		// Items must be FundItem2 instances; header rows skip holder creation and are returned as
		// given.
		FundItem2 item =  (FundItem2) (items.get(position    ));
		
		if ( !item.IsListHeader() ) {
		    // The holder is cached in the view tag on first use, so later calls with the same view
		    // reuse the six text fields and the button.
		    holder 			= 	(FundItemViewHolder) (view.getTag());
		    
		    if ( holder == null ) {
			    holder = new FundItemViewHolder( this,
			    		(TextView) ( view.findViewById(R.id.txtMFPRCHNO   	     )),
			    		(TextView) ( view.findViewById( R.id.txtMFNAME   	     )),
			    		(TextView) ( view.findViewById( R.id.txtMFESTROIX  	     )),
			    		(TextView) ( view.findViewById( R.id.txtMFINVCCYCD  	 )),
			    		(TextView) ( view.findViewById( R.id.txtMFINVSTAMTX  	 )),
			    		(TextView) ( view.findViewById( R.id.txtMFESTCURVALUEX   )),
			    		(   Button ) ( view.findViewById( R.id.btnRedeem   		 ))
			    						);
			    view.setTag(holder);
			}
		}
		if ( !item.IsListHeader() ) {
			// Only position 0 gets the rounded-top background.
			if ( position == 0 ) {
				view.setBackgroundResource( R.drawable.mt_lstv_white_blue_round_top_sel_bg);
			}
			
			// Each field is written only when non-null; a null field leaves whatever text the view
			// already shows.
			if ( item.purchaseNo != null ) {
				holder.purchaseNoText.setText( item.purchaseNo );
			}
			if ( item.fundName != null ) {
				holder.fundNameText.setText( item.fundName );
			}
			if ( item.estimatedRoi != null ) {
				holder.roiText.setText( item.estimatedRoi );
			}
			if ( item.investCurrency != null ) {
				holder.currencyText.setText( item.investCurrency );
			}
			if ( item.investAmount != null ) {
				holder.investAmountText.setText( item.investAmount );
			}
			if ( item.estimatedValue != null ) {
				// A leading minus sign on the estimated value picks which of two background calls
				// is made.
				if ( item.estimatedValue.startsWith("-") )
					holder.currentValueText.setBackgroundColor( R.drawable.red );//負值時切換背景色
				else
					holder.currentValueText.setBackgroundColor( android.R.color.black );//負值時切換背景色
			}			
			if ( item.estimatedValue != null ) {
				holder.currentValueText.setText( item.estimatedValue );
			}			
			// Tagging the button with the item lets RedeemButtonClickListener read the row's data
			// without knowing the position; a new listener is attached each time the row is bound.
			holder.button.setTag( item );
			holder.button.setOnClickListener( new RedeemButtonClickListener(this)        );
		}
		
		return view;
	}
    	
    /**
     * Passes straight through to SimpleListAdapter.setup with no extra work.
     */
    @Override
     public void setup(Context context, ListView listView, ArrayList data,
    		View backgroundView, View frontView, boolean touchable) {
         super.setup(context, listView, data, backgroundView, frontView, touchable);
     }

}
