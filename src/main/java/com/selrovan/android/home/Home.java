/*
 * Drives the home tab: it sizes and fills a two-page grid of six icons per page from saved
 * preferences or a built-in layout, shows the startup dialogs, and runs a polling cycle for
 * bulletins, exchange rates and the weighted index. Each network request is handed to
 * startSoapRequest with a string tag. The inherited callbacks onSoapResult and
 * clearSoapTaskWithData branch on that tag, parse the XML reply with DOM, and post refreshTask on
 * forexNowButton to schedule the next round. Logout runs as a chain: logoutIfLoggedIn sends one
 * logout, the reply clears a login flag on app, and the chain re-enters logoutIfLoggedIn until
 * both sessions are gone and the external app is launched.
 */
package com.selrovan.android.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.main.Main;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Home screen activity with a swipeable two-page icon grid (ViewPager),
 * the weighted index and exchange rate ticker, and bulletin handling.
 */
public class Home extends BaseActivity {

    // UI Components - Grid layout
    LinearLayout gridviewLayout;
    /**
     * Shows the page views collected in pageViews; setupPager gives it a fresh adapter every time
     * it runs.
     */
    ViewPager pager;
    private LayoutInflater layoutInflater;
    /**
     * Reset to the right-pointing arrow whenever the grid is rebuilt; its click listener is
     * attached in setupPager.
     */
    ImageView gridArrowImage;

    // UI Components - Rate info
    TextView indexText;
    /**
     * Also serves as the view on which refreshTask is posted, so every refresh delay in this class
     * is scheduled through it.
     */
    Button forexNowButton;
    TextView usdText;
    TextView eurText;
    TextView jpyText;
    /**
     * Bound to the view with id AUD in onCreate, yet the rate parser writes the CNY sell rate into
     * it.
     */
    TextView cnyText;
    ImageView navRightButton;
    /**
     * Filled by applyGridSizes from the display width. setGridIcon reads gridIconWidth and
     * gridIconHeight, so these sizes must be computed before any icon is set.
     */
    int screenWidth, gridIconWidth, gridIconHeight;

    // Application state

    /**
     * Calculates the grid icon dimensions based on the current display metrics.
     *
     * @param ctx the current context for fetching resources
     */
    private void applyGridSizes(Context ctx) {
        // With no context it falls back to the system resources, whose metrics describe the
        // default display.
        Resources resources = (ctx == null ? Resources.getSystem() : ctx.getResources());
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Two margins of 10 dp each, converted to pixels; for example, a density of 2.0 gives 40
        // px.
        float fTotalMargin = (float) (10.0f * 2.0f) * metrics.density;
        Logger.logDebug("Home setMainGridIconState", "fTotalMargin : " + fTotalMargin);
        Logger.logDebug("Home setMainGridIconState", "metrics.widthPixels : " + metrics.widthPixels);
        this.screenWidth = metrics.widthPixels;
        // The cast truncates the margin. For example, a 1080 px wide screen minus 40 px leaves
        // 1040 px for three columns.
        int iTotalWidth = metrics.widthPixels - ((int) fTotalMargin);
        Logger.logDebug("Home setMainGridIconState", "iTotalWidth : " + iTotalWidth);
        // Integer division: 1040 / 3 gives 346 px, dropping the remainder so that three icons
        // never exceed the row.
        this.gridIconWidth = iTotalWidth / 3;
        Logger.logDebug("Home setMainGridIconState", "iMainGridIconWidth : " + this.gridIconWidth);
        // Icons are square; multiplying by 1 keeps the height equal to the width.
        this.gridIconHeight = this.gridIconWidth * 1;
        Logger.logDebug("Home setMainGridIconState", "iMainGridIconHeight : " + this.gridIconHeight);
        // The container is two icon rows tall, so with 346 px icons it becomes full screen width
        // by 692 px. gridviewLayout must already be found, or this call throws.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, this.gridIconHeight * 2);
        this.gridviewLayout.setLayoutParams(layoutParams);
    }

    /**
     * Displays the app update dialog when required, or moves on to the
     * bulletin request otherwise.
     *
     * @param ctx                 the current context for showing dialogs
     * @param okClickListener Listener for the dialog button.
     */
    void showStartupAlert(Context ctx, DialogInterface.OnClickListener okClickListener) {
        // When an update is required, the loading view is hidden before the dialog appears and no
        // bulletin is requested on this path; what happens next depends on okClickListener.
        if (RequestCodes.isUpdateRequired()) {
            hideLoadingView();
            RequestCodes.buildUpdateDialog(ctx, okClickListener).show();
        } else {
            // The loading view stays up until the bulletin reply reaches onSoapResult, which hides
            // it at the end of its non-logout branch.
            showLoadingView();
            requestBulletin();
        }
    }

    /**
     * Populates the pager from saved icon preferences.
     *
     * @param pref the shared preferences holding user customizations
     */
    private void loadSavedIcons(SharedPreferences pref) {
        // Page 1 - 6 icons
        this.pageViews = new ArrayList();
        // Each page inflates the same layout with six slots, btnHome1 to btnHome6. Page 1 reads
        // preference keys iconKeys[0] through iconKeys[5], and a missing key yields defaultIconId.
        View viewPage1 = layoutInflater.inflate(R.layout.home_gridview_layout, null);
        ImageView img1 = (ImageView) viewPage1.findViewById(R.id.btnHome1);
        int intIcon1 = pref.getInt(RequestCodes.iconKeys[0], RequestCodes.defaultIconId);
        setGridIcon(img1, intIcon1);

        ImageView img2 = (ImageView) viewPage1.findViewById(R.id.btnHome2);
        int intIcon2 = pref.getInt(RequestCodes.iconKeys[1], RequestCodes.defaultIconId);
        setGridIcon(img2, intIcon2);

        ImageView img3 = (ImageView) viewPage1.findViewById(R.id.btnHome3);
        int intIcon3 = pref.getInt(RequestCodes.iconKeys[2], RequestCodes.defaultIconId);
        setGridIcon(img3, intIcon3);

        ImageView img4 = (ImageView) viewPage1.findViewById(R.id.btnHome4);
        int intIcon4 = pref.getInt(RequestCodes.iconKeys[3], RequestCodes.defaultIconId);
        setGridIcon(img4, intIcon4);

        ImageView img5 = (ImageView) viewPage1.findViewById(R.id.btnHome5);
        int intIcon5 = pref.getInt(RequestCodes.iconKeys[4], RequestCodes.defaultIconId);
        setGridIcon(img5, intIcon5);

        ImageView img6 = (ImageView) viewPage1.findViewById(R.id.btnHome6);
        int intIcon6 = pref.getInt(RequestCodes.iconKeys[5], RequestCodes.defaultIconId);
        setGridIcon(img6, intIcon6);

        // The order of pageViews is the swipe order, so page 1 must be added first.
        this.pageViews.add(viewPage1);

        // Page 2 - 6 icons
        View viewPage2 = layoutInflater.inflate(R.layout.home_gridview_layout, null);
        // Page 2 reuses the same slot ids on its own inflated view and maps them to iconKeys[6]
        // through iconKeys[11]. iconKeys must therefore hold at least 12 entries, or this throws.
        ImageView img7 = (ImageView) viewPage2.findViewById(R.id.btnHome1);
        int intIcon7 = pref.getInt(RequestCodes.iconKeys[6], RequestCodes.defaultIconId);
        setGridIcon(img7, intIcon7);

        ImageView img8 = (ImageView) viewPage2.findViewById(R.id.btnHome2);
        int intIcon8 = pref.getInt(RequestCodes.iconKeys[7], RequestCodes.defaultIconId);
        setGridIcon(img8, intIcon8);

        ImageView img9 = (ImageView) viewPage2.findViewById(R.id.btnHome3);
        int intIcon9 = pref.getInt(RequestCodes.iconKeys[8], RequestCodes.defaultIconId);
        setGridIcon(img9, intIcon9);

        ImageView img10 = (ImageView) viewPage2.findViewById(R.id.btnHome4);
        int intIcon10 = pref.getInt(RequestCodes.iconKeys[9], RequestCodes.defaultIconId);
        setGridIcon(img10, intIcon10);

        ImageView img11 = (ImageView) viewPage2.findViewById(R.id.btnHome5);
        int intIcon11 = pref.getInt(RequestCodes.iconKeys[10], RequestCodes.defaultIconId);
        setGridIcon(img11, intIcon11);

        ImageView img12 = (ImageView) viewPage2.findViewById(R.id.btnHome6);
        int intIcon12 = pref.getInt(RequestCodes.iconKeys[11], RequestCodes.defaultIconId);
        setGridIcon(img12, intIcon12);

        this.pageViews.add(viewPage2);
    }

    Handler handler = new Handler();

    // Update URL taken from the bulletin response
    String appUrl = "";

    // System parameter value from the SYSPARA_QRY response
    String paramValue = "";

    /**
     * Sets the icon artwork, layout size and click listener for the grid slot.
     *
     * @param imgview the icon ImageView to update
     * @param iIconID the menu id of the icon
     */
    private void setGridIcon(ImageView imgview, int iIconID) {
        // Maps a menu id to its drawable. An id without a case, such as 1008, falls to default and
        // leaves the image untouched, but the slot still gets its size and a click listener below.
        // Id 1013 uses the artwork numbered 008.
        switch (iIconID) {
            case 1001:
                imgview.setImageResource(R.drawable.grid_001_acc_info);
                break;
            case 1002:
                imgview.setImageResource(R.drawable.grid_002_transfer);
                break;
            case 1003:
                imgview.setImageResource(R.drawable.grid_003_pay);
                break;
            case 1004:
                imgview.setImageResource(R.drawable.grid_004_finance);
                break;
            case 1005:
                imgview.setImageResource(R.drawable.grid_005_crd_offers);
                break;
            case 1006:
                imgview.setImageResource(R.drawable.grid_006_bonus);
                break;
            case 1007:
                imgview.setImageResource(R.drawable.grid_007_news);
                break;
            default:
                break;
            case 1010:
                imgview.setImageResource(R.drawable.grid_010_fund);
                break;
            case 1011:
                imgview.setImageResource(R.drawable.grid_011_rate);
                break;
            case 1012:
                imgview.setImageResource(R.drawable.grid_012_branch_atm);
                break;
            case 1013:
                imgview.setImageResource(R.drawable.grid_008_nac_withdrawa);
                break;
            case 1009:
                imgview.setImageResource(R.drawable.grid_009_group_offers);
                break;
        }
        Logger.logDebug("Home setImgBtnState", "iMainGridIconWidth : " + this.gridIconWidth);
        Logger.logDebug("Home setImgBtnState", "iMainGridIconWidth : " + this.gridIconHeight);
        // Every slot gets the size computed by applyGridSizes. If that method has not run yet,
        // both fields are 0 and the icon collapses.
        LinearLayout.LayoutParams imglayoutParams = new LinearLayout.LayoutParams(this.gridIconWidth, this.gridIconHeight);
        imgview.setLayoutParams(imglayoutParams);
        // These log the currently measured size. The new layout params apply only on the next
        // layout pass, so the logged values can still be 0 here.
        Logger.logDebug("Home setImgBtnState", "imgview.getWidth() : " + imgview.getWidth());
        Logger.logDebug("Home setImgBtnState", "imgview.getHeight() : " + imgview.getHeight());
        // The bonus icon has its own listener
        if (iIconID != 1006) {
            // Id 1006 is the only one wired to bonusClickListener; every other id, including ids
            // without artwork, gets a listener built by app.createClickListener.
            imgview.setOnClickListener(this.app.createClickListener(iIconID));
        } else {
            imgview.setOnClickListener(this.bonusClickListener);
        }
    }

    /**
     * Requests the critical bulletin.
     */
    @SuppressLint("SimpleDateFormat")
    final void requestBulletin() {
        // TXSEQ is the local time as a 14-digit yyyyMMddHHmmss string, so two requests made within
        // the same second carry the same sequence value.
        String APPVERSION = this.app.getAppVersion();
        String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String
                CHANNEL_CODE =
                this.app.getChannelCode(),
                UDID =
                        this.app.getUdid();
        // The header carries only the app version, sequence, service, channel and device fields;
        // CUSTID, SESSION_ID, MAC and the response fields are sent empty. Values are concatenated
        // as-is, so they must not contain XML markup characters.
        String
                SE = "MB.CRITICAL_BULLETIN",
                EXIMAGE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<trx><req><h><d n=\"APPVERSION\">" + APPVERSION + "</d>"
                        + "<d n=\"TXSEQ\">" + TXSEQ + "</d>"
                        + "<d n=\"CUSTID\" />"
                        + "<d n=\"SERVICE\">" + SE + "</d>"
                        + "<d n=\"SESSION_ID\"/>"
                        + "<d n=\"CHANNEL_CODE\">" + CHANNEL_CODE + "</d>"
                        + "<d n=\"MAC\"/>"
                        + "<d n=\"UDID\">" + UDID + "</d>"
                        + "<d n=\"MSG_CODE\"/>"
                        + "<d n=\"MSG\"/>"
                        + "<d n=\"RPS_DTIME\"/></h></req></trx>";

        // The "Tag" tag routes the reply to the bulletin branch of onSoapResult, which also starts
        // the refresh cycle.
        startSoapRequest(EXIMAGE, "Tag");
    }

    /**
     * Launches the Yuanyin app, or opens its Play Store page when it is not
     * installed, then finishes this activity.
     */
    private void launchYuanyinApp() {
        // The package name is fixed. getLaunchIntentForPackage returns null when no app with this
        // package is installed, which selects the store fallback below.
        String packageName = "com.yuanyin";

        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the launched app start in its own task, separate from this activity,
            // which finishes right after.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Opens the store listing for the same package as a VIEW intent on a web URI.
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(marketIntent);
        }
        // Runs on both paths, so this activity closes whether the app launched or the store page
        // opened.
        finish();
    }

    /**
     * Parses the SYSPARA_QRY response and continues with the logout flow.
     */
    private void parseSysParamResponse(String sFEIBResXML) {
        // Reached from onSoapResult for the IENROLL_URL tag. The loading view is hidden first, so
        // every exit below leaves the screen usable.
        Logger.logDebug("parseXMLByIApp sFEIBResXML : ", sFEIBResXML + "");
        hideLoadingView();
        // A null, empty or whitespace-only reply shows a connection-failure message and stops the
        // flow.
        if (sFEIBResXML == null || sFEIBResXML.trim().length() <= 0) {
            showMessageDialog("連線伺服器失敗", true);
            return;
        }
        ArrayList vector = new ArrayList();
        try {
            // parseResponse fills the header and a list of SYSPARA_QRYItemData rows from the XML.
            RspData rspData = RequestCodes.parseResponse(sFEIBResXML, new SYSPARA_QRYItemData());
            RspHeader rspHeader = rspData.getRspHeader();
            String sMSG_CODE = rspHeader.sMSG_CODE;
            String sMSG = rspHeader.sMSG;
            vector = rspData.getDataList();
            // Only code "0" continues: paramValue takes the first row's value and the logout chain
            // starts. Any other code shows "(code)message"; for example, code "9" with message "x"
            // shows "(9)x".
            if (sMSG_CODE.equals("0")) {
                this.paramValue = ((SYSPARA_QRYItemData) vector.get(0)).sPARAVALUE;
                logoutIfLoggedIn();
                return;
            }
            showMessageDialog("(" + sMSG_CODE + ")" + sMSG, true);
        } catch (Exception e) {
            // Parse failures are only logged, as is an empty row list, where get(0) throws. No
            // dialog is shown in either case, so the flow simply ends.
            Logger.logDebug("Exception", e.getMessage());
        }
    }

    /**
     * Routes the logout calls, then moves to Yuanyin.
     */

    final void logoutIfLoggedIn() {
        // This method is the hub of the logout chain and is re-entered from onSoapResult after
        // each logout reply.
        Logger.logDebug("Home checkLoginedToLogoutAndLunchApp pApp.bDirectlogined ", "pApp.bDirectlogined : " + this.app.directLoggedIn);
        Logger.logDebug("Home checkLoginedToLogoutAndLunchApp pApp.bIBlogined ", "pApp.bIBlogined : " + this.app.isLoggedIn);
        // The direct session is logged out first; its reply clears directLoggedIn and calls back
        // here. The banking session follows, and the external app launches only when both flags
        // are false. onSoapResult clears each flag even when the logout fails, so the chain always
        // reaches the launch.
        if (this.app.directLoggedIn) {
            logoutFeibSession();
        } else if (this.app.isLoggedIn) {
            sendLogout();
        } else {
            launchYuanyinApp();
        }
    }

    /**
     * Sends the logout request for the direct login session.
     */

    private void logoutFeibSession() {
        // Builds the logout header from the direct-login fields, so it ends the session held in
        // directCustId and directSessionId, not the one in custId and sessionId.
        String
                APPVERSION = this.app.getAppVersion(),
                TXSEQ = getTimestamp(),
                CUSTID = this.app.directCustId,
                SE = "LOGOUT",
                SESSION_ID = this.app.directSessionId,
                CHANNEL_CODE = this.app.getChannelCode(),
                UDID = this.app.getUdid();
        // Same layout as the request in sendLogout; field values are concatenated as-is.
        String
                EXIMAGE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<trx><req>"
                + "<h><d n=\"APPVERSION\">" + APPVERSION + "</d>"
                + "<d n=\"TXSEQ\">" + TXSEQ + "</d>"
                + "<d n=\"CUSTID\">" + CUSTID + "</d>"
                + "<d n=\"SERVICE\">" + SE + "</d>"
                + "<d n=\"SESSION_ID\">" + SESSION_ID + "</d>"
                + "<d n=\"CHANNEL_CODE\">" + CHANNEL_CODE + "</d>"
                + "<d n=\"MAC\" />"
                + "<d n=\"UDID\">" + UDID + "</d>"
                + "<d n=\"MSG_CODE\"/>"
                + "<d n=\"MSG\"/>"
                + "<d n=\"RPS_DTIME\"/>"
                + "</h></req></trx>";
        showLoadingView();
        // The "Logout_FE" tag sends the reply to the branch of onSoapResult that clears the
        // direct-login fields and re-enters logoutIfLoggedIn.
        startSoapRequest(EXIMAGE, "Logout_FE");
    }

    /**
     * Sets up the views and listeners, shows the startup dialogs and builds the grid.
     */
    @Override
    public void onCreate(android.os.Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.home);
        onMenuAction(1);
        Main tabAtv = (Main) getParent();
        // context is this activity and is used for preferences, dialogs and metrics. It must be
        // set before applyGridSizes and loadGridLayoutFromPrefs read it.
        this.context = this;
        // Find UI elements for grid layout
        this.gridviewLayout = (LinearLayout) findViewById(R.id.layout_gridview);
        // Runs right after gridviewLayout is found, because it resizes that layout and fills the
        // icon sizes that setGridIcon later uses.
        applyGridSizes(this.context);
        this.pager = (ViewPager) findViewById(R.id.pager);
        // layoutInflater must be set before setupPager, which inflates the grid pages with it.
        this.layoutInflater = getLayoutInflater();
        this.gridArrowImage = (ImageView) findViewById(R.id.img_grid_arrow);
        findViewById(R.id.home_title).setOnClickListener(new HomeMessageListener(this));
        this.navRightButton = (ImageView) findViewById(R.id.nav_btnright);
        this.indexText = (TextView) findViewById(R.id.Index);
        this.forexNowButton = (Button) findViewById(R.id.ForexNow);
        this.forexNowButton.setOnClickListener(new HomeForexListener(this));
        this.usdText = (TextView) findViewById(R.id.USD);
        this.eurText = (TextView) findViewById(R.id.EUR);
        this.jpyText = (TextView) findViewById(R.id.JPY);
        // The view with id AUD is kept in cnyText and shows the CNY sell rate.
        this.cnyText = (TextView) findViewById(R.id.AUD);
        this.navRightButton.setOnClickListener(new HomeRetryListener(this));
        // One listener instance is used both for the antivirus dialog, where it is passed into
        // HomeFirstLaunchListener, and for the update dialog in showStartupAlert.
        DialogInterface.OnClickListener exitClickListener = new HomeConfirmListener(this);

        // The loading view is shown first; each branch below decides whether to hide it.
        showLoadingView();
        // When the check reports no antivirus software, a dialog recommending one to protect
        // account data is shown instead of the startup alert, and its listener receives
        // exitClickListener as well.
        if (RequestCodes.isAntivirusMissing(this.context)) {
            AlertDialog.Builder alert = RequestCodes.createAlertDialog(this.context, "",
                    "為避免您的帳戶資料遭竊取或外洩，建議您於行動裝置安裝防毒軟體。", "確定",
                    new HomeFirstLaunchListener(this, exitClickListener));
            hideLoadingView();
            alert.show();
        } else {
            // Show the update dialog if required, otherwise request the bulletin
            showStartupAlert(this.context, exitClickListener);
        }
        // Cleared before the first build, so the following onResume does not rebuild the grid a
        // second time.
        this.app.tabOrderChanged = false;
        // Builds the grid last, after gridArrowImage, pager and layoutInflater are all set,
        // because setupPager uses each of them.
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuild the grid if requested
        initGridIfPending();
        this.app.forwardToMain(1, -1);
    }

    /**
     * Rebuilds the grid when {@code app.tabOrderChanged} is set.
     */
    private void initGridIfPending() {
        // The flag is cleared only after setupPager returns, so each change triggers exactly one
        // rebuild, on the next resume.
        if (this.app.tabOrderChanged) {
            setupPager();
            this.app.tabOrderChanged = false;
        }
    }

    /**
     * Configures the ViewPager adapter, listener, and arrow toggle.
     */
    private void setupPager() {
        // Resets the arrow to its right-pointing image before the pager gets a new adapter.
        this.gridArrowImage.setImageResource(R.drawable.grid_arrow_right);

        // Must run before the adapter is created, because it replaces pageViews with the fresh
        // list of pages.
        loadGridLayoutFromPrefs();

        pager.setAdapter(new HomeBannerPagerAdapter(this));
        pager.setOnPageChangeListener(new HomeBannerPageListener(this));
        gridArrowImage.setOnClickListener(new HomeBannerToggleListener(this));
    }

    /**
     * Loads icons from SharedPreferences or falls back to defaults.
     */
    private void loadGridLayoutFromPrefs() {
        // Icons are stored in a private preferences file. Only the first slot is tested to decide
        // whether a saved layout exists.
        SharedPreferences pref = this.context.getSharedPreferences(RequestCodes.iconPrefsName, Context.MODE_PRIVATE);
        int intIcon1 = pref.getInt(RequestCodes.iconKeys[0], RequestCodes.defaultIconId);
        Logger.logDebug("Home checkSharedReferenceRecord ", "intIcon001 : " + intIcon1);
        // If slot 1 holds anything but defaultIconId, the saved layout is used for all 12 slots,
        // and unsaved slots get defaultIconId. If slot 1 equals defaultIconId, the built-in layout
        // is used even when other slots were saved.
        if (intIcon1 != RequestCodes.defaultIconId) {
            loadSavedIcons(pref);
        } else {
            loadDefaultGrid();
        }
    }

    /**
     * Loads the default grid icons.
     */
    private void loadDefaultGrid() {
        // Page 1 - 6 icons
        this.pageViews = new ArrayList();
        // Built-in layout: page 1 holds ids 1001, 1002, 1003, 1004, 1013 and 1005 in slot order.
        View viewPage1 = layoutInflater.inflate(R.layout.home_gridview_layout, null);
        ImageView img1 = (ImageView) viewPage1.findViewById(R.id.btnHome1);
        setGridIcon(img1, 1001);

        ImageView img2 = (ImageView) viewPage1.findViewById(R.id.btnHome2);
        setGridIcon(img2, 1002);

        ImageView img3 = (ImageView) viewPage1.findViewById(R.id.btnHome3);
        setGridIcon(img3, 1003);

        ImageView img4 = (ImageView) viewPage1.findViewById(R.id.btnHome4);
        setGridIcon(img4, 1004);

        ImageView img5 = (ImageView) viewPage1.findViewById(R.id.btnHome5);
        setGridIcon(img5, 1013);

        ImageView img6 = (ImageView) viewPage1.findViewById(R.id.btnHome6);
        setGridIcon(img6, 1005);

        this.pageViews.add(viewPage1);

        // Page 2 - 6 icons
        View viewPage2 = layoutInflater.inflate(R.layout.home_gridview_layout, null);
        // Page 2 holds 1006, 1007, 1009, 1010, 1011 and 1012. Id 1006 in the first slot is the
        // icon with its own listener, and id 1008 is not placed anywhere.
        ImageView img7 = (ImageView) viewPage2.findViewById(R.id.btnHome1);
        setGridIcon(img7, 1006);

        ImageView img8 = (ImageView) viewPage2.findViewById(R.id.btnHome2);
        setGridIcon(img8, 1007);

        ImageView img9 = (ImageView) viewPage2.findViewById(R.id.btnHome3);
        setGridIcon(img9, 1009);

        ImageView img10 = (ImageView) viewPage2.findViewById(R.id.btnHome4);
        setGridIcon(img10, 1010);

        ImageView img11 = (ImageView) viewPage2.findViewById(R.id.btnHome5);
        setGridIcon(img11, 1011);

        ImageView img12 = (ImageView) viewPage2.findViewById(R.id.btnHome6);
        setGridIcon(img12, 1012);

        this.pageViews.add(viewPage2);
    }

    /**
     * Sends the logout request for the internet banking session.
     */
    @Override
    protected void sendLogout() {
        // Same request shape as logoutFeibSession, but built from custId and sessionId. As an
        // override, any call to sendLogout on this activity sends this request.
        String
                APPVERSION = this.app.getAppVersion(),
                TXSEQ = getTimestamp(),
                CUSTID = this.app.custId,
                SE = "LOGOUT",
                SESSION_ID = this.app.sessionId,
                CHANNEL_CODE = this.app.getChannelCode(),
                UDID = this.app.getUdid();
        String
                EXIMAGE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<trx><req>"
                + "<h><d n=\"APPVERSION\">" + APPVERSION + "</d>"
                + "<d n=\"TXSEQ\">" + TXSEQ + "</d>"
                + "<d n=\"CUSTID\">" + CUSTID + "</d>"
                + "<d n=\"SERVICE\">" + SE + "</d>"
                + "<d n=\"SESSION_ID\">" + SESSION_ID + "</d>"
                + "<d n=\"CHANNEL_CODE\">" + CHANNEL_CODE + "</d>"
                + "<d n=\"MAC\" />"
                + "<d n=\"UDID\">" + UDID + "</d>"
                + "<d n=\"MSG_CODE\"/>"
                + "<d n=\"MSG\"/>"
                + "<d n=\"RPS_DTIME\"/>"
                + "</h></req></trx>";
        showLoadingView();
        // The "Logout" tag routes the reply to the branch that clears custId, password and
        // sessionId and re-enters logoutIfLoggedIn.
        startSoapRequest(EXIMAGE, "Logout");
    }

    // ========== SOAP Callback Methods ==========

    /**
     * Handles canceled SOAP requests for Home-specific flows.
     *
     * @param sUserData the tag passed with the original request.
     */
    @Override
    public void clearSoapTask(String sUserData) {
        // Base handling runs first. Apart from logging, this override adds no Home-specific work
        // for any tag.
        super.clearSoapTask(sUserData);
        Logger.logDebug("Home OnfuncLibSoapCanceled ", "sUserData : " + sUserData);
        if (!sUserData.equals("Tag")) {
            sUserData.equals("");
        }
    }

    /**
     * Processes SOAP callbacks for logout, critical bulletins, and quotes.
     *
     * @param sFEIBResXML the raw XML response.
     * @param sUserData   the caller tag identifying the request.
     */
    @Override
    public void onSoapResult(String sFEIBResXML, String sUserData) {
        // Base handling runs first, then the tag selects the flow. "Logout" and "Logout_FE"
        // continue the logout chain, "IENROLL_URL" handles the system parameter, "Tag" handles
        // bulletins and "Tag1" handles exchange rates.
        super.onSoapResult(sFEIBResXML, sUserData);
        Logger.logDebug("Home OnfuncLibSoapResult ", "sUserData : " + sUserData);
        Logger.logDebug("Home OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);
        if (sUserData.equals("Logout")) {
            Logger.logDebug("Home OnfuncLibSoapResult Logout sFEIBResXML", sFEIBResXML + "");
            // Success is detected by matching the literal text of a MSG_CODE element holding 0;
            // only then are the stored credentials cleared.
            if (sFEIBResXML.contains("<d n=\"MSG_CODE\">0</d>")) {
                this.app.isLoggedIn = false;
                this.app.custId = null;
                this.app.password = null;
                this.app.sessionId = null;
            }
            // The flag is cleared whatever the result, so the next logoutIfLoggedIn call moves on
            // instead of sending this logout again.
            this.app.isLoggedIn = false;
            logoutIfLoggedIn();
        } else if (sUserData.equals("Logout_FE")) {
            Logger.logDebug("Home OnfuncLibSoapResult Logout_FE sFEIBResXML", sFEIBResXML + "");
            // The same literal-text check applies to the direct session's reply.
            if (sFEIBResXML.contains("<d n=\"MSG_CODE\">0</d>")) {
                this.app.directLoggedIn = false;
                this.app.directCustId = null;
                this.app.directPassword = null;
                this.app.directSessionId = null;
            }
            // Cleared regardless of the result, as above, so the chain advances to the banking
            // logout or to the app launch.
            this.app.directLoggedIn = false;
            logoutIfLoggedIn();
        } else {
            // This is not an else-if: after this call the Tag and Tag1 checks still run but cannot
            // match, and the loading view is hidden at the end.
            if ("IENROLL_URL".equals(sUserData)) {
                parseSysParamResponse(sFEIBResXML);
            }
            if (sUserData.equals("Tag")) {
                // The refresh is scheduled one second out before any parsing, so the cycle keeps
                // running even when the reply is empty or malformed.
                this.forexNowButton.postDelayed(this.refreshTask, 1000L);
                if (sFEIBResXML == null || sFEIBResXML.equals("")) {
                    return;
                }
                try {
                    String MSG_CODE = "";
                    String MSG = "";
                    // Cleared before parsing, so each reply replaces the previous bulletin list
                    // instead of adding to it.
                    this.messages.clear();
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    // getBytes uses the platform default charset, which on Android is UTF-8, the
                    // encoding the request declares.
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(sFEIBResXML.getBytes());
                    Document document = documentBuilder.parse(byteArrayInputStream);
                    document.getDocumentElement().normalize();
                    // getElementsByTagName searches the whole document, so header fields and row
                    // columns are scanned alike. A later element with the same name overwrites an
                    // earlier value.
                    NodeList listOfElements = document.getElementsByTagName("d");
                    for (int i = 0; i < listOfElements.getLength(); i++) {
                        Node nodOfElement = listOfElements.item(i);
                        if ((nodOfElement instanceof Element)) {
                            // getAttribute returns an empty string, not null, when n is absent, so
                            // such elements match no key.
                            String key = ((Element) nodOfElement).getAttribute("n");
                            Node firstChild;
                            if (key != null) {
                                if (key.equals("MSG_CODE")) {
                                    firstChild = ((Element) nodOfElement).getFirstChild();
                                    // An empty element has no child and leaves the previous value
                                    // in place, which for MSG_CODE is "".
                                    if (firstChild != null) {
                                        MSG_CODE = firstChild.getNodeValue().trim();
                                    }
                                }
                                if (key.equals("MSG")) {
                                    firstChild = ((Element) nodOfElement).getFirstChild();
                                    if (firstChild != null) {
                                        MSG = firstChild.getNodeValue().trim();
                                    }
                                }
                                if (key.equals("APPURL")) {
                                    firstChild = ((Element) nodOfElement).getFirstChild();
                                    if (firstChild != null) {
                                        this.appUrl = firstChild.getNodeValue().trim();
                                    }
                                }
                            }
                        }
                    }
                    // Anything but "0", including a missing MSG_CODE, counts as failure. Codes
                    // starting with F show MSG with HomeUpdateDialogListener and return without
                    // posting again. Other codes show MSG with HomeNoopDialogListener and post
                    // refreshTask after 10 ms.
                    if (!MSG_CODE.equals("0")) {
                        if (MSG_CODE.startsWith("F")) {
                            DialogInterface.OnClickListener listener4 = new HomeUpdateDialogListener(this);
                            new AlertDialog.Builder(getParent()).setMessage(MSG).setCancelable(false).setNegativeButton("確定", listener4).show();
                            return;
                        }
                        DialogInterface.OnClickListener listener4 = new HomeNoopDialogListener(this);
                        new AlertDialog.Builder(getParent()).setMessage(MSG).setCancelable(false).setNegativeButton("確定", listener4).show();
                        this.forexNowButton.postDelayed(this.refreshTask, 10L);
                        return;
                    }
                    // Each r element is one bulletin, and its d children carry the fields by their
                    // n attribute.
                    NodeList listOfRows = document.getElementsByTagName("r");
                    if (listOfRows != null) {
                        for (int s = 0; s < listOfRows.getLength(); s++) {
                            Node nodOfRow = listOfRows.item(s);
                            // normalize() has merged adjacent text nodes, so each column's first
                            // child holds its whole text.
                            BulletinItem messageItem = new BulletinItem(this);
                            NodeList listColumns = nodOfRow.getChildNodes();
                            for (int j = 0; j < listColumns.getLength(); j++) {
                                Node colum = listColumns.item(j);
                                if ((colum instanceof Element)) {
                                    String key = ((Element) colum).getAttribute("n");
                                    if (key.equals("SUBJECT")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            messageItem.subject = firstChild.getNodeValue().trim();
                                        }
                                    }
                                    if (key.equals("CONTENT")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            messageItem.content = firstChild.getNodeValue().trim();
                                        }
                                    }
                                    if (key.equals("START_DATE")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            messageItem.startDate = firstChild.getNodeValue().trim();
                                            // Dates are cut to their first 10 characters; for
                                            // example, a 19-character timestamp keeps only its
                                            // leading 10. Shorter values are kept whole.
                                            if (messageItem.startDate.length() >= 10) {
                                                messageItem.startDate = messageItem.startDate.substring(0, 10);
                                            }
                                        }
                                    }
                                    if (key.equals("END_DATE")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            messageItem.endDate = firstChild.getNodeValue().trim();
                                            if (messageItem.endDate.length() >= 10) {
                                                messageItem.endDate = messageItem.endDate.substring(0, 10);
                                            }
                                        }
                                    }
                                    if (key.equals("MEMO")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            messageItem.memo = firstChild.getNodeValue().trim();
                                        }
                                    }
                                }
                            }
                            // Every r element becomes an item, even one with no recognised
                            // columns.
                            this.messages.add(messageItem);
                        }
                    }
                    // After a successful parse, refreshTask is also posted after 10 ms.
                    this.forexNowButton.postDelayed(this.refreshTask, 10L);
                } catch (Exception e) {
                    // On any parse error, messages stays as cleared or partly filled, refreshTask
                    // is posted after 10 ms and no bulletin dialog appears.
                    Logger.logDebug("Exception", e.getMessage());
                    this.forexNowButton.postDelayed(this.refreshTask, 10L);
                    return;
                }
                // Shows one dialog per item with a non-empty subject: the subject, a blank line,
                // then the content. With several bulletins the dialogs stack, with the last one on
                // top.
                for (int j2 = 0; j2 < this.messages.size(); j2++) {
                    BulletinItem messageItem2 = (BulletinItem) this.messages.get(j2);
                    if (!messageItem2.subject.equals("")) {
                        DialogInterface.OnClickListener listener5 = new HomeDismissDialogListener(this);
                        // The dialogs are built on getParent(), the hosting activity, so this
                        // activity must be running inside a parent for them to show.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                        String msg = messageItem2.subject + "\n\n" + messageItem2.content;
                        builder.setMessage(msg).setCancelable(false).setNegativeButton("確定", listener5).show();
                    }
                }
            }
            // Rate reply. An empty or failed reply sends a fresh request to app.quoteUrl under the
            // "Tag" tag instead of showing rates.
            if (sUserData.equals("Tag1")) {
                if (sFEIBResXML == null || sFEIBResXML.equals("")) {
                    startSoapRequest(this.app.quoteUrl + "?TX_SN=1298527888721&CHANNEL=iPhone;4.2&UDID=UDID_PLACEHOLDER&VID=VID_PLACEHOLDER&VERSION=APP_ID_PLACEHOLDER;1.0&CharsetURL=UTF-8", "Tag");
                    return;
                }
                try {
                    String MSG_CODE = "";
                    String MSG = "";
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(sFEIBResXML.getBytes());
                    Document document = documentBuilder.parse(byteArrayInputStream);
                    document.getDocumentElement().normalize();
                    NodeList listOfElements = document.getElementsByTagName("d");
                    for (int i = 0; i < listOfElements.getLength(); i++) {
                        Node nodOfElement = listOfElements.item(i);
                        if ((nodOfElement instanceof Element)) {
                            String key = ((Element) nodOfElement).getAttribute("n");
                            Node firstChild;
                            if (key != null) {
                                if (key.equals("MSG_CODE")) {
                                    firstChild = ((Element) nodOfElement).getFirstChild();
                                    if (firstChild != null) {
                                        MSG_CODE = firstChild.getNodeValue().trim();
                                    }
                                }
                                if (key.equals("MSG")) {
                                    firstChild = ((Element) nodOfElement).getFirstChild();
                                    if (firstChild != null) {
                                        MSG = firstChild.getNodeValue().trim();
                                    }
                                }
                                if (key.equals("APPURL")) {
                                    firstChild = ((Element) nodOfElement).getFirstChild();
                                    if (firstChild != null) {
                                        this.appUrl = firstChild.getNodeValue().trim();
                                    }
                                }
                            }
                        }
                    }
                    // Codes starting with F show MSG with HomeUrlDialogListener and end the cycle
                    // here. Other non-zero codes request quoteUrl again under the "Tag" tag.
                    if (!MSG_CODE.equals("0")) {
                        if (MSG_CODE.startsWith("F")) {
                            DialogInterface.OnClickListener listener6 = new HomeUrlDialogListener(this);
                            new AlertDialog.Builder(getParent()).setMessage(MSG).setCancelable(false).setNegativeButton("確定", listener6).show();
                            return;
                        }
                        startSoapRequest(this.app.quoteUrl + "?TX_SN=1298527888721&CHANNEL=iPhone;4.2&UDID=UDID_PLACEHOLDER&VID=VID_PLACEHOLDER&VERSION=APP_ID_PLACEHOLDER;1.0&CharsetURL=UTF-8", "Tag");
                        return;
                    }
                    // Each r element is one currency. All six columns are parsed, but only the
                    // sell rate of the USD, EUR, JPY and CNY rows is displayed.
                    NodeList listOfRows = document.getElementsByTagName("r");
                    if (listOfRows != null) {
                        for (int s = 0; s < listOfRows.getLength(); s++) {
                            Node nodOfRow = listOfRows.item(s);
                            RateItem rateItem = new RateItem(this);
                            NodeList listColumns = nodOfRow.getChildNodes();
                            for (int j = 0; j < listColumns.getLength(); j++) {
                                Node colum = listColumns.item(j);
                                if ((colum instanceof Element)) {
                                    String key = ((Element) colum).getAttribute("n");
                                    if (key.equals("CCYCD")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            rateItem.currencyCode = firstChild.getNodeValue().trim();
                                        }
                                    }
                                    if (key.equals("CCYNAME")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            rateItem.currencyName = firstChild.getNodeValue().trim();
                                        }
                                    }
                                    if (key.equals("BRATE")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            rateItem.buyRate = firstChild.getNodeValue().trim();
                                        }
                                    }
                                    if (key.equals("SRATE")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            rateItem.sellRate = firstChild.getNodeValue().trim();
                                        }
                                    }
                                    if (key.equals("CASHBRATE")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            rateItem.cashBuyRate = firstChild.getNodeValue().trim();
                                        }
                                    }
                                    if (key.equals("CASHBSRATE")) {
                                        Node firstChild = ((Element) colum).getFirstChild();
                                        if (firstChild != null) {
                                            rateItem.cashSellRate = firstChild.getNodeValue().trim();
                                        }
                                    }
                                }
                            }
                            // currencyCode must have been filled by a CCYCD column. The JPY value
                            // is padded with two leading spaces.
                            if (rateItem.currencyCode.equals("USD")) {
                                this.usdText.setText(rateItem.sellRate);
                            }
                            if (rateItem.currencyCode.equals("EUR")) {
                                this.eurText.setText(rateItem.sellRate);
                            }
                            if (rateItem.currencyCode.equals("JPY")) {
                                this.jpyText.setText("  " + rateItem.sellRate);
                            }
                            if (rateItem.currencyCode.equals("CNY")) {
                                this.cnyText.setText(rateItem.sellRate);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logDebug("Exception", e.getMessage());
                    startSoapRequest(this.app.quoteUrl + "?TX_SN=1298527888721&CHANNEL=iPhone;4.2&UDID=UDID_PLACEHOLDER&VID=VID_PLACEHOLDER&VERSION=APP_ID_PLACEHOLDER;1.0&CharsetURL=UTF-8", "Tag");
                    return;
                }
                // After the rates are shown, the next request goes to quoteUrl under the "Tag"
                // tag.
                startSoapRequest(this.app.quoteUrl + "?TX_SN=1298527888721&CHANNEL=iPhone;4.2&UDID=UDID_PLACEHOLDER&VID=VID_PLACEHOLDER&VERSION=APP_ID_PLACEHOLDER;1.0&CharsetURL=UTF-8", "Tag");
            }
            // Hides the loading view for every non-logout tag, including IENROLL_URL and the
            // bulletin reply.
            hideLoadingView();
            hideLoadingView();
        }
    }

    /**
     * Shows the weighted index from the quote response and schedules the next refresh.
     *
     * @param sFEIBResXML the payload returned by the SOAP call.
     * @param sUserData   the tag tied to the request.
     */

    @Override
    public void clearSoapTaskWithData(String sFEIBResXML, String sUserData) {
        // Base handling runs first. For "Tag", the reply is a quote document whose row elements
        // carry a name in n, the value in d and the change in chg.
        super.clearSoapTaskWithData(sFEIBResXML, sUserData);
        if (sUserData.equals("Tag")) {
            // An empty reply leaves the index text as it was and retries after 300000 ms, which is
            // 5 minutes.
            if (sFEIBResXML == null || sFEIBResXML.equals("")) {
                this.forexNowButton.postDelayed(this.refreshTask, 300000L);
                return;
            }
            String weightedIndex1 = "";
            String weightedIndexChg1 = "";
            try {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(sFEIBResXML.getBytes());
                Document document = documentBuilder.parse(byteArrayInputStream);
                document.getDocumentElement().normalize();
                NodeList listOfElements = document.getElementsByTagName("row");
                for (int i = 0; i < listOfElements.getLength(); i++) {
                    Node nodOfElement = listOfElements.item(i);
                    if ((nodOfElement instanceof Element)) {
                        String key = ((Element) nodOfElement).getAttribute("n");
                        // compareTo returning 0 means an exact match with the literal row name,
                        // the same test as equals.
                        if (key != null && key.compareTo("加權指") == 0) {
                            String weightedIndex = ((Element) nodOfElement).getAttribute("d");
                            // getAttribute gives "" for a missing attribute, never null, so the
                            // first row whose n matches is taken and the loop stops there.
                            if (weightedIndex != null) {
                                weightedIndex1 = weightedIndex;
                                // Stop at the first row that has a change value
                                String weightedIndexChg = ((Element) nodOfElement).getAttribute("chg");
                                if (weightedIndexChg != null) {
                                    weightedIndexChg1 = weightedIndexChg;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
            }
            // A change containing ▽ is drawn green; anything else, including an empty change, is
            // drawn red. For example, "▽35.2" shows in green.
            if (weightedIndexChg1.indexOf("▽") >= 0) {
                this.indexText.setTextColor(Color.GREEN);
            } else {
                this.indexText.setTextColor(Color.RED);
            }
            // The value and the change are joined by a space. When no row matches, both are empty
            // and the view shows a single space.
            this.indexText.setText(weightedIndex1 + " " + weightedIndexChg1);
        } else {
            sUserData.equals("");
        }
        // For every case except an empty "Tag" reply, which returned above, the next refresh is
        // 300000 ms (5 minutes) away.
        this.forexNowButton.postDelayed(this.refreshTask, 300000L);
    }

    /**
     * Displays the dialog explaining the logout-and-switch behavior.
     */

    public void showLogoutAndSwitchNotice() {
        // One listener handles both buttons: the positive button is labelled 否 (no) and the
        // negative one 是 (yes). The message warns that logout runs automatically, another app is
        // started and this app closes. The dialog cannot be cancelled, so one of the two buttons
        // must be chosen.
        HomeExitDialogListener exitDialogListener = new HomeExitDialogListener(this);
        new AlertDialog.Builder(getParent()).setMessage("使用本功能，本行將會自動執行\"登出\"作業後，並啟動大紅利APP，同時本行APP將會自動關閉。").setCancelable(false).setPositiveButton("否", exitDialogListener).setNegativeButton("是", exitDialogListener).show();
    }

    /**
     * Handles a cleared SOAP call.
     *
     * @param sUserData the tag of the SOAP call that was cleared.
     */

    @Override
    public void clearSoapTaskByName(String sUserData) {
        // Base handling runs first; no tag gets Home-specific handling after it.
        super.clearSoapTaskByName(sUserData);
        if (!sUserData.equals("Tag")) {
            sUserData.equals("");
        }
    }

    // Utility components
    Context context;

    /**
     * Holds BulletinItem objects from the latest bulletin reply and is cleared at the start of
     * each parse.
     */
    ArrayList messages = new ArrayList();
    ADDataItem adData;
    /**
     * Replaced, not cleared, by loadSavedIcons and loadDefaultGrid, so a rebuilt grid never mixes
     * old and new pages.
     */
    List<View> pageViews;
    int pageIndex = 0;
    AlertDialog dialog;

    private View.OnClickListener gridClickListener = new HomeAdClickListener(this);

    /**
     * Refresh task posted after each quote and bulletin response.
     */

    @SuppressLint("SimpleDateFormat")
    private Runnable refreshTask = new HomeRateInfoTask(this);

    /**
     * Click listener used by the bonus grid icon.
     */

    private View.OnClickListener bonusClickListener = new HomeRefreshListener(this);

    Runnable pollTask = new HomeHeaderRotator(this);
}
