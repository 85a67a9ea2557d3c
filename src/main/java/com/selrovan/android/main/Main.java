/*
 * Runs the banking app's main screen. It is an activity group that shows one embedded activity at
 * a time inside a ViewAnimator, with a bottom bar of five function slots whose ids come from a
 * saved order. Server calls are XML strings passed to startQuery under a tag, and onQueryResult
 * dispatches on that same tag: "AD" for the full-page ad, "Logout" and "Logout_FE" for the two
 * logout steps, and "Tag" for the contact reply. GPS and network location updates start in
 * onCreate and stop in onStop. The logout chain finishes the activity only after both login
 * sessions have been cleared.
 */
package com.selrovan.android.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.home.Home;
import com.selrovan.android.home.HomeVCard;
import com.selrovan.android.library.BaseActivityGroup;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Main extends BaseActivityGroup {
    /**
     * Holds the decor view of the embedded activity now on screen; every switchTab variant removes
     * the current view before adding the new one, so it shows one child at a time.
     */
    private ViewAnimator tabContainer = null;
    private Resources resources = null;

    /**
     * Screen size in pixels, filled from the default display's metrics in onCreate; zero before
     * then.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;

    /**
     * Null until onCreate sets it, and while it is null startLocationUpdates and
     * stopLocationUpdates do nothing.
     */
    protected LocationListener locationListener = null;
    /**
     * Seeded from the last known GPS fix, else the network fix, when updates start; null if
     * neither provider has one.
     */
    public Location lastLocation = null;

    /**
     * Looked up in onCreate after selectTab has run, so setPanelVisibility must not be called
     * before onCreate finishes.
     */
    LinearLayout homeTab;
    LinearLayout funcTab;

    Button tab1Button;
    Button tab2Button;
    Button tab3Button;
    Button tab4Button;
    Button tab41Button;
    Button tab42Button;
    Button tab5Button;
    Button tab6Button;
    Button tab7Button;
    Button tab8Button;
    Button tab9Button;

    /**
     * Both are filled only from a "Tag" reply, from its TEL and APPURL elements, and stay empty
     * until one arrives.
     */
    String telNumber = "";
    String appUrl = "";

    Context context;

    /**
     * Set by handleAdResponse just before openFullAd reads its fields; null until the ad query
     * succeeds.
     */
    ADDataItem adDataItem;

    /**
     * Maps a function id to the icon and label for a bar button. An id with no case here, such as
     * 1008, leaves the icon null and the label empty, so the button shows no icon and no text. The
     * icon is drawn above the text.
     */
    private void setTabItem(Button button, int funcId) {
        String label = "";
        Drawable icon = null;
        switch (funcId) {
            case 1001:
                icon = getResources().getDrawable(R.drawable.tab_icon001_acc);
                label = "帳戶明細";
                break;
            case 1002:
                label = "　轉  帳　";
                icon = getResources().getDrawable(R.drawable.tab_icon002_transfer);
                break;
            case 1003:
                label = "　繳  費　";
                icon = getResources().getDrawable(R.drawable.tab_icon003_pay);
                break;
            case 1004:
                label = "理財投資";
                icon = getResources().getDrawable(R.drawable.tab_icon004_finance);
                break;
            case 1005:
                label = "信用卡優惠";
                icon = getResources().getDrawable(R.drawable.tab_icon005_crd_offers);
                break;
            case 1006:
                label = "範例i兌換";
                icon = getResources().getDrawable(R.drawable.tab_icon006_bonus);
                break;
            case 1007:
                label = "最新活動";
                icon = getResources().getDrawable(R.drawable.tab_icon007_news);
                break;
            case 1013:
                label = "無卡提款";
                icon = getResources().getDrawable(R.drawable.tab_icon008_nac_withdrwa);
                break;
            case 1009:
                label = "集團優惠";
                icon = getResources().getDrawable(R.drawable.tab_icon009_group_offers);
                break;
            case 1010:
                label = "基金資訊";
                icon = getResources().getDrawable(R.drawable.tab_icon010_fund);
                break;
            case 1011:
                label = "利/匯率";
                icon = getResources().getDrawable(R.drawable.tab_icon011_rate);
                break;
            case 1012:
                label = "分行/ATM";
                icon = getResources().getDrawable(R.drawable.tab_icon012_branch_atm);
                break;
        }
        // A null icon in the top position clears any icon left from the id this button held
        // before.
        button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        button.setText(label);
    }

    /**
     * Wires the five slot buttons in order to listeners built from the first five ids; the list
     * must hold Integer values and have at least five entries, or the cast or get fails.
     */
    private void bindTabClicks(ArrayList funcIds) {
        int tab5Id = ((Integer) funcIds.get(0)).intValue();
        this.tab5Button.setOnClickListener(this.app.createClickListener(tab5Id));
        int tab6Id = ((Integer) funcIds.get(1)).intValue();
        this.tab6Button.setOnClickListener(this.app.createClickListener(tab6Id));
        int tab7Id = ((Integer) funcIds.get(2)).intValue();
        this.tab7Button.setOnClickListener(this.app.createClickListener(tab7Id));
        int tab8Id = ((Integer) funcIds.get(3)).intValue();
        this.tab8Button.setOnClickListener(this.app.createClickListener(tab8Id));
        int tab9Id = ((Integer) funcIds.get(4)).intValue();
        this.tab9Button.setOnClickListener(this.app.createClickListener(tab9Id));
    }

    /**
     * Redraws the bar for a position in the full saved order. All five buttons go back to the
     * normal look, the first four slots always show the first four saved ids, and the fifth shows
     * either the fifth saved id or, when index is past 4, the id at index. Example with the
     * default order: index 8 puts 1009 in the fifth slot and highlights it; index 2 highlights the
     * third slot and leaves 1013 fifth.
     */
    private void highlightTab(ArrayList order, int index) {
        ArrayList barIds = new ArrayList();

        // Every slot is reset first so only the chosen one ends up highlighted.
        this.tab5Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab5Button.setTextColor(-4473925);
        this.tab6Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab6Button.setTextColor(-4473925);
        this.tab7Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab7Button.setTextColor(-4473925);
        this.tab8Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab8Button.setTextColor(-4473925);
        this.tab9Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab9Button.setTextColor(-4473925);
        barIds.add(order.get(0));
        barIds.add(order.get(1));
        barIds.add(order.get(2));
        barIds.add(order.get(3));
        // An index of -1 also takes this branch and matches no case, so the bar shows the first
        // five ids with nothing highlighted.
        if (index <= 4) {
            barIds.add(order.get(4));
            switch (index) {
                case 0:
                    this.tab5Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                    this.tab5Button.setTextColor(Color.WHITE);
                    break;
                case 1:
                    this.tab6Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                    this.tab6Button.setTextColor(Color.WHITE);
                    break;
                case 2:
                    this.tab7Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                    this.tab7Button.setTextColor(Color.WHITE);
                    break;
                case 3:
                    this.tab8Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                    this.tab8Button.setTextColor(Color.WHITE);
                    break;
                case 4:
                    this.tab9Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                    this.tab9Button.setTextColor(Color.WHITE);
                default:
            }
        } else {
            // a tab beyond the fifth takes over the last slot
            barIds.add(order.get(index));
            this.tab9Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
            this.tab9Button.setTextColor(Color.WHITE);
        }
        // Labels and click targets are taken from barIds rather than the saved order, so the fifth
        // button opens whatever function it shows.
        setTabItem(this.tab5Button, ((Integer) barIds.get(0)).intValue());
        setTabItem(this.tab6Button, ((Integer) barIds.get(1)).intValue());
        setTabItem(this.tab7Button, ((Integer) barIds.get(2)).intValue());
        setTabItem(this.tab8Button, ((Integer) barIds.get(3)).intValue());
        setTabItem(this.tab9Button, ((Integer) barIds.get(4)).intValue());
        bindTabClicks(barIds);
    }

    /**
     * Parses the ad reply into ADDataItem rows and opens the full-page ad only when MSG_CODE is
     * "0" and at least one row came back; only the first row is used.
     */
    private void handleAdResponse(String result) {
        Logger.logDebug("Home ", "全頁廣告");
        Logger.logDebug("全頁廣告 ", "sDemoResXML : \n" + result);
        ArrayList items = new ArrayList();
        try {
            // A parse failure lands in the catch, which only logs; onQueryResult still hides the
            // loading view after this returns.
            RspData rspData = RequestCodes.parseResponse(result, new ADDataItem());
            RspHeader header = rspData.getRspHeader();
            String msgCode = header.sMSG_CODE;
            String msg = header.sMSG;
            items = rspData.getDataList();
            hideLoadingView();
            // Checking items for null and size guards items.get(0) when the server answers "0"
            // with no rows.
            if (msgCode.equals("0") && items != null && items.size() > 0) {
                this.adDataItem = ((ADDataItem) items.get(0));
                openFullAd();
            }
            return;
        } catch (Exception e) {
            Logger.logDebug("Exception", e.getMessage());
        }
    }

    /**
     * Redraws the bar from RequestCodes.FUNC_TAB_IDS for a slot position from 0 to 4; any other
     * index highlights nothing.
     */
    private void highlightTabAt(int index) {
        int lastSlot = 4;
        // The slots before the last copy FUNC_TAB_IDS; the last slot is added separately below, so
        // barIds needs five entries for get(lastSlot) to succeed.
        ArrayList barIds = new ArrayList();
        for (int m = 0; m < -1 + RequestCodes.FUNC_TAB_IDS.length; m++)
            barIds.add(Integer.valueOf(RequestCodes.FUNC_TAB_IDS[m]));
        // the last slot shows the tab chosen before, else the default one
        if (this.app.selectedIndex != -1)
            barIds.add(Integer.valueOf(this.app.selectedIndex));
        else
            barIds.add(Integer.valueOf(RequestCodes.FUNC_TAB_IDS[-1 + RequestCodes.FUNC_TAB_IDS.length]));
        // All buttons return to the normal background and text color before the chosen slot is
        // highlighted.
        this.tab5Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab5Button.setTextColor(-4473925);
        this.tab6Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab6Button.setTextColor(-4473925);
        this.tab7Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab7Button.setTextColor(-4473925);
        this.tab8Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab8Button.setTextColor(-4473925);
        this.tab9Button.setBackgroundResource(R.drawable.mt_home_gradient_button_normal);
        this.tab9Button.setTextColor(-4473925);
        switch (index) {
            case 0:
                this.tab5Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                this.tab5Button.setTextColor(Color.WHITE);
                break;
            case 1:
                this.tab6Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                this.tab6Button.setTextColor(Color.WHITE);
                break;
            case 2:
                this.tab7Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                this.tab7Button.setTextColor(Color.WHITE);
                break;
            case 3:
                this.tab8Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                this.tab8Button.setTextColor(Color.WHITE);
                break;
            case 4:
                this.tab9Button.setBackgroundResource(R.drawable.mt_home_gradient_button_highlight);
                this.tab9Button.setTextColor(Color.WHITE);
        }
        setTabItem(this.tab5Button, ((Integer) barIds.get(0)).intValue());
        setTabItem(this.tab6Button, ((Integer) barIds.get(1)).intValue());
        setTabItem(this.tab7Button, ((Integer) barIds.get(2)).intValue());
        setTabItem(this.tab8Button, ((Integer) barIds.get(3)).intValue());
        // lastSlot is 4, so this reads the fifth entry added from app.selectedIndex or the last
        // FUNC_TAB_IDS id.
        setTabItem(this.tab9Button, ((Integer) barIds.get(lastSlot)).intValue());
        bindTabClicks(barIds);
    }

    /**
     * Places a call to the number straight away rather than opening the dialer; if no activity
     * handles the intent, the exception is swallowed and nothing happens.
     */
    void dialPhone(String number) {
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            Uri uri = Uri.parse("tel:" + number);
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Asks the server for the full-page ad (service MB.DM_QRY, DM_TYPE A) under the tag "AD"; the
     * reply reaches handleAdResponse through onQueryResult.
     */
    @SuppressLint("SimpleDateFormat")
    private void requestAd() {
        String appVersion = this.app.getAppVersion();
        // TXSEQ is the local time as a 14-digit string down to the second, so two requests built
        // in the same second carry the same value.
        String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String udid = this.app.getUdid();
        String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + appVersion + "</d><d n=\"TXSEQ\">" + txSeq + "</d><d n=\"CUSTID\" /><d n=\"SERVICE\">MB.DM_QRY</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">" + this.app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">" + udid + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"DM_TYPE\">A</d></b></req></trx>";
        startQuery(requestXml, "AD");
    }

    /**
     * Requires adDataItem to be set; it passes the title and the two URLs to MainFullAD as extras.
     */
    private void openFullAd() {
        Intent intent = new Intent();
        intent.setClass(this, MainFullAD.class);
        intent.putExtra("DM_TITLE", this.adDataItem.sDM_TITLE);
        intent.putExtra("DM_MAIN_URL", this.adDataItem.sDM_MAIN_URL);
        intent.putExtra("DM_CONTENT_URL", this.adDataItem.sDM_CONTENT_URL);
        startActivity(intent);
    }

    /**
     * Drives logout before exit. If the IB session is active it logs that out; the "Logout" reply
     * clears isLoggedIn and calls this again. The direct session is then logged out the same way
     * under "Logout_FE". Only when neither flag is set does the activity finish.
     */
    @SuppressLint("SimpleDateFormat")
    final void checkLoginAndLaunch() {
        Logger.logDebug("Home checkLoginedToLogoutAndLunchApp pApp.bDirectlogined ", "pApp.bDirectlogined : " + this.app.directLoggedIn);
        Logger.logDebug("Home checkLoginedToLogoutAndLunchApp pApp.bIBlogined ", "pApp.bIBlogined : " + this.app.isLoggedIn);
        // The IB session is checked first, so with both sessions active the direct logout starts
        // only after the IB reply returns.
        if (this.app.isLoggedIn) {
            logoutIb();
            return;
        }
        if (this.app.directLoggedIn) {
            logoutFe();
            return;
        }
        // Reached only when both flags are false, which onQueryResult makes sure of after each
        // logout reply.
        finish();
    }

    /**
     * Sends LOGOUT with the direct-login customer id and session id; the reply under "Logout_FE"
     * resets directLoggedIn and re-enters checkLoginAndLaunch.
     */
    private void logoutFe() {
        String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + this.app.getAppVersion() + "</d><d n=\"TXSEQ\">" + txSeq + "</d><d n=\"CUSTID\">" + this.app.directCustId + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + this.app.directSessionId + "</d><d n=\"CHANNEL_CODE\">" + this.app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + this.app.getUdid() + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
        // The loading view stays up until onQueryResult hides it after the reply.
        showLoadingView();
        startQuery(requestXml, "Logout_FE");
    }

    /**
     * Returns the saved order of function ids, or a fixed twelve-id default. A saved order counts
     * as present only when the first key holds something other than defaultIconId; in that case
     * every key is read, and a missing later key comes back as defaultIconId.
     */
    private ArrayList loadTabOrder() {
        SharedPreferences prefs = this.context.getSharedPreferences(RequestCodes.iconPrefsName, Context.MODE_PRIVATE);
        ArrayList order = new ArrayList();
        // Only the first key is tested, so a partly saved order is still read as a whole.
        if (prefs.getInt(RequestCodes.iconKeys[0], RequestCodes.defaultIconId) != RequestCodes.defaultIconId) {
            for (int k = 0; k < RequestCodes.iconKeys.length; k++)
                order.add(Integer.valueOf(prefs.getInt(RequestCodes.iconKeys[k], RequestCodes.defaultIconId)));
            return order;
        }
        // default order when none has been saved
        order.add(Integer.valueOf(1001));
        order.add(Integer.valueOf(1002));
        order.add(Integer.valueOf(1003));
        order.add(Integer.valueOf(1004));
        order.add(Integer.valueOf(1013));
        order.add(Integer.valueOf(1005));
        order.add(Integer.valueOf(1006));
        order.add(Integer.valueOf(1007));
        order.add(Integer.valueOf(1009));
        order.add(Integer.valueOf(1010));
        order.add(Integer.valueOf(1011));
        order.add(Integer.valueOf(1012));
        return order;
    }

    /**
     * Highlights funcId by its position in the full saved order, so a function past the fifth
     * position is shown in the last slot.
     */
    public void selectTab(int funcId) {
        ArrayList order = loadTabOrder();
        int index;
        // Linear search; index stays -1 when funcId is not in the order, and highlightTab then
        // highlights nothing.
        for (int j = 0; ; j++) {
            if (j >= order.size()) {
                index = -1;
                break;
            } else {
                if (funcId == ((Integer) order.get(j)).intValue()) {
                    index = j;
                    break;
                }
            }
        }
        highlightTab(order, index);
    }

    /**
     * Mode 1 shows the home bar; modes 2 and 5 show the function bar and select funcId; mode 4
     * hides both bars. Any other mode returns without changing anything.
     */
    public void setPanelVisibility(int mode, int funcId) {
        switch (mode) {
            default:
                return;
            case 1:
                this.homeTab.setVisibility(View.VISIBLE);
                this.funcTab.setVisibility(View.GONE);
                return;
            case 2:
            case 4:
            case 5:
        }
        // Modes 2, 4 and 5 fall out of the switch to here, so mode 4 has to be split off before
        // the shared code below.
        if (mode == 4) {
            this.homeTab.setVisibility(View.GONE);
            this.funcTab.setVisibility(View.GONE);
            return;
        }
        // funcTab must be visible before selectTabById restyles its buttons; funcId is ignored for
        // the other modes.
        this.homeTab.setVisibility(View.GONE);
        this.funcTab.setVisibility(View.VISIBLE);
        selectTabById(funcId);
    }

    /**
     * A cancelled "Tag" query shows a toast; every cancelled query hides the loading view.
     */
    @Override
    public void onQueryCancelled(String tag) {
        super.onQueryCancelled(tag);
        if (tag.equals("Tag")) {
            Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
        } else {
            tag.equals("");
        }
        hideLoadingView();
    }

    /**
     * Shows an embedded activity under the given id. The old view is removed first so the
     * container holds one child.
     */
    public void switchTab(String id, Class activityClass, Bundle extras) {
        View currentView = this.tabContainer.getCurrentView();
        if (currentView != null)
            this.tabContainer.removeView(currentView);
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        // SINGLE_TOP lets an activity already running under this id take the intent instead of a
        // second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null)
            intent.putExtras(extras);
        // The window is null when the activity could not be started; the container then stays
        // empty.
        Window window = getLocalActivityManager().startActivity(id, intent);
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // The view is tagged with its activity id so a later caller can find which
                // embedded activity is showing.
                decorView.setTag(id);
                this.tabContainer.addView(decorView);
            }
        }
    }

    /**
     * Like switchTab, but destroyCurrent decides the launch mode: true destroys the current
     * embedded activity and starts with SINGLE_TOP, false keeps it and starts with CLEAR_TOP.
     */
    public void switchTabWithBundle(String id, Class activityClass, Bundle extras, boolean destroyCurrent) {
        int launchFlag;
        if (destroyCurrent) {
            String currentId = getLocalActivityManager().getCurrentId();
            if ((currentId != null) && (getLocalActivityManager().getActivity(currentId) != null)) {
                View currentView = this.tabContainer.getCurrentView();
                if (currentView != null)
                    this.tabContainer.removeView(currentView);
                // The view is removed before the activity is destroyed so the container never
                // holds the decor view of a finished activity.
                getLocalActivityManager().destroyActivity(currentId, true);
            }
            // This runs even when there was no current activity, so a view left in the container
            // is still cleared.
            View currentView = this.tabContainer.getCurrentView();
            if (currentView != null)
                this.tabContainer.removeView(currentView);
            launchFlag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        } else {
            View currentView = this.tabContainer.getCurrentView();
            if (currentView != null)
                this.tabContainer.removeView(currentView);
            // CLEAR_TOP without destroying first; onActivityResult uses this path to show
            // HomeVCard.
            launchFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        intent.addFlags(launchFlag);
        if (extras != null)
            intent.putExtras(extras);
        Window window = getLocalActivityManager().startActivity(id, intent);
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setTag(id);
                this.tabContainer.addView(decorView);
            }
        }
    }

    /**
     * Same flow as switchTabWithBundle, but the payload is one Parcelable stored under
     * RequestCodes.EXTRA_TRANSACTION_DATA instead of a whole Bundle.
     */
    public void switchTabWithParcelable(String id, Class activityClass, Parcelable transactionData, boolean destroyCurrent) {
        int launchFlag;
        if (destroyCurrent) {
            String currentId = getLocalActivityManager().getCurrentId();
            if ((currentId != null) && (getLocalActivityManager().getActivity(currentId) != null)) {
                View currentView = this.tabContainer.getCurrentView();
                if (currentView != null)
                    this.tabContainer.removeView(currentView);
                getLocalActivityManager().destroyActivity(currentId, true);
            }
            View currentView = this.tabContainer.getCurrentView();
            if (currentView != null)
                this.tabContainer.removeView(currentView);
            launchFlag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        } else {
            View currentView = this.tabContainer.getCurrentView();
            if (currentView != null)
                this.tabContainer.removeView(currentView);
            launchFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        intent.addFlags(launchFlag);
        // A null payload starts the activity with no extra at all, so the receiver must allow the
        // key to be absent.
        if (transactionData != null)
            intent.putExtra(RequestCodes.EXTRA_TRANSACTION_DATA, transactionData);
        Window window = getLocalActivityManager().startActivity(id, intent);
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setTag(id);
                this.tabContainer.addView(decorView);
            }
        }
    }

    // a fix more than two minutes newer always wins, one more than two minutes older never does
    protected boolean isBetterLocation(Location currentBest, Location location) {
        // Returns true for any fix when currentBest is null, so the first fix always wins;
        // location itself must not be null.
        boolean better = true;
        if (currentBest != null) {
            long timeDelta = location.getTime() - currentBest.getTime();
            // Inside the two-minute window in either direction, accuracy and provider decide the
            // result.
            if (timeDelta <= 120000L) {
                if (timeDelta > -120000L) {
                    // getAccuracy is a radius in meters, so a negative delta means the new fix is
                    // more precise. The cast truncates toward zero, so a gain of 0.5 m counts as
                    // no change.
                    int accuracyDelta = (int) (location.getAccuracy() - currentBest.getAccuracy());
                    if (accuracyDelta < 0)
                        return better;
                    // Only newer fixes are accepted at equal or worse accuracy; a fix with the
                    // same timestamp and equal accuracy falls through to false.
                    if (timeDelta > 0L) {
                        if (accuracyDelta == 0)
                            return better;
                        // Example: the old GPS fix has accuracy 50 m; a GPS fix one minute newer
                        // with accuracy 150 m has delta 100 and the same provider, so it wins, but
                        // at 300 m the delta is 250 and it loses.
                        if (accuracyDelta <= 200) {
                            String provider = location.getProvider();
                            String currentProvider = currentBest.getProvider();
                            if (provider == null ? currentProvider == null : provider.equals(currentProvider))
                                return better;
                        }
                    }
                }
                // Reached for any fix in the window that matched no accepting case, and for one at
                // least two minutes older.
                better = false;
            }
        }
        return better;
    }

    /**
     * Selects funcId within the bar. FUNC_TAB_IDS is overwritten with the head of the saved order,
     * and that shared array is what highlightTabAt reads. A function in the last slot, or one not
     * on the bar, is remembered in app.selectedIndex so the fifth slot shows it.
     */
    public void selectTabById(int funcId) {
        // the bar holds the first five functions of the saved order
        ArrayList order = loadTabOrder();
        // order must have at least FUNC_TAB_IDS.length entries; both the saved order read in full
        // and the twelve-id default give it as many entries.
        for (int m = 0; m < RequestCodes.FUNC_TAB_IDS.length; m++)
            RequestCodes.FUNC_TAB_IDS[m] = ((Integer) order.get(m)).intValue();
        int index;
        for (int k = 0; ; k++) {
            if (k >= RequestCodes.FUNC_TAB_IDS.length) {
                index = -1;
                break;
            } else {
                if (RequestCodes.FUNC_TAB_IDS[k] == funcId) {
                    index = k;
                    break;
                }
            }
        }
        // Example with a five-entry FUNC_TAB_IDS and the default order: 1003 is at index 2 and
        // highlights the third slot; 1010 is not found, is stored in selectedIndex, and fills the
        // highlighted fifth slot.
        if (index != -1) {
            highlightTabAt(index);
            if (index == 4)
                this.app.selectedIndex = funcId;
        } else {
            // Set before highlightTabAt because that method reads app.selectedIndex to fill the
            // fifth slot.
            this.app.selectedIndex = funcId;
            highlightTabAt(4);
        }
    }

    /**
     * Dispatches query replies by tag; more than one branch can run in a call, and the loading
     * view is hidden at the end unless a branch returns early.
     */
    @Override
    public void onQueryResult(String result, String tag) {
        super.onQueryResult(result, tag);
        if (tag.equals("Logout")) {
            Logger.logDebug("Home OnfuncLibSoapResult Logout sDemoResXML", "" + result);
            // Credentials are cleared only on a reply whose MSG_CODE is 0, found by a plain
            // substring match on the raw XML.
            if ((result != null) && (result.contains("<d n=\"MSG_CODE\">0</d>"))) {
                this.app.isLoggedIn = false;
                this.app.custId = null;
                this.app.password = null;
                this.app.sessionId = null;
            }
            // The flag is reset even on a failed or empty reply so that checkLoginAndLaunch moves
            // on and the chain always ends.
            this.app.isLoggedIn = false;
            checkLoginAndLaunch();
        }
        if (tag.equals("Logout_FE")) {
            Logger.logDebug("Home OnfuncLibSoapResult Logout_FE sDemoResXML", "" + result);
            if ((result != null) && (result.contains("<d n=\"MSG_CODE\">0</d>"))) {
                this.app.directLoggedIn = false;
                this.app.directCustId = null;
                this.app.directPassword = null;
                this.app.directSessionId = null;
            }
            this.app.directLoggedIn = false;
            checkLoginAndLaunch();
        }
        // The contact reply: an empty or null reply only hides the loading view.
        if (tag.equals("Tag")) {
            if ((result == null) || (result.equals(""))) {
                hideLoadingView();
                return;
            }
            String msgCode = "";
            String msg = "";
            String tel = "";
            String mail = "";
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, which on Android is UTF-8.
                byte[] bytes = result.getBytes();
                ByteArrayInputStream input = new ByteArrayInputStream(bytes);
                Document document = builder.parse(input);
                document.getDocumentElement().normalize();
                // Every element named d is scanned and picked out by its n attribute; an element
                // with no text child leaves the matching value at its default.
                NodeList nodes = document.getElementsByTagName("d");
                for (int k = 0; k < nodes.getLength(); k++) {
                    Node node = nodes.item(k);
                    if ((node instanceof Element)) {
                        Element element = (Element) node;
                        String name = element.getAttribute("n");
                        if (name != null) {
                            if (name.equals("MSG_CODE")) {
                                Node child = element.getFirstChild();
                                if (child != null)
                                    msgCode = child.getNodeValue().trim();
                            }
                            if (name.equals("MSG")) {
                                Node child = element.getFirstChild();
                                if (child != null)
                                    msg = child.getNodeValue().trim();
                            }
                            if (name.equals("TEL")) {
                                Node child = element.getFirstChild();
                                if (child != null)
                                    tel = child.getNodeValue().trim();
                                // Assigned even when TEL has no text, so telNumber becomes empty
                                // rather than keeping an older number.
                                this.telNumber = tel;
                            }
                            if (name.equals("MAIL")) {
                                Node child = element.getFirstChild();
                                if (child != null)
                                    mail = child.getNodeValue().trim();
                            }
                            if (name.equals("APPURL")) {
                                Node child = element.getFirstChild();
                                if (child != null)
                                    this.appUrl = child.getNodeValue().trim();
                            }
                        }
                    }
                }
                // msgCode is empty when no MSG_CODE element came back, which counts as a failure
                // here.
                if (!msgCode.equals("0")) {
                    // Codes starting with F show the server message in a dialog and return before
                    // the loading view is hidden.
                    if (msgCode.startsWith("F")) {
                        AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
                        DialogInterface.OnClickListener errorListener = new UrlDialogListener(this);
                        errorDialog.setMessage(msg).setNegativeButton("確定", errorListener).show();
                        return;
                    }
                    // Any other non-zero code ends silently.
                    hideLoadingView();
                    return;
                }
            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                hideLoadingView();
                return;
            }
            // Reached only with MSG_CODE "0"; the dialog asks to call the contact number, and
            // PhoneDialogListener handles both buttons.
            AlertDialog.Builder callDialog = new AlertDialog.Builder(this);
            DialogInterface.OnClickListener callListener = new PhoneDialogListener(this);
            callDialog.setMessage("本功能將外撥給「客服中心 " + tel + "」。").setPositiveButton("取消", callListener).setNegativeButton("確定", callListener).show();
        }

        tag.equals("Tag1");
        // The ad reply; a null or empty body only hides the loading view.
        if (tag.equals("AD")) {
            if ((result == null) || (result.equals(""))) {
                hideLoadingView();
                return;
            }
            handleAdResponse(result);
        }
        // The single shared exit for every tag, including the "Tag" success path after its dialog
        // is shown.
        hideLoadingView();
    }

    /**
     * Returns the telephony device id, or an empty string when the service is missing, reports no
     * id, or refuses with a SecurityException; onCreate stores the result in app.udid.
     */
    public String readDeviceId() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (telephony != null)
            try {
                deviceId = telephony.getDeviceId();
                // Normalized so callers never receive null.
                if (deviceId == null)
                    deviceId = "";
            } catch (SecurityException e) {
                Logger.logDebug("Exception", e.getMessage());
            }
        return deviceId;
    }

    /**
     * Registers the listener with both providers and seeds lastLocation; it must run after
     * locationListener is set, which onCreate does first.
     */
    public void startLocationUpdates() {
        if (this.locationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            if (locationManager != null)
                try {
                    // A minimum time of 0 and a distance of 0 ask for every update each provider
                    // produces.
                    locationManager.requestLocationUpdates("gps", 0L, 0.0F, this.locationListener);
                    locationManager.requestLocationUpdates("network", 0L, 0.0F, this.locationListener);
                    // GPS is preferred for the seed; the network fix is used only when GPS has
                    // none.
                    this.lastLocation = locationManager.getLastKnownLocation("gps");
                    if (this.lastLocation == null)
                        this.lastLocation = locationManager.getLastKnownLocation("network");
                } catch (SecurityException e) {
                    Logger.logDebug("Exception", e.getMessage());
                } catch (IllegalArgumentException e) {
                    Logger.logDebug("Exception", e.getMessage());
                } catch (RuntimeException e) {
                    Logger.logDebug("Exception", e.getMessage());
                }
        }
    }

    /**
     * Called from onStop; removing updates for this listener stops both providers at once.
     */
    public void stopLocationUpdates() {
        if (this.locationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null)
                try {
                    locationManager.removeUpdates(this.locationListener);
                } catch (IllegalArgumentException e) {
                    Logger.logDebug("Exception", e.getMessage());
                }
        }
    }

    /**
     * Sends LOGOUT with the IB customer id and session id; the reply under "Logout" resets
     * isLoggedIn and re-enters checkLoginAndLaunch.
     */
    @SuppressLint("SimpleDateFormat")
    protected void logoutIb() {
        String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + this.app.getAppVersion() + "</d><d n=\"TXSEQ\">" + txSeq + "</d><d n=\"CUSTID\">" + this.app.custId + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + this.app.sessionId + "</d><d n=\"CHANNEL_CODE\">" + this.app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + this.app.getUdid() + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
        showLoadingView();
        startQuery(requestXml, "Logout");
    }

    /**
     * Handles only request code 0 with RESULT_OK; data and its extras must be non-null then, or
     * the lookups throw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                default:
                    break;
                case 0:
                    // A URL extra means leave the app: the URL is shown, both credential sets are
                    // cleared, the URL is opened in a viewer and this activity finishes.
                    Bundle extras = data.getExtras();
                    String url = extras.getString("URL");
                    if (url != null) {
                        Toast.makeText(this, url, Toast.LENGTH_LONG).show();
                        // Session ids and passwords for both logins are dropped before the browser
                        // opens.
                        this.app.custId = null;
                        this.app.password = null;
                        this.app.sessionId = null;
                        this.app.directCustId = null;
                        this.app.directPassword = null;
                        this.app.directSessionId = null;
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        startActivity(intent);
                        finish();
                    } else {
                        Bundle tabExtras=new Bundle();
                        Bundle vcardExtras = data.getExtras();
                        String vcard = vcardExtras.getString("VCARD");
                        tabExtras.putString("VCARD", vcard);
                        // Without a URL, the VCARD string is passed on to HomeVCard, keeping the
                        // current embedded activity (destroyCurrent false).
                        switchTabWithBundle("HomeVCard", HomeVCard.class, tabExtras, false);

                    }
                    break;
            }
    }

    /**
     * Setup order matters: context and the tab buttons must exist before selectTab, which reads
     * preferences through context and restyles the buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadTabOrder reads preferences through this field, so it must be set before selectTab
        // runs below.
        this.context = this;
        setContentView(R.layout.main);

        this.tabContainer = ((ViewAnimator) findViewById(R.id.main_container));
        // Registers this activity with the application object before anything else uses it.
        this.app.setMainActivity(this);

        this.app.udid = readDeviceId();
        this.resources = getResources();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;

        // The listener must exist before startLocationUpdates, which does nothing while it is
        // null.
        this.locationListener = new LocationHandler(this);
        startLocationUpdates();

        // The first six buttons keep their fixed listeners; tab5 to tab9 form the configurable
        // bar.
        this.tab1Button = ((Button) findViewById(R.id.btnTab1));
        this.tab1Button.setOnClickListener(new HomeCallSalesListener(this));

        this.tab2Button = ((Button) findViewById(R.id.btnTab2));
        this.tab2Button.setOnClickListener(new XmlRequestListener(this));

        this.tab3Button = ((Button) findViewById(R.id.btnTab3));
        this.tab3Button.setOnClickListener(new ProductApplyDialogListener(this));

        this.tab4Button = ((Button) findViewById(R.id.btnTab4));
        this.tab4Button.setOnClickListener(new HomeForexListener(this));

        this.tab41Button = ((Button) findViewById(R.id.btnTab41));
        this.tab41Button.setOnClickListener(new HomeQRListener(this));

        this.tab42Button = ((Button) findViewById(R.id.btnTab42));
        this.tab42Button.setOnClickListener(new PersonalitySettingListener(this));

        this.tab5Button = ((Button) findViewById(R.id.btnTab5));

        this.tab6Button = ((Button) findViewById(R.id.btnTab6));
        this.tab6Button.setOnClickListener(new DirectAccInfoListener(this));

        this.tab7Button = ((Button) findViewById(R.id.btnTab7));
        this.tab7Button.setOnClickListener(new TransactionListener(this));

        this.tab8Button = ((Button) findViewById(R.id.btnTab8));
        this.tab8Button.setOnClickListener(new SrvBonsClickListener(this));

        this.tab9Button = ((Button) findViewById(R.id.btnTab9));

        // selectTab styles and labels the five slot buttons and gives each a listener through
        // bindTabClicks.
        selectTab(RequestCodes.defaultIconId);
        this.app.initCache();

        // Found only here, after selectTab, so setPanelVisibility depends on onCreate having
        // finished.
        this.homeTab =  (LinearLayout) this.findViewById(R.id.TabHome);
        this.funcTab =  (LinearLayout) findViewById(R.id.TabFunc);

        // The ad request runs in the background; its reply may open MainFullAD on top of the Home
        // tab started next.
        requestAd();
        switchTab("Home", Home.class, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the search key is swallowed
        if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0))
            return true;

        // A repeat count of 0 limits the exit dialog to the first press; a held key's repeats go
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
            DialogInterface.OnClickListener exitListener = new ExitDialogListener(this);
            exitDialog.setMessage("您確定離開範例Android行動銀行?").setPositiveButton("否", exitListener).setNegativeButton("是", exitListener).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning false reports every menu item as unhandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Returning false means no search is started.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Location updates stop whenever the activity is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopLocationUpdates();
    }
}
