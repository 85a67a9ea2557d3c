/*
 * Binds currency rows into row views handed in by SectionedAdapter. Group 0 rows fill two text
 * fields from a CurrencyPairRow, and group 1 rows fill one field from a CurrencyRow. Rows flagged
 * as selected are returned unbound, which Tab1 uses for each group's header row. View holders are
 * stored in the row view's tag so later binds skip the findViewById lookups.
 */
package com.selrovan.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.library.AppInfo;
import com.selrovan.android.library.SectionedAdapter;

import java.util.ArrayList;

public class GroupedListAdapter extends SectionedAdapter {
    final Tab1 tab;

    public GroupedListAdapter(Tab1 tab) {
        super();
        this.tab = tab;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView,
                   ViewGroup parent) {
        // groups holds one ArrayList per group, and the cast expects each element to be a list.
        ArrayList childs = (ArrayList) groups.get(groupPosition);

        AppInfo info = (AppInfo) childs.get(childPosition);
        SingleViewHolder holder2 = null;
        PairViewHolder holder3 = null;

        // Groups beyond index 1 get no binding, and their view is returned as given.
        switch (groupPosition) {
            case 0:
                if (!info.isSelected()) {
                    // The holder is created once per row view and reused while the tag is set.
                    holder3 = (PairViewHolder) convertView.getTag();
                    if (holder3 == null) {
                        holder3 = new PairViewHolder(GroupedListAdapter.this,
                                (TextView) convertView
                                        .findViewById(R.id.Groupfiled1),
                                (TextView) convertView
                                        .findViewById(R.id.Groupfiled2));
                        convertView.setTag(holder3);
                    }
                    // These casts expect group 0 to hold only CurrencyPairRow entries.
                    holder3.titleView
                            .setText(((CurrencyPairRow) info).first);
                    holder3.valueView
                            .setText(((CurrencyPairRow) info).second);
                }
                break;

            case 1:
                if (!info.isSelected()) {
                    holder2 = (SingleViewHolder) convertView.getTag();
                    if (holder2 == null) {
                        holder2 = new SingleViewHolder(GroupedListAdapter.this,
                                (TextView) convertView
                                        .findViewById(R.id.Groupfiled3));
                        convertView.setTag(holder2);
                    }
                    // This cast expects group 1 to hold only CurrencyRow entries.
                    holder2.titleView
                            .setText(((CurrencyRow) info).currency);
                }
                break;
        }

        return convertView;
    }

    @Override
    public void setup(Context context, ListView listView,
                   ArrayList groups, View adHeaderView,
                   View adFooterView, boolean lastHasFooter, int headerMode) {
        super.setup(context, listView, groups, adHeaderView,
                adFooterView, lastHasFooter, headerMode);
    }
}
