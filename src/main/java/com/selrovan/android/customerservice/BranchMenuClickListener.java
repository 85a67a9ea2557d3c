/*
 * Dispatches taps on the branch menu by the exact title text at the tapped position in
 * branch.titles. The nearby-branch title opens Srv_Bons_Brnch_Near, but only when app.location
 * holds a fix; otherwise it shows the GPSFailed toast. The branch-info title opens an
 * AreaPickerDialog over branch.branches, built on the parent activity.
 */
package com.selrovan.android.customerservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selrovan.android.R;

class BranchMenuClickListener  implements AdapterView.OnItemClickListener
{
	
	final Srv_Bons_Brnch branch;

	BranchMenuClickListener(Srv_Bons_Brnch branch)
	{
		this.branch = branch;
	}

	 @Override
	 public void onItemClick(AdapterView<?> a, View v, int position, long id)
	    {
	       // Rows are matched by their literal titles, so a title changed in titles no longer
	       // triggers its action.
	       if(branch.titles.get(position).equals("鄰近分行"))
	       {
	    	   // 先檢查是否有開啟GPS?
				
			   if (branch.app.location != null)
				{
	    		   branch.navigateWithBundle("Srv_Bons_Brnch_Near", Srv_Bons_Brnch_Near.class, null, false);
				}
				else
				{
					Toast.makeText(branch, branch.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
				}	    		   	    		   
	       }
	       
	       if(branch.titles.get(position).equals("分行資訊"))
	       {
	    	   new AreaPickerDialog(branch.getParent(), branch, branch.branches).showPicker();	    	   		 	    
	       }
	    }	
}
