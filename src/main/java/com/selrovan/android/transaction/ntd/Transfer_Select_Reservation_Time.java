/*
 * Screen for entering either a single reservation date or a repeating period with start and end
 * dates. onCreate reads the TransactionData from the intent, wires the views, and restores any
 * booking already on the transaction, then sends NTD_BOOK_CHECK. The reply reaches onSoapResult
 * and is parsed into bookingData, and its BOOK_TYPE decides which of the once and period toggles
 * are enabled. The period dialog fills the charge fields through setPeriodValues. validateInput
 * copies the chosen mode onto bookingData, attaches it to the transaction, and forwards the
 * transaction to K_Transaction_Bank2.
 */
package com.selrovan.android.transaction.ntd;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.BookingtTransferDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class Transfer_Select_Reservation_Time extends BaseActivity
{
    /**
     * Stays null until refreshPeriodView restores a saved mode or applyBookTypeAvailability picks
     * one; updateTypeButtons and validateInput both switch on it.
     */
    ReservationPeriod periodType;
    TransactionData transaction;
    /**
     * Starts as a fresh item. When the transaction already carries a booking, this becomes that
     * same object, so every edit also changes transaction.bookingTransfer.
     */
    BookingtTransferDataItem bookingData;
    Button onceButton;
    Button periodButton;
    LinearLayout onceLayout;
    EditText onceDateInput;
    LinearLayout periodLayout;
    EditText periodInput;
    EditText startDateInput;
    EditText endDateInput;
    TextView okText;
    /**
     * Tag passed to startSoapRequest; onSoapResult parses a response only when this tag comes
     * back with it.
     */
    final String bookCheckTag = "NTD_BOOK_CHECK";
    boolean loaded = false;

    private View.OnClickListener dateClickListener = new ReservationTimeClickListener(this);
    ConfirmCallback cancelCallback = new ResetFlagCallback(this);
    private View.OnClickListener periodTypeClickListener = new ReservationModeClickListener(this);
    private ConfirmCallback retryCallback = new RefreshCallback(this);

    /** Opens a DatePicker dialog for the requested input, defaulting to tomorrow. */
    void showDatePicker(final int inputIndex)
    {
        // The same Calendar instance and inputIndex are handed to ReservationDateSetListener,
        // which receives the chosen date.
        final Calendar calendar = Calendar.getInstance();
        // Only the day of month is advanced: on the 14th the picker opens on the 15th of the
        // current month and year.
        new DatePickerDialog(getParent(), new ReservationDateSetListener(this, calendar, inputIndex), calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) + 1).show();
    }

    /** Wires up date inputs and period-type toggle buttons. */
    private void initViews()
    {
        onceButton = (Button)findViewById(R.id.btnOnce);
        periodButton = (Button)findViewById(R.id.btnPeriod);
        onceButton.setOnClickListener(periodTypeClickListener);
        periodButton.setOnClickListener(periodTypeClickListener);

        onceLayout = (LinearLayout)findViewById(R.id.layout_once);
        onceDateInput = (EditText)findViewById(R.id.Pre_Transfer_Date_Once);
        periodLayout = (LinearLayout)findViewById(R.id.layout_Period);
        periodInput = (EditText)findViewById(R.id.Pre_Transfer_Period);
        // The period field opens its own picker through PeriodPickerClickListener rather than
        // sharing dateClickListener.
        periodInput.setOnClickListener(new PeriodPickerClickListener(this));
        startDateInput = (EditText)findViewById(R.id.Pre_Transfer_Start_Date);
        endDateInput = (EditText)findViewById(R.id.Pre_Transfer_End_Date);

        // One listener instance serves all three date fields.
        onceDateInput.setOnClickListener(dateClickListener);
        startDateInput.setOnClickListener(dateClickListener);
        endDateInput.setOnClickListener(dateClickListener);

        okText = (TextView)findViewById(R.id.BTNOK);
        okText.setOnClickListener(new ReservationClickListener(this));
    }

    /** Populates the period section from the transaction's booking data. */
    private void refreshPeriodView()
    {
        // Without a saved booking or saved period nothing is restored, and periodType stays null
        // until the server reply sets it.
        if (transaction.bookingTransfer != null && transaction.bookingTransfer.enumTransferPeriod != null)
        {
            periodType = transaction.bookingTransfer.enumTransferPeriod;
            bookingData = transaction.bookingTransfer;

            if (periodType == ReservationPeriod.Period)
            {
                String chargeText = "";
                // In weekly mode only the day codes "01" to "05" produce text; any other code
                // leaves the period field empty.
                if ("W".equals(bookingData.sCHARGE_MODE) && bookingData.sCHARGE_DAY != null)
                {
                    if ("01".equals(bookingData.sCHARGE_DAY))
                    {
                        chargeText += "\u6bcf\u9031\u9031\u4e00";
                    }
                    else if ("02".equals(bookingData.sCHARGE_DAY))
                    {
                        chargeText += "\u6bcf\u9031\u9031\u4e8c";
                    }
                    else if ("03".equals(bookingData.sCHARGE_DAY))
                    {
                        chargeText += "\u6bcf\u9031\u9031\u4e09";
                    }
                    else if ("04".equals(bookingData.sCHARGE_DAY))
                    {
                        chargeText += "\u6bcf\u9031\u9031\u56db";
                    }
                    else if ("05".equals(bookingData.sCHARGE_DAY))
                    {
                        chargeText += "\u6bcf\u9031\u9031\u4e94";
                    }
                }
                else if (bookingData.sCHARGE_DAY != null)
                {
                    // Any mode other than W is treated as monthly: "07" parses to 7, so the text
                    // is the prefix, "7" and the suffix. A non-numeric day makes parseInt throw
                    // NumberFormatException.
                    chargeText += "\u6bcf\u6708" + String.valueOf(Integer.parseInt(bookingData.sCHARGE_DAY)) + "\u65e5";
                }
                periodInput.setText(chargeText);
                startDateInput.setText(bookingData.sPAYDATE);
                endDateInput.setText(bookingData.sPAYDATE_END);
            }
            else
            {
                onceDateInput.setText(bookingData.sPAYDATE);
                // Restoring a once booking also resets the charge mode to "1" on the shared
                // booking object.
                bookingData.sCHARGE_MODE = "1";
            }
        }
    }

    /** Parses NTD_BOOK_CHECK XML payload. */
    private void parseQueryResponse(String response)
    {
        // Hidden first so that each outcome below clears the loading view shown by queryBookCheck.
        hideLoadingView();
        Logger.logDebug("\u67e5\u8a62\u8f49\u5e33\u9031\u671f\u689d\u4ef6 \u4e0b\u884c\u96fb\u6587\uff3cn", "" + response);

        // A null or blank reply takes the same retry dialog as a parse failure.
        if (response != null && response.trim().length() != 0)
        {
            try
            {
                String msg = "";
                String msgCode = "";
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = factory.newDocumentBuilder();
                byte bytes[] = response.getBytes();
                InputStream is = new ByteArrayInputStream(bytes);
                Document doc = db.parse(is);
                doc.getDocumentElement().normalize();
                // Each value is a d element named by its n attribute; for example, d elements for
                // MSG_CODE 0 and BOOK_TYPE A lead to applyBookTypeAvailability enabling both
                // toggles.
                NodeList nodes = doc.getElementsByTagName("d");
                for (int i = 0; i < nodes.getLength(); i++)
                {
                    Node node = nodes.item(i);
                    String tagName = ((Element)node).getAttribute("n");
                    if (tagName.compareTo("MSG") == 0)
                    {
                        // Only the first child's value is read; a d element with no child leaves
                        // the earlier value in place.
                        Node valueNode = ((Element)node).getFirstChild();
                        if (valueNode != null)
                        {
                            msg = valueNode.getNodeValue();
                        }
                    }
                    else if (tagName.compareTo("MSG_CODE") == 0)
                    {
                        Node valueNode = ((Element)node).getFirstChild();
                        if (valueNode != null)
                        {
                            msgCode = valueNode.getNodeValue();
                        }
                    }
                    else if (tagName.compareTo("BOOK_TYPE") == 0)
                    {
                        Node valueNode = ((Element)node).getFirstChild();
                        if (valueNode != null)
                        {
                            bookingData.sBOOK_TYPE = valueNode.getNodeValue();
                        }
                    }
                    else if (tagName.compareTo("START_DATE") == 0)
                    {
                        Node valueNode = ((Element)node).getFirstChild();
                        if (valueNode != null)
                        {
                            bookingData.sSTART_DATE = valueNode.getNodeValue();
                        }
                    }
                    else if (tagName.compareTo("END_DATE") == 0)
                    {
                        Node valueNode = ((Element)node).getFirstChild();
                        if (valueNode != null)
                        {
                            bookingData.sEND_DATE = valueNode.getNodeValue();
                        }
                    }
                }

                // A reply without MSG_CODE leaves msgCode empty, so it also shows the retry
                // dialog, with whatever MSG held.
                if (!"0".equals(msgCode))
                {
                    showConfirmDialog(msg, retryCallback);
                }
                else
                {
                    applyBookTypeAvailability();
                }
            }
            catch (Exception e)
            {
                // A parse error or a non-element node in the list lands here with a fixed message
                // and the same retry callback.
                showConfirmDialog("\u67e5\u8a62\u8f49\u5e33\u9031\u671f\u689d\u4ef6\u5931\u6557\uff0c\u8acb\u7a0d\u5019\u518d\u8a66", retryCallback);
            }
        }
        else
        {
            showConfirmDialog("\u67e5\u8a62\u8f49\u5e33\u9031\u671f\u689d\u4ef6\u5931\u6557\uff0c\u8acb\u7a0d\u5019\u518d\u8a66", retryCallback);
        }
    }

    /** Updates visibility and colors for the once/period toggles. */
    final void updateTypeButtons()
    {
        switch (periodType)
        {
            case Once:
                onceLayout.setVisibility(View.VISIBLE);
                onceButton.setTextColor(Color.WHITE);
                onceButton.setBackgroundResource(R.drawable.switcher_left_btn_on);
                periodLayout.setVisibility(View.GONE);
                periodButton.setTextColor(Color.BLUE);
                periodButton.setBackgroundResource(R.drawable.switcher_right_btn_off);
                // Switching to once sets the charge mode to "1", so a weekly or monthly mode
                // picked earlier is not kept; the Period case leaves the mode that setPeriodValues
                // wrote.
                bookingData.sCHARGE_MODE = "1";
                break;
            case Period:
                onceLayout.setVisibility(View.GONE);
                onceButton.setTextColor(Color.BLUE);
                onceButton.setBackgroundResource(R.drawable.switcher_left_btn_off);
                periodLayout.setVisibility(View.VISIBLE);
                periodButton.setTextColor(Color.WHITE);
                periodButton.setBackgroundResource(R.drawable.switcher_right_btn_on);
                break;
        }
    }

    /** Validates the entered reservation details and proceeds to the next step. */
    final void validateInput()
    {
        // Only blank fields are rejected here; the first missing field shows its message and stops
        // the submit.
        if (periodType == ReservationPeriod.Once)
        {
            if ("".equals(onceDateInput.getText().toString().trim()))
            {
                showDialogMessage("\u8acb\u9078\u64c7\u8f49\u5e33\u65e5\u671f");
                return;
            }
            // A once booking ends on its own pay date.
            bookingData.sPAYDATE_END = bookingData.sPAYDATE;
        }
        else
        {
            if ("".equals(periodInput.getText().toString().trim()))
            {
                showDialogMessage("\u8acb\u9078\u64c7\u8f49\u5e33\u9031\u671f");
                return;
            }
            if ("".equals(startDateInput.getText().toString().trim()))
            {
                showDialogMessage("\u8acb\u9078\u64c7\u8f49\u5e33\u8d77\u65e5");
                return;
            }
            if ("".equals(endDateInput.getText().toString().trim()))
            {
                showDialogMessage("\u8acb\u9078\u64c7\u8f49\u5e33\u8fc4\u65e5");
                return;
            }
        }
        // The mode is written and the booking attached only after every required field has passed
        // the checks.
        bookingData.enumTransferPeriod = periodType;
        transaction.bookingTransfer = bookingData;
        startTransferActivity();
    }

    /** Navigates forward to K_Transaction_Bank2 with the current transaction data. */
    final void startTransferActivity()
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transaction);
        // This also runs from onOptionSelected option 1, which skips validateInput and forwards
        // the transaction as it is.
        navigateWithBundle("K_Transaction_Bank2", K_Transaction_Bank2.class, bundle, true);
    }

    /** Sends NTD_BOOK_CHECK to load booking availability. */
    private void queryBookCheck()
    {
        String xml = "";
        // bFEDirectMode chooses the IB or DIRECT version of the request.
        // ConfirmCancelClickListener uses the same flag to pick where to go back to.
        if (!transaction.bFEDirectMode)
        {
            xml = RequestCodes.buildRequestXml(app, "IB.NTD_BOOK_CHECK", true, transaction.bFEDirectMode, null, null);
        }
        else
        {
            xml = RequestCodes.buildRequestXml(app, "DIRECT.NTD_BOOK_CHECK", true, transaction.bFEDirectMode, null, null);
        }
        // Shown before the request goes out; parseQueryResponse or the empty-result branch of
        // onSoapResult hides it.
        showLoadingView();
        startSoapRequest(xml, bookCheckTag);
    }

    /** Enables buttons matching availability and selects default period type. */
    private void applyBookTypeAvailability()
    {
        // Both toggles start disabled, so only the reported book type can enable one.
        onceButton.setEnabled(false);
        periodButton.setEnabled(false);

        if ("S".equals(bookingData.sBOOK_TYPE))
        {
            periodType = ReservationPeriod.Once;
            onceButton.setEnabled(true);
        }
        else if ("W".equals(bookingData.sBOOK_TYPE))
        {
            periodType = ReservationPeriod.Period;
            periodButton.setEnabled(true);
        }
        else if ("A".equals(bookingData.sBOOK_TYPE))
        {
            // A type that allows both keeps a mode restored from the saved booking and falls back
            // to once when there is none.
            periodType = periodType == null ? ReservationPeriod.Once : periodType;
            onceButton.setEnabled(true);
            periodButton.setEnabled(true);
        }
        // For any book type other than S, W or A, both toggles stay disabled and periodType keeps
        // its earlier value.
        updateTypeButtons();
    }

    @Override
    public void onOptionSelected(int optionId)
    {
        // Option 1 goes forward to the next screen, option 3 logs out, and any other id is
        // ignored.
        switch (optionId)
        {
            case 1:
                startTransferActivity();
                break;
            case 3:
                sendLogout();
                break;
        }
    }

    @Override
    public void onSoapResult(String result, String parent)
    {
        // The base class sees every result first; this screen parses only replies tagged with
        // bookCheckTag.
        super.onSoapResult(result, parent);
        if (result != null && result.length() > 0)
        {
            if (bookCheckTag.equals(parent))
            {
                parseQueryResponse(result);
            }
        }
        else
        {
            hideLoadingView();
            // A null or empty result is treated as a connection error for any tag.
            showDialogMessage("\u8cc7\u6599\u9023\u7dda\u932f\u8aa4\uff0c\u8acb\u7a0d\u5019\u518d\u8a66\uff01");
        }
    }

    /** Writes selected period values coming from PeriodDialogBuilder. */
    void setPeriodValues(String chargeMode, String chargeDay, String text)
    {
        // Example: a month-mode pick on row 6 arrives as "M" with the code padded from "7", plus
        // the matching display text.
        bookingData.sCHARGE_MODE = chargeMode;
        bookingData.sCHARGE_DAY = chargeDay;
        periodInput.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before anything reads it, so the NTD_BOOK_CHECK parse has an object to write
        // into even without a saved booking.
        bookingData = new BookingtTransferDataItem();
        transaction = (TransactionData)getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
        setContentView(R.layout.k_transaction_bank2_input_in_pre_transation);
        setupNavBar(R.drawable.backtomainpage, "\u8fd4\u56de", true, true, "\u9810\u7d04\u65e5\u671f", 0, "", false, false);
        onMenuAction(2);
        // The views must exist before refreshPeriodView writes restored values into them, and
        // before the query reply toggles the buttons.
        initViews();
        refreshPeriodView();
        queryBookCheck();
    }
}
