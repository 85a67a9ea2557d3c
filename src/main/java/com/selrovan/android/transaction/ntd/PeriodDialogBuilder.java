/*
 * Builds and shows the dialog for choosing a repeating transfer day in week mode (W) or month mode
 * (M). showPeriodDialog inflates the layout, sets week mode, and attaches optionAdapter and
 * PeriodItemClickListener to the list. The two radios share a PeriodRadioClickListener that
 * changes periodType and calls updateModeUi, which resyncs the radios and reloads the adapter. The
 * shown dialog is kept in the dialog field so that PeriodItemClickListener can dismiss it after a
 * pick is passed to parent.setPeriodValues.
 */
package com.selrovan.android.transaction.ntd;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.selrovan.android.R;

/**
 * Subclass of AlertDialog.Builder that inflates and wires the
 * layout_select_reservation_peroid_dialog view.
 */
public class PeriodDialogBuilder extends AlertDialog.Builder
{
    /**
     * weekNames has 5 entries and dayNames has 31; a list position indexes straight into them, and
     * position + 1 becomes the charge day code.
     */
    final String[] weekNames = {"\u9031\u4e00", "\u9031\u4e8c", "\u9031\u4e09", "\u9031\u56db", "\u9031\u4e94"};
    final String[] dayNames = {"1\u65e5", "2\u65e5", "3\u65e5", "4\u65e5", "5\u65e5", "6\u65e5", "7\u65e5", "8\u65e5", "9\u65e5", "10\u65e5", "11\u65e5",
                               "12\u65e5", "13\u65e5", "14\u65e5", "15\u65e5", "16\u65e5", "17\u65e5", "18\u65e5", "19\u65e5", "20\u65e5", "21\u65e5", "22\u65e5",
                               "23\u65e5", "24\u65e5", "25\u65e5", "26\u65e5", "27\u65e5", "28\u65e5", "29\u65e5", "30\u65e5", "31\u65e5"};

    /**
     * Built when the field is initialised, before any view exists; it reads the arrays above
     * through this builder.
     */
    PeriodOptionAdapter optionAdapter = new PeriodOptionAdapter(this);
    RadioButton weekRadio;
    RadioButton monthRadio;
    AlertDialog dialog;
    PeriodType periodType;
    Context context;
    Transfer_Select_Reservation_Time parent;

    private View.OnClickListener radioClickListener = new PeriodRadioClickListener(this);

    public PeriodDialogBuilder(Context context, Transfer_Select_Reservation_Time parent)
    {
        super(context);
        this.context = context;
        this.parent = parent;
    }

    /**
     * Requires weekRadio, monthRadio and periodType to be set first, which showPeriodDialog does
     * before its first call.
     */
    final void updateModeUi()
    {
        switch (periodType)
        {
            case W:
                weekRadio.setChecked(true);
                monthRadio.setChecked(false);
                break;
            case M:
                weekRadio.setChecked(false);
                monthRadio.setChecked(true);
                break;
        }
        optionAdapter.setMode(context, periodType);
        optionAdapter.notifyDataSetChanged();
    }

    public void showPeriodDialog()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_reservation_peroid_dialog, null);
        weekRadio = (RadioButton)view.findViewById(R.id.radW);
        monthRadio = (RadioButton)view.findViewById(R.id.radM);
        weekRadio.setOnClickListener(radioClickListener);
        monthRadio.setOnClickListener(radioClickListener);
        // Every showing starts in week mode, whatever mode was picked last time.
        periodType = PeriodType.W;
        updateModeUi();
        ListView listView = (ListView)view.findViewById(R.id.list);
        setView(view);
        PeriodCancelClickListener cancelListener = new PeriodCancelClickListener(this);
        // setTitle returns this builder, so the button is added to the same dialog.
        setTitle("\u8f49\u5e33\u9031\u671f").setPositiveButton("\u53d6\u6d88", cancelListener);

        optionAdapter.setMode(context, periodType);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(new PeriodItemClickListener(this));
        // show() builds the AlertDialog from this builder and displays it; the stored reference is
        // what PeriodItemClickListener dismisses.
        dialog = show();
        optionAdapter.notifyDataSetChanged();
    }
}
