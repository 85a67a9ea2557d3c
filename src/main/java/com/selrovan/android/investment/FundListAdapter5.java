/*
 * Fills each row of the fixed-charge fund list from a FundItem2: purchase number, name, return,
 * currency, amounts, charge schedule and status. It also tags the row's change button with the
 * item so FixedChgButtonListener knows which fund was pressed. Rows keep a FundAccountHolder in
 * the view tag, created the first time a row is bound. Header items get no binding and are
 * returned unchanged.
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

public class FundListAdapter5 extends SimpleListAdapter {
	
	final W_Transaction_Fund_FixedChg_FundList activity;
	
	public FundListAdapter5(W_Transaction_Fund_FixedChg_FundList activity) {
		this.activity = activity;
	}

	@Override
	public View getItemView(int index, View theView, ViewGroup viewGroup) {
		FundAccountHolder holder = null;
		
		FundItem2 item = (FundItem2)this.items.get(index);
		
		// Only non-header rows are bound, so the holder is only looked up or built for them.
		if(!item.IsListHeader()) {
			holder = (FundAccountHolder)theView.getTag();
			
			if(holder == null) {
				holder = new FundAccountHolder(
					this,
					(TextView)theView.findViewById(R.id.txtMFPRCHNO),
					(TextView)theView.findViewById(R.id.txtMFNAME),
					(TextView)theView.findViewById(R.id.txtMFESTROIX),
					(TextView)theView.findViewById(R.id.txtMFINVCCYCD),
					(TextView)theView.findViewById(R.id.txtMFINVSTAMTX),
					(TextView)theView.findViewById(R.id.txtMFESTCURVALUEX),
					(TextView)theView.findViewById(R.id.txtI_STATUS),
					(TextView)theView.findViewById(R.id.txtCHARGE_MODE),
					(Button)theView.findViewById(R.id.btnFixedChg)
				);
				theView.setTag(holder); 
			}
		}
		
		if(!item.IsListHeader())
		{		
			// Only the row at index 0 is given the rounded-top background here.
			if(index == 0) {
				theView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
			}				
			
			// Null fields are skipped rather than cleared, so a reused row keeps the previous
			// item's text for that field.
			if(item.purchaseNo != null)
				holder.purchaseNo.setText(item.purchaseNo);
			
			if(item.fundName != null)
				holder.fundName.setText(item.fundName);
			
			if(item.estimatedRoi != null) {
				holder.estimatedRoi.setText(item.estimatedRoi);
			}
			
			if(item.investCurrency != null) {
				holder.investCurrency.setText(item.investCurrency);
			}
			
			if(item.investAmount != null) {
				holder.investAmount.setText(item.investAmount);
			}
			
			if(item.estimatedValue != null) {
				// 預估現值為負時, 以紅色背景顯示
				if(item.estimatedValue.startsWith("-")) {
					holder.estimatedValue.setBackgroundColor(R.drawable.red);
				} else {
					holder.estimatedValue.setBackgroundColor(android.R.color.black);
				}					 				
			}
			
			if(item.estimatedValue != null) {
				holder.estimatedValue.setText(item.estimatedValue);				
			}			
			
			if(item.chargeMode != null) {
				// Modes 1 and 2 both turn chargeDay codes 01 to 05 into Chinese numerals. For
				// example, mode 1 with "03" reads 每週三, and mode 2 with "01" reads 隔週一. chargeDay
				// must not be null in these modes, because replace is called on it.
				if(item.chargeMode.equals("1")){
					String weekdayText = item.chargeDay;
					//weekday by number to Chinese				
					weekdayText = weekdayText.replace("01", "一");
					weekdayText = weekdayText.replace("02", "二");
					weekdayText = weekdayText.replace("03", "三");
					weekdayText = weekdayText.replace("04", "四");
					weekdayText = weekdayText.replace("05", "五");
					
					holder.chargeModeText.setText("每週"+weekdayText);				
				} else if(item.chargeMode.equals("2")){
					String weekdayText = item.chargeDay;
					//weekday by number to Chinese				
					weekdayText = weekdayText.replace("01", "一");
					weekdayText = weekdayText.replace("02", "二");
					weekdayText = weekdayText.replace("03", "三");
					weekdayText = weekdayText.replace("04", "四");
					weekdayText = weekdayText.replace("05", "五");
					
					holder.chargeModeText.setText("隔週"+weekdayText);
				}  else if(item.chargeMode.equals("3")){
					// Monthly mode shows chargeDay as it is, so "15" gives 每月15. A mode outside 1
					// to 3 leaves the text unchanged.
					holder.chargeModeText.setText("每月"+item.chargeDay );
				}
			}
			
			if(item.iStatus != null) {
				// Status codes 0 to 4 each map to a fixed label; any other code leaves the status
				// text as it was.
				if(item.iStatus.equals("0")) {
					holder.statusText.setText("正常扣款");
				} else if(item.iStatus.equals("1")) {
					holder.statusText.setText("扣款中");
				} else if(item.iStatus.equals("2")) {
					holder.statusText.setText("暫停扣款");
				} else if(item.iStatus.equals("3")) {
					holder.statusText.setText("恢復扣款");
				} else if(item.iStatus.equals("4")) {
					holder.statusText.setText("終止扣款");
				}
			}
			
			// A new listener is attached on every bind, and the tag set just above tells it which
			// fund the button belongs to.
			holder.fixedChgButton.setTag(item);
			holder.fixedChgButton.setOnClickListener(new FixedChgButtonListener(this));
		}
		
        return theView;
	}
	
	@Override
	public void setup(Context context, ListView lv, ArrayList list, View header, View footer, boolean isPagerView) {
		super.setup(context, lv, list, header, footer, isPagerView);
	}
}
