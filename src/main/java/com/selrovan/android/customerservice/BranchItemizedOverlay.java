/*
 * Draws branch markers on the map view and shows one shared balloon for the tapped marker. addItem
 * appends a BranchOverlayItem and calls populate, which makes the overlay read size and createItem
 * again. onTap records the item in activity.selection, where the balloon's listeners and
 * NearActionCallback later read it.
 */
package com.selrovan.android.customerservice;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

class BranchItemizedOverlay extends ItemizedOverlay {
	final Srv_Bons_Brnch_Near activity; 
	private ArrayList items = new ArrayList();	
	
	public BranchItemizedOverlay(Srv_Bons_Brnch_Near activity, Drawable drawable) {
		// boundCenterBottom anchors each marker's bottom centre on its point.
		super(boundCenterBottom(drawable));
		this.activity = activity;
	}
	
	protected BranchOverlayItem getItemAt(int i) {
		return (BranchOverlayItem) items.get(i);
	}
	
	public void addItem(int latitude, int longitude, String title, String address, String phone) {
		this.items.add(new BranchOverlayItem(this.activity, latitude, longitude, title, address, phone));
		// populate must follow each change to items so the overlay rereads them.
		this.populate();
	}
	
	protected OverlayItem createItem(int i) {
		return getItemAt(i);
	}
	
	public int size() {
		return items.size();
	}
	
	protected boolean onTap(int i) {
		boolean tag = false;
		
    	if (this.items.size() > 0) {    				    		    		
    		this.activity.selection = (BranchOverlayItem) this.items.get(i);

            // MODE_MAP with BOTTOM_CENTER pins the balloon's bottom centre to the item's point and
            // moves it with the map.
            MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, activity.selection.getPoint(), MapView.LayoutParams.BOTTOM_CENTER);
            params.mode = MapView.LayoutParams.MODE_MAP;

            // The balloon is inflated once and reused for later taps.
            if (this.activity.balloon == null) {
            	this.activity.balloon = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.lib_imap_balloon, null);
            	// The 55-pixel bottom padding lifts the balloon's content that far above the
            	// point, where the marker is drawn.
            	this.activity.balloon.setPadding(0, 0, 0, 55);
	            this.activity.balloon.setOnTouchListener(new BalloonTouchListener2(this));

                LinearLayout linearLayout = (LinearLayout) this.activity.balloon.getChildAt(0);                
                ImageView imageView = (ImageView) linearLayout.getChildAt(1);
                if (imageView != null) {
                	imageView.setVisibility(View.VISIBLE);
                	imageView.setOnClickListener(new BalloonClickListener2(this));
                }
            }

            // A view may have only one parent, so a balloon already on the map gets new params
            // instead of being added again.
            if (activity.mapView.indexOfChild(this.activity.balloon) >= 0) {
                    this.activity.balloon.setLayoutParams(params);
            } else {
                    activity.mapView.addView(this.activity.balloon, params);
            }

            // Title and snippet go into the first two children of the inner layout; the item's
            // title already joins name and phone.
            LinearLayout linearLayout = (LinearLayout) this.activity.balloon.getChildAt(0);            
            LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(0);
            ((TextView)linearLayout2.getChildAt(0)).setText(activity.selection.getTitle());			
            ((TextView)linearLayout2.getChildAt(1)).setText(activity.selection.getSnippet());			
            
            tag = true;
    	}  
		
        return tag;
	}	
}
