/*
 * Binds the rows of the bill detail list, where each item is either a header row or a transaction
 * row. The header shows the bill month and total due read from the owning screen, not from the
 * item, while transaction rows show the item's own dates, description and amount. A holder of the
 * matching kind is built on first use and stored in the view tag, so later binds of that view only
 * set text.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class BillDetailInfoAdapter extends SimpleListAdapter {
	final Account_Crd_BillDetailInfo screen;

	public BillDetailInfoAdapter(Account_Crd_BillDetailInfo bci) {
		this.screen = bci;
	}

	@Override
	public View getItemView(int position, View view, ViewGroup viewgroup) {
		// The item's header flag decides which holder kind is read from and stored in the tag; the
		// other holder stays null for this call.
		BillDetailInfoItem detailInfoItem =  (BillDetailInfoItem) items.get(position);
			BillHeaderHolder billHeaderHolder = null;
			BillDetailItemHolder billDetailItemHolder = null;
			if (detailInfoItem.IsListHeader()) {
				billHeaderHolder = (BillHeaderHolder) view.getTag();
				if (billHeaderHolder == null) {
					billHeaderHolder = new BillHeaderHolder(this,
							(TextView) view.findViewById(R.id.BILL_YEAR_MONTH),
							(TextView) view.findViewById(R.id.PYMT_DUE_AMT));
					view.setTag(billHeaderHolder);
				}
			}else{
				billDetailItemHolder = (BillDetailItemHolder) view.getTag();
				if (billDetailItemHolder == null) {
					billDetailItemHolder = new BillDetailItemHolder(this,
							(TextView) view.findViewById(R.id.PURCHASEDATE),
							(TextView) view.findViewById(R.id.ACCOUNTDATE),
							(TextView) view.findViewById(R.id.DESCRIPTION),
							(TextView) view.findViewById(R.id.LCYAMT));
					view.setTag(billDetailItemHolder);
				}
				
			}

			// The reformatted month is written back into the screen's field, so a later bind sees
			// seven characters and leaves it as is; a six-character value ABCDEF becomes ABCD/EF
			// only once.
			if (detailInfoItem.IsListHeader()) {
				// yyyyMM -> yyyy/MM
				if(screen.billYearMonth.length() == 6)
					screen.billYearMonth = screen.billYearMonth.substring(0, 4) + "/" + screen.billYearMonth.substring(4, 6);
				  if(screen.billYearMonth!=null){
					  // Each header value is shown after a fixed label.
					  String tmpStr = "帳單月份:" + screen.billYearMonth;
					  if(tmpStr!=null)
						  billHeaderHolder.monthView.setText(tmpStr);
				  }
				  if(screen.paymentDueAmount!=null){
					  String tmpStr = "本期應繳總金額:" + screen.paymentDueAmount;
					  if(tmpStr!=null)
						  billHeaderHolder.totalView.setText(tmpStr);
				  }
			} else {
				  // Transaction fields are trimmed and given a fixed label, except the
				  // description, which is shown trimmed with no label; a null field leaves its
				  // view showing whatever a reused row held before.
				  if(detailInfoItem.consumeDate!=null){
					  String tmpStr = "消費日:" + detailInfoItem.consumeDate.trim();
					  if(tmpStr!=null)
						  billDetailItemHolder.consumeDateView.setText(tmpStr);
				  }
				  if(detailInfoItem.postDate!=null){
					  String tmpStr = "入帳日:" + detailInfoItem.postDate.trim();
					  if(tmpStr!=null)
						  billDetailItemHolder.postDateView.setText(tmpStr);
				  }
					
				  if(detailInfoItem.description!=null){
					  String tmpStr = detailInfoItem.description.trim();
					  if(tmpStr!=null)
						  billDetailItemHolder.descriptionView.setText(detailInfoItem.description.trim());
					  
				  }
			if (detailInfoItem.amount != null) {
				  String tmpStr = "金額:" + detailInfoItem.amount.trim();
				  if(tmpStr!=null)
					  billDetailItemHolder.amountView.setText(tmpStr);
			}


			}
		return view;
	}

	@Override
	public void setup(Context activityContext, ListView aListView,
			ArrayList rows, View header, View footer, boolean isRootList) {
		// Passes every argument straight through to the superclass.
		super.setup(activityContext, aListView, rows, header, footer,
				isRootList);
	}

}
