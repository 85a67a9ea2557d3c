/*
 * Acts as the application object every screen reaches through getApplication. onCreate loads the
 * service settings from resources, the device's ANDROID_ID and the Handler, so they exist before
 * any activity uses them. The internet bank and direct logins keep parallel field sets, and
 * RequestCodes.header chooses between them by its direct flag. Screens register through
 * setMainActivity and setCurrentActivity; showLoading draws over the current one, and the navigate
 * methods route either to a ViewSwitchActivity group or to main.Main. serverType and the tabList
 * fields are static, so they are shared across the process rather than held per instance.
 */
package com.selrovan.android.library;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;

import com.selrovan.android.R;
import com.selrovan.android.home.Home;
import com.selrovan.android.investment.FundItem2;
import com.selrovan.android.investment.FundListItem;
import com.selrovan.android.main.Main;
import com.selrovan.android.main.Main_CopBons;
import com.selrovan.android.main.Main_CreditCard_Offers;
import com.selrovan.android.main.Main_Investment;
import com.selrovan.android.main.Main_News_Zone;
import com.selrovan.android.main.Main_Withdrawa_AccInfo;
import com.selrovan.android.main.ViewSwitchActivity;

/**
 * The application object: holds the session of the two logins (internet bank and direct), the
 * service settings and the screen the user is on.
 */
public class LibApplication extends Application
{
	/** The server kinds HttpRequestTask knows; each posts its own SOAP envelope. */
	public enum ServerType { FE_Test, FE_Test4, FE_Test5, FE_Production, Mitake }

	/**
	 * Static, so every class reads one shared value, and it starts at FE_Production.
	 */
	public static ServerType serverType = ServerType.FE_Production;

	// Bank lists by bank type, cached by Transfer_Custom_Input_Select_Bank.
	public static ArrayList tabListA, tabListB, tabListC, tabListD, tabListE, tabListF, tabListG, tabListH,
			tabListI, tabListJ, tabListK, tabListL, tabListM, tabListN, tabListO;

	// Service settings, read from resources in onCreate.
	public String serviceUrl;
	public String serviceAction;
	public String termsUrl;
	public String quoteUrl;
	public String udid;

	// Internet bank login.
	public String custId;
	public String password;
	public String sessionId;
	public boolean isLoggedIn = false;

	// Direct login.
	public String directCustId;
	public String directPassword;
	public String directSessionId;
	public boolean directLoggedIn = false;

	// Investment profile of each login.
	public String userRisk, userRiskName, riskType, custName;
	public String directUserRisk, directUserRiskName, directRiskType, directCustName;

	// The fund picked in a fund list, and the holding picked in a holding list.
	public FundListItem selectedFund, directSelectedFund;
	public FundItem2 selectedFundAccount, directSelectedFundAccount;
	public String selectedCompanyName, directCompanyName;

	public Object normalModeCache, directModeCache;

	public Boolean testMode = Boolean.FALSE;
	public boolean newFunctionEnabled = false;
	public String frgnServiceEnabled = "N";
	public boolean isBusinessCard = false;
	public boolean tabOrderChanged = false;
	public int selectedIndex = -1;
	public Location location;

	public Main mainActivity;
	Activity currentActivity;
	ProgressDialog loadingDialog;
	Handler handler;

	@Override
	public void onCreate()
	{
		super.onCreate();
		serviceUrl = getString(R.string.service_url);
		serviceAction = getString(R.string.service_action);
		termsUrl = getString(R.string.terms_url);
		quoteUrl = getString(R.string.quote_url);
		// ANDROID_ID is read once here, and getUdid returns it as the UDID element of each request
		// header.
		udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Created in onCreate on the main thread, so whatever is posted to it runs on the UI
		// thread.
		handler = new Handler();
	}

	public String getAppVersion()
	{
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// With no package info, the version is "", and RequestCodes.header writes it as an
			// empty APPVERSION.
			return "";
		}
	}

	public String getUdid()
	{
		return udid;
	}

	public String getChannelCode()
	{
		return getString(R.string.channel_code);
	}

	/** The key for the PWD and MAC fields of requests. */
	public String getDesKey()
	{
		return getString(R.string.des_key);
	}

	public Handler getHandler()
	{
		return handler;
	}

	public void setMainActivity(Main main)
	{
		mainActivity = main;
	}

	public void setCurrentActivity(Activity activity)
	{
		currentActivity = activity;
	}

	/** Drops the cached bank lists, so the next bank pick queries them again. */
	public void initCache()
	{
		// These are static fields, so clearing them affects every reader in the process.
		tabListA = tabListB = tabListC = tabListD = tabListE = tabListF = tabListG = tabListH = null;
		tabListI = tabListJ = tabListK = tabListL = tabListM = tabListN = tabListO = null;
	}

	/**
	 * Shows a progress indicator over the current screen; a screen inside an activity group shows
	 * it through its top window.
	 */
	public void showLoading()
	{
		// Returns with no current activity, or while a dialog is already showing, so repeated
		// calls never stack dialogs.
		if (currentActivity == null || (loadingDialog != null && loadingDialog.isShowing()))
			return;
		Activity host = currentActivity;
		while (host.getParent() != null)
			host = host.getParent();
		// The dialog is indeterminate and not cancelable, so the user cannot dismiss it, and it
		// stays until hideLoading runs.
		loadingDialog = ProgressDialog.show(host, null, getString(R.string.loading), true, false);
	}

	public void hideLoading()
	{
		if (loadingDialog != null)
		{
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			// Clearing the reference lets showLoading's check treat the next call as a fresh
			// start.
			loadingDialog = null;
		}
	}

	/**
	 * Opens a screen inside group (a ViewSwitchActivity tab) or, with no such group, as a tab of
	 * main.Main.
	 */
	public void navigateWithBundle(BaseActivityGroup group, String tag, Class cls, Bundle data, boolean clean)
	{
		// Home lives only in main.Main's own tab container (it takes main.Main as its parent).
		if (group instanceof ViewSwitchActivity && cls != Home.class)
			((ViewSwitchActivity) group).startActivityWithBundle(tag, cls, data, clean);
		else
			mainActivity.switchTabWithBundle(tag, cls, data, clean);
	}

	/**
	 * Unlike navigateWithBundle, this has no Home exception; without a ViewSwitchActivity group it
	 * goes to main.Main, which must already be set.
	 */
	public void navigateWithParcelable(BaseActivityGroup group, String tag, Class cls, Parcelable data, boolean clean)
	{
		if (group instanceof ViewSwitchActivity)
			((ViewSwitchActivity) group).startActivityWithParcelable(tag, cls, data, clean);
		else
			mainActivity.switchTabWithParcelable(tag, cls, data, clean);
	}

	/**
	 * group must be a ViewSwitchActivity, or the cast throws ClassCastException.
	 */
	public void switchActivity(BaseActivityGroup group, String tag, Class cls, Intent intent, boolean clean)
	{
		((ViewSwitchActivity) group).startActivityWithIntent(tag, cls, intent, clean);
	}

	/**
	 * Sets main.Main's tab panels: mode 1 the home tabs, 4 none, else the function tabs on id. With
	 * no main.Main running there are no panels to set.
	 */
	public void forwardToMain(int mode, int functionId)
	{
		// Guards against calls made before setMainActivity, or after mainActivity is cleared.
		if (mainActivity != null)
			mainActivity.setPanelVisibility(mode, functionId);
	}

	/** The click listener of a function tab (ids as in main.Main); null for an id with no screen. */
	public View.OnClickListener createClickListener(int functionId)
	{
		// Ids 1006, 1008 and any unlisted id fall to default and give null, so callers must allow
		// a tab with no listener.
		switch (functionId)
		{
		case 1001:
			return new AccountInfoClickListener(this);
		case 1002:
			return new TransactionClickListener(this);
		case 1003:
			return new PaymentClickListener(this);
		case 1004:
			return new TabClickListener(this, "Main_Investment", Main_Investment.class);
		case 1005:
			return new TabClickListener(this, "Main_CreditCard_Offers", Main_CreditCard_Offers.class);
		case 1007:
			return new TabClickListener(this, "Main_News_Zone", Main_News_Zone.class);
		case 1009:
			return new TabClickListener(this, "Main_CopBons", Main_CopBons.class);
		case 1010:
			return new FundInfoClickListener(this);
		case 1011:
			return new RateClickListener(this);
		case 1012:
			return new CustomerServiceClickListener(this);
		case 1013:
			return new TabClickListener(this, "Main_Withdrawa_AccInfo", Main_Withdrawa_AccInfo.class);
		default:
			return null;
		}
	}
}
