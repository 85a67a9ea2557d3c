/*
 * Lists a customer's deposit accounts, shows the transactions of one account over a chosen date
 * range, and lists the contracts of a time-deposit account, moving between these screens with one
 * ViewFlipper. Each query method builds an XML envelope from the app's session fields and passes
 * it to startSoapRequest under a tag. onSoapResult routes the reply by that tag to a parser, which
 * walks every d element in document order, builds list items field by field, and fills or
 * refreshes a ListView adapter. Two intent flags, read once in onCreate, choose the service names,
 * the credential set and the titles for the whole life of the screen. A reply whose MSG_CODE is
 * not "0" sends the user back one level and shows the server's MSG.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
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

import vc.android.log.Logger;

public class K_Account_Deposit_Summary extends BaseActivity 
{
	/**
	 * Read from the "bFEDirectMode" extra in onCreate. When set, the screen uses the DIRECT.*
	 * services and the direct* credential fields instead of the IB.* services and the plain
	 * fields, and error and logout replies navigate to different screens.
	 */
	boolean isDirectMode;
	/**
	 * Read from the "bFRGNMode" extra. When set, the screen uses the foreign summary and detail
	 * services and the foreign detail header, which has a currency line, and it drops the summary
	 * header view.
	 */
	boolean isFrgnMode;
	/**
	 * Rows of the account list: a header row at index 0, then one AccountItem per account.
	 * queryAccountDetail and queryTimerAcctDetail index straight into this list, so their indices
	 * count the header row.
	 */
	ArrayList summaryItems = new ArrayList();
	/**
	 * Refilled by parseDetailResponse, which clears it first. It is also cleared when the user
	 * backs out of the detail screen or starts a new period query.
	 */
	ArrayList detailItems = new ArrayList();
	/**
	 * Refilled by parseTimerAcctResponse, which clears it first. It is also cleared when backing
	 * out of the contract list.
	 */
	ArrayList timerItems = new ArrayList();
	AccountListAdapter summaryAdapter;
	DepositListAdapter detailAdapter;
	ContractListAdapter timerAdapter;	
	/**
	 * Header-view count of the summary ListView, read right after adapter setup. ListView
	 * positions include header views, so this count separates a clicked position from a row of the
	 * adapter.
	 */
	int summaryHeaderCount = 0;
	int timerHeaderCount = 0;
	/**
	 * The summaryItems index that doneSelectPeriodButtonOnClick passes to queryAccountDetail, so
	 * it must point at an account row, not at the header row at 0.
	 */
	int selectedIndex;
	ViewFlipper contentFlipper;	
	String accountId;
	String headerTitle;
	String titleText2;
	String backTitle;
	/**
	 * Inflated on the first successful detail reply and reused after that. queryAccountDetail
	 * hides it while a request is pending, and a successful parse makes it visible again.
	 */
	View detailHeaderView;
	View timerHeaderView;
	
	private Button startDateButton;
	private Button endDateButton;
	/**
	 * Each flag becomes true only when its set*Text method has run since selectPeriodButtonOnClick
	 * last reset both. doneSelectPeriodButtonOnClick will not query until both are true.
	 */
	boolean startDateSelected;
	boolean endDateSelected;
	/**
	 * Shared by onCreateDialog, which seeds the picker's first date here, and by the two set*Text
	 * methods, which print these values. The month is zero-based, as in Calendar.
	 */
	int pickerYear;
	int pickerMonth;
	int pickerDay;
	
	/**
	 * Attached to dialog id 0 (start date) in onCreateDialog. It receives the activity so it can
	 * reach the picker fields and setStartDateText.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = 
							new DepositDateRangeListener(K_Account_Deposit_Summary.this);
	/**
	 * Attached to dialog id 1 (end date) in onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener endDateListener = 
							new DepositDatePickListener(K_Account_Deposit_Summary.this);
		
	/**
	 * Prints the picker fields on the start button as yyyy/MM/dd, the same pattern that
	 * doneSelectPeriodButtonOnClick parses back, so the two must change together. The month is
	 * shifted by one, so pickerMonth 0 and pickerDay 5 end in "/01/05".
	 */
	final void setStartDateText()
	{
		startDateButton.setText(String.format("%1$d/%2$02d/%3$02d", pickerYear, pickerMonth + 1, pickerDay));
		startDateSelected = true;
	}

	/**
	 * Same formatting as setStartDateText, written to the end button. It also marks the end date
	 * as chosen.
	 */
	final void setEndDateText()
	{
		endDateButton.setText(String.format("%1$d/%2$02d/%3$02d", pickerYear, pickerMonth + 1, pickerDay));
		endDateSelected = true;
	}
	
	/**
	 * Turns the summary reply into account rows. On success it attaches the summary list adapter
	 * and click listener. On a non-zero MSG_CODE it navigates away and toasts MSG.
	 */
	private void parseSummaryResponse(String xml)
	{
		try
		{
			String msg = "", msgCode = "";
			String summary = "";
			
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// getBytes() encodes with the platform default charset, while the parser decodes by
			// the XML declaration's encoding. The bytes are read correctly only when these two
			// agree.
			byte[] b = xml.getBytes();
			InputStream ins = new ByteArrayInputStream(b);
			Document doc = builder.parse(ins);
			doc.getDocumentElement().normalize();

			// Returns header fields such as MSG and MSG_CODE together with body fields, all in
			// document order. Records are rebuilt from that order alone, so the field sequence
			// within each record matters.
			NodeList nodeList = doc.getElementsByTagName("d");
			
			AccountItem anItem = null;
			boolean isHeaderReaded = false;
			
			for(int j = 0; j < nodeList.getLength(); j++)
			{	
				Node node = nodeList.item(j);
				String nName;
				
				nName = ((Element)node).getAttribute("n");
				
				// Only the first child node is read. An empty element such as <d n="MSG"/> has no
				// child and leaves the default "".
				if(nName.compareTo("MSG") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							msg = child.getNodeValue();
						}
					}
				}
				
				if(nName.compareTo("MSG_CODE") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							msgCode = child.getNodeValue();
						}
					}
				}	
				
				if(nName.compareTo("SUMMARY") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							summary = child.getNodeValue();
						}
					}
				}	
				
				// the first account adds the list header row
				if(nName.compareTo("ACCTID") == 0)
				{
					if(isHeaderReaded == false)
					{
						AccountItem header = new AccountItem(this);
						
						header.SetListIemLayoutID(R.layout.k_account_deposit_summary_listheader);
						header.SetListHeader(true);
						summaryItems.add(header);
												
						isHeaderReaded = true;
					}
				}
				
				// Fields are accepted only after the first ACCTID, and fields before it are
				// ignored. anItem is the record in progress, and it reaches the list only if its
				// ACCTTYPENAME has text. A record whose type name is empty is dropped when the
				// next ACCTID starts a new item.
				if(isHeaderReaded == true)
				{
					if(nName.compareTo("ACCTID") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								// A new item is created only when ACCTID has text. An empty ACCTID
								// keeps the previous anItem, so the fields after it overwrite that
								// item, even if it is already in the list. If no item exists yet,
								// the next field throws and the parse ends in the catch below.
								anItem = new AccountItem(this);
								anItem.SetListIemLayoutID(R.layout.k_account_deposit_summary_listitem);
								anItem.SetListHeader(false);
								anItem.accountId = child.getNodeValue();
							}
						}
						
					}
					
					if(nName.compareTo("CCYCD") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.currency = child.getNodeValue();
							}
						}
						
					}
					
					if(nName.compareTo("ACCTTYPE") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.typeCode = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("ACCTBALX") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null && child.getNodeValue() != null)
						{
							anItem.balance = child.getNodeValue();
						}						
					}	
					
					// the type name closes an account record
					if(nName.compareTo("ACCTTYPENAME") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null && child.getNodeValue() != null)
						{
							anItem.typeName = child.getNodeValue();
							summaryItems.add(anItem);							
						}						
					}				
				}
				
			}
		
			// Only "0" counts as success. A reply without MSG_CODE text leaves "" and takes the
			// error branch.
			if(msgCode.equals("0"))
			{
				ListView summaryList = (ListView)findViewById(R.id.listSummary);
				
				View headerView =      
						LayoutInflater.from(this).inflate(R.layout.k_account_deposit_summary_header, null);	
				// In foreign mode the list gets no header view, so only the header row item sits
				// above the accounts.
				if(isFrgnMode == false)
				{
					TextView summaryTextView = (TextView)headerView.findViewById(R.id.textViewSUMMARY);
					summaryTextView.setText(summary);			
				}
				else
				{
					headerView = null;
				}

				summaryAdapter = new AccountListAdapter(this);
				summaryAdapter.setup(this, summaryList, summaryItems, headerView, null, true);
				// Read after setup, which is given the list and the header view, and before
				// setAdapter, so the count includes whatever header views setup added.
				summaryHeaderCount = summaryList.getHeaderViewsCount();
				summaryList.setAdapter(summaryAdapter);
				summaryList.setOnItemClickListener(new DepositSummaryItemClickListener(this));
		        summaryAdapter.notifyDataSetChanged();	
			}
			else
			{
				// The target depends on the flags: the account info screen outside direct mode,
				// otherwise the NTD or FRX transfer screen with the direct flag passed on.
				if(isDirectMode == false)
				{
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				}
				else
				{
					if(isFrgnMode == false)
					{
						Bundle appState = new Bundle();
						appState.putBoolean("bFEDirectMode", isDirectMode);
						navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, appState, true);
					}
					else
					{
						Bundle appState = new Bundle();
						appState.putBoolean("bFEDirectMode", isDirectMode);
						navigateWithBundle("W_Direct_FRXTransfer", W_Direct_FRXTransfer.class, appState, true);
					}					
				}
				
				// The server's MSG is shown after navigation starts, using this activity as the
				// context.
				Toast.makeText(K_Account_Deposit_Summary.this, msg, Toast.LENGTH_LONG).show();				
			}
		}
		catch(Exception e)
		{
			// Malformed XML, or a field arriving before any account item exists, is only logged.
			// Rows added before the failure stay in summaryItems, and no adapter is attached.
			Logger.logDebug("Exception", e.getMessage());
		}	
	}
	
	/**
	 * Turns a transaction-list reply into rows for the detail screen. It fills the cached header
	 * with the account, the period and, in foreign mode, the currency. On failure it offers the
	 * choice of going back or choosing another period.
	 */
	private void parseDetailResponse(String xml)
	{
		// Cleared outside the try, so a reply that fails to parse leaves an empty list instead of
		// the rows of the previous period.
		detailItems.clear();
		
		try
		{
			String msg = "", msgCode = "";
			String sdate = "";
			String edate = "";
			String ccycd = "";
			
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			byte[] b = xml.getBytes();
			InputStream ins = new ByteArrayInputStream(b);
			Document doc = builder.parse(ins);
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("d");
			
			DepositItem anItem = null;
			boolean isHeaderReaded = false;
			
			for(int j = 0; j < nodeList.getLength(); j++)
			{	
				Node node = nodeList.item(j);
				String nName;
				
				nName = ((Element)node).getAttribute("n");
				
				if(nName.compareTo("MSG") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							msg = child.getNodeValue();
						}
					}
				}
				
				if(nName.compareTo("MSG_CODE") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							msgCode = child.getNodeValue();
						}
					}
				}	
				
				if(nName.compareTo("SDATE") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							sdate = child.getNodeValue();
						}
					}
				}	
				
				if(nName.compareTo("EDATE") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							edate = child.getNodeValue();
						}
					}
				}	
				
				if(nName.compareTo("CCYCD") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							ccycd = child.getNodeValue();
						}
					}
				}	
				
				// the first transaction adds the list header row
				if(nName.compareTo("TRNDATE") == 0)
				{
					if(isHeaderReaded == false)
					{
						DepositItem header = new DepositItem(this);
						
						header.SetListIemLayoutID(R.layout.k_account_deposit_summary_detail_listheader);
						header.SetListHeader(true);
						detailItems.add(header);
						
						isHeaderReaded = true;
					}
				}
				
				if(isHeaderReaded == true)
				{
					// TRNDATE opens a transaction record and MEMO closes it. A record whose MEMO
					// element is empty is never added.
					if(nName.compareTo("TRNDATE") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem = new DepositItem(this);
								anItem.SetListIemLayoutID(R.layout.k_account_deposit_summary_detail_listitem);
								anItem.SetListHeader(false);
								anItem.date = child.getNodeValue();
							}
						}
					}
					
					if(nName.compareTo("CRDB") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.sign = child.getNodeValue();
							}
						}						
					}					

					if(nName.compareTo("TRNAMTX") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.amount = child.getNodeValue();
							}
						}						
					}

					if(nName.compareTo("ACTBAL") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.balance = child.getNodeValue();
							}
						}						
					}
					
					// the memo closes a transaction record
					if(nName.compareTo("MEMO") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.memo = child.getNodeValue();
								detailItems.add(anItem);
							}
						}						
					}	
				}
				
			}
		
			if(msgCode.equals("0"))
			{
				ListView detailList = (ListView)findViewById(R.id.listDetail);
				View headerView = null;
				
				if(isFrgnMode == false)
				{
					// Inflated once and cached. The layout choice depends on isFrgnMode, which is
					// fixed for the activity, so the cached view always matches the branch that
					// reuses it.
					if(detailHeaderView == null)
					{
							headerView =      
								LayoutInflater.from(this).inflate(R.layout.k_account_deposit_summary_detail_header, null);
						detailHeaderView = headerView;
					}
					else
					{
						headerView = detailHeaderView;
						// Reverses the INVISIBLE set in queryAccountDetail when the request was
						// sent.
						detailHeaderView.setVisibility(View.VISIBLE);
					}	
					
					TextView acctIdTextView = (TextView)headerView.findViewById(R.id.textViewACCTID);
					acctIdTextView.setText(accountId);
					
					TextView periodTextView = (TextView)headerView.findViewById(R.id.textViewPeriod);
					// SDATE and EDATE come from the reply, not from the buttons, so the period
					// shows what the server used. Missing values show as " - ".
					String period = sdate + " - " + edate;
					periodTextView.setText(period);
				}
				else
				{
					if(detailHeaderView == null)
					{
							headerView =      
								LayoutInflater.from(this).inflate(R.layout.k_account_deposit_summary_detail_frgn_header, null);
						detailHeaderView = headerView;
					}
					else
					{
						headerView = detailHeaderView;
						detailHeaderView.setVisibility(View.VISIBLE);
					}	
					
					TextView acctIdTextView = (TextView)headerView.findViewById(R.id.textViewACCTID);
					acctIdTextView.setText(accountId);
					
					TextView periodTextView = (TextView)headerView.findViewById(R.id.textViewPeriod);
					String period = sdate + " - " + edate;
					periodTextView.setText(period);
					
					TextView ccycdTextView = (TextView)headerView.findViewById(R.id.textViewCCYCD);
					ccycdTextView.setText(ccycd);
				}
				
				// The adapter is built once with detailItems. Later replies refill that same list
				// object and only call notifyDataSetChanged.
				if(detailAdapter == null)
				{
					detailAdapter = new DepositListAdapter(this);
					detailAdapter.setup(this, detailList, detailItems, headerView, null, false);
					detailList.setAdapter(detailAdapter);
				}
				detailAdapter.notifyDataSetChanged();
			}
			else
			{
				AlertDialog.Builder builder1 = null;
				// The dialog uses the grandparent activity as its context, so this screen must run
				// nested two levels inside parent activities for getParent() to be non-null.
				builder1 = new AlertDialog.Builder(getParent().getParent());
				builder1.setTitle("");
				builder1.setMessage(msg);
				DepositSummaryResetListener listener = new DepositSummaryResetListener(K_Account_Deposit_Summary.this);
				DepositPeriodClickListener periodListener = new DepositPeriodClickListener(K_Account_Deposit_Summary.this);
				// The positive button gets the reset listener and the neutral button gets the
				// period-selection listener. Both are given this activity.
				builder1.setPositiveButton("返回", listener);
				builder1.setNeutralButton("其他期間", periodListener);
				builder1.show();					
			}

		}
		catch(Exception e)
		{
			Logger.logDebug("Exception", e.getMessage());
		}		
	}
	
	/**
	 * Turns a time-deposit reply into contract rows for the contract list. It also shows the
	 * reply's ACCTID in the list header.
	 */
	private void parseTimerAcctResponse(String xml)
	{
		timerItems.clear();
		
		try
		{
			String msg = "", msgCode = "";
			String acctId = "";
			
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			byte[] b = xml.getBytes();
			InputStream ins = new ByteArrayInputStream(b);
			Document doc = builder.parse(ins);
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("d");
			
			ContractItem anItem = null;
			boolean isHeaderReaded = false;
			
			for(int j = 0; j < nodeList.getLength(); j++)
			{	
				Node node = nodeList.item(j);
				String nName;
				
				nName = ((Element)node).getAttribute("n");
				
				if(nName.compareTo("MSG") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							msg = child.getNodeValue();
						}
					}
				}
				
				if(nName.compareTo("MSG_CODE") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							msgCode = child.getNodeValue();
						}
					}
				}	
				
				// Read at any point, not only inside a record. A later ACCTID replaces an earlier
				// one, and the last value goes into the header.
				if(nName.compareTo("ACCTID") == 0)
				{
					Node child = ((Element)node).getFirstChild();
					if(child != null)
					{
						if(child.getNodeValue() != null)
						{
							acctId = child.getNodeValue();
						}
					}
				}	
				
				// the first contract adds the list header row
				if(nName.compareTo("CTNO") == 0)
				{
					if(isHeaderReaded == false)
					{
						ContractItem header = new ContractItem(this);
						
						header.SetListIemLayoutID(R.layout.k_account_deposit_summary_timer_acct_listheader);
						header.SetListHeader(true);
						timerItems.add(header);
						
						isHeaderReaded = true;
					}
				}
				
				if(isHeaderReaded == true)
				{
					// CTNO opens a contract record and CTPRDCD closes it. As in the other parsers,
					// an empty closing field drops the record, and an empty CTNO leaves the
					// previous item receiving fields.
					if(nName.compareTo("CTNO") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem = new ContractItem(this);
								anItem.SetListIemLayoutID(R.layout.k_account_deposit_summary_timer_acct_listitem);
								anItem.SetListHeader(false);
								anItem.contractNo = child.getNodeValue();
							}
						}
					}
					
					if(nName.compareTo("CTEDATE") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.contractDate = child.getNodeValue();
							}
						}						
					}					

					if(nName.compareTo("CTBALX") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.balance = child.getNodeValue();
							}
						}						
					}

					if(nName.compareTo("CTIRTID") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.interestRateId = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("CTOIRTX") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.interestRate = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("CTCIDATE") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.ciDate = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("CTRXCNT") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.rxCount = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("CTAXCNT") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.axCount = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("CTMRTGE") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.mortgage = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("CCYCD") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.currency = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("ACCTTYP") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.acctTyp = child.getNodeValue();
							}
						}						
					}
					
					if(nName.compareTo("TRFACCTID") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.trfAcctId = child.getNodeValue();
							}
						}						
					}
					
					// the product code closes a contract record
					if(nName.compareTo("CTPRDCD") == 0)
					{
						Node child = ((Element)node).getFirstChild();
						
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								anItem.ctPrdCd = child.getNodeValue();
								timerItems.add(anItem);
							}
						}						
					}
				}
				
			}
		
			if(msgCode.equals("0"))
			{
				ListView detailList = (ListView)findViewById(R.id.listTimerAcct);
				
				// Reuses the cached header so that repeated queries do not inflate another view.
				// Only the account text is refreshed on each reply.
				View headerView = timerHeaderView;
				if(headerView == null)
				{
					headerView =      
						LayoutInflater.from(this).inflate(R.layout.k_account_deposit_summary_timer_acct_header, null);
					timerHeaderView = headerView;
				}
				TextView acctIdTextView = (TextView)headerView.findViewById(R.id.textViewACCTID);
				acctIdTextView.setText(acctId);
				
				// The adapter, the header count and the click listener are set up only once. Later
				// replies refill timerItems and notify.
				if(timerAdapter == null)
				{
					timerAdapter = new ContractListAdapter(this);
					timerAdapter.setup(this, detailList, timerItems, headerView, null, true);
					timerHeaderCount = detailList.getHeaderViewsCount();
					detailList.setAdapter(timerAdapter);
					detailList.setOnItemClickListener(new DepositDetailItemClickListener(K_Account_Deposit_Summary.this));
				}
				timerAdapter.notifyDataSetChanged();
			}
			else
			{
				// On error the summary title bar is restored and the flipper goes back to the
				// account list (child 0) before MSG is shown.
				setupNavBar(R.drawable.backtomainpage, headerTitle, true, true,
						        titleText2, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				contentFlipper.setDisplayedChild(0);
				Toast.makeText(K_Account_Deposit_Summary.this, msg, Toast.LENGTH_LONG).show();				
			}

		}
		catch(Exception e)
		{
			Logger.logDebug("Exception", e.getMessage());
		}		
	}
	
	/**
	 * Reads the mode flags, sets the titles, shows the account list (flipper child 0) and sends
	 * the summary query. The date buttons are looked up last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle extraBundle = getIntent().getExtras();
		// Without extras both flags stay false, so the screen runs in the non-direct NTD mode.
		if(extraBundle != null)
		{
			isDirectMode = extraBundle.getBoolean("bFEDirectMode");
			isFrgnMode = extraBundle.getBoolean("bFRGNMode");
		}

		if(isFrgnMode == false)
		{
			titleText2 = "臺幣存款";
		}
		else
		{
			titleText2 = "外幣存款";
		}
		// Outside direct mode the header is the account-details title. In direct mode the header
		// repeats the currency title.
		if(isDirectMode == false)
		{
			headerTitle = "帳戶明細";
		}
		else
		{
			if(isFrgnMode == false)
			{
				headerTitle = "臺幣存款";
			}
			else
			{
				headerTitle = "外幣存款";
			}			
		}

		setContentView(R.layout.k_account_deposit_summary);  
		setupNavBar(R.drawable.backtomainpage, headerTitle, true, true, titleText2, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);      
	    contentFlipper = 
	    	(ViewFlipper)findViewById(R.id.flipperAccountDepositSummary);
	    contentFlipper.setDisplayedChild(0);
	    // querySummary is the only caller of parseSummaryResponse's request, and summaryItems is
	    // never cleared, so this one call is what keeps the account list from collecting
	    // duplicates.
	    querySummary();
	    startDateButton = (Button)findViewById(R.id.buttonStartDate);
	    endDateButton = (Button)findViewById(R.id.buttonEndDate);
	}	
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}	

	/**
	 * showDialog calls onCreateDialog only the first time for each id and reuses that dialog
	 * afterwards. The start picker's first date is therefore computed once per activity.
	 */
	public void SelectPeriodStartDateButtonOnClick(View view)
	{
		showDialog(0);
	}
	
	public void SelectPeriodEndDateButtonOnClick(View view)
	{
		showDialog(1);
	}

	/**
	 * Opens the period screen (child 2) for the current accountId. Both date flags are cleared and
	 * both buttons show the placeholder, so dates chosen on an earlier visit do not count.
	 */
	public void selectPeriodButtonOnClick(View view)
	{
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, 
			        backTitle, R.drawable.logos, "", false, true);
		onMenuAction(2);  
		contentFlipper.setDisplayedChild(2);	   
		TextView acctidTextView = (TextView)findViewById(R.id.TextViewACCTID);
		acctidTextView.setText(accountId);
		startDateSelected = false;
	    endDateSelected = false;
	    startDateButton.setText("請選擇");
	    endDateButton.setText("請選擇");
	}
	
	/**
	 * Leaves the period screen for the detail screen (child 1) without sending a query.
	 */
	public void cancelSelectPeriodButtonOnClick(View view)
	{
		setupNavBar(R.drawable.backtomainpage, titleText2, true, true,
			        backTitle, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);    	
		contentFlipper.setDisplayedChild(1);		
	}
	
	/**
	 * Validates the chosen range before querying. It checks the network first, then that both
	 * dates were chosen, then that start is not after end, then that the span is at most 30 days.
	 * Each failure shows a message and stays on the period screen.
	 */
	public void doneSelectPeriodButtonOnClick(View view)
	{
		if(isNetworkAvailable() == false)
		{
			AlertDialog.Builder confirmDialogBuilder = 
					new AlertDialog.Builder(this.getParent());
			confirmDialogBuilder
				.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。")
				.setNeutralButton("確定",
								  null);
			confirmDialogBuilder.show();				
		}
		else
		{
			Date startDate = null;
			Date endDate = null;
			
			if(startDateSelected == false)
			{
				Toast.makeText(K_Account_Deposit_Summary.this, "請選擇開始日期", Toast.LENGTH_LONG).show();				
			}
			else if(endDateSelected == false)
			{
				Toast.makeText(K_Account_Deposit_Summary.this, "請選擇結束日期", Toast.LENGTH_LONG).show();				
			}
			else
			{
				// This pattern must match the text that set*Text writes, because the button labels
				// are the only place the chosen dates are kept.
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
				
				try
				{
				    startDate = df.parse(startDateButton.getText().toString());
				    endDate = df.parse(endDateButton.getText().toString());
				}
				catch(ParseException pe)
				{
					Logger.logDebug("Exception", pe.getMessage());
				}
	
				Calendar startCalendar = Calendar.getInstance();
				startCalendar.setTime(startDate);
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.setTime(endDate);
				
				// Both values are in seconds. Calendar.getInstance() uses the default zone, so
				// both dates are midnight in the same zone.
				long startDateValue = startCalendar.getTimeInMillis()/1000;
				long endDateValue = endCalendar.getTimeInMillis()/1000;
				
				if(startDateValue <= endDateValue)
				{
					long periodDuration = endDateValue - startDateValue;
					
					// the period may span at most 30 days (in seconds)
					if(periodDuration <= 30 * 24 * 60 * 60)
					{
						setupNavBar(R.drawable.backtomainpage, titleText2, true, true,
								        backTitle, R.drawable.btn_logout, "登出", true, true);
						onMenuAction(2);    
						// Old rows are removed before the new request, so the detail screen does
						// not show the previous period while loading.
						if(detailAdapter != null)
						{
							detailItems.clear();
							detailAdapter.notifyDataSetChanged();
						}
						// The button texts, in yyyy/MM/dd form, are sent as SDATE and EDATE for
						// the account at selectedIndex.
						queryAccountDetail
							(selectedIndex, startDateButton.getText().toString(), endDateButton.getText().toString());
						contentFlipper.setDisplayedChild(1);				
					}
					else
					{
						Toast.makeText(K_Account_Deposit_Summary.this, 
								"查詢區間不得多於30天", Toast.LENGTH_LONG).show();				
					}
				}
				else
				{
					Toast.makeText(K_Account_Deposit_Summary.this, 
								   "結束日期要大於等於開始日期", 
								   Toast.LENGTH_LONG).show();				
				}
			}		
		}	
	}

	/**
	 * Builds the two date pickers. Id 0 is the start picker, opening 30 days before now, and id 1
	 * is the end picker, opening on today. Both share the picker fields with the set*Text methods.
	 * Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
	    Date today;
	    Date beforeDate;
	    Calendar c;
	    
	    switch (id) 
	    {
	    	case 0:
	    		// start date picker opens 30 days before today
	    		today = new Date();
	    		beforeDate = new Date();
	    		// The long cast is required: 30 days in milliseconds is 2,592,000,000, which is
	    		// larger than the int maximum of 2,147,483,647 and would overflow in int
	    		// arithmetic.
	    		beforeDate.setTime(today.getTime() - (long)30 * 24 * 60 * 60 * 1000);
	    		c = Calendar.getInstance();
	    		c.setTime(beforeDate);
	    		pickerYear = c.get(Calendar.YEAR);
	    		pickerMonth = c.get(Calendar.MONTH);
		    	pickerDay = c.get(Calendar.DAY_OF_MONTH);
	    		// The dialog is built on the parent activity's context, as the other dialogs here
	    		// are.
	    		return new DatePickerDialog(getParent(), startDateListener,
	    				                    pickerYear, pickerMonth, pickerDay);

	    	case 1:
	    		today = new Date();
	    		c = Calendar.getInstance();
	    		c.setTime(today);
	    		pickerYear = c.get(Calendar.YEAR);
	    		pickerMonth = c.get(Calendar.MONTH);
	    		pickerDay = c.get(Calendar.DAY_OF_MONTH);
	    		return new DatePickerDialog(getParent(), endDateListener,
	    				                    pickerYear, pickerMonth, pickerDay);
	    }
	    
	    // Ids other than 0 and 1 get no dialog.
	    return null;
	}	
	
	/**
	 * Sends a LOGOUT request with the credential pair that matches the mode. The reply is handled
	 * under RequestCodes.LOGOUT_TAG in onSoapResult, which clears the session fields.
	 */
	@Override
	protected void sendLogout()
	{		
		String custId, sessionId;
		
		if(isDirectMode == false)
		{
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
	    
		// Same header fields as the query envelopes, with SERVICE set to LOGOUT and no body.
		String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx><req><h>" +
		"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
		"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
		"<d n=\"CUSTID\">" + custId + "</d>" +
		"<d n=\"SERVICE\">LOGOUT</d>" +
		"<d n=\"SESSION_ID\">" + sessionId + "</d>" +
		"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
		"<d n=\"MAC\" />" +
		"<d n=\"UDID\">" + app.getUdid() + "</d>" +
		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/></h></req></trx>";		
		
		showLoadingView();
		startSoapRequest(requestXml, RequestCodes.LOGOUT_TAG);
	}
	
	/**
	 * Position 1 is the back action and depends on the flipper child shown. Position 3 logs out.
	 * Other positions do nothing.
	 */
	@Override
	public void onOptionSelected(int position) 
	{
		switch(position)
		{
		case 1:
			// Back map for the flipper children: 0 leaves the activity, 1 and 3 return to the
			// account list (0) and clear their rows, 2 returns to the detail screen (1), and 4
			// returns to the contract list (3).
			if(contentFlipper.getDisplayedChild() == 0)
			{
				if(isDirectMode == false)
				{
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				}
				else
				{
					if(isFrgnMode == false)
					{
						Bundle appState = new Bundle();
						appState.putBoolean("bFEDirectMode", isDirectMode);
						navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, appState, true);
					}
					else
					{
						Bundle appState = new Bundle();
						appState.putBoolean("bFEDirectMode", isDirectMode);
						navigateWithBundle("W_Direct_FRXTransfer", W_Direct_FRXTransfer.class, appState, true);
					}					
				}
			}
			else if(contentFlipper.getDisplayedChild() == 1)
			{
				setupNavBar(R.drawable.backtomainpage, headerTitle, true, true,
						        titleText2, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				contentFlipper.setDisplayedChild(0);
				if(detailAdapter != null)
				{
					detailItems.clear();
					detailAdapter.notifyDataSetChanged();
				}
			}				
			else if(contentFlipper.getDisplayedChild() == 2)
			{
				setupNavBar(R.drawable.backtomainpage, titleText2, true, true,
						        backTitle, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);    	
				contentFlipper.setDisplayedChild(1);
			}
			else if(contentFlipper.getDisplayedChild() == 3)
			{
				setupNavBar(R.drawable.backtomainpage, headerTitle, true, true,
						        titleText2, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				contentFlipper.setDisplayedChild(0);
				if(timerAdapter != null)
				{
					timerItems.clear();
					timerAdapter.notifyDataSetChanged();
				}
			}				
			else if(contentFlipper.getDisplayedChild() == 4)
			{
				setupNavBar(R.drawable.backtomainpage, titleText2, true, true,
		                    "定期儲蓄存款", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				contentFlipper.setDisplayedChild(3);	
			}
			break;
		case 3:
			sendLogout();
			break;
		}
	}
	
	/**
	 * Adds a toast only for the "Login" tag. It always hides the loading view, so a cancelled
	 * request does not leave the spinner showing.
	 */
	@Override
	public void clearSoapTask(String tag)
	{		
		super.clearSoapTask(tag);
		
		if(tag.equals("Login"))
		{
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if(tag.equals(""))
		{
		}
		
		hideLoadingView();
	}
	
	/**
	 * Dispatches on the tag given to startSoapRequest. A null or empty result shows a no-response
	 * message and is not parsed.
	 */
	@Override
	public void onSoapResult(String result, String tag) 
	{
		super.onSoapResult(result, tag);
		
		if(result == null || result.length() == 0)
		{
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(tag.equals("QueryAccountDepositSummary"))
			{
				parseSummaryResponse(result);
			}
			else if(tag.equals("QueryAccountDepositDetail"))
			{
				// Detail and contract replies have "&gt;" turned back into ">" before the DOM
				// parse. The summary reply is parsed as received.
				result = result.replace("&gt;", ">");
				parseDetailResponse(result);
			}
			else if(tag.equals("QueryTimerAcctDetailList"))
			{
				result = result.replace("&gt;", ">");
				parseTimerAcctResponse(result);
			}
			else if(tag.equals(RequestCodes.LOGOUT_TAG))
			{
				// Clears the credentials of the active mode, then goes to the account info screen
				// for that mode.
				if(isDirectMode == false)
				{
					app.custId = null;
					app.password = null;
					app.sessionId = null;				
				}
				else
				{
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;				
				}
				
				if(isDirectMode == false)
				{
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				}
				else
				{
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}				
			}
		}
		
		// Runs after every path, including an empty reply and a failed parse, because each parser
		// catches its own exceptions. This pairs with the showLoadingView in every request method.
		hideLoadingView();
	}
	
	/**
	 * Requests the account list for the current mode. The reply arrives under the tag
	 * "QueryAccountDepositSummary".
	 */
	public void querySummary()
	{
		String requestXml = "";
		String command, custId, sessionId;
		
		// Service name by mode: non-direct uses IB.NTD_ACCT_SUMMARY or IB.FRGN_ACCT_SUMMARY, and
		// direct uses the DIRECT.* pair. The session fields switch in the same way.
		if(isDirectMode == false)
		{
			if(isFrgnMode == false)
			{
				command = "IB.NTD_ACCT_SUMMARY";
			}
			else
			{
				command = "IB.FRGN_ACCT_SUMMARY";
			}
			
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			if(isFrgnMode == false)
			{
				command = "DIRECT.NTD_ACCT_SUMMARY";
			}
			else
			{
				command = "DIRECT.FRGN_ACCT_SUMMARY";
			}
			
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
		
		// The body element is sent empty, since the summary needs only the header fields.
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx><req><h>" +
		"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
		"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
		"<d n=\"CUSTID\">" + custId + "</d>" +
		"<d n=\"SERVICE\">" + command + "</d>" +
		"<d n=\"SESSION_ID\">" + sessionId + "</d>" +
		"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
		"<d n=\"MAC\"/>" +
		"<d n=\"UDID\">" + app.getUdid() + "</d>" +
		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/></h><b>" +
		"</b></req></trx>";
		
		showLoadingView();
		startSoapRequest(requestXml, "QueryAccountDepositSummary");
	}

	/**
	 * Requests the transactions of summaryItems[index] between two yyyy/MM/dd dates. The reply
	 * arrives under "QueryAccountDepositDetail".
	 */
	public void queryAccountDetail(int index, String startDate, String endDate)
	{
		// The index counts the header row at 0, so account rows start at 1.
		AccountItem anItem = (AccountItem)summaryItems.get(index);
		String requestXml = "";
		String command, custId, sessionId;
		
		// Hidden until parseDetailResponse succeeds and shows it again. On an error reply it stays
		// hidden.
		if(detailHeaderView != null)
		{
			detailHeaderView.setVisibility(View.INVISIBLE);
		}
		
		if(isDirectMode == false)
		{
			if(isFrgnMode == false)
			{
				command = "IB.ACCT_D_DTL";
			}
			else
			{
				command = "IB.FRGN_ACCT_D_DTL";
			}
			
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			if(isFrgnMode == false)
			{
				command = "DIRECT.ACCT_D_DTL";
			}
			else
			{
				command = "DIRECT.FRGN_ACCT_D_DTL";
			}
			
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
		
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
                     "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
                     "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
                     "<d n=\"CUSTID\">" + custId + "</d>" +
                     "<d n=\"SERVICE\">" + command + "</d>" +
                     "<d n=\"SESSION_ID\">" + sessionId + "</d>" +
                     "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                     "<d n=\"MAC\"/>" +
                     "<d n=\"UDID\">" + app.getUdid() + "</d>" +
                     "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" +
                     "<d n=\"RPS_DTIME\"/></h>" +
                     "<b><d n=\"ACCTID\">" + anItem.accountId + "</d>" +
                     "<d n=\"CCYCD\">" + anItem.currency + "</d>" +
                     "<d n=\"ACCTTYPE\">" + anItem.typeCode + "</d>" +
                     "<d n=\"SDATE\">" + startDate + "</d>" +
                     "<d n=\"EDATE\">" + endDate + "</d>" +
                     "</b></req></trx>";
		
		showLoadingView();
		startSoapRequest(requestXml, "QueryAccountDepositDetail");
	}
	
	/**
	 * Requests the contracts of summaryItems[index]. The reply arrives under
	 * "QueryTimerAcctDetailList" and fills the contract list.
	 */
	public void queryTimerAcctDetail(int index)
	{
		AccountItem anItem = (AccountItem)summaryItems.get(index);
		String requestXml = "";
		String command, custId, sessionId;

		// There is no foreign variant, so only the direct flag changes the service and the
		// credentials.
		if(isDirectMode == false)
		{
			command = "IB.TIMER_ACCT";
			
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			command = "DIRECT.TIMER_ACCT";
			
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
		
		// The body carries the same account fields as the detail request, except that the type
		// goes under ACCTYP and no date range is sent.
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
                     "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
                     "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
                     "<d n=\"CUSTID\">" + custId + "</d>" +
                     "<d n=\"SERVICE\">" + command + "</d>" +
                     "<d n=\"SESSION_ID\">" + sessionId + "</d>" +
                     "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                     "<d n=\"MAC\"/>" +
                     "<d n=\"UDID\">" + app.getUdid() + "</d>" +
                     "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" +
                     "<d n=\"RPS_DTIME\"/></h>" +
                     "<b><d n=\"ACCTID\">" + anItem.accountId + "</d>" +
                     "<d n=\"CCYCD\">" + anItem.currency + "</d>" +
                     "<d n=\"ACCTYP\">" + anItem.typeCode + "</d>" +
                     "</b></req></trx>";
		
		showLoadingView();
		startSoapRequest(requestXml, "QueryTimerAcctDetailList");
	}	
}
