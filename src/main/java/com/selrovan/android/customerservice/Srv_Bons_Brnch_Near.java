/*
 * Shows branches near the device as pins on a map. onCreate sets up the MapView with a
 * BranchItemizedOverlay at zoom 14. Only if app.location holds a fix does it send an
 * MB.BRANCH_INFO request with search style N and the current coordinates through startRouteQuery.
 * onRouteResult reads MSG_CODE and MSG, then for code 0 adds a pin for each r element whose LL
 * value parses, centring on the last record's pin. Failures return to the branch menu through
 * showToast or an exit dialog; cancellations reach onRouteCancelled.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.TaskCallback;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Srv_Bons_Brnch_Near extends TaskCallback
{	
	//----- GUI objects -----//	
	// map
    MapView mapView;
    /**
     * The map's own overlay list; adding branchOverlay to it is what puts the pins on this map.
     */
    List overlays;
    /**
     * Receives one item per record whose LL value parses.
     */
    BranchItemizedOverlay branchOverlay;
    MapController mapController;
    /**
     * The single red-pin image shared by every branch marker.
     */
    Drawable pinDrawable;
    
    // balloon object
    LinearLayout balloon;
    
    // internal state management
    BranchOverlayItem selection;												// current selected part of overlay
        
	/**
	 * Removes the balloon from the map when one exists; the field keeps the view.
	 */
	final void hideBalloon()
	{
		if(balloon != null)
		{
            mapView.removeView(balloon);
        }    	
	}
	
	/**
	 * ACTION_CALL dials at once; if no activity handles it, the exception is swallowed and nothing
	 * happens.
	 */
	final void callPhone(String PhoneNumber)
	{
		try
		{		
			Intent callPhone = new Intent(Intent.ACTION_CALL);
			callPhone.setData(Uri.parse("tel:"+ PhoneNumber));
			startActivity(callPhone);
		}
		catch(ActivityNotFoundException e)
		{
		}
	}
	
	@Override
	public void onNavButtonClick(int item)
    {    	
    	// Nav button 1 returns to the Srv_Bons_Brnch menu; other buttons are ignored.
    	switch(item)
        {        	
            case 1:             
            	navigate("Srv_Bons_Brnch", Srv_Bons_Brnch.class, null, true);
            	break;        	        	        	   
        }
    }
	
	////////////////////////////////////////////////////
	// interface methods with TaskCallback objects //	
	////////////////////////////////////////////////////		
	
	@Override
	public void onRouteCancelled(String tag)
    {
    	// The base class handles the cancellation first; this screen then only reports it.
    	super.onRouteCancelled(tag);	
    	
		// SOAP 呼叫失敗
		if(tag.equals("Tag"))
		{
			// Only the request tagged Tag shows this toast; the empty-tag branch does nothing.
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();	
		}		
		else if(tag.equals(""))
		{
			
		}
		
		// Runs for every tag, so the loading view goes away after any cancellation.
		hideLoadingView();	
    }
	
	
	
	
	
	@Override
	public void onRouteResult(String xml, String tag)
	{
		// The base handler runs first, whatever the tag.
		super.onRouteResult(xml, tag);
		
		// 0. 畫面資料載入
		if(tag.equals("Tag"))
		{
		
  	    	// An empty or missing reply counts as a failed query; showToast leaves the screen, so
  	    	// the return skips the parse.
  	    	if (xml == null || xml.equals(""))
  	    	{
  	    		this.showToast(getString(R.string.QuaryFailed));
  	    		return;
  	    	}
  	    	   	    	
		    		    	
			if(xml != null)
			{
				try
				{
					String msgCode = "";
					String msg = "";
					
					//Do Parsing
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					
					byte[] xml_bytes = xml.toString().getBytes();						
					InputStream isr1 = new ByteArrayInputStream(xml_bytes);

					
					Document doc = db.parse(isr1);						
									
				

					//normalize text representation
					doc.getDocumentElement().normalize();
					
					// getElementsByTagName searches at any depth, so the header's MSG_CODE and MSG
					// are found wherever they sit; if either appears twice, the later one wins.
					NodeList nllTAGS0 = doc.getElementsByTagName("d");
					
					for(int i=0; i<nllTAGS0.getLength(); i++)
					{
						Node nodTag0 = nllTAGS0.item(i);
						if (nodTag0 instanceof Element) 
					    {
					    	Element eleRoot = (Element)nodTag0;
					    						    	
					    	String strD = eleRoot.getAttribute("n");
					    	// getAttribute gives an empty string, not null, when n is missing, and
					    	// an empty name matches neither key.
					    	if( (strD != null) )
					    	{
					    		if(strD.equals("MSG_CODE"))					    		
					    		{
					    			Node nodFirstChild = ((Element)nodTag0).getFirstChild();
					    			
							    	if (nodFirstChild != null)
							    	{								    		
							    		msgCode = nodFirstChild.getNodeValue().trim();										    		
							    	}
					    		}
					    			

					    		if(strD.equals("MSG"))					    		
					    		{
					    			Node nodFirstChild = ((Element)nodTag0).getFirstChild();
					    			
							    	if (nodFirstChild != null)
							    	{								    		
							    		msg = nodFirstChild.getNodeValue().trim();										    		
							    	}
					    		}					    						    		
					    	}						    	
					    }										
					}
									
					
					// Anything other than exactly 0 is a failure; a reply with no MSG_CODE leaves
					// it empty and ends in showToast with whatever msg holds.
					if(!msgCode.equals("0"))
					{			    		
			    		if(msgCode.startsWith("F"))
			    		{			    			
			    			NearExitListener exitListener = new NearExitListener(this);
			    			
			    			// The dialog is built on the parent activity; its only button, 確定,
			    			// sends the click to NearExitListener.
			    			AlertDialog alertDialog = new AlertDialog.Builder(getParent()).setMessage(msg).setNegativeButton("確定", exitListener).show();
			    			
			    			
			    		}
			    		else
			    		{			    			
			    			showToast(msg);			    			
			    		}
			    		
	    				
	    				// Returning here adds no pins for any nonzero code.
	    				return;	    				
	    			}
					else
					{											
						// Each r element is one branch record.
						NodeList nllTAGS = doc.getElementsByTagName("r");
												
						if(nllTAGS != null)
						{
							for(int i=0; i<nllTAGS.getLength(); i++)
							{
								Node nodTag = nllTAGS.item(i);
							    							    	
						    	// A fresh record per r element; any field whose child is missing
						    	// keeps the value NearBranchData starts with.
						    	NearBranchData branchData = new NearBranchData(this);						    	
						    	
						    	// 1. 下層檢查處理 //
						    	NodeList nllChildren = nodTag.getChildNodes();
						    	// Child nodes include whitespace text, which is why only Element
						    	// children are read.
						    	for(int j=0; j<nllChildren.getLength(); j++)
						    	{
						    		Node nodChild = nllChildren.item(j);
						    		if (nodChild instanceof Element)
						    		{
						    			String strN = ((Element)nodChild).getAttribute("n");
						    			
						    			// BNAME goes to code, TEL to phone and ADRS to address;
						    			// other names are ignored.
						    			if(strN.equals("BNAME"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.code = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			if(strN.equals("TEL"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.phone = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			if(strN.equals("ADRS"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.address = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    			
						    			// The LL text is kept in the hours field, and the position
						    			// parsing below reads it from there.
						    			if(strN.equals("LL"))
						    			{
						    				Node nodFirstChild = ((Element)nodChild).getFirstChild();
						    				if (nodFirstChild != null)
						    				{
						    					branchData.hours = nodFirstChild.getNodeValue().trim();
						    				}
						    			}
						    		}
						    	}
						    	
			            		String position = branchData.hours;	
			            		
			            		// LL is comma-separated: the first value (the longitude) goes to xStr and the
			            		// second (the latitude) to yStr. For "1.5,2.25", xStr scales to 1500000 micro
			            		// degrees and yStr to 2250000.
			            		String[] arrayStr = position.split(",");
			            		String yStr = "";
			            		String xStr = "";
			            		
			            		// Only values that split into exactly two parts get a pin; a
			            		// single number, or three parts such as 1,2,3, are skipped without
			            		// a message.
			            		if(arrayStr.length == 2)
			            		{
			            			xStr = arrayStr[0].trim();
			            			yStr = arrayStr[1].trim();
			            			
			            			// A part that is not a number drops only this record; the loop
			            			// goes on with the next r.
			            			try
			            			{	      
			            				// degrees -> micro degrees
			            				double latitude_micro = 1E6*Double.parseDouble(yStr);
			            				double longitude_micro = Double.parseDouble(xStr)*1E6;
			            				
			            			    // The casts truncate toward zero: 121.5654321 degrees
			            			    // gives 121565432.1, stored as 121565432. addItem takes
			            			    // latitude first.
			            			    branchOverlay.addItem((int) latitude_micro, (int) longitude_micro, branchData.code, branchData.address, branchData.phone);
				            			   			            					            	
		            					// Compares against the count of all r elements, so the map
		            					// is centred only when the very last record gets a pin;
		            					// otherwise it keeps its default centre.
		            					if (i == nllTAGS.getLength()-1)
		            					{
		            						GeoPoint gp = new GeoPoint((int) latitude_micro, (int) longitude_micro);
		            						mapController.setCenter(gp);
		            					}		            				          	
			            			}
			            			catch(Exception e)
			    					{
			    						Logger.logDebug("Exception", e.getMessage());
			    					}        	
		            			}
					    	}
						}																					
					} // end if(!msgCode...)						
				}
				catch(Exception e)
				{
					// Any other exception is logged and the screen is left; pins already added
					// stay on the overlay.
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}		
			}
		}
		
		if(tag.equals("Tag1"))
		{
					
		}
	
		// Hides the loading view on the success path and for tags other than Tag.
		hideLoadingView();
	}		
	
	/**
	 * Shows the message, hides the loading view and returns to the Srv_Bons_Brnch menu, so every
	 * call leaves this screen.
	 */
	public void showToast(String msg)
    {
    	Toast.makeText(this, msg, Toast.LENGTH_LONG).show();        			
    	hideLoadingView();          
    	navigate("Srv_Bons_Brnch", Srv_Bons_Brnch.class, null, true);			    	    	
    }
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.srv_bons_brnch_near);
		      	       
		// 2. 標題設定 //
        setupNavBar(R.drawable.backtomainpage, "分行據點", true, true, "鄰近分行", 
        		R.drawable.logos, 
        		"", false, true);
		onNavButtonChanged(2);
		
		mapView = (MapView) findViewById(R.id.map);
		mapController = mapView.getController();
		// Taken from the map itself, so adding to this list changes what the map draws.
		overlays = mapView.getOverlays(); 		
		pinDrawable = this.getResources().getDrawable(R.drawable.redpin);
		
		// Overlay
		branchOverlay = new BranchItemizedOverlay(this, pinDrawable);
		
		overlays.add(branchOverlay);	
		
		// Zoom controls are turned off, so the zoom stays at the level set below unless the map is
		// zoomed by other means.
		mapView.setBuiltInZoomControls(false);
								
		mapController.setZoom(14);
		
		// 4. 上傳至 server 處理 //
		String appVersion = app.getAppVersion();	// get APP version		
		// TXSEQ is local time to the second, so two requests made within the same second carry the
		// same value.
		String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());		// get tx sequence		
		String udid = app.getUdid();																			// get device udid
		String searchStyle = "N";																			// SEARCHSTYLE: 查詢種類		        
		
		// Without a fix the screen stays an empty map: the toast shows, no request is sent and the
		// loading view is never shown.
		if (app.location == null)
		{
			Toast.makeText(this, getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();     			
			return;
		}		
		
		String channelCode = app.getChannelCode();																// get device code
		// Double.toString writes plain decimals for ordinary coordinates, such as 121.5, but
		// scientific form below 0.001, such as 1.0E-4.
		String longitude = Double.toString(app.location.getLongitude());									// LONGITUDE: 經度
		String latitude = Double.toString(app.location.getLatitude());										// LATITUDE: 緯度
		// Style N searches by position, so AREA is sent empty.
		String area = "";																					// AREA: 地區
		
	    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		   xml += "<trx><req>"; 
		   	       xml += "<h><d n=\"APPVERSION\">"+appVersion+"</d><d n=\"TXSEQ\">"+txSeq+"</d><d n=\"CUSTID\" />";
         		   xml += "<d n=\"SERVICE\">MB.BRANCH_INFO</d>";
         		   xml += "<d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+channelCode+"</d><d n=\"MAC\"/>";
         		   xml += "<d n=\"UDID\">"+udid+"</d>";
         		   xml += "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>";
         		   xml += "<b>";
         		   // The body carries the current fix; the header matches the branch-info request
         		   // apart from SEARCHSTYLE and these values.
         		   xml += "<d n=\"SEARCHSTYLE\">"+searchStyle+"</d><d n=\"LONGITUDE\">"+longitude+"</d><d n=\"LATITUDE\">"+latitude+"</d><d n=\"AREA\">"+area+"</d>";
         		   xml += "</b>";
	           xml += "</req></trx>";	    	                        
	    	    
	    // 4. 發送 Request 要求 // 	    	    			
		showLoadingView();	// 顯示 ProgressDialog	    	 
	
		// The response comes back to onRouteResult with this same tag.
		startRouteQuery(xml, "Tag");			       
	}	
}
