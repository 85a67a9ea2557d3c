/*
 * Base map activity for screens hosted in an activity group. It owns the nav bar with its left,
 * title and right views, runs one route query at a time, and registers itself with LibApplication
 * as the current activity. onCreate fetches the application object used by the loading, navigation
 * and query helpers. onResume and onPause set and clear the current activity, and onStop cancels a
 * running query. Subclasses override the nav and route callbacks; the base versions do nothing
 * except clear routeTask in the two route callbacks.
 */
package com.selrovan.android.library;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrovan.android.R;
import com.google.android.maps.MapActivity;

public class TaskCallback extends MapActivity
{
	protected void showLoadingView()
	{
		app.showLoading();
	}
	
	protected void hideLoadingView()
	{
		app.hideLoading();
	}
	
	public void onRouteResult(String result, String tag)
	{
	    routeTask = null;
	}
	
	protected boolean isRouteDisplayed()
	{
		return false;
	}
	
	public void onRouteCancelled(String tag)
	{ 
		routeTask = null;
	}
	
	TextView leftButton, titleView, rightButton;
	HttpRequestTask routeTask;
	protected void onNavButtonChanged(int buttonId)
	{
	}
	
	public void onNavButtonClick(int buttonId)
	{
		
	}
	
	/**
	 * Needs a content view that holds nav_txtLeft, nav_txtTitle and nav_txtRight, or findViewById
	 * returns null and the first call on it throws. Hidden buttons are made INVISIBLE, so they
	 * keep their space and the title stays in place. Each call replaces the click listeners.
	 */
	protected void setupNavBar(int leftDrawableId, String leftText, boolean isLft, boolean showLftBtn, String NavTitle, int rightDrawable, String rihtText, boolean isRht, boolean showRhtBtn)
	{
		leftButton = (TextView) findViewById(R.id.nav_txtLeft);
		titleView = (TextView) findViewById(R.id.nav_txtTitle);
		rightButton = (TextView) findViewById(R.id.nav_txtRight);
		leftButton.setBackgroundResource(leftDrawableId);
		rightButton.setBackgroundResource(rightDrawable);
		leftButton.setText(leftText);
		titleView.setText(NavTitle);
		rightButton.setText(rihtText);
		leftButton.setEnabled(isLft);
		rightButton.setEnabled(isRht);
		if (showLftBtn)
		{
		    leftButton.setVisibility(View.VISIBLE);
		}
		else
		{
		    leftButton.setVisibility(View.INVISIBLE);
		}
		if (showRhtBtn)
		{
		    rightButton.setVisibility(View.VISIBLE);
		}
		else
		{
		    rightButton.setVisibility(View.INVISIBLE);
		}
		leftButton.setOnClickListener(new LeftClickListener(this));
		rightButton.setOnClickListener(new RightClickListener(this));
	}
	
	public void navigate(String taskName, Class className, Bundle data, boolean hasResult)
	{
		// getParent() must be a BaseActivityGroup, or the cast throws.
		app.navigateWithBundle((BaseActivityGroup) getParent(), taskName, className, data, hasResult);
	}

	public LibApplication app;
	
	protected boolean startRouteQuery(String xml, String tag) 
	{
	    boolean result = false;
	    // Only one query runs at a time. This returns false while routeTask is set, and
	    // onRouteCancelled or onRouteResult free the slot.
	    if (routeTask == null)
	    {
	        String url = app.serviceUrl;
	        String namespace = app.serviceAction;
	        routeTask = new HttpRequestTask(this, tag);
	        routeTask.execute(new String[]{url, namespace, xml});
	        result = true;
	    }
	    return result;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (LibApplication) getApplication();
		
		// requestWindowFeature must come before any content view is set, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		routeTask = null;
	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back and search presses with no repeat return false without reaching the superclass
		// handler, so this activity does not consume them.
		if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0))
		{			
			return false;
		}
		else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{					
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		app.setCurrentActivity(null);
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		app.setCurrentActivity(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// The running query is cancelled with interruption when the screen stops. routeTask is not
		// cleared here, so the slot stays taken until one of the route callbacks runs.
		if (routeTask != null && !routeTask.isCancelled())
		{
			routeTask.cancel(true);
		}
	}	
}
