/*
 * Binds a sectioned bonus list where each row item carries either a link or three columns of bonus
 * detail, chosen by the item's selected flag. Row views keep their holder in the tag, and rows
 * whose key value is empty are hidden with GONE rather than removed from the data.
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

public class BonusAdapter extends SectionedAdapter {
	final Account_Crd_Bonus activity;

	public BonusAdapter(Account_Crd_Bonus activity) {
		this.activity = activity;
	}

	@Override
	public View getChildView(int group, int child, View view, ViewGroup viewgroup) {
		AppInfo att = (AppInfo) ((ArrayList) groups.get(group)).get(child);

		// Selected items are treated as link rows and must be BonusRowItem instances.
		if (att.isSelected()) { // show url
			BonusUrlHolder urlHolder = (BonusUrlHolder) view.getTag();
			// The url and visibility are set on every bind, so a recycled view takes its new row's.
			if (urlHolder == null) {
				urlHolder = new BonusUrlHolder(this,
						(TextView) view.findViewById(R.id.BonusURL),
						((BonusRowItem) att).url);
				view.setTag(urlHolder);
			}
			// The holder's click listener reads this field at click time, so updating it here
			// points the link at the new row's target.
			urlHolder.url = ((BonusRowItem) att).url;
			if (((BonusRowItem) att).url.equals("")) {
			    view.setVisibility(View.GONE);
			} else {
			    view.setVisibility(View.VISIBLE);
			}
		} else { // show bonus detail
			BonusFieldHolder dfv = (BonusFieldHolder) view.getTag();
			if (dfv == null) {
				dfv = new BonusFieldHolder(this,
						(TextView) view.findViewById(R.id.LEFT_FIELD),
						(TextView) view.findViewById(R.id.CENTER_FIELD),
						(TextView) view.findViewById(R.id.RIGHT_FIELD));

				view.setTag(dfv);
			}

			BonusRowItem ri = (BonusRowItem) att;
			dfv.leftView.setText(ri.left);
			dfv.centerView.setText(ri.center);
            dfv.rightView.setText(ri.right);
            
            // A row with an empty left column is hidden, so blank items take no space in the list.
            if (ri.left.equals("")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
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
