/*
 * Common base for the app's screens. onCreate binds the LibApplication and removes the title bar,
 * and onResume and onPause register the screen as the current one and hide the loading view.
 * Network work goes through two single-slot tasks: each start method refuses while its field is
 * set, and only the result callbacks free the slot, so a subclass that overrides them must call
 * super. onStop cancels whatever is still running. Navigation and the loading view are delegated
 * to LibApplication, and dialogs are shown on the outermost parent activity.
 */
package com.selrovan.android.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.selrovan.android.R;

/**
 * Base screen on android.app.Activity: the application object, the nav bar views, at most one
 * running HttpRequestTask and one ImageDownloadTask, and the dialogs and loading view the
 * screens share. TaskCallback is the same base on MapActivity.
 */
public class BaseActivity extends Activity
{
	/**
	 * Set in onCreate, so anything that uses it is valid only after super.onCreate has run.
	 */
	public LibApplication app;
	/**
	 * Filled by setupNavBar and null until it is called.
	 */
	TextView leftButton, titleView, rightButton;
	/**
	 * A non-null value marks a pending request; only the callbacks below set it back to null, and
	 * onStop's cancel leaves it set.
	 */
	HttpRequestTask soapTask;
	ImageDownloadTask bitmapTask;

	/** Hook run after the nav bar is set; the screens pass their menu mode. */
	public void onMenuAction(int mode)
	{
	}

	/** Nav bar clicks: 1 from the left button, 3 from the right one. */
	public void onOptionSelected(int id)
	{
	}

	/** The screens send their logout request here. */
	protected void sendLogout()
	{
	}

	/**
	 * Needs a content view with the nav_txtLeft, nav_txtTitle and nav_txtRight ids, so call after
	 * setContentView. Hidden buttons use INVISIBLE and keep their space.
	 */
	public void setupNavBar(int leftDrawableId, String leftText, boolean isLft, boolean showLftBtn, String NavTitle, int rightDrawable, String rihtText, boolean isRht, boolean showRhtBtn)
	{
		leftButton = (TextView) findViewById(R.id.nav_txtLeft);
		titleView = (TextView) findViewById(R.id.nav_txtTitle);
		rightButton = (TextView) findViewById(R.id.nav_txtRight);
		// A drawable id of 0 clears the background, which screens use for a button with no image.
		leftButton.setBackgroundResource(leftDrawableId);
		rightButton.setBackgroundResource(rightDrawable);
		leftButton.setText(leftText);
		titleView.setText(NavTitle);
		rightButton.setText(rihtText);
		leftButton.setEnabled(isLft);
		rightButton.setEnabled(isRht);
		leftButton.setVisibility(showLftBtn ? View.VISIBLE : View.INVISIBLE);
		rightButton.setVisibility(showRhtBtn ? View.VISIBLE : View.INVISIBLE);
		// Listeners are attached even to disabled or hidden buttons; the setEnabled calls above
		// decide whether they receive clicks.
		leftButton.setOnClickListener(new BackClickListener(this));
		rightButton.setOnClickListener(new ForwardClickListener(this));
	}

	public void navigateWithBundle(String tag, Class className, Bundle data, boolean clean)
	{
		// parentGroup is null when the screen is not inside a BaseActivityGroup, and that null is
		// passed on unchanged.
		app.navigateWithBundle(parentGroup(), tag, className, data, clean);
	}

	public void navigateWithParcelable(String tag, Class className, Parcelable data, boolean clean)
	{
		app.navigateWithParcelable(parentGroup(), tag, className, data, clean);
	}

	/** A screen inside main.Main directly has no BaseActivityGroup tab around it. */
	BaseActivityGroup parentGroup()
	{
		Activity parent = getParent();
		return parent instanceof BaseActivityGroup ? (BaseActivityGroup) parent : null;
	}

	/** Sets main.Main's tab panels, see LibApplication.forwardToMain. */
	public void forwardToApp(int mode, int functionId)
	{
		app.forwardToMain(mode, functionId);
	}

	/**
	 * Posts xml to the service; the reply comes to onSoapResult(result, tag). An http address in
	 * place of xml is fetched with a plain GET instead, its reply coming to
	 * clearSoapTaskWithData(result, tag). Only one request runs at a time: returns false while one
	 * is pending.
	 */
	public boolean startSoapRequest(String xml, String tag)
	{
		boolean result = false;
		// A second call before the first reply arrives returns false and sends nothing, so the
		// caller must wait for a result callback.
		if (soapTask == null)
		{
			soapTask = new HttpRequestTask(this, tag);
			// A plain GET gets a null action and body; otherwise the service address and action
			// come from the application object.
			if (xml.startsWith("http"))
				soapTask.execute(new String[]{xml, null, null});
			else
				soapTask.execute(new String[]{app.serviceUrl, app.serviceAction, xml});
			result = true;
		}
		return result;
	}

	/** Loads the image at url; the bitmap comes to clearBitmapTask(bitmap, tag). */
	public boolean startAltSoapTask(String url, String tag)
	{
		boolean result = false;
		if (bitmapTask == null)
		{
			// This slot is separate from soapTask, so an image can load while a request is
			// pending.
			bitmapTask = new ImageDownloadTask(this, tag);
			bitmapTask.execute(new String[]{url, null, null});
			result = true;
		}
		return result;
	}

	public void onSoapResult(String result, String tag)
	{
		soapTask = null;
	}

	public void clearSoapTask(String tag)
	{
		soapTask = null;
	}

	public void clearSoapTaskWithData(String result, String tag)
	{
		soapTask = null;
	}

	public void clearSoapTaskByName(String tag)
	{
		// The only callback that frees the image slot as well as the request slot.
		soapTask = null;
		bitmapTask = null;
	}

	public void clearBitmapTask(Bitmap bitmap, String tag)
	{
		bitmapTask = null;
	}

	/** The TXSEQ of a request. */
	public String getTimestamp()
	{
		// Fourteen digits down to the second, so two requests made in the same second get the same
		// value.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void hideKeyboard()
	{
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		View focus = getWindow().getCurrentFocus();
		if (focus != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public void showLoadingView()
	{
		app.showLoading();
	}

	public void hideLoadingView()
	{
		app.hideLoading();
	}

	public void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** Dialogs go through the top window, as a screen inside an activity group has none. */
	Context dialogContext()
	{
		Activity host = this;
		while (host.getParent() != null)
			host = host.getParent();
		return host;
	}

	public void showDialogMessage(String message)
	{
		new AlertDialog.Builder(dialogContext()).setMessage(message)
				.setPositiveButton("確定", new DialogCancelListener(this)).show();
	}

	/** hideLoading also hides the loading view. */
	public void showMessageDialog(String message, boolean hideLoading)
	{
		if (hideLoading)
			hideLoadingView();
		showDialogMessage(message);
	}

	/** callback runs when the dialog is closed with its button. */
	public void showConfirmDialog(String message, ConfirmCallback callback)
	{
		// setCancelable(false) means Back cannot close the dialog, so the button is the only way
		// out and the callback always gets its turn.
		new AlertDialog.Builder(dialogContext()).setMessage(message).setCancelable(false)
				.setPositiveButton("確定", new DialogConfirmListener(this, callback)).show();
	}

	public void showConfirmDialogWithLoading(String message, ConfirmCallback callback, boolean hideLoading)
	{
		if (hideLoading)
			hideLoadingView();
		showConfirmDialog(message, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (LibApplication) getApplication();

		// requestWindowFeature must come before any setContentView, so subclasses set their
		// content after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		soapTask = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first press of Search or Back skips super and is reported unhandled. Repeats go to
		// super.
		if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		app.setCurrentActivity(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The loading view is hidden on pause so it does not stay over the next screen, and the
		// current activity is cleared before the next screen's onResume sets itself.
		app.hideLoading();
		app.setCurrentActivity(null);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Tasks are cancelled with interruption, but the fields are left set; only the result
		// callbacks clear them.
		if (soapTask != null && !soapTask.isCancelled())
		{
			soapTask.cancel(true);
		}
		if (bitmapTask != null && !bitmapTask.isCancelled())
		{
			bitmapTask.cancel(true);
		}
	}
}
