/*
 * Full-page ad screen. onCreate copies the title, image URL and content URL from the intent into
 * adData, points the close button and the image at one shared click listener, then starts loading
 * the image. Each load shows a progress dialog and starts a task tagged "AD". clearBitmapTask
 * receives the result and either shows the bitmap or loads again. retryCount lives for the whole
 * activity and is never reset, so one instance loads the image at most ten times.
 */
package com.selrovan.android.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

public class MainFullAD extends BaseActivity {
	ADDataItem   	 	adData		 = new ADDataItem(); 
	ImageView 			adImage;
	Button 				closeButton;
	private View.OnClickListener	clickListener = new MainFullAdClickListener(this);
	protected Context	 context;
	/**
	 * Counts null results. The first load plus up to nine reloads run before this reaches 10.
	 */
	int 				 retryCount		 = 0;
	protected ProgressDialog progressDialog;

	private void showBitmap(Bitmap bmpImg){
		adImage.setImageBitmap(bmpImg);
		
		hideProgress();
	}
	
	private void loadAd(){
		showProgress();				

		startAltSoapTask(adData.sDM_MAIN_URL, "AD");		
	}		
	
	private void initViews() {
		
		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(clickListener);
		
		adImage = (ImageView) findViewById(R.id.img_ad);
		adImage.setOnClickListener(clickListener);
		
		app.forwardToMain(4, -1);
		
	}

	@Override
	public void clearBitmapTask(Bitmap bmpResponse, String sUserData) {
		super.clearBitmapTask(bmpResponse, sUserData);
		
		Logger.logDebug("MainFullAD OnfuncLibBitmapResult ", "bmpResponse : " + bmpResponse);
    	Logger.logDebug("MainFullAD OnfuncLibBitmapResult ", "sUserData : " + sUserData);
		
		// Only results tagged "AD", the tag loadAd uses, are handled here.
		if(sUserData.equals("AD")){
			hideLoadingView();
			
			Logger.logDebug("MainFullAD OnfuncLibBitmapResult ", "bmpResponse : " + bmpResponse);
			if (bmpResponse != null) {
				showBitmap(bmpResponse);
				} else {
					// retry loading the ad image up to 10 times
					retryCount++;
					// For example, the tenth null result raises retryCount to 10, so the dialog is
					// dismissed and no further load starts.
					if(retryCount <10){						
						loadAd();
					} else {
						hideProgress();
					}
				}
			}	
		}

	/**
	 * Builds the dialog from context on first use, then reuses it for every reload. onCreate sets
	 * context before loadAd first runs.
	 */
	protected void showProgress() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		else {
			progressDialog = RequestCodes.createProgressDialog(context);	
			progressDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog exists yet or it is already hidden, so the success path and the
	 * give-up path can both call it.
	 */
	protected void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.dlg_full_page_ad4);
		
		adData.sDM_TITLE = getIntent().getStringExtra("DM_TITLE");
		adData.sDM_MAIN_URL = getIntent().getStringExtra("DM_MAIN_URL");
		adData.sDM_CONTENT_URL = getIntent().getStringExtra("DM_CONTENT_URL");
		
		// initViews runs before loadAd so that adImage is set before any result reaches
		// showBitmap.
		initViews();
		loadAd();
		
	}

}
