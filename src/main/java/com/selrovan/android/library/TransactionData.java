/*
 * Parcelable state object carried between transaction screens; NavWebActivity reads it from its
 * intent extra. It holds the chosen items and typed values of several flows side by side as public
 * fields, grouped by the data item types each flow uses. The same object can collect values from
 * one screen to the next, since any screen may read or set any field.
 */
package com.selrovan.android.library;

import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.dataitem.BookingtTransferDataItem;
import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.dataitem.CardTenorRateDataItem.RateType;
import com.selrovan.android.dataitem.CardTenorRateDataItem.RateType.RATELST;
import com.selrovan.android.dataitem.CopBonsDataItem;
import com.selrovan.android.dataitem.CrdBillInqDataItem;
import com.selrovan.android.dataitem.CrdBillInstallmentsCalDataItem;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.dataitem.CrdNonBillApplyCalDataItem;
import com.selrovan.android.dataitem.CrdNonBillDetailDataItem;
import com.selrovan.android.dataitem.FunCashApplyCalDataItem;
import com.selrovan.android.dataitem.FunCashAvailableCreditDataItem;
import com.selrovan.android.dataitem.FunCashEligibilityDataItem;
import com.selrovan.android.dataitem.FunCashInstallmentsDataItem;
import com.selrovan.android.dataitem.HappCashApplyCalDataItem;
import com.selrovan.android.dataitem.HappCashAvailableCreditDataItem;
import com.selrovan.android.dataitem.HappCashEligibilityDataItem;
import com.selrovan.android.dataitem.HappCashInstallmentsDataItem;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;
import com.selrovan.android.dataitem.NTDTransferResultObject;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.dataitem.RescueRegistrationDataItem;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.dataitem.TransferReservationDataItem;
import com.selrovan.android.transaction.ntd.PayeeType;
import com.selrovan.android.transaction.ntd.TransferAction;
import com.selrovan.android.transaction.ntd.TransferTiming;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionData extends ParcelableItem {
	public CopBonsDataItem copBonsItem;
	/**
	 * Raw list, so each element comes out as Object and must be cast by the reader.
	 */
	public ArrayList copBonsList;
	public boolean bonsChecked, bonsConfirmed;
	public String bonsText;
	public ArrayList bonsAreaList;
	public String bonsArea;
	public  SYSPARA_QRYItemData sysParaItem;
	public CrdNoListDataItem cardNoItem;
	public String cardNo, cardName;
	public RescueRegistrationDataItem rescueItem;
	public String rescueNo, birthday;
	public FunCashEligibilityDataItem funCashEligibility;
	public FunCashAvailableCreditDataItem funCashCredit;
	public FunCashInstallmentsDataItem funCashInstallments;
	public FunCashApplyCalDataItem funCashApplyCal;
	
	public HappCashEligibilityDataItem happCashEligibility;
	public HappCashAvailableCreditDataItem happCashCredit;
	public HappCashInstallmentsDataItem happCashInstallments;
	public HappCashApplyCalDataItem happCashApplyCal;
	public BankCodeDataItem bankCodeItem;
	public BankBranchCodeDataItem bankBranchItem;
	/**
	 * Card cash application (flexible and happiness cash, bill installments): salesReferrer is the
	 * referrer sent as SALES, password the password typed on the confirm screen.
	 */
	public String salesReferrer, password;
	/**
	 * account and amount start as empty strings, unlike the other String fields here, which start
	 * null; comparing them with equals before any screen sets them is therefore safe from a null
	 * receiver.
	 */
	public String account = "", accountName, amount = "", amountText, noteText, extraText;
	public CrdBillInqDataItem crdBillInqItem;
	public CrdNonBillDetailDataItem crdNonBillDetailItem;
	public CrdBillInstallmentsCalDataItem crdBillInstallmentsCalItem;
	public String billNote;
	public CardTenorRateDataItem cardTenorRateItem;
	/**
	 * The rate type chosen from cardTenorRateItem; DialogItemAdapter lists these by type name.
	 */
	public CardTenorRateDataItem.RateType rateType;
	/**
	 * One tenor rate within the chosen type; DialogItemAdapter lists these as tenor count plus
	 * monthly fee rate.
	 */
	public CardTenorRateDataItem.RateType.RATELST rateList;
	public String tenorNote;
	public CrdNonBillApplyCalDataItem crdNonBillApplyCalItem;
	public ADDataItem adItem;
	public String adTitle, adContent;
	public boolean agreed, transferChecked, completed;
	public ArrayList resultList;
	/**
	 * Raw maps, so keys and values come out as Object and need casts.
	 */
	public HashMap paramMap, extraMap;
	/**
	 * These four lists are created empty with the object, while resultList, reservationList and
	 * the trust account lists start null.
	 */
	public ArrayList outAcctList = new ArrayList(), inAcctList = new ArrayList(), favorityAcctList = new ArrayList(), bookingList = new ArrayList();
	public TransferTiming transferTiming;
	public PayeeType payeeType;
	public OutAcctItemData outAcct;
	public InFavorityAcctDataItem inAcct, favorityAcct;
	public String transferAmount, transferNote;
	public BookingtTransferDataItem bookingTransfer;
	public NTDTransferResultObject transferResult;
	public ArrayList reservationList;
	public TransferReservationDataItem reservation, selectedReservation;
	public TransferAction transferAction;
	/**
	 * Transfer flow: bFEDirectMode picks the direct (DIRECT.*) services and session over the IB
	 * ones; bFromTransfer marks a flow opened from the transfer menu rather than account info.
	 * The trust account maps are keyed by out account ID, one per timing.
	 */
	public boolean bFEDirectMode, bFromTransfer, transferEnabled;
	public HashMap immediateTrustAcctMap, reservationTrustAcctMap;
	/**
	 * Lists of trust and favorite accounts, split by immediate or reservation timing in the same
	 * way as the two maps above.
	 */
	public ArrayList immediateTrustAccts, reservationTrustAccts, immediateFavoriteAccts, reservationFavoriteAccts;
	public String switchAction, transferMemo;
}
