/*
 * A plain holder of a text and two nullable Integer image references for the unchecked and checked
 * looks.
 */
package com.lannevel.components;

public class CfGridViewItem {

	public String text;
	public Integer uncheckedImage;
	public Integer checkedImage;
	
	public CfGridViewItem(String text, Integer uncheckedImage, Integer checkedImage)
	{
		this.text = text;
		this.uncheckedImage = uncheckedImage;
		this.checkedImage = checkedImage;
	}
	
}
