/*
 * Keeps the ATM markers for the nearby-ATM map and shows an info balloon for the one tapped.
 * addBranch appends an AtmOverlayItem and calls populate, so ItemizedOverlay reads the items back
 * through size and createItem. onTap stores the tapped item in near.extraOverlay and pins
 * near.infoView to its point. The balloon is inflated once and reused, and its touch and close
 * listeners act through near. The screen and its balloon state are shared with
 * BalloonClickListener, BalloonTouchListener and ConfirmActionListener.
 */
package com.selrovan.android.customerservice;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

class AtmOverlay extends ItemizedOverlay
{
	final Srv_Bons_ATM_Near near;
	
    /**
     * Holds AtmOverlayItem objects in insertion order; the positions here are the indices
     * ItemizedOverlay passes to createItem and onTap.
     */
    private ArrayList items = new ArrayList();
    
    public AtmOverlay(Srv_Bons_ATM_Near near, Drawable drawable)
    {
        // boundCenterBottom sets the pin's bounds so that the bottom centre of the image sits on
        // the item's point.
        super(boundCenterBottom(drawable));
        this.near = near;
    }
    
    protected AtmOverlayItem itemAt(int position)
    {
        return (AtmOverlayItem) items.get(position);
    }
    
    public void addBranch(int lat, int lon, String text, String address, String phone) 
    {
        items.add(new AtmOverlayItem(near, lat, lon, text, address, phone));
        // populate runs after every add so ItemizedOverlay re-reads size and createItem; without
        // it the new marker is neither drawn nor tappable.
        populate();
    }
    
    protected OverlayItem createItem(int i)
    {
        return(itemAt(i));
    }
    
    protected boolean onTap(int index)
    {
    	boolean toReturn = false;
    	
    	// With no items the tap is not consumed and false lets it pass on.
    	if(items.size() > 0)
        {
    		// The selection is kept on the screen so the balloon's close button and the later
    		// confirm action can read its phone and coordinates.
    		near.extraOverlay = (AtmOverlayItem) items.get(index);
    		    		
    		GeoPoint point = (GeoPoint) near.extraOverlay.getPoint();
    		// The balloon wraps its content and is anchored by its bottom centre at the marker's
    		// point; MODE_MAP keeps it fixed to that map position while the map pans.
    		MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                    MapView.LayoutParams.WRAP_CONTENT, point,
                    MapView.LayoutParams.BOTTOM_CENTER);
    		params.mode = MapView.LayoutParams.MODE_MAP;
    		
    		// The balloon is inflated and wired only on the first tap; later taps reuse the same
    		// view and only move it and change its text.
    		if (near.infoView == null) 
            {
    			near.infoView = (LinearLayout) LayoutInflater.from(near).inflate(R.layout.lib_imap_balloon,null);
    			near.infoView.setPadding(0, 0, 0, 55);
    			
    			// close the balloon when it is touched
    			near.infoView.setOnTouchListener(new BalloonTouchListener(this));            
                
                // The layout is expected to hold a LinearLayout at child 0 whose child 1 is the
                // close image; a different structure makes these casts throw.
                LinearLayout frameLayout = (LinearLayout)near.infoView.getChildAt(0);
                ImageView closeButton = (ImageView)frameLayout.getChildAt(1);
                
                if (closeButton != null) 
                {
                    //Show the close button
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(new BalloonClickListener(this));
                }                                           	
            }
    		
    		// reposition the info view if it is already shown, else add it
            if(near.mapView.indexOfChild(near.infoView) >= 0 )
            {
            	// A view that already has a parent cannot be added again, so a balloon that is
            	// already shown only gets new layout params, which moves it to the new point.
            	near.infoView.setLayoutParams(params);
            }
            else
            {
                near.mapView.addView(near.infoView, params);
            } 
            
            // The title and snippet TextViews are children 0 and 1 of the first child inside the
            // balloon's first child.
            LinearLayout frameLayout = (LinearLayout)near.infoView.getChildAt(0);                
            LinearLayout balloonLayout = (LinearLayout)frameLayout.getChildAt(0);            
            TextView tvTitle = (TextView)balloonLayout.getChildAt(0);
            TextView tvSnippet = (TextView)balloonLayout.getChildAt(1);            
                      
            // set values
            tvTitle.setText(near.extraOverlay.getTitle());
    		// The title is the item text joined to the phone, and the snippet is the address, as
    		// AtmOverlayItem builds them.
    		tvSnippet.setText(near.extraOverlay.getSnippet());
    		
    		// Returning true consumes the tap so the map does not handle it as well.
    		toReturn = true;
        }
    
    	return toReturn;
    }
    
    /**
     * Must report the count of items so that the indices ItemizedOverlay asks createItem for stay
     * in range.
     */
    public int size()
    {
        return items.size();
    }
}
