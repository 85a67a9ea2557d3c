/*
 * Binds the rows of a sectioned bill screen: the first section holds a detail button, a bill
 * summary and an installments button, and the second section holds three sums. Each row view keeps
 * a holder in its tag, built the first time the view is bound, so later binds only refresh text.
 * Button rows carry no data; their holders attach click listeners once, and those listeners act on
 * the owning screen when tapped.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.AppInfo;
import com.selrovan.android.library.SectionedAdapter;

import java.util.ArrayList;

public class BillDetailAdapter extends SectionedAdapter {
	final Account_Crd_BillDetail detail;

	public BillDetailAdapter(Account_Crd_BillDetail account_Crd_BillDetail) {
		this.detail = account_Crd_BillDetail;
	}

	@Override
	public View getChildView(int group, int child, View view, ViewGroup viewgroup) {
		// The item is looked up by section and position in the superclass's groups list, and each
		// case later casts it to the row type it expects.
		AppInfo att = (AppInfo) ((ArrayList) groups.get(group))
				.get(child);
		switch (group) {
		case 0:{
			switch (child) {
			// This row only needs the listener that the holder constructor attaches, so nothing is
			// bound on later calls.
			case 0: {
				DetailButtonHolder dui = (DetailButtonHolder) view.getTag();
				if (dui == null) {
					dui = new DetailButtonHolder(this,
							(TextView) view.findViewById(R.id.Detail));
					view.setTag(dui);
				}
				break;
			}
			case 1: { // show bills
				BillSummaryHolder billSummaryHolder = (BillSummaryHolder) view
						.getTag();
				if (billSummaryHolder == null) {
					billSummaryHolder = new BillSummaryHolder(
							this,
							(TextView) view
									.findViewById(R.id.CYCLE_CREDIT_LIMIT),
							(TextView) view.findViewById(R.id.CLOSE_DATE),
							(TextView) view.findViewById(R.id.PYMT_DUE_DATE),
							(TextView) view.findViewById(R.id.PYMT_DUE_AMT),
							(TextView) view.findViewById(R.id.MIN_PYMT_DUE_AMT),
							(TextView) view.findViewById(R.id.INTEREST_RATE));
					view.setTag(billSummaryHolder);
				}
				// The summary row's item must be a BillDetailItem; its six strings go straight
				// into the six text views.
				BillDetailItem ri = (BillDetailItem) att;
				billSummaryHolder.creditLimitView.setText(ri.creditLimit);
				billSummaryHolder.closeDateView.setText(ri.closeDate);
				billSummaryHolder.pymtDueDateView
						.setText(ri.dueDate);
				billSummaryHolder.pymtDueAmtView.setText(ri.dueAmount);
				billSummaryHolder.minPymtDueAmtView
						.setText(ri.minDueAmount);
				billSummaryHolder.interestRateView
						.setText(ri.interestRate);
				break;
			}
			// Like child 0, this row only needs the listener set in its holder's constructor.
			case 2: {
				InstallmentsButtonHolder bui = (InstallmentsButtonHolder) view
						.getTag();
				if (bui == null) {
					bui = new InstallmentsButtonHolder(
							this,
							(TextView) view
									.findViewById(R.id.btnInstallments));

					view.setTag(bui);
				}
				break;
			}
			}
			break;
		}
		
		case 1: { // show point sums
			// Selected items in this section are returned untouched; only unselected ones get
			// their three sums written.
			if (!att.isSelected()) {
				SummaryHolder sh = (SummaryHolder) view.getTag();
				if (sh == null) {
					sh = new SummaryHolder(
							this,
							(TextView) view.findViewById(R.id.HG_BP_SUM),
							(TextView) view.findViewById(R.id.FEIB_BP_SUM),
							(TextView) view.findViewById(R.id.NAN_SHAN_BP_SUM));
					view.setTag(sh);
				}
				// The item is cast to BillDetailTextHolder, and its three texts fill the three
				// views in order.
				sh.hgSum.setText(((BillDetailTextHolder) att).text1);
				sh.feibSum.setText(((BillDetailTextHolder) att).text2);
				sh.nanShanSum.setText(((BillDetailTextHolder) att).text3);
			}
			break;
		}
		}
		return view;
	}

	@Override
	public void setup(Context context, ListView lv, ArrayList data,
			View body, View footer, boolean flag, int number) {
		// Passes every argument straight through to the superclass.
		super.setup(context, lv, data, body, footer, flag, number);

	}

}
