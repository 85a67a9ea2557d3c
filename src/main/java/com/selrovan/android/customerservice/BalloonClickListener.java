/*
 * Close button on the ATM balloon. It removes the balloon, then opens an ActionLauncher for the
 * selected ATM's phone, and ConfirmActionListener receives the choice.
 */
package com.selrovan.android.customerservice;

import android.view.View;

class BalloonClickListener  implements View.OnClickListener
{	
	final AtmOverlay overlay;

	BalloonClickListener(AtmOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onClick(View view)
    {
        overlay.near.removeInfoView();
				
		// extraOverlay was set by the onTap that built this balloon, so it holds the ATM whose
		// balloon was closed.
		ActionLauncher al = new ActionLauncher(overlay.near.getParent(), new ConfirmActionListener(this, overlay.near), 
				0, overlay.near.extraOverlay.telephone, overlay.near.extraOverlay.telephone);	
		
		al.open();  
    }
}
