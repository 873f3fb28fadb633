/*
 * Declares what an implementer provides around one shared LypDetail object and an edit-mode flag,
 * plus moving to a given FragmentNames entry and a few display helpers.
 */
package com.lannevel.lyp;

import com.lannevel.lyp.fragments.FragmentNames;
import com.lannevel.lyp.model.LypDetail;

public interface LypInterface {
	public void setLypObject(LypDetail lypDetailObject);
	public LypDetail getLypObject();
	public void setEditMode(boolean isEditMode);
	public boolean isEditMode();
	public void moveToFragment(FragmentNames  fragmentName);
	public void moveToNextFragment(FragmentNames  fragmentName);
	public void  createDialouge();
	public void  resetLYPObjectToSharredPref();
	public void  hideSpinnerArrowAndNumber();
	
	

}
