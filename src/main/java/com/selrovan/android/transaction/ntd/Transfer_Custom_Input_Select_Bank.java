/*
 * Lets the user pick a destination bank from five tabbed lists, either for a transfer (immediate
 * or reservation) or for editing a saved account. onCreate reads the TransactionData extra, binds
 * the tab buttons and the list, then calls loadCachedBanks. That shows the static LibApplication
 * list for the current action, timing and tab, or sends a BANK_BY_TYPE_QRY request when that list
 * is null or empty. The reply comes back through onSoapResult to handleBankQueryResponse, which
 * stores the parsed items in the matching static list and shows them. Tab and item clicks go to
 * listener classes that are given this activity; option 1 moves on carrying transactionData.
 */
package com.selrovan.android.transaction.ntd;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.LibApplication;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.ntd.favority.Favority_Account_Add;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Transfer_Custom_Input_Select_Bank extends BaseActivity {

	BankListAdapter bankAdapter; // 轉入行庫adapter
	/**
	 * The current tab. It picks both the cache slot and the bank type sent to the server, and it
	 * is read again when a reply arrives.
	 */
	BankChoice selectedTab = BankChoice.One;

	/**
	 * onSoapResult compares incoming method names with this value; replies under any other name
	 * are not parsed here.
	 */
	final String queryId = "BANK_BY_TYPE_QRY";
	TransactionData transactionData;
	ListView bankListView;
	Button leftTabButton, middleTabButton1, middleTabButton2, middleTabButton3, rightTabButton;

	/**
	 * Each call builds a new adapter. The item click listener gets the same list the adapter
	 * shows, so a clicked position indexes into the list on screen.
	 */
	private void showBankList(final ArrayList result) {
		bankAdapter = new BankListAdapter(this);
		bankAdapter.bindData(this, result);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new BankItemClickListener(this, result));
		bankAdapter.notifyDataSetChanged();
	}

	/**
	 * Names and values are paired by position, so BANK_TYPE goes with the first value and
	 * TRANS_TYPE with the second. For example, loadCachedBanks on the Reservation tab Two sends
	 * ("2", "2").
	 */
	private void queryBanksByType(String bankType, String transferType) {
		ArrayList<String> fieldNames = new ArrayList<String>();
		ArrayList<String> fieldDatas = new ArrayList<String>();
		fieldNames.add("BANK_TYPE");
		fieldNames.add("TRANS_TYPE");
		fieldDatas.add(bankType);
		fieldDatas.add(transferType);

		// The reply reaches handleBankQueryResponse through onSoapResult. That only happens
		// because queryId is passed as the method name here.
		String result = RequestCodes.buildRequestXml(app, "MB.BANK_BY_TYPE_QRY", true, transactionData.bFEDirectMode, fieldNames, fieldDatas);
		// The loading view is hidden in handleBankQueryResponse, or in onSoapResult when the reply
		// is null or empty.
		showLoadingView();
		startSoapRequest(result, queryId);
	}

	// 解析轉入行庫查詢結果並快取
	private void handleBankQueryResponse(String bankCodeData) {

		hideLoadingView();

		Logger.logDebug("轉入行庫 下行電文＼n", bankCodeData + "");
		// A null or blank reply caches nothing, so the next visit to this tab queries again.
		if (bankCodeData == null || bankCodeData.trim().length() == 0) {
			showDialogMessage("查詢轉入行庫失敗，請稍候再試");
			return;
		}
		ArrayList bankResultList = new ArrayList<BankCodeDataItem>();
		try {
			BankCodeDataItem bankDataItem = new BankCodeDataItem();
			RspData rspData = RequestCodes.parseResponse(bankCodeData, bankDataItem);
			RspHeader rspHeader = rspData.getRspHeader();

			String messageCode = rspHeader.sMSG_CODE; // 代號
			String message = rspHeader.sMSG; // 訊息
			// 回傳資料存放
			ArrayList arraylistData = (ArrayList) rspData.getDataList();
			Logger.logDebug("arraylistData : ", arraylistData + "");
			ArrayList<BankCodeDataItem> arrayListResult = new ArrayList<BankCodeDataItem>();
			if (arraylistData != null && arraylistData.size() > 0) {
				int size = arraylistData.size();
				// Each element is cast to BankCodeDataItem. An element of another type throws
				// ClassCastException, which the catch below turns into the failure dialog.
				for (int i = 0; i < size; i++) {
					arrayListResult.add((BankCodeDataItem) arraylistData.get(i));
				}
			}

			if (arrayListResult != null && arrayListResult.size() > 0) {
				// The list is stored under whatever selectedTab holds when the reply is handled.
				// A transferAction other than Transfer or Modify skips the cache but still shows the
				// list.
				switch (transactionData.transferAction) {
				case Transfer:
					switch (transactionData.transferTiming) {

					case Immediate:
						switch (selectedTab) {
						case One:
							LibApplication.tabListA = arrayListResult;
							break;
						case Two:
							LibApplication.tabListB = arrayListResult;
							break;
						case Three:
							LibApplication.tabListC = arrayListResult;
							break;
						case Four:
							LibApplication.tabListD = arrayListResult;
							break;
						case ALL:
							LibApplication.tabListE = arrayListResult;
							break;
						}
						break;

					case Reservation:
						switch (selectedTab) {
						case One:
							LibApplication.tabListF = arrayListResult;
							break;
						case Two:
							LibApplication.tabListG = arrayListResult;
							break;
						case Three:
							LibApplication.tabListH = arrayListResult;
							break;
						case Four:
							LibApplication.tabListI = arrayListResult;
							break;
						case ALL:
							LibApplication.tabListJ = arrayListResult;
							break;
						}
						break;
					}
					break;
				case Modify: /* 常用 */
					// 緩存至暫存
					switch (selectedTab) {
					case One:
						LibApplication.tabListK = arrayListResult;
						break;
					case Two:
						LibApplication.tabListL = arrayListResult;
						break;
					case Three:
						LibApplication.tabListM = arrayListResult;
						break;
					case Four:
						LibApplication.tabListN = arrayListResult;
						break;
					case ALL:
						LibApplication.tabListO = arrayListResult;
						break;
					}
					break;
				}

				showBankList(arrayListResult);
			} else {
				showDialogMessage("無轉入行庫");
			}

		} catch (Exception e) {
			showDialogMessage("查詢轉入行庫失敗，請稍候再試");
		}
	}

	/**
	 * Must run after setContentView. The five buttons share one listener, which has to tell them
	 * apart by view; by updateTabColors, btn00 to btn04 stand for tabs One, Two, Three, Four and
	 * ALL.
	 */
	private void bindViews() {
		leftTabButton = ((Button) findViewById(R.id.btn00));
		middleTabButton1 = ((Button) findViewById(R.id.btn01));
		middleTabButton2 = ((Button) findViewById(R.id.btn02));
		middleTabButton3 = ((Button) findViewById(R.id.btn03));
		rightTabButton = ((Button) findViewById(R.id.btn04));

		leftTabButton.setOnClickListener(tabClickListener);
		middleTabButton1.setOnClickListener(tabClickListener);
		middleTabButton2.setOnClickListener(tabClickListener);
		middleTabButton3.setOnClickListener(tabClickListener);
		rightTabButton.setOnClickListener(tabClickListener);

		bankListView = (ListView) findViewById(R.id.listview_bank);
	}

	/**
	 * Sets all five buttons to the off look first, then turns on only the button for selectedTab,
	 * so a previously selected tab never stays highlighted.
	 */
	final void updateTabColors() {
		leftTabButton.setTextColor(Color.BLUE);
		leftTabButton.setBackgroundResource(R.drawable.switcher_small_left_btn_off);

		middleTabButton1.setTextColor(Color.BLUE);
		middleTabButton1.setBackgroundResource(R.drawable.switcher_small_meddle_btn_off);

		middleTabButton2.setTextColor(Color.BLUE);
		middleTabButton2.setBackgroundResource(R.drawable.switcher_small_meddle_btn_off);

		middleTabButton3.setTextColor(Color.BLUE);
		middleTabButton3.setBackgroundResource(R.drawable.switcher_small_meddle_btn_off);

		rightTabButton.setTextColor(Color.BLUE);
		rightTabButton.setBackgroundResource(R.drawable.switcher_small_right_btn_off);

		switch (selectedTab) {
		case One:
			leftTabButton.setTextColor(Color.WHITE);
			leftTabButton.setBackgroundResource(R.drawable.switcher_small_left_btn_on);
			break;
		case Two:
			middleTabButton1.setTextColor(Color.WHITE);
			middleTabButton1.setBackgroundResource(R.drawable.switcher_small_meddle_btn_on);
			break;
		case Three:
			middleTabButton2.setTextColor(Color.WHITE);
			middleTabButton2.setBackgroundResource(R.drawable.switcher_small_meddle_btn_on);
			break;
		case Four:
			middleTabButton3.setTextColor(Color.WHITE);
			middleTabButton3.setBackgroundResource(R.drawable.switcher_small_meddle_btn_on);
			break;
		case ALL:
			rightTabButton.setTextColor(Color.WHITE);
			rightTabButton.setBackgroundResource(R.drawable.switcher_small_right_btn_on);
			break;
		}
	}

	/**
	 * Each combination of transferAction, transferTiming and selectedTab has its own static list in
	 * LibApplication. A null or empty list counts as a miss and triggers a server query. The keys
	 * here must match the ones handleBankQueryResponse writes to.
	 */
	final void loadCachedBanks() {
		// Tabs One to Four send bank type "1" to "4" and ALL sends "ALL". The transfer type is "1"
		// for Immediate, "2" for Reservation and "M" for Modify. For example, Modify on tab Three
		// reads tabListM and on a miss sends ("3", "M").
		switch (transactionData.transferAction) {

		case Transfer:
			switch (transactionData.transferTiming) {

			case Immediate:
				switch (selectedTab) {
				case One:
					if (LibApplication.tabListA != null && LibApplication.tabListA.size() > 0) {
						showBankList(LibApplication.tabListA);
					} else {
						// On a miss the list shows nothing new until the reply arrives. The reply
						// lands in tabListA only if selectedTab is still One by then.
						queryBanksByType("1", "1");
					}
					break;
				case Two:
					if (LibApplication.tabListB != null && LibApplication.tabListB.size() > 0) {
						showBankList(LibApplication.tabListB);
					} else {
						queryBanksByType("2", "1");
					}
					break;
				case Three:
					if (LibApplication.tabListC != null && LibApplication.tabListC.size() > 0) {
						showBankList(LibApplication.tabListC);
					} else {
						queryBanksByType("3", "1");
					}
					break;
				case Four:
					if (LibApplication.tabListD != null && LibApplication.tabListD.size() > 0) {
						showBankList(LibApplication.tabListD);
					} else {
						queryBanksByType("4", "1");
					}
					break;
				case ALL:
					if (LibApplication.tabListE != null && LibApplication.tabListE.size() > 0) {
						showBankList(LibApplication.tabListE);
					} else {
						queryBanksByType("ALL", "1");
					}
					break;
				}
				break;

			// Reservation has its own five slots, F to J, so an immediate list is never reused for
			// a reservation.
			case Reservation:
				switch (selectedTab) {
				case One:
					if (LibApplication.tabListF != null && LibApplication.tabListF.size() > 0) {
						showBankList(LibApplication.tabListF);
					} else {
						queryBanksByType("1", "2");
					}
					break;
				case Two:
					if (LibApplication.tabListG != null && LibApplication.tabListG.size() > 0) {
						showBankList(LibApplication.tabListG);
					} else {
						queryBanksByType("2", "2");
					}
					break;
				case Three:
					if (LibApplication.tabListH != null && LibApplication.tabListH.size() > 0) {
						showBankList(LibApplication.tabListH);
					} else {
						queryBanksByType("3", "2");
					}
					break;
				case Four:
					if (LibApplication.tabListI != null && LibApplication.tabListI.size() > 0) {
						showBankList(LibApplication.tabListI);
					} else {
						queryBanksByType("4", "2");
					}
					break;
				case ALL:
					if (LibApplication.tabListJ != null && LibApplication.tabListJ.size() > 0) {
						showBankList(LibApplication.tabListJ);
					} else {
						queryBanksByType("ALL", "2");
					}
					break;
				}
				break;
			}
			break;

		// Modify ignores transferTiming and always uses slots K to O.
		case Modify:
			switch (selectedTab) {
			case One:
				if (LibApplication.tabListK != null && LibApplication.tabListK.size() > 0) {
					showBankList(LibApplication.tabListK);
				} else {
					queryBanksByType("1", "M");
				}
				break;
			case Two:
				if (LibApplication.tabListL != null && LibApplication.tabListL.size() > 0) {
					showBankList(LibApplication.tabListL);
				} else {
					queryBanksByType("2", "M");
				}
				break;
			case Three:
				if (LibApplication.tabListM != null && LibApplication.tabListM.size() > 0) {
					showBankList(LibApplication.tabListM);
				} else {
					queryBanksByType("3", "M");
				}
				break;
			case Four:
				if (LibApplication.tabListN != null && LibApplication.tabListN.size() > 0) {
					showBankList(LibApplication.tabListN);
				} else {
					queryBanksByType("4", "M");
				}
				break;
			case ALL:
				if (LibApplication.tabListO != null && LibApplication.tabListO.size() > 0) {
					showBankList(LibApplication.tabListO);
				} else {
					queryBanksByType("ALL", "M");
				}
				break;
			}
			break;
		}
	}

	/**
	 * transactionData is passed on unchanged. For a transferAction other than Transfer or Modify,
	 * nothing is started.
	 */
	final void navigateToNextPage() {
		Bundle extras = new Bundle();
		// The same TransactionData goes to whichever page is started, so the next page sees the
		// action and timing used here.
		extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transactionData);
		switch (transactionData.transferAction) {
		case Transfer:
			navigateWithBundle("Transfer_Custom_Input", Transfer_Custom_Input.class, extras, true);
			break;
		case Modify:
			navigateWithBundle("Favority_Account_Add", Favority_Account_Add.class, extras, true);
			break;
		}
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so this listener
	 * already exists when bindViews attaches it.
	 */
	private View.OnClickListener tabClickListener = new BankSelectClickListener(this);

	@Override
	public void onOptionSelected(int position) {

		// Position 1 moves to the next page and 3 logs out; any other position does nothing here.
		switch (position) {
		case 1:
			navigateToNextPage();
			break;
		case 3:
			sendLogout();
			break;
		}
	}

	@Override
	public void onSoapResult(String result, String mothodName) {
		// The superclass sees every reply first; only a non-empty reply is passed on to this
		// page's handler.
		super.onSoapResult(result, mothodName);

		if (result != null && result.length() > 0) {

			if (queryId.equals(mothodName)) {

				handleBankQueryResponse(result);
			}
		} else {
			// A null or empty reply hides the loading view and shows a connection error whatever
			// the method name.
			hideLoadingView();
			showDialogMessage("資料連線錯誤，請稍候再試！");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets to tab One on every creation, so the first load always uses a tab One slot.
		selectedTab = BankChoice.One;
		// transactionData must be read before loadCachedBanks, which switches on its transferAction
		// and transferTiming; a missing extra leaves it null and those switches throw.
		transactionData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

		// The layout must be set before bindViews, whose findViewById calls need these views.
		setContentView(R.layout.k_transaction_bank2_input_in_bank);
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, "轉入行庫", 0, "", false, false);
		onMenuAction(2);
		bindViews();
		// Runs after bindViews because showBankList needs bankListView, and after transactionData
		// is read because its switches depend on it.
		loadCachedBanks();
	}
}
