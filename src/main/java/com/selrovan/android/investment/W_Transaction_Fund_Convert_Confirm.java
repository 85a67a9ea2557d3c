/*
 * Confirmation screen for a fund conversion. onCreate copies the launching intent's extras into
 * string fields, shows them with a formatted fee line and a short-term-trading line, and raises a
 * warning dialog when a short-term charge applies. The OK and cancel buttons hand off to listener
 * objects built with this activity. The server's XML reply arrives through onSoapResult under the
 * log tag "Tag", and its name/value elements are copied into the F-prefixed fields. A message code
 * of "0" sends the parsed conversion data, plus risk and short-term values from the extras, to the
 * result screen; other codes send only the message, or show a dialog for codes starting with F.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.selrovan.android.R;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

public class W_Transaction_Fund_Convert_Confirm extends BaseActivity
{
	/**
	 * Read from the extras in onCreate and copied unchanged into every bundle sent to the result
	 * screen, on both the success and the error path.
	 */
	Boolean bFEDirectMode = false;
	
	/**
	 * Values as received from the previous screen; they feed the labels and the short-term warning
	 * text, and any key absent from the extras leaves the field null, since Bundle.get returns
	 * null for a missing key.
	 */
	String FOUND_ACCTID = "", APPLY_NO = "", OUT_FOUND_ID = "", IN_FOUND_ID = "";
	String AMOUNT = "", NTD_FEE_ACCTID = "", FEE = "", SEQNUM = "";
	String ACCTID = "", EXTRA_FEE = "", FRG_FEE_ACCTID = "", FRG_IN_ACCTID = "";
	String OUT_FOUND_CCYID = "", IN_FOUND_CCYID = "", CNY = "", OUT_CCYID = "", IN_CCYID = "";
	String SHORT_TERM_AMT = "", SHORT_TERM_RATE = "", SHORT_TERM_DAY = "";
	String FOUND_OUT_STR = "", FOUND_IN_STR = "";
	String IS_NEXT_DAY_TRANS = "";

	String OLD_FOUND_RISK_TYPE_ID = "", FOUND_RISK_TYPE = "";
	
	String OLD_MF_AMT = "";
	
	//剩餘贖回金額
	String REMINDER_AMT = "";
	
	String OLD_MFNAME = "";
	
	// 伺服器回傳的轉換資料
	String FFOUND_ACCTID = "";
    String FAPPLY_NO = "";
    String FOUT_FOUND_ID = "";
    String FIN_FOUND_ID = "";
    String FAMOUNT = "";
    String FNTD_FEE_ACCTID = "";
    String FFEE = "";
    String FSEQNUM = "";
    String FACCTID = "";
    String FEXTRA_FEE = "";
    String FFRG_FEE_ACCTID = "";
    String FFRG_IN_ACCTID = "";
    String FOUT_FOUND_CCYID = "";
    String FIN_FOUND_CCYID = "";
    String FOUT_CCYID = "";
    String FIN_CCYID = "";
    String FFOUND_OUT_STR = "";
    String FFOUND_IN_STR = "";
	//===== Layout =====//
	TextView FOUND_ACCTIDTXT;			
	/**
	 * Bound in onCreate after setContentView; reading them before that point would meet null
	 * references.
	 */
	TextView APPLY_NOTXT;			
	TextView OUT_FOUND_IDTXT;			
	TextView OLD_MF_AMTTXT;			
	TextView AMOUNTTXT;			
	TextView IN_FOUND_IDTXT;			
	TextView FEETXT;				
	TextView SHORT_TERM_RATETXT;
	
	TextView NTD_FEE_ACCTIDTXT;	
	TextView FRG_FEE_ACCTIDTXT;	
	TextView FRG_IN_ACCTIDTXT;	
						
	ToggleButton DISCLOSETGL;
						
	EditText IBPWDEDT;	
						
	TextView BTNCANCEL;
	TextView BTNOK;
	
	
	/**
	 * No ids are handled: every id falls to the default branch and nothing happens.
	 */
	@Override
	public void onOptionSelected(final int id) 
	{	
		switch(id)
		{
			default: break;
		}
	}

	/**
	 * Runs the base cleanup first, then toasts only when the message equals the logout tag; the
	 * loading view is hidden for any message. errorMsg must be non-null, since equals is called on
	 * it.
	 */
	@Override
	public void clearSoapTask(final String errorMsg) 
	{
		super.clearSoapTask(errorMsg);
		
		if (errorMsg.equals(RequestCodes.LOGOUT_TAG))
		{
			Toast.makeText(W_Transaction_Fund_Convert_Confirm.this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		
		hideLoadingView();
	}

	/**
	 * Replies under any log tag other than "Tag" are ignored. For that tag, a null or empty result
	 * gives a toast; otherwise the XML is parsed and the message code picks the exit: F-prefixed
	 * code gives a dialog, any other non-zero code gives the result screen with the message only,
	 * and "0" gives the result screen with the full conversion data.
	 */
	@Override
	public void onSoapResult(final String result, final String logTag) 
	{
		super.onSoapResult(result, logTag);
		
		if (logTag.equals("Tag"))
		{
			if (result != null && !result.equals(""))
			{
				String MSG_CODE = "", MSG = "", RPS_DTIME = "", TXSEQ = "";
				
				try
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// Entity references stay as reference nodes in the tree instead of being
					// replaced by their text.
					factory.setExpandEntityReferences(false);
		            DocumentBuilder builder = factory.newDocumentBuilder();
		            // The reply string is turned back into bytes with the platform default charset
		            // before the parser reads it.
		            Document document = builder.parse(new ByteArrayInputStream(result.getBytes()));
		            // Normalizing merges adjacent text nodes, so getFirstChild below sees a
		            // value's whole text rather than a fragment of it.
		            document.getDocumentElement().normalize();
		            // Each value arrives as an element named d whose n attribute names the field;
		            // for example an element d with n="MSG_CODE" and text " 0 " sets MSG_CODE to
		            // "0" after trimming.
		            NodeList nList = document.getElementsByTagName("d");

		            for (int i = 0; i < nList.getLength(); i++) 
		            {
		            	Node node = nList.item(i);
		            	if (node instanceof Element) 
		                {
		            		Element el = (Element)node;
		            		// The name checks below are independent ifs, not else-ifs, so each
		            		// element is compared with every name; if a name appears twice, the
		            		// later element overwrites the earlier value.
		            		String attribute = el.getAttribute("n");
		            		
		            		if (attribute != null)
		            		{	            			
			            		// MSG_CODE
			                	if (attribute.equals("MSG_CODE"))
			                	{
			                		// Only the first child is read; an element with no children
			                		// leaves the variable at its previous value, which for these
			                		// locals is the empty string.
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			MSG_CODE = textNode.getNodeValue();
			                			MSG_CODE = MSG_CODE.trim();
			                        }
			                	}
			                	
			                	// MSG
			                	if (attribute.equals("MSG"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			MSG = textNode.getNodeValue();
			                			MSG = MSG.trim();
			                        }
			                	}
			                	
			                	// RPS_DTIME
			                	if (attribute.equals("RPS_DTIME"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			RPS_DTIME = textNode.getNodeValue();
			                			RPS_DTIME = RPS_DTIME.trim();
			                        }
			                	}
			                	
			                	// TXSEQ
			                	if (attribute.equals("TXSEQ"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			TXSEQ = textNode.getNodeValue();
			                			TXSEQ = TXSEQ.trim();
			                        }
			                	}
			                	
			                	// From here on the values go into instance fields rather than
			                	// locals, so they are still available after the try block when the
			                	// success bundle is built.
			                	if (attribute.equals("FOUND_ACCTID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FFOUND_ACCTID = textNode.getNodeValue();
			                			FFOUND_ACCTID = FFOUND_ACCTID.trim();
			                        }
			                	}
			                	if (attribute.equals("APPLY_NO"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FAPPLY_NO = textNode.getNodeValue();
			                			FAPPLY_NO = FAPPLY_NO.trim();
			                        }
			                	}
			                	if (attribute.equals("OUT_FOUND_ID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FOUT_FOUND_ID = textNode.getNodeValue();
			                			FOUT_FOUND_ID = FOUT_FOUND_ID.trim();
			                        }
			                	}
			                	if (attribute.equals("IN_FOUND_ID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FIN_FOUND_ID = textNode.getNodeValue();
			                			FIN_FOUND_ID = FIN_FOUND_ID.trim();
			                        }
			                	}	
			                	if (attribute.equals("AMOUNT"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FAMOUNT = textNode.getNodeValue();
			                			FAMOUNT = FAMOUNT.trim();
			                        }
			                	}	
			                	if (attribute.equals("NTD_FEE_ACCTID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FNTD_FEE_ACCTID = textNode.getNodeValue();
			                			FNTD_FEE_ACCTID = FNTD_FEE_ACCTID.trim();
			                        }
			                	}	
			                	if (attribute.equals("FEE"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FFEE = textNode.getNodeValue();
			                			FFEE = FFEE.trim();
			                        }
			                	}	
			                	if (attribute.equals("SEQNUM"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FSEQNUM = textNode.getNodeValue();
			                			FSEQNUM = FSEQNUM.trim();
			                        }
			                	}
			                	if (attribute.equals("ACCTID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FACCTID = textNode.getNodeValue();
			                			FACCTID = FACCTID.trim();
			                        }
			                	}	
			                	if (attribute.equals("EXTRA_FEE"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FEXTRA_FEE = textNode.getNodeValue();
			                			FEXTRA_FEE = FEXTRA_FEE.trim();
			                        }
			                	}	
			                	if (attribute.equals("FRG_FEE_ACCTID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FFRG_FEE_ACCTID = textNode.getNodeValue();
			                			FFRG_FEE_ACCTID = FFRG_FEE_ACCTID.trim();
			                        }
			                	}
			                	if (attribute.equals("FRG_IN_ACCTID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FFRG_IN_ACCTID = textNode.getNodeValue();
			                			FFRG_IN_ACCTID = FFRG_IN_ACCTID.trim();
			                        }
			                	}	
			                	if (attribute.equals("OUT_FOUND_CCYID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FOUT_FOUND_CCYID = textNode.getNodeValue();
			                			FOUT_FOUND_CCYID = FOUT_FOUND_CCYID.trim();
			                        }
			                	}	
			                	if (attribute.equals("IN_FOUND_CCYID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FIN_FOUND_CCYID = textNode.getNodeValue();
			                			FIN_FOUND_CCYID = FIN_FOUND_CCYID.trim();
			                        }
			                	}	
			                	if (attribute.equals("OUT_CCYID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FOUT_CCYID = textNode.getNodeValue();
			                			FOUT_CCYID = FOUT_CCYID.trim();
			                        }
			                	}	
			                	if (attribute.equals("IN_CCYID"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FIN_CCYID = textNode.getNodeValue();
			                			FIN_CCYID = FIN_CCYID.trim();
			                        }
			                	}
			                	if (attribute.equals("FOUND_OUT_STR"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FFOUND_OUT_STR = textNode.getNodeValue();
			                			FFOUND_OUT_STR = FFOUND_OUT_STR.trim();
			                        }
			                	}
			                	if (attribute.equals("FOUND_IN_STR"))
			                	{
			                		Node textNode = el.getFirstChild();
			                		if (textNode != null)
			                        {
			                			FFOUND_IN_STR = textNode.getNodeValue();
			                			FFOUND_IN_STR = FFOUND_IN_STR.trim();
			                        }
			                	}
		            		}
		                }
		            }
		            
		            // An empty MSG_CODE, as when the reply has no MSG_CODE element at all, is not
		            // "0" and so takes this failure path.
		            if (!MSG_CODE.equals("0"))
		            {
		            	// F-prefixed codes stop here with a dialog showing MSG; this branch
		            	// returns without calling hideLoadingView, so what follows is up to the
		            	// dialog's listener.
		            	if (MSG_CODE.startsWith("F"))
		            	{
		            		FinishDialogListener listener = new FinishDialogListener(this);
		            		new AlertDialog.Builder(getParent())
		            			.setMessage(MSG)
		            			.setNegativeButton("確定", listener)
		            			.show();
		            		return;
		            	}
		            	
		            	// Any other non-zero code goes to the same result screen as success, but
		            	// the bundle carries only the mode flag, code, message and TXSEQ; MSG_CODE
		            	// is what sets it apart from the success bundle.
		            	Bundle bundle = new Bundle();
		            	bundle.putBoolean("bFEDirectMode", bFEDirectMode);
		            	bundle.putString("MSG_CODE", MSG_CODE);
		            	bundle.putString("MSG", MSG);
		            	bundle.putString("TXSEQ", TXSEQ);
		            	
		            	navigateWithBundle("W_Transaction_Fund_Convert_Result", W_Transaction_Fund_Convert_Result.class, bundle, false);
		            	hideLoadingView();
		            	return;
		            }
				}
				catch (Exception e)
				{
					// Any parse or DOM failure is logged and reported by toast; showToast also
					// hides the loading view, so no separate call is made here.
					Logger.logDebug("Exception", e.getMessage());
					
					this.showToast("交易傳輸錯誤");
					return;
				}
				
				// The raw strings are the fallback: if decoding the first one throws, both stay
				// raw; if the first decodes and the second throws, the out name is decoded and the
				// in name stays raw.
				String foundOutStrTmp = FFOUND_OUT_STR;
				String foundInStrTmp = FFOUND_IN_STR;
				
				try
            	{
					foundOutStrTmp = Base64Util.decodeString(FFOUND_OUT_STR);
					foundInStrTmp = Base64Util.decodeString(FFOUND_IN_STR);
            	}
            	catch (Exception e)
            	{
            		
            	}
				
				// Success bundle: conversion fields come from the reply (the F-prefixed set),
				// while the risk types, short-term values and old fund name come from this
				// screen's extras, and RPS_DTIME from the reply.
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", bFEDirectMode);
				bundle.putString("MSG_CODE", MSG_CODE);
				bundle.putString("FOUND_ACCTID", FFOUND_ACCTID);
				bundle.putString("APPLY_NO", FAPPLY_NO);
				bundle.putString("OUT_FOUND_ID", FOUT_FOUND_ID);
				bundle.putString("IN_FOUND_ID", FIN_FOUND_ID);
				bundle.putString("AMOUNT", FAMOUNT);
				bundle.putString("NTD_FEE_ACCTID", FNTD_FEE_ACCTID);
				bundle.putString("FEE", FFEE);
				bundle.putString("SEQNUM", FSEQNUM);
				bundle.putString("ACCTID", FACCTID);
				bundle.putString("EXTRA_FEE", FEXTRA_FEE);
				bundle.putString("FRG_FEE_ACCTID", FFRG_FEE_ACCTID);
				bundle.putString("FRG_IN_ACCTID", FFRG_IN_ACCTID);
				bundle.putString("OUT_FOUND_CCYID", FOUT_FOUND_CCYID);
				bundle.putString("IN_FOUND_CCYID", FIN_FOUND_CCYID);
				bundle.putString("OUT_CCYID", FOUT_CCYID);
				bundle.putString("IN_CCYID", FIN_CCYID);
				bundle.putString("FOUND_OUT_STR", foundOutStrTmp);
				bundle.putString("FOUND_IN_STR", foundInStrTmp);
				bundle.putString("OLD_FOUND_RISK_TYPE_ID", OLD_FOUND_RISK_TYPE_ID);
				bundle.putString("FOUND_RISK_TYPE", FOUND_RISK_TYPE);
				bundle.putString("RPS_DTIME", RPS_DTIME);
				bundle.putString("SHORT_TERM_AMT", SHORT_TERM_AMT);
				bundle.putString("SHORT_TERM_RATE", SHORT_TERM_RATE);
				bundle.putString("SHORT_TERM_DAY", SHORT_TERM_DAY);
				bundle.putString("OLD_MFNAME", OLD_MFNAME);
				
				navigateWithBundle("W_Transaction_Fund_Convert_Result", W_Transaction_Fund_Convert_Result.class, bundle, false);
				hideLoadingView();
			}
			else
			{
				// Reached for a null or empty reply; showToast hides the loading view as well.
				this.showToast("伺服器無回應！");
				
				return;
			}
		}
	}

	/**
	 * Overridden so every toast from this screen also hides the loading view, which the error
	 * paths of onSoapResult depend on.
	 */
	@Override
	public void showToast(String message) 
	{
		Toast.makeText(W_Transaction_Fund_Convert_Confirm.this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	/**
	 * Order matters: extras are read first, setContentView inflates the layout before any
	 * findViewById, labels are filled only after all views are bound, and the short-term dialog is
	 * raised last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//===== Receive data =====//
		Bundle bundle = this.getIntent().getExtras();
		
		// getBoolean returns false when the key is absent. The string reads use Bundle.get and a
		// cast, so a missing key yields null and a non-string value throws ClassCastException.
		bFEDirectMode = bundle.getBoolean("bFEDirectMode");
		FOUND_ACCTID = (String)bundle.get("FOUND_ACCTID");
		APPLY_NO = (String)bundle.get("APPLY_NO");
		OUT_FOUND_ID = (String)bundle.get("OUT_FOUND_ID");
		IN_FOUND_ID = (String)bundle.get("IN_FOUND_ID");
		AMOUNT = (String)bundle.get("AMOUNT");
		NTD_FEE_ACCTID = (String)bundle.get("NTD_FEE_ACCTID");
		FRG_FEE_ACCTID = (String)bundle.get("FRG_FEE_ACCTID");
		FRG_IN_ACCTID = (String)bundle.get("FRG_IN_ACCTID");
		OUT_CCYID = (String)bundle.get("OUT_CCYID");
		IN_CCYID = (String)bundle.get("IN_CCYID");
		FOUND_OUT_STR = (String)bundle.get("FOUND_OUT_STR");
		FOUND_IN_STR = (String)bundle.get("FOUND_IN_STR");
		
		OLD_MF_AMT = (String)bundle.get("OLD_MF_AMT");
		
		REMINDER_AMT = (String)bundle.get("REMINDER_AMT");
		FEE =  (String)bundle.get("FEE");
		SEQNUM =  (String)bundle.get("SEQNUM");
		ACCTID =  (String)bundle.get("ACCTID");
		EXTRA_FEE =  (String)bundle.get("EXTRA_FEE");
		OUT_FOUND_CCYID =  (String)bundle.get("OUT_FOUND_CCYID");
		IN_FOUND_CCYID =  (String)bundle.get("IN_FOUND_CCYID");
		CNY =  (String)bundle.get("CNY");
		SHORT_TERM_AMT =  (String)bundle.get("SHORT_TERM_AMT");
		SHORT_TERM_RATE =  (String)bundle.get("SHORT_TERM_RATE");
		SHORT_TERM_DAY =  (String)bundle.get("SHORT_TERM_DAY");
		IS_NEXT_DAY_TRANS = (String)bundle.get("IS_NEXT_DAY_TRANS");
		
		OLD_FOUND_RISK_TYPE_ID = (String)bundle.get("OLD_FOUND_RISK_TYPE_ID");
		FOUND_RISK_TYPE = (String)bundle.get("FOUND_RISK_TYPE");
		
		OLD_MFNAME = (String)bundle.get("OLD_MFNAME");
		
		setContentView(R.layout.w_tranction_fund_convert_confirm);
		setupNavBar(R.drawable.logos, "", false, false, "基金轉換確認", 0, "", false, false);
		onMenuAction(2);
		
		FOUND_ACCTIDTXT = (TextView)findViewById(R.id.txtFOUND_ACCTID);
		APPLY_NOTXT = (TextView)findViewById(R.id.txtAPPLY_NO);
		OUT_FOUND_IDTXT = (TextView)findViewById(R.id.txtOUT_FOUND_ID);
		OLD_MF_AMTTXT = (TextView)findViewById(R.id.txtOLD_MF_AMT);
		AMOUNTTXT = (TextView)findViewById(R.id.txtAMOUNT);
		IN_FOUND_IDTXT = (TextView)findViewById(R.id.txtIN_FOUND_ID);
		FEETXT = (TextView)findViewById(R.id.txtFEE);				
		SHORT_TERM_RATETXT = (TextView)findViewById(R.id.txtSHORT_TERM_RATE);
		
		NTD_FEE_ACCTIDTXT = (TextView)findViewById(R.id.txtNTD_FEE_ACCTID);	
		FRG_FEE_ACCTIDTXT = (TextView)findViewById(R.id.txtFRG_FEE_ACCTID);	
		FRG_IN_ACCTIDTXT = (TextView)findViewById(R.id.txtFRG_IN_ACCTID);	

		DISCLOSETGL = (ToggleButton)findViewById(R.id.tglDISCLOSE);
							
		IBPWDEDT = (EditText)findViewById(R.id.edtIBPWD);	
							
		BTNCANCEL = (TextView)findViewById(R.id.BTNCANCEL);
		// Each button gets a listener object holding this activity; what a tap does is defined in
		// those listener classes.
		BTNCANCEL.setOnClickListener(new ConfirmClickListener2(this));
		
		BTNOK = (TextView)findViewById(R.id.BTNOK);
		BTNOK.setOnClickListener(new ConfirmSubmitListener(this));
		
		FOUND_ACCTIDTXT.setText(FOUND_ACCTID);
		APPLY_NOTXT.setText(APPLY_NO);
		// Fund labels join id, name and currency with slashes, e.g. id A1, name X and currency USD
		// give A1/X/USD; a null part is printed as the word null.
		OUT_FOUND_IDTXT.setText(OUT_FOUND_ID + "/" + FOUND_OUT_STR + "/" + OUT_FOUND_CCYID);
		// Amounts are prefixed directly with the out currency and no separator, e.g. USD and 1000
		// give USD1000.
		OLD_MF_AMTTXT.setText(OUT_CCYID + OLD_MF_AMT);
		AMOUNTTXT.setText(OUT_CCYID + AMOUNT);			
		IN_FOUND_IDTXT.setText(IN_FOUND_ID + "/" + FOUND_IN_STR + "/" + IN_FOUND_CCYID);			
		
		// A FEE that fails to parse leaves Fee at 0.0 and is then treated like a zero fee. FEE and
		// EXTRA_FEE must be non-null, because equals is called on them.
		Double Fee = 0.0;
		
		if (!FEE.equals(""))
		{
			try
			{
				Fee = Double.parseDouble(FEE);
			}
			catch (Exception e)
			{
				
			}
		}
		
		Double extrFee = 0.0;
		
		if (!EXTRA_FEE.equals(""))
		{
			try
			{
				extrFee = Double.parseDouble(EXTRA_FEE);
			}
			catch (Exception e)
			{
				
			}
		}
		
		// Worked cases: FEE 150 and EXTRA_FEE 2.5 with OUT_CCYID USD give NTD150/USD2.5; FEE 0
		// with the same extra fee gives -/USD2.5; both zero give -. The text repeats the original
		// strings, not the parsed numbers.
		String feeText = "";
		
		// The boxed Double is unboxed for the comparison with 0, so this is a numeric test and a
		// FEE of 0.00 also counts as zero.
		if (Fee == 0)
		{
			feeText = "-";
		}
		else
		{
			feeText = "NTD" + FEE;
		}
		
		if (extrFee != 0)
		{
			feeText += "/" + OUT_CCYID + EXTRA_FEE;
		}
		
		FEETXT.setText(feeText);
		
		Double moneyShort = 0.0;
		Double priceShort = 0.0;
		
		// Both parses share one try: if SHORT_TERM_AMT fails, SHORT_TERM_RATE is never parsed and
		// priceShort stays 0, even when the rate text is valid.
		try
		{
			moneyShort = Double.parseDouble(SHORT_TERM_AMT);
			priceShort = Double.parseDouble(SHORT_TERM_RATE);			
		}
		catch(Exception ex)
		{
			
		}
		
		// The label is - only when amount and rate are both zero and the day is empty or
		// 0000/00/00. This test is the exact negation of the one that guards the warning dialog
		// below, so the dialog appears whenever the label shows a rate.
		if ((moneyShort == 0) && (priceShort == 0) && (SHORT_TERM_DAY.equals("0000/00/00") || SHORT_TERM_DAY.equals("")))
		{	
			SHORT_TERM_RATETXT.setText("-");
		}
		else
		{
			SHORT_TERM_RATETXT.setText(OLD_MFNAME + "現值" + SHORT_TERM_RATE + "%");
		}
		
		// Each account label is set only for a non-empty id; an empty id leaves the layout's own
		// text in place. These ids must be non-null for equals.
		if (!NTD_FEE_ACCTID.equals(""))
		{
			NTD_FEE_ACCTIDTXT.setText("臺幣扣款帳號-" + NTD_FEE_ACCTID);
		}
		if (!FRG_FEE_ACCTID.equals(""))
		{
			FRG_FEE_ACCTIDTXT.setText("外幣扣款帳號-" + FRG_FEE_ACCTID);
		}
		if (!FRG_IN_ACCTID.equals(""))
		{
			FRG_IN_ACCTIDTXT.setText("外幣存款帳號-" + FRG_IN_ACCTID);
		}
		
		// 涉及短線交易時提示短線交易費
		if (moneyShort != 0 || priceShort != 0 || (!SHORT_TERM_DAY.equals("0000/00/00") && !SHORT_TERM_DAY.equals("")))
		{
			// The message inserts the fund name, conversion amount, apply number, short-term
			// portion, rate and the day after which no fee applies, each exactly as received in
			// the extras.
			final String AlertView = "依據「" + FOUND_OUT_STR + "公開說明書」所載短線交易規範，" + 
					"您於本日轉換信託金額" + OUT_FOUND_CCYID + AMOUNT + "，" + 
					"申購號碼:" + APPLY_NO  + "的" + FOUND_OUT_STR  + "基金，" + 
					"其中" + OUT_FOUND_CCYID + SHORT_TERM_AMT + "因涉及短線交易，" + 
					"將被收取相當於轉換金額的" + SHORT_TERM_RATE + "%之短線交易費，" + 
					"但若" + SHORT_TERM_DAY + "後再轉換，將不會有短線交易費產生。"; 
			
			
			// One listener serves both buttons; the which argument passed to a DialogInterface
			// listener tells them apart, with 取消 in the positive slot and 確定 in the negative slot.
			TransferDialogListener listener = new TransferDialogListener(this);
			// The dialog is built on the parent activity, as is the error dialog in onSoapResult.
			new android.app.AlertDialog.Builder(W_Transaction_Fund_Convert_Confirm.this.getParent())
				.setMessage(AlertView)
				.setPositiveButton("取消", listener)	
				.setNegativeButton("確定", listener)
				.show();
		}
		
		
	}
	
	/**
	 * Only defers to the base class; nothing is refreshed on resume, so the labels keep what
	 * onCreate set.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
