/*
 * Switches the bulletin tab between two lists. Each click reads the button's current caption,
 * rebuilds the nav bar, swaps the button and header captions, and sends an XML request whose
 * SERVICE field picks the list. Because the button is relabelled with the other caption,
 * successive clicks alternate between the MB.BULLETIN and MB.NEWS requests. All state is reached
 * through the binder, its adapter and the adapter's news object.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// tab button click: switches between bulletins and news
class BulletinTabClickListener implements View.OnClickListener {

    private final BulletinTabBinder binder;

    BulletinTabClickListener(BulletinTabBinder binder) {
        this.binder = binder;
    
    }

    @Override
    public void onClick(View v) {
        // The caption read here names the list to load, and the button is then given the other
        // caption. A button showing 最新公告 loads MB.BULLETIN and then shows 好康報報; the next click
        // takes the else branch and loads MB.NEWS.
        if (binder.tabButton.getText().toString().equals("最新公告")) {
            // header
            binder.adapter.news.setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "最新公告",
                    R.drawable.logos, "", false, true);
            binder.adapter.news.onMenuAction(2);

            binder.tabButton.setText("好康報報");
            binder.headerLabel.setText("公告訊息");
            
            // send the request to get the list
            String appVersion = binder.adapter.news.app.getAppVersion();
            // TXSEQ is the local time formatted as 14 digits, yyyyMMddHHmmss, so two clicks within
            // the same second produce the same value.
            String tranSeq = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(Calendar.getInstance().getTime());
            String udid = binder.adapter.news.app.getUdid();
            // appName is set to the list just chosen before the request is sent, so it already
            // matches when the response comes back.
            binder.adapter.news.appName = "最新公告";
            // CUSTID, SESSION_ID, MAC and the message fields go out empty. The version, channel
            // code and UDID are concatenated into the markup as they are.
            String xn = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
                    + appVersion
                    + "</d><d n=\"TXSEQ\">"
                    + tranSeq
                    + "</d><d n=\"CUSTID\" /><d n=\"SERVICE\">MB.BULLETIN</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"
                    + binder.adapter.news.app.getChannelCode()
                    + "</d><d n=\"MAC\"/><d n=\"UDID\">"
                    + udid
                    + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
            // The loading view is shown before the request starts, so it is already visible when a
            // response can arrive.
            binder.adapter.news.showLoadingView();
            binder.adapter.news.startSoapRequest(xn, "Tag");
        } else {
            // header
            binder.adapter.news.setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "好康報報",
                    R.drawable.logos, "", false, true);
            binder.adapter.news.onMenuAction(2);

            binder.tabButton.setText("最新公告");
            binder.headerLabel.setText("活動訊息");

            // send the request to get the list
            String appVersion = binder.adapter.news.app.getAppVersion();
            String tranSeq = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(Calendar.getInstance().getTime());
            String udid = binder.adapter.news.app.getUdid();
            binder.adapter.news.appName = "好康報報";
            // This envelope is identical to the bulletin one except that SERVICE is MB.NEWS.
            String xn = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
                    + appVersion
                    + "</d><d n=\"TXSEQ\">"
                    + tranSeq
                    + "</d><d n=\"CUSTID\" /><d n=\"SERVICE\">MB.NEWS</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"
                    + binder.adapter.news.app.getChannelCode()
                    + "</d><d n=\"MAC\"/><d n=\"UDID\">"
                    + udid
                    + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
            binder.adapter.news.showLoadingView();
            binder.adapter.news.startSoapRequest(xn, "Tag");

        }

    }

}
