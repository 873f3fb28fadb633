/*
 * Declares a last-in, first-out stack of FragmentNames that implementers keep, read from the top
 * and clear.
 */
package com.lannevel.lyp;

import com.lannevel.lyp.fragments.FragmentNames;

public interface LypFragmentStackInterface {

	public  void pushToFragmentStack(FragmentNames fragmentName);
	public FragmentNames popFromFragmentStack();
	 public FragmentNames getFragmentStackTop();
	public void clearFragmentStack();


}
