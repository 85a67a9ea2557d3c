/*
 * Lists QR code services fetched from the server. onCreate builds an XML request, shows the
 * loading view and starts a request tagged "Tag". onSoapResult reads the reply's MSG_CODE and MSG.
 * On code "0" it turns each r record into a HomeQRServiceItem with a subject and URL, then reveals
 * the list. Failures go through showToast, which also hides loading and navigates back to HomeQR.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HomeQRService extends BaseActivity {

	ListView listView;
	/**
	 * This is the same list the adapter gets in setItems, so appending here and calling
	 * notifyDataSetChanged updates the screen.
	 */
	ArrayList<HomeQRServiceItem> items = new ArrayList<HomeQRServiceItem>();

	HomeQRServiceAdapter adapter = new HomeQRServiceAdapter(this);

	@Override
	public void onOptionSelected(int aMenuItemId) {
		switch (aMenuItemId) {
		case 1:
			app.navigateWithBundle(null,	"HomeQR", HomeQR.class, null, true);
			break;
		}
	}

	@Override
	public void clearSoapTask(String aTag){
		super.clearSoapTask(aTag);
		if (aTag.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled",
					Toast.LENGTH_LONG).show();
		}
		if (aTag.equals("")) {
			
		}
		
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
		
		if (tag.equals("Tag")) {
			// A null or empty reply counts as a failed query, and showToast then leaves the
			// screen.
			if(result == null || result.equals("")){
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			try {
				String msgCode = "";
				String msg = "";
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				ByteArrayInputStream bais = new ByteArrayInputStream(result
						.getBytes());
				Document doc = builder.parse(bais);
				doc.getDocumentElement().normalize();

				// Scans every d element in the document, wherever it sits, and keeps the text of
				// the last MSG_CODE and MSG found. An element with no child text leaves that value
				// empty.
				NodeList dNodes = doc.getElementsByTagName("d");
				for (int i = 0; i < dNodes.getLength(); i++) {
					Node dNode = dNodes.item(i);
					if (dNode instanceof Element) {
						String t = ((Element) dNode).getAttribute("n");
						if (t != null) {
							if (t.equals("MSG_CODE")) {
								Node tnode = ((Element) dNode).getFirstChild();
								if (tnode != null) {
									msgCode = tnode.getNodeValue().trim();
								}
							}
							if (t.equals("MSG")) {
								Node tnode = ((Element) dNode).getFirstChild();
								if (tnode != null) {
									msg = tnode.getNodeValue().trim();
								}
							}
						}
					}
				}

				// Any code other than "0" stops here, including an empty one when no MSG_CODE was
				// found. Codes starting with F show an OK-only dialog and stay on this screen.
				// Other codes toast the message and go back.
				if (!msgCode.equals("0")) {
					if(msgCode.startsWith("F")){
						AlertDialog.Builder agreedTransferBuilder = new AlertDialog.Builder(getParent()).setMessage(msg)
						.setNegativeButton("確定", new HomeQRServiceDialogListener(this));
						agreedTransferBuilder.show();
					}else{
						showToast(msg);
					}
					
					return;
				}

				// Each r element is one service. Only its direct d children are read, matched by
				// the n attribute, and other names are skipped. A record with neither field still
				// adds an item.
				NodeList rNodes = doc.getElementsByTagName("r");
				if (rNodes != null) {
					for (int i = 0; i < rNodes.getLength(); i++) {
						Node rNode = rNodes.item(i);
						HomeQRServiceItem item = new HomeQRServiceItem(this);
						NodeList dNodeList = rNode.getChildNodes();
						for (int j = 0; j < dNodeList.getLength(); j++) {
							Node dNode = dNodeList.item(j);
							if (dNode instanceof Element) {
								String t = ((Element) dNode).getAttribute("n");
								if (t.equals("SUBJECT")) {
									Node nd = ((Element) dNode).getFirstChild();
									if (nd != null) {
										item.subject = nd.getNodeValue().trim();
									}
								} else if (t.equals("SVC_URL")) {
									Node nd = ((Element) dNode).getFirstChild();
									if (nd != null) {
										item.svcUrl = nd.getNodeValue().trim();
									} 
								}
							}
						}
						items.add(item);
					}
				}

			} catch (Exception e) {
				// Parse errors are logged and reported as a failed query, which leaves the screen
				// through showToast.
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			// Reached only on success, this shows the list that onCreate hid.
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		} else if (tag.equals("Tag1")) {
			
		}

		hideLoadingView();
	}
	
	/**
	 * Besides toasting, this hides the loading view and navigates back to HomeQR, so every message
	 * shown through it ends this screen.
	 */
	@Override
	public void showToast(String content) {
		Toast.makeText(HomeQRService.this, content, Toast.LENGTH_LONG)
				.show();
		hideLoadingView();
		app.navigateWithBundle(null,	"HomeQR", HomeQR.class, null, true);
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeqrsvc);

		this.setupNavBar(R.drawable.backtomainpage, "返回", true, true,
				"QR Code服務專區", R.drawable.logos, "", false, true);

		onMenuAction(2);

		listView = (ListView) findViewById(R.id.list);

		// The adapter gets the same list that onSoapResult appends to.
		adapter.setItems(HomeQRService.this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeQRServiceItemClickListener(this));

		String AppVersion = app.getAppVersion();
		
		// TXSEQ is the local time as fourteen digits, year down to second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar nowCal = Calendar.getInstance();
		Date nowDate = nowCal.getTime();
		String txSeq = dateFormat.format(nowDate);
		
		String udid = app.getUdid();
		// The header names the service MB.QRCODE_SERVICE_Q and sends the app version, sequence,
		// channel code and device UDID. Empty d elements such as CUSTID and SESSION_ID go as
		// blanks.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"
				+ "<d n=\"APPVERSION\">" + AppVersion + "</d><d n=\"TXSEQ\">"
				+ txSeq + "</d><d n=\"CUSTID\" />"
				+ "<d n=\"SERVICE\">MB.QRCODE_SERVICE_Q</d><d n=\"SESSION_ID\"/>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">"
				+ udid
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>"
				+ "</h></req></trx>";

		// Loading shows before the request starts. The list is hidden right after and revealed in
		// onSoapResult once items arrive.
		showLoadingView();
		startSoapRequest(xml, "Tag");
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
