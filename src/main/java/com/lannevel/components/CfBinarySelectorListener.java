package com.lannevel.components;

/**
 * Gets 0 for the left button and 1 for the right, on every selection, including repeats.
 */
public interface CfBinarySelectorListener {

	/**Called when selection of button is done.
	 * @param 0 or 1*/
	public void OnCfBinarySelectorListener(int selectedIndex);
}
