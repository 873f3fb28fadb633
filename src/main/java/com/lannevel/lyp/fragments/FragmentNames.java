/*
 * Lists the wizard screens by name; ImageSourceSelectionFragment and SelectedImageFragment both
 * lead to the one photo screen.
 */
package com.lannevel.lyp.fragments;

/**
 * The screens of the list-your-property wizard; the activity moves between them through FragmentFactory.
 */
public enum FragmentNames {
	BasicInfoFragment,
	LocalityFragment,
	LocalityFragmentMap,
	PropertyDetailsFragment,
	ImageSourceSelectionFragment,
	SelectedImageFragment,
	VerificationScreenFragment,
	QHThankYouFragment,
	PostAdAdditionalDetails
}
