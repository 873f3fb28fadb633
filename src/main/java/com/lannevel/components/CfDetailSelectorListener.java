/*
 * Callback for CfDetailScreenSelector taps, given the tapped button's index.
 */
package com.lannevel.components;

public interface CfDetailSelectorListener {
	public void OnCfDetailSelectorListener(int selectedIndex);
}
