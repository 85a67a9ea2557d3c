/*
 * Adapter for the news list of Srv_Bons_News, which mixes header rows and news rows; headers get a
 * BulletinTabBinder over the NewsPublish and MsgPublish views, and news rows get a DualLabelHolder
 * with a date-range label and a subject label, each cached in the view tag.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class NewsListAdapter extends SimpleListAdapter {
	final Srv_Bons_News news;

    public NewsListAdapter (Srv_Bons_News news) {
        this.news = news;
    }
	    
    /*
     *  依項目填入標題列或新聞列的內容
     */        
	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
        DualLabelHolder holder = null;
        // Every item must be a NewsItem; its header flag decides which holder type the view's tag
        // is expected to hold.
        NewsItem item = (NewsItem) ( items.get(position) );
        
        if ( item.IsListHeader() ) {
            // The binder is only created and cached here; this method sets no header text.
            BulletinTabBinder binder = (BulletinTabBinder)(view.getTag());
            if (binder == null) {
                binder = new BulletinTabBinder(this,
                    (TextView) (view.findViewById(R.id.NewsPublish)),
                    (TextView) (view.findViewById(R.id.MsgPublish)));
                
                view.setTag(binder);
            }
        }
        else {
            holder 			= 	(DualLabelHolder) (view.getTag());
	        if (holder == null) {
	            holder = new DualLabelHolder(this,
	                (TextView) view.findViewById(R.id.STIMEETIME),
	                (TextView) view.findViewById(R.id.SUBJECT));
	            view.setTag(holder);
	        }
	    }

        if (!item.IsListHeader()) {
            String title = null;
            // The date label is written only when both dates exist, e.g. start "A" and end "B"
            // give "A~B"; otherwise the old text stays.
            if ((item.startDate != null) && (item.endDate != null)) {
                title = item.startDate + "~" + item.endDate;
            }
            if (title != null) {
                holder.tv1.setText(title);
            }
            // A null subject likewise leaves the existing text in place.
            if (item.subject != null) {
                holder.tv2.setText(item.subject);
            }
         }
         return view;
    }
     
    /**
     * Delegates to SimpleListAdapter.setup unchanged.
     */
    @Override
     public void setup(Context context, ListView listView, ArrayList data,
    		View backgroundView, View frontView, boolean touchable) {
         super.setup(context, listView, data, backgroundView, frontView, touchable);
     }
}
