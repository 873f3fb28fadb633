/*
 * Maps each FragmentNames value to a fresh fragment through one switch, held in a single shared
 * instance that the wizard activity asks for the screen to show.
 */
package com.lannevel.lyp.fragments;

import androidx.fragment.app.Fragment;

import com.lannevel.qh.postadv2.additionaldetail.PostAdAdditionalDetailFragment;
import com.lannevel.qh.postadv2.thankyou.QHThankYouFragment;

/**
 * Makes a new fragment for each screen of the list-your-property wizard. The photo step shows the same
 * screen whether or not photos are chosen yet: SelectedImageFragment lists them and offers camera and gallery.
 */
public class FragmentFactory {

	/**
	 * Holds no state and is created with the class, so every caller gets the same instance.
	 */
	private static final FragmentFactory INSTANCE = new FragmentFactory();

	public static FragmentFactory getInstance() {
		return INSTANCE;
	}

	public Fragment getFragment(FragmentNames fragmentName) {
		// A null name throws NullPointerException at the switch.
		switch (fragmentName) {
		case BasicInfoFragment:
			return new BasicInfoFragment();
		case LocalityFragment:
			return new LocalityFragment();
		case LocalityFragmentMap:
			return new LocalityFragmentMap();
		case PropertyDetailsFragment:
			return new PropertyDetailsFragment();
		case ImageSourceSelectionFragment:
		case SelectedImageFragment:
			return new SelectedImageFragment();
		case VerificationScreenFragment:
			return new VerificationScreenFragment();
		case QHThankYouFragment:
			return new QHThankYouFragment();
		case PostAdAdditionalDetails:
			return new PostAdAdditionalDetailFragment();
		// Every constant has a case, so null comes back only for a constant added without one.
		default:
			return null;
		}
	}
}
