/*
 * Handles taps on Srv_Bons_ATM's menu by matching the tapped row's label. The nearby entry opens
 * the map screen when the app has a location. The info entry lists the areas for choosing, and
 * AtmAreaClickListener handles the choice.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selrovan.android.R;

/**
 * Chooses the action by the clicked row's label, so the labels must match these strings exactly.
 */
class AtmItemClickListener implements AdapterView.OnItemClickListener
{
	final Srv_Bons_ATM atm;

	AtmItemClickListener(Srv_Bons_ATM atm)
	{
		this.atm = atm;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The two checks are independent ifs. A label that matches neither does nothing.
		if (atm.typeItems.get(position).equals("鄰近ATM"))
		{
			// The map needs a location fix; without one a GPS toast is shown and the user stays here.
			if (atm.app.location != null)
			{
				// The last argument is passed as false.
				atm.navigateWithBundle("Srv_Bons_ATM_Near", Srv_Bons_ATM_Near.class, null, false);
			}
			else
			{
				Toast.makeText(atm, atm.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
			}
		}
		if (atm.typeItems.get(position).equals("ATM資訊"))
		{
			// The areas of the MB.Q_CITY reply; the chosen one opens its ATM list.
			String[] areas = new String[atm.atmItems.size()];
			for (int i = 0; i < areas.length; i++)
			{
				// zipCode is the label, and the array order follows atmItems, so
				// AtmAreaClickListener can map the tapped index back to the same entry.
				areas[i] = ((AtmEntry) atm.atmItems.get(i)).zipCode;
			}
			// The dialog is built on the parent activity, not on this screen.
			new AlertDialog.Builder(atm.getParent()).setTitle(" ")
				.setItems(areas, new AtmAreaClickListener(atm))
				.setPositiveButton("取消", null)
				.show();
		}
	}
}
