/*
 * Ad zone screen that fetches a list of ads over SOAP and shows their images in a cover flow.
 * onCreate sets the layout, initializes the fields and calls queryAds. queryAds sends an MB.DM_QRY
 * request tagged "AD", and onSoapResult sends a non-empty reply to parseAdXml. When the reply code
 * is "0" and it has data, parseAdXml fills adItems, clears bitmaps and starts a ZoneLoadTask.
 * loadBitmaps downloads one image per ad into bitmaps, and showAds either shows the cover flow or
 * just hides the loading view. adItems and bitmaps are the state shared by these steps.
 */
package com.selrovan.android.news;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.LibApplication;
import com.selrovan.android.service.RequestCodes;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.coverflow.BitmapListAdapter;
import vc.android.log.Logger;
import vc.android.widget.coverflow.vcCoverFlow;

public class News_Zone extends BaseActivity {
	LibApplication 	application;
	Activity 		activity;
	Context 		context;
	Resources 		resources;
	
	vcCoverFlow 	coverFlow;
	ArrayList		adItems;
	
	final int 		maxItems = 100;
	/**
	 * Holds only the images that decoded, so its positions match those in adItems only when every
	 * download succeeded.
	 */
	private ArrayList bitmaps = new ArrayList();
	private AdapterView.OnItemClickListener itemClickListener = new ZoneItemClickListener(this);
	
	/**
	 * Must run after setContentView, because it looks up the cover flow view in the news_zone
	 * layout.
	 */
	private void initFields() {
		application = (LibApplication) getApplication();
		resources = getResources();
		activity = this;
		//設定 context reference
		context = this;	
		coverFlow = (vcCoverFlow) findViewById(R.id.coverflow);
	}
	
	/**
	 * Builds the request XML by string concatenation; appVersion, channel code and UDID go into
	 * the header as they are, and DM_TYPE is fixed at B.
	 */
	private void queryAds() {
		String appVersion = application.getAppVersion();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// TXSEQ is the local time to the second, so two requests in the same second carry the same
		// sequence.
		String txSeq = sdf.format(c.getTime());
		String udid = application.getUdid();
		String sType="B";
		
		String sParaXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
				+ "<req>"
				+ "<h>"
				+ "<d n=\"APPVERSION\">" + appVersion + "</d>"
				+ "<d n=\"TXSEQ\">" + txSeq + "</d>"
				+ "<d n=\"CUSTID\" />" 
				+ "<d n=\"SERVICE\">MB.DM_QRY</d>"
				+ "<d n=\"SESSION_ID\"/>"
				+ "<d n=\"CHANNEL_CODE\">"+application.getChannelCode()+"</d>"
				+ "<d n=\"MAC\"/>"
				+ "<d n=\"UDID\">" + udid + "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
				+ "<b>"
				+ "<d n=\"DM_TYPE\">" + sType + "</d>"
				+ "</b>"
				+ "</req>"
				+ "</trx>";
		Logger.logDebug("News_Zone 廣告專區 ", " sParaXML : \n " + sParaXML);
		showLoadingView();
		// The tag "AD" routes the reply to parseAdXml in onSoapResult.
		startSoapRequest(sParaXML, "AD");
	}
	
	/**
	 * Blocks on one HTTP download per ad, in adItems order. A null bitmap is dropped without
	 * logging, which shortens bitmaps relative to adItems.
	 */
	final void loadBitmaps() {
		for (ADDataItem item : (ArrayList<ADDataItem>)adItems) {			
			Bitmap bitmap = downloadBitmap(RequestCodes.resolveUrl(item.sDM_MAIN_URL)); //取得下載圖片
			if (bitmap != null) {
				bitmaps.add(bitmap);
			}
		}
	}
	
	/**
	 * With no bitmaps, only the loading view is hidden and nothing is shown. Any exception from
	 * building the cover flow is logged and also ends with the loading view hidden.
	 */
	final void showAds() {
		try {
			if(bitmaps != null && bitmaps.size() > 0) {
				showCoverFlow();
			} else {
				hideLoadingView();
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", String.valueOf(e.getMessage()));
			hideLoadingView();
		}
	}
		 
	/**
	 * Any parse error, including a missing MSG_CODE, ends in the catch block. The finally block
	 * then hides the loading view on every path.
	 */
	private void parseAdXml(String sFEIBResXML){
		Logger.logDebug("News_Zone ", "parseXMLAD");
		Logger.logDebug("廣告專區 ", "sFEIBResXML : \n" + sFEIBResXML);

		ArrayList errorDatas = new ArrayList();
					
		try {
			RspData rspData = RequestCodes.parseResponse(sFEIBResXML, new ADDataItem());
			RspHeader rspHeader = rspData.getRspHeader();
			String sMSG_CODE = rspHeader.sMSG_CODE;
			String  sMSG = rspHeader.sMSG;
			
			//取得 dataList
			ArrayList dataList = rspData.getDataList();
			//回應訊息代碼 = 0 且 dataList 不為空
			if(sMSG_CODE.equals("0") && dataList != null && dataList.size() > 0){
				// Both lists are replaced, so a second successful reply does not add to images
				// from the first one.
				adItems = new ArrayList();
				bitmaps = new ArrayList();
				//歷遍 dataItems
		        for(int i=0; i<dataList.size(); i++){	
		        	ADDataItem dataItem = (ADDataItem)dataList.get(i);		//逐筆取得 dataItem
		        	adItems.add(dataItem);
		        }
		        showLoadingView();
		        // The task receives three null arguments; the loading view was shown again just
		        // before.
		        new ZoneLoadTask(this).execute(null, null, null);
			}
		}catch(Exception e){
			Logger.logDebug("Exception", String.valueOf(e.getMessage()));
		} finally{
			hideLoadingView();
		}
	}
	
	/**
	 * Picks the cover-flow image size from the screen width. A width of 1080 or more gives
	 * 600x900, and 720 to 1079 gives 400x600. A narrower screen is scaled instead: for 480 px, the
	 * width becomes 340, the ratio 0.68, the image width int(340*0.8)=272, and the height
	 * int(int(0.68*680)*0.8)=int(462*0.8)=369. The screen height is only logged.
	 */
	private void adjustCoverFlowSize() {
		int intCoverFlowWidth 	= 600;	//預設值
		int intCoverFlowHeight;
		double d_ratio = -1;
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int intScreenWidth 	= metrics.widthPixels;		// 螢幕 寬 值
		int intScreenHeight = metrics.heightPixels; 	// 螢幕 高 值				 
		Logger.logDebug("setCoverFlowImageSizeByScreen ", " 寬 intScreenWidth ： " + intScreenWidth);
		Logger.logDebug("setCoverFlowImageSizeByScreen ", " 高 intScreenHeight ： " + intScreenHeight);
		
		// Only the height is set in this branch; the width keeps its default of 600.
		if (intScreenWidth >= 1080) {
			intCoverFlowHeight = 900;
		} else if (intScreenWidth < 1080 && intScreenWidth >= 720) {
			intCoverFlowWidth  = 400;
			intCoverFlowHeight = 600;
		} else {
			//剩下 小尺寸的螢幕
			intScreenWidth -= 140;
			// The ratio is relative to a 500 px base, and the height is then scaled from a 680 px
			// base by that ratio.
			d_ratio = intScreenWidth / 500.0;
			intCoverFlowWidth 	= (int) (intScreenWidth * 0.8);
			intCoverFlowHeight 	= (int) ((int) (d_ratio * 680) * 0.8);
		}
		
		Logger.logDebug("setCoverFlowImageSizeByScreen ", " 寬 intCoverFlowWidth ： " + intCoverFlowWidth);
		Logger.logDebug("setCoverFlowImageSizeByScreen ", " 寬 d_ratio ： " + d_ratio);
		Logger.logDebug("setCoverFlowImageSizeByScreen ", " 高 intCoverFlowHeight ： " + intCoverFlowHeight);
		coverFlow.setImageWidth(intCoverFlowWidth);
		coverFlow.setImageHeight(intCoverFlowHeight);
	}
	
	/**
	 * Chooses which image starts in the middle. With fewer than two images it is 0. An odd count n
	 * gives (n+1)/2-1, so 5 gives 2. An even count n gives n/2-1, so 4 gives 1, the left of the
	 * two middle images.
	 */
	private int getCenterPosition( ) {
		int intCenterPosition=0;
		if (bitmaps.size()>=2) {
			if ( bitmaps.size() % 2 == 1) {       //奇數
	    		intCenterPosition = (bitmaps.size() + 1) / 2 - 1;
	    	} else {
	    		intCenterPosition = (bitmaps.size()) / 2 - 1; 
	    	}
		}
		return intCenterPosition;
	}
	
	/**
	 * The center position is computed from bitmaps before the adapter wraps that same list.
	 */
	private void showCoverFlow()
	{
		int intCenterPosition = getCenterPosition();		
		BitmapListAdapter coverAdapter = new BitmapListAdapter(bitmaps);
		
		// Sizing happens before the adapter is set, so the first layout already uses the image
		// size.
		adjustCoverFlowSize();
		
		coverAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
		coverFlow.setAdapter(coverAdapter);
		// The reflection ratio of 30 and the item click listener are applied after the selection.
		coverFlow.setSelection(intCenterPosition, true);
		coverFlow.setImageReflectionRatio(30);
		coverFlow.setOnItemClickListener(itemClickListener);
		
		hideLoadingView();
	}

	@Override
	public void onOptionSelected(int option) {
		switch (option) {
			case 1:
				navigateWithBundle("Home", Home.class, null, true);
				break;
		}
	}
	
	@Override
	public void onSoapResult(String xmlResponse, String userData) {
		super.onSoapResult(xmlResponse, userData);
		Logger.logDebug("News_Zone 廣告專區 OnfuncLibSoapResult", " sFEIBResXML : \n " + xmlResponse);
		Logger.logDebug("News_Zone 廣告專區 OnfuncLibSoapResult", " sUserData : \n " + userData);
		// Only replies tagged "AD" are handled; an empty or null reply shows a server-no-response
		// dialog instead of being parsed.
		if(userData.equals("AD")){
			if (xmlResponse != null && !xmlResponse.equals("")){
				parseAdXml(xmlResponse); 
			}else{
				showMessageDialog("伺服器無回應！", true);
			}
		}
	}
	
	/**
	 * Runs one GET with a new DefaultHttpClient and decodes the body directly. It returns null on
	 * a malformed URI, a protocol or I/O error, or content BitmapFactory cannot decode.
	 */
	public Bitmap downloadBitmap(String sUrl) {
		Bitmap bitmap = null;
		
		try
	     {
	         HttpClient client = new DefaultHttpClient();
	         URI url = new URI(sUrl);
			 HttpGet getRequest = new HttpGet();
			 getRequest.setURI(url);

	         HttpResponse getResponse = client.execute(getRequest);
			 bitmap = BitmapFactory.decodeStream(getResponse.getEntity().getContent());
	     }catch (URISyntaxException e){
	    	 Logger.logDebug("ERROR", e.getMessage()) ;
	     }catch  (ClientProtocolException e){
	    	 Logger.logDebug("ERROR", e.getMessage()) ;
	     }catch(IllegalStateException e){
	    	 Logger.logDebug("ERROR", e.getMessage()) ;
	     }catch (IOException e){
	    	Logger.logDebug("ERROR", e.getMessage()) ;
	     }
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		// The layout must be set before initFields looks up the cover flow.
 		setContentView(R.layout.news_zone);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "最新活動", R.drawable.backtomainpage,   "首頁",  false, false);
 		
 		initFields();
 		
 		//廣告專區
 		Logger.logDebug("News_Zone 廣告專區 ", " doQueryNewsAD()");			
		// The request goes out last, after the nav bar and fields are ready for the reply.
		queryAds();
	}

}
