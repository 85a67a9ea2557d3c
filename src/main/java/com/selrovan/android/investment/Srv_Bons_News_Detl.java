/*
 * Shows one news item passed in the intent extras and lets the user forward it. onCreate reads
 * NewsType, which only chooses the nav bar title ("N" or anything else). It then copies the item
 * fields into public fields, which option 3 later sends through a share chooser.
 */
package com.selrovan.android.investment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

public class Srv_Bons_News_Detl extends BaseActivity {
	/**
	 * Filled in onCreate from the extras; option 3 reads subject and content.
	 */
	public String newsType, subject, startDate, endDate, content, memo;
	
	
	@Override
	public void onOptionSelected(int optionId) {
    	switch (optionId) {
        case 1:
        	navigateWithBundle("Srv_Bons_News", Srv_Bons_News.class, null, true);
            break;
        case 3://轉送好友
        	Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);  
			sendIntent.setType("plain/text");
			// The subject gets an "FW: " prefix; the body is the content alone, without dates or
			// memo.
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "FW: " + this.subject); 
			sendIntent.putExtra(Intent.EXTRA_TEXT, this.content);  
			startActivity(Intent.createChooser(sendIntent, "轉寄好友..."));
            break;
    	}
    	
	}
	
	
	@Override    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = this.getIntent();
    	Bundle bundle = intent.getExtras();
    	newsType =  (String) bundle.get("NewsType");
    	if (newsType.equals("N")) {
    		setContentView(R.layout.srv_bons_news_detl);
    		setupNavBar(R.drawable.backtomainpage, "好康報報", true, true, "好康報報", R.drawable.logout, "轉寄好友", true, true);
    		onMenuAction(2);
    	} else {
    		setContentView(R.layout.srv_bons_news_detl);
    		setupNavBar(R.drawable.backtomainpage, "最新公告", true, true, "最新公告", R.drawable.logout, "轉寄好友", true, true);
    		onMenuAction(2);
    	}
    	
		subject = (String) bundle.get("SUBJECT"); 
		content = (String) bundle.get("CONTENT");
		startDate = (String) bundle.get("START_DATE");
		endDate = (String) bundle.get("END_DATE");
  		memo = (String) bundle.get("MEMO");
		
		
		// end_text is bound to the SUBJECT view and shows the subject; subject_text is bound to
		// STIMEETIME and shows the range as start~end, so "A" and "B" give "A~B".
		TextView end_text = (TextView) findViewById(R.id.SUBJECT);
		TextView subject_text = (TextView) findViewById(R.id.STIMEETIME);
		TextView content_text = (TextView) findViewById(R.id.CONTENT);

		end_text.setText(subject);
		subject_text.setText(startDate + "~" + endDate);
		content_text.setText(content);
    }

	@Override
    protected void onResume() {

    	super.onResume();
    }
}
