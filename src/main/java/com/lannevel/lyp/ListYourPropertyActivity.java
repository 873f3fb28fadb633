/*
 * Runs a multi-step property-listing wizard in which spinner positions map to fragments, a stack
 * of fragment names drives back navigation, and a LypDetail draft is shared with the fragments and
 * saved as JSON in settings between steps. Fragments report progress through moveToNextFragment or
 * moveToFragment, which mostly just set the spinner selection; the spinner listener then calls
 * switchToFragment to replace the visible fragment. Posting is a chain of async callbacks:
 * postImages starts uploads, updateImageOnPostAdUI counts replies down, uploadImageDataAndPostAd
 * sends image metadata, updateImageDataOnPostAdUI calls handleNewPostProperty, and the post-ad
 * reply moves to the thank-you step. Editing fetches the ad and then its images, and converts both
 * into the draft before showing the verification step.
 */
package com.lannevel.lyp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannevel.CommonBaseActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfImage;
import com.lannevel.components.controllisteners.MotionEventListener;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.fragments.BasicInfoFragment;
import com.lannevel.lyp.fragments.FragmentFactory;
import com.lannevel.lyp.fragments.FragmentNames;
import com.lannevel.lyp.fragments.LocalityFragmentMap;
import com.lannevel.lyp.fragments.SelectedImageFragment;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.lyp.model.PhotoList;
import com.lannevel.parser.AnnotationParser;
import com.lannevel.requests.FetchAdRequest;
import com.lannevel.requests.GetListingImagesRequest;
import com.lannevel.requests.ImageDataPayload;
import com.lannevel.requests.ImageDataRequest;
import com.lannevel.requests.ImageRequest;
import com.lannevel.requests.ImageTagNameRequest;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.requests.PostNewOrEditAdRequest;
import com.lannevel.responses.FetchAdResponse;
import com.lannevel.responses.GetListingImagesResponse;
import com.lannevel.responses.ImageDataResponse;
import com.lannevel.responses.ImageResponse;
import com.lannevel.responses.ImageTagNameResponse;
import com.lannevel.responses.PostNewOrEditAdResponse;
import com.lannevel.search.AgentRedirectionDialogActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Each request callback receives a result code: the switches below treat 1 as success, 0 as
 * failure and 2 as a third outcome handled separately.
 */
public class ListYourPropertyActivity extends CommonBaseActivity implements LypInterface,
LypFragmentStackInterface, MotionEventListener, PostNewOrEditAdRequest.CallBack, FetchAdRequest.CallBack,
ImageTagNameRequest.CallBack, ImageRequest.CallBack, ImageDataRequest.CallBack, GetListingImagesRequest.CallBack {

	/**
	 * One-based number of the step being shown, set to spinner position + 1 by the spinner
	 * listener and displayed by updateShortListCountInView.
	 */
	int STEPS_NUMBER;
	/**
	 * Static, so it outlives the instance restarted by the pending-draft "No" button; once set,
	 * reportListYourPropertyInitiated stops sending the initiated event for the rest of the
	 * process.
	 */
	static boolean localyticsResumeNoClicked = false;
	Resources resources;
	NDSpinner fragmentNavigationSpinner;
	/**
	 * Parallel arrays from resources, both indexed by spinner position: the step title and the
	 * step's info text.
	 */
	String[] stepsString, stepsInfoString;
	/**
	 * Names of visited fragments with the current one on top; onBackPressed pops it and shows the
	 * new top.
	 */
	public Stack<FragmentNames> fragmentStack = new Stack<>();
	/**
	 * The listing draft handed to fragments through getLypObject; serialized with Gson into the
	 * saved instance state and into settings.
	 */
	LypDetail lypDetail;
	/**
	 * Set only when the intent carries "property_id_key"; the ad is then fetched instead of
	 * starting a new draft.
	 */
	private String existingListingId;
	boolean isEditMode;
	Fragment mFragment;
	Context mContext;
	Toast toast = null;
	/**
	 * Static and public; the camera branch of onActivityResult sets it to the copied image file.
	 */
	public static String mCurrentPhotoPath; // path of the last image taken with the camera
	ArrayList<String> result = new ArrayList<>();

	/**
	 * Working reference to the draft's photo list, refreshed in onResume, onActivityResult and
	 * uploadImages; upload replies write into this list by index.
	 */
	PhotoList photoList;
	/**
	 * Set by onBackPressed when the locality screen was popped, read once by the position 1 branch
	 * of the spinner listener and then cleared.
	 */
	boolean isBackFromLocalityFragment = false;
	/**
	 * Set by onBackPressed when the property details screen was popped; makes position 1 show the
	 * map screen once.
	 */
	boolean isBackFromPropertyDetailsFragment = false;
	/**
	 * Held between the fetch-ad reply and the listing-images reply so the images can be attached
	 * before conversion.
	 */
	private FetchAdResponse fetchAdResponse;
	/**
	 * Number of image upload requests that are still pending.
	 */
	int mNoOfPostInstances = 0;
	/**
	 * Copied from the "PostPropertySubmit" intent extra and sent as "postPropertyIdentifier" in
	 * the annotation map when posting.
	 */
	String postPropertySource = null;

	/**
	 * Set from photosToDelete.size() just before uploads start.
	 */
	int imageDeleteCount;
	/**
	 * Keeps the list of images which still have to be uploaded.
	 */
	ArrayList<CfImage> photosToUpload;
	List<String> photosToDelete;

	/**
	 * True after an explicit save wrote new data; saveLYPObjectToSharedPref then reports true once
	 * more for a call that had nothing new to write.
	 */
	boolean instanceSaved = false;
	/**
	 * Spinner position restored from saved state and applied by initUi.
	 */
	int curentStep = 0;
	/**
	 * Rating prompt; onCreate only creates one when none is showing, and onPause dismisses it.
	 */
	private Dialog ratingsDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved draft takes priority: initializeLypObject runs only when no draft was
		// restored, and when it starts a fetch the UI setup waits for convertFetchAdResponseToLyp.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lyp);
		mContext = this;

		if (savedInstanceState != null) {
			Gson gson = new Gson();
			// Gson returns null for a null string, so a bundle without "prevValue" leaves
			// lypDetail null and the init path below runs.
			lypDetail = gson.fromJson(savedInstanceState.getString("prevValue", null), LypDetail.class);
			curentStep = savedInstanceState.getInt("current_step", 0);
			isEditMode = savedInstanceState.getBoolean("isEditMode", false);
		}

		if (lypDetail == null) {
			// False means the ad is still being fetched; the spinner is disabled so no step can be
			// chosen before a draft exists.
			if (!initializeLypObject()) {
				fragmentNavigationSpinner = (NDSpinner) findViewById(R.id.spinner);
				fragmentNavigationSpinner.setEnabled(false);
			} else {
				initUi();
				setUpNavigator();
			}
		} else {
			initUi();
			setUpNavigator();
		}

		if (getIntent().getStringExtra("PostPropertySubmit") != null) {

			postPropertySource = getIntent().getStringExtra("PostPropertySubmit");
		}

		screenId = AnalyticsConstants.GLOBAL_LIST_YOUR_PROPERTY_SCREEN;

		/*
		 * IF dialog is no showing.
		 */
		if (ratingsDialog == null || !ratingsDialog.isShowing()) {
			ratingsDialog = RatingUtils.checkAndShowGetRatingsDialog(this);
		}

		// reset post ad request payload
		PostAdRequestPayload.reset();
	}

	/**
	 * Loads an existing ad for editing or a pending draft. Returns false while the ad is being fetched.
	 */
	private boolean initializeLypObject() {
		// An id in the intent wins over a stored draft; its fetch reply arrives in
		// updatePostFetchAdOnPostAdUI. A stored draft is loaded at once and the dialog only asks
		// whether to keep it; with none, a fresh draft is created and reported as "default".
		Intent intent = getIntent();
		if (intent.hasExtra("property_id_key") && intent.getStringExtra("property_id_key") != null) {
			existingListingId = intent.getStringExtra("property_id_key");
			new FetchAdRequest(this).execute(existingListingId);
			return false;
		}
		// The "No" button of the pending dialog and resetLYPObjectToSharredPref both store an
		// empty string under this key.
		lypDetail = getLypObjectFromSharedPreference();
		if (lypDetail != null) {
			createPendingListingDialog().show();
		} else {
			lypDetail = new LypDetail();
			reportListYourPropertyInitiated(0);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static verification flag is cleared so the next instance starts unverified.
		BasicInfoFragment.isVerified = false;
	}

	@Override
	public void pushToFragmentStack(FragmentNames fragName) {
		// Pushes are ignored while the verification screen is on top, and a name equal to the top
		// is not pushed twice; for example, pushing LocalityFragment onto [BasicInfoFragment,
		// LocalityFragment] leaves the stack unchanged.
		if (getFragmentStackTop() != FragmentNames.VerificationScreenFragment && getFragmentStackTop() != fragName) {
			fragmentStack.push(fragName);
		}
	}

	@Override
	public FragmentNames popFromFragmentStack() {
		// Stack.pop throws EmptyStackException on an empty stack; onBackPressed only calls this
		// after confirming a non-empty stack or a verification top.
		return fragmentStack.pop();
	}

	@Override
	public FragmentNames getFragmentStackTop() {
		// Returns null when empty, so the comparisons in pushToFragmentStack let the first name
		// in.
		if (!fragmentStack.isEmpty()) {
			return fragmentStack.peek();
		}
		return null;
	}

	@Override
	public LypDetail getLypObject() {
		return lypDetail;
	}

	@Override
	public void setLypObject(LypDetail lypDetail) {
		this.lypDetail = lypDetail;
	}

	@Override
	public boolean isEditMode() {
		return isEditMode;
	}

	@Override
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}

	@Override
	public void clearFragmentStack() {
		fragmentStack.clear();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-null empty bundle, so switchToFragment always sets arguments on the selected-image
		// fragment from here.
		Bundle bundle = new Bundle();
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1148: // image from camera
			// The camera writes to the fixed CF_CAMERA_IMG.jpg; it is copied to a uniquely named
			// temp file so the next capture does not overwrite an image already in the list.
			if (isMarshMallowAccessCameraPermissionAllowed() && isMarshMallowPermissionForStorageAllowed()) {

				File cfDirectory = null;
                // From API 33 the app-specific pictures directory is used; older versions use a
                // subfolder of the public pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					cfDirectory  = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES.toString()+ File.separator +"LanneVel");
                }else {
                    cfDirectory = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + "/LanneVel");
                }

                File camSelImg = null;
				File newFile = null;
				camSelImg = new File(cfDirectory + "/CF_CAMERA_IMG.jpg");

				try {
					// createTempFile inserts a generated number between the prefix and ".jpg"; on
					// IOException newFile stays null and the check below adds nothing.
					newFile = File.createTempFile("CF_CAMERA_IMG", ".jpg", cfDirectory);
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					CfUtility.copyFileUsingStream(camSelImg, newFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The copy and mCurrentPhotoPath update happen for any result code; only RESULT_OK
				// adds the image to the list.
				if (newFile != null) {
					mCurrentPhotoPath = newFile.getAbsolutePath();

					switch (resultCode) {
					case RESULT_OK:
						String imagePath = mCurrentPhotoPath;
						photoList = lypDetail.getPhotoList();
						if (photoList == null) {
							photoList = new PhotoList();
						}
						photoList.addPhoto(new CfImage(null, imagePath));
						// Read by getLocalyticsMapForRequiredFields to report the image source
						// mode.
						photoList.setPhotoAddedFromCamera(true);
						lypDetail.setPhotoList(photoList);
						switchToFragment(FragmentNames.SelectedImageFragment, bundle);
						break;
					case RESULT_CANCELED:
						break;
					default:
						break;
					}
				}
			}
			break;

		// The gallery returns full lists of local paths to remove and to add; removals run first,
		// then additions are appended to the end of the list.
		case CfConstants.SHOW_GALLERY_REQUEST: // images from gallery
			if (resultCode == RESULT_OK) {
				ArrayList<String> addList = data.getStringArrayListExtra("addList");
				ArrayList<String> delList = data.getStringArrayListExtra("deleteList");

				photoList = lypDetail.getPhotoList();
				if (photoList == null) {
					photoList = new PhotoList();
				}

				for (int i = 0; i < delList.size(); i++) {
                    // Removal goes through the iterator so the list can shrink during traversal
                    // without ConcurrentModificationException; every image whose local link equals
                    // the deleted path is removed, duplicates included.
                    Iterator<CfImage> iterator = photoList.getImageList().iterator();
                    while (iterator.hasNext()) {
                        if (delList.get(i).equals(iterator.next().getLocalLink())) {
                            iterator.remove();
                        }
                    }
                }

				for (int i = 0; i < addList.size(); i++) {
					photoList.addPhoto(new CfImage(null, addList.get(i)));
				}
				if (addList.size() >= 0 || delList.size() >= 0) {
					photoList.setPhotoAddedFromGallery(true);
				}
				lypDetail.setPhotoList(photoList);
				switchToFragment(FragmentNames.SelectedImageFragment, bundle);
			}
			break;

		}
	}

	/**
	 * Loads the step strings and re-enables the spinner; also called from
	 * convertFetchAdResponseToLyp once a fetched draft exists.
	 */
	private void initUi() {

		resources = getApplicationContext().getResources();
		stepsString = resources.getStringArray(R.array.steps_of_lyp);
		stepsInfoString = resources.getStringArray(R.array.steps_info_of_lyp);

		fragmentNavigationSpinner = (NDSpinner) findViewById(R.id.spinner);
		fragmentNavigationSpinner.setEnabled(true);
		if (curentStep != 0) {
			fragmentNavigationSpinner.setSelection(curentStep);
		}
	}

	private void setUpNavigator() {

		// The single place where spinner positions become fragments; a position beyond lypDetail's
		// current step is refused with a toast. For example, with current step 2, choosing 3 is
		// refused, while choosing 2 shows PropertyDetailsFragment and sets STEPS_NUMBER to 3.
		fragmentNavigationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// cityTextView is looked up lazily on first selection and holds the step title
				// shown for the spinner.
				if (cityTextView == null) {
					cityTextView = (TextView) findViewById(R.id.citySelectedTextView);
				}
				if (position > lypDetail.getCurrentStep()) {
					Toast.makeText(getApplicationContext(), "Please complete current step", Toast.LENGTH_SHORT).show();
					return;
				}
				cityTextView.setText(stepsString[position]);
				STEPS_NUMBER = position + 1;

				switch (position) {
				case 0:
					switchToFragment(FragmentNames.BasicInfoFragment, null);
					isBackFromLocalityFragment = false;
					break;
				case 1:
					// Step 1 has two screens: leaving the locality screen backwards shows
					// BasicInfoFragment, leaving property details backwards shows the map screen,
					// otherwise the locality screen opens; each flag is cleared after use.
					if (isBackFromLocalityFragment) {
						switchToFragment(FragmentNames.BasicInfoFragment, null);
						isBackFromLocalityFragment = false;
					} else if (isBackFromPropertyDetailsFragment) {
						switchToFragment(FragmentNames.LocalityFragmentMap, null);
						isBackFromPropertyDetailsFragment = false;
					} else {
						switchToFragment(FragmentNames.LocalityFragment, null);
					}
					break;
				case 2:
					switchToFragment(FragmentNames.PropertyDetailsFragment, null);
					break;
				case 3:
					// Step 3 shows the source chooser while the draft has no images and the
					// selected-image screen otherwise.
					if (lypDetail.getPhotoList() == null || lypDetail.getPhotoList().getImageList() == null || lypDetail.getPhotoList().getImageList().size() == 0) {
						switchToFragment(FragmentNames.ImageSourceSelectionFragment, null);
					} else {
						switchToFragment(FragmentNames.SelectedImageFragment, null);

					}
					break;

				case 4:
					switchToFragment(FragmentNames.VerificationScreenFragment, null);
					break;
				case 5:
					switchToFragment(FragmentNames.QHThankYouFragment, null);
					break;
				case 6:
					switchToFragment(FragmentNames.PostAdAdditionalDetails, null);
					break;
				default:
					break;
				}
				((TextView) findViewById(R.id.stepsInfoTextView)).setText(stepsInfoString[position]);

				// Refreshes the step number badge from the STEPS_NUMBER set above.
				updateShortListCountInView();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The verification screen is only popped when the spinner is also at position 4; otherwise
		// it stays on top and is shown again. The flags record which screen was left. Example:
		// [BasicInfo, Locality, LocalityMap, PropertyDetails] pops PropertyDetails, sets
		// isBackFromPropertyDetailsFragment, and the new top LocalityMap selects position 1, whose
		// branch shows the map screen.
		if (!fragmentStack.isEmpty() && getFragmentStackTop() != FragmentNames.VerificationScreenFragment) {
			FragmentNames prevFragName = popFromFragmentStack();
			if (prevFragName == FragmentNames.LocalityFragment) {
				isBackFromLocalityFragment = true;
			} else if (prevFragName == FragmentNames.PropertyDetailsFragment) {
				isBackFromPropertyDetailsFragment = true;
			}
		} else if (getFragmentStackTop() == FragmentNames.VerificationScreenFragment && fragmentNavigationSpinner.getSelectedItemPosition()==4) {
			FragmentNames prevFragName = popFromFragmentStack();
			if (prevFragName == FragmentNames.LocalityFragment) {
				isBackFromLocalityFragment = true;
			} else if (prevFragName == FragmentNames.PropertyDetailsFragment) {
				isBackFromPropertyDetailsFragment = true;
			}
		}

		// An empty stack after popping ends the activity.
		if (!fragmentStack.isEmpty()) {
			moveToFragment(getFragmentStackTop());
		} else {
			finish();
		}
	}

	@Override
	public void moveToNextFragment(FragmentNames fragmentName) {
		
		// The draft is stored in settings only while it has no public listing id, so nothing is
		// written back after a successful post sets one.
		if (lypDetail.getPublicCFListingId() == null) {
			saveLYPObjectToSharedPref(false);
		}
		
		
		// If the shared payload already has an ad id the listing was posted, so the flow goes to
		// step 6; otherwise posting starts. The switch below has no verification case.
		if (fragmentName == FragmentNames.VerificationScreenFragment) {
			if(!TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAdId())){
				if(6 > lypDetail.getCurrentStep())
					lypDetail.setCurrentStep(6);
				fragmentNavigationSpinner.setSelection(6);
			}else{
				postImages(fragmentName);
			}
		}

		// The argument is the screen just finished; the current step is only raised, never
		// lowered, which widens the range the spinner allows. In edit mode every step jumps to 4,
		// the verification step. Example: not editing, finishing PropertyDetailsFragment with
		// current step 1 sets it to 3 and opens the image step.
		switch (fragmentName) {
		case BasicInfoFragment:
			if (isEditMode()) {
				if(4 > lypDetail.getCurrentStep())
					lypDetail.setCurrentStep(4);
				fragmentNavigationSpinner.setSelection(4);
			} else {
				if(1 > lypDetail.getCurrentStep())
					lypDetail.setCurrentStep(1);
				fragmentNavigationSpinner.setSelection(1);
			}

			break;
		case LocalityFragment:
			// The map screen belongs to the same step 1, so it is swapped in directly without
			// changing the spinner position.
			switchToFragment(FragmentNames.LocalityFragmentMap, null);
			break;
			case LocalityFragmentMap:
				if (isEditMode()) {
					if(4 > lypDetail.getCurrentStep())
						lypDetail.setCurrentStep(4);
					fragmentNavigationSpinner.setSelection(4);
				} else {
					if(2 > lypDetail.getCurrentStep())
						lypDetail.setCurrentStep(2);
					fragmentNavigationSpinner.setSelection(2);
				}
			break;
		case PropertyDetailsFragment:
			if (isEditMode()) {
				if(4 > lypDetail.getCurrentStep())
					lypDetail.setCurrentStep(4);
				fragmentNavigationSpinner.setSelection(4);
			} else {
				if(3 > lypDetail.getCurrentStep())
					lypDetail.setCurrentStep(3);
				fragmentNavigationSpinner.setSelection(3);
			}
			break;
		case ImageSourceSelectionFragment:

			// Both branches go to step 4 whether or not editing.
			if (isEditMode()) {
				if(4 > lypDetail.getCurrentStep())
					lypDetail.setCurrentStep(4);
				fragmentNavigationSpinner.setSelection(4);
			} else {
				if(4 > lypDetail.getCurrentStep())
					lypDetail.setCurrentStep(4);
				fragmentNavigationSpinner.setSelection(4);
			}
			break;
		case QHThankYouFragment:
			// After the thank-you screen, step 6 (additional details) is unlocked and selected.
			if(6 > lypDetail.getCurrentStep())
				lypDetail.setCurrentStep(6);
			fragmentNavigationSpinner.setSelection(6);
			break;
		default:
			break;
		}
	}

	@Override
	public void moveToFragment(FragmentNames fragmentName) {
		
		// Unlike moveToNextFragment this leaves the current step alone and only selects the
		// position for a name; names without a case, such as SelectedImageFragment, leave the
		// selection unchanged.
		if (lypDetail.getPublicCFListingId() == null) {
			saveLYPObjectToSharedPref(false);
		}
		
		switch (fragmentName) {
		case BasicInfoFragment:
			fragmentNavigationSpinner.setSelection(0);
			break;
		case LocalityFragment:
			fragmentNavigationSpinner.setSelection(1);
			break;
			case LocalityFragmentMap:
				fragmentNavigationSpinner.setSelection(1);
				break;
			case PropertyDetailsFragment:
			fragmentNavigationSpinner.setSelection(2);
			break;
		case ImageSourceSelectionFragment:
			fragmentNavigationSpinner.setSelection(3);
			break;
		case VerificationScreenFragment:
			fragmentNavigationSpinner.setSelection(4);
			break;
		case QHThankYouFragment:
			fragmentNavigationSpinner.setSelection(5);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * <pre>
	 * This method replaces fragLayout with passed in fragment
	 * </pre>
	 * 
	 * @param fragmentName
	 *            FragmentNames
	 */
	public void switchToFragment(FragmentNames fragmentName, Bundle b) {

		// The soft keyboard is hidden first using the content view's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null && findViewById(android.R.id.content) != null){
			imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
		}

		if (findViewById(R.id.fragLayout) != null) {

			// When the factory returns null nothing is replaced and the previous fragment stays.
			mFragment = FragmentFactory.getInstance().getFragment(fragmentName);

			if (mFragment != null) {
				if (b != null) {
					mFragment.setArguments(b);
				}
				// commitAllowingStateLoss lets async callbacks switch fragments even after
				// onSaveInstanceState, where a plain commit throws IllegalStateException.
				getSupportFragmentManager().beginTransaction().replace(R.id.fragLayout, mFragment)
				.commitAllowingStateLoss();
			}
		}
	}

	/*
	 * Shows the current step number
	 */
	@Override
	public void updateShortListCountInView() {
		// The badge view is looked up lazily; for spinner position 2 it shows "3".
		if (notificationTextView == null) {
			notificationTextView = (TextView) findViewById(R.id.notificationOnActionBarTextView);
		}
		notificationTextView.setText("" + STEPS_NUMBER);
	}

	/**
	 * Set by postImages; cleared when validation fails in handleNewPostProperty, when the last
	 * image upload fails, or when any post-ad reply arrives.
	 */
	private boolean isPostingInProgress = false;

	/**
	 * Uploads the images that are not uploaded yet and then posts the Ad; without new images the Ad is posted
	 * directly.
	 *
	 * @param fragmentName
	 */
	public void postImages(FragmentNames fragmentName) {
		// Guard against posting twice. The flag is cleared when the post-ad callback arrives or the
		// posting stops early.
		if (isPostingInProgress) {
			return;
		}
		isPostingInProgress = true;

		// Reset before each post; uploadImageDataAndPostAd sets it to the first image's full path.
		tempCoverImageURL = "";


		// The progress dialog stays up until one of the callbacks or the validation failure calls
		// stopDownloadProgressing.
		showDownloadProgressing("Posting...", this);

		if (lypDetail != null && lypDetail.getPhotoList() != null) {
			photosToUpload = new ArrayList<>();
			photosToDelete = new ArrayList<>();

			List<CfImage> imageList = lypDetail.getPhotoList().getImageList();
			if (imageList != null && imageList.size() > 0) {
				// An image without a photo id counts as not yet uploaded. Example: ids "p1", null
				// and "" queue the second and third images.
				for (CfImage cfImage : imageList) {
					if (cfImage.getPhotoId() == null || cfImage.getPhotoId().length() == 0)
						photosToUpload.add(cfImage);
				}
			}

			if (lypDetail.getPhotosToDelete() != null) {
				lypDetail.getPhotosToDelete().size();
			}

			// Only new images trigger the upload and metadata chain; if every image already has an
			// id the ad is posted at once.
			if (photosToUpload.size() > 0) {
				imageDeleteCount = photosToDelete.size();
				uploadImages(photosToUpload);
			} else {
				handleNewPostProperty(fragmentName);
			}

		} else {
			handleNewPostProperty(fragmentName);

		}
	}

	public void handleNewPostProperty(FragmentNames fragmentName) {
		// this should be called if all the images are already uploaded.
		if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid())
				|| TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getPrice())
				|| TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getPropertyType())
				|| TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getIntent())) {
			stopDownloadProgressing();
			isPostingInProgress = false;
			return;
		} else {
			HashMap<String, String> annotateHash = new AnnotationParser().getData(lypDetail);
			annotateHash.put("postPropertyIdentifier", postPropertySource);

			Logger.d("json", new Gson().toJson(annotateHash));

			// Only the verification and additional-details names lead to a request; other names
			// build the map and stop.
			switch (fragmentName) {
			case VerificationScreenFragment:
			case PostAdAdditionalDetails:
				annotateHash.put("is_partial", "false");
				// The posted event is sent only for a first post; the local id links this post to
				// the abandoned-listing events sent from onStop.
				if (lypDetail.getPublicCFListingId() == null) {
					annotateHash.put("abandoned_listing_id", lypDetail.getLocalListingId());
					reportPropertyPostedTotracker(annotateHash);
				}

				PostNewOrEditAdRequest postAdRequest = new PostNewOrEditAdRequest(this);
				// The reply arrives in updatePostNewOrEditAdOnPostAdUI, which stores the returned
				// ad id in the payload.
				postAdRequest.execute(PostAdRequestPayload.getInstance(),
						PostAdRequestPayload.getInstance().getAdId());
				break;
			default:
				break;
			}
		}
	}

	public void redirectToAgentAppFromLYP() {
		// The agent-redirect screen gets the stored user name and email, and this activity
		// finishes so back does not return to it.
		Intent dialogAgentRedirection = AgentRedirectionDialogActivity.getAgentRedirectIntent(CfSnapSettings
				.getInstance().getString(CfSettingItemNames.settings_user_name),
				CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email));

		startActivity(dialogAgentRedirection);
		finish();
	}

	@Override
	public void createDialouge() {
		String t1 = getResources().getString(R.string.agent_builder_toast);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
				R.style.AlertDialogCustom));
		View selfView = LayoutInflater.from(mContext).inflate(R.layout.view_alert_dialog_for_agent_lyp, null);
		TextView msg = ((TextView) selfView.findViewById(R.id.textMessage));
		msg.setText(t1);
		alertDialogBuilder.setView(selfView);

		// Done dismisses and finishes; the dismiss listener below finishes too, so any way of
		// closing the dialog ends the activity.
		selfView.findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});

		dialog = alertDialogBuilder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * <p>Called with the result of an image upload; on success the uploaded image is stored in the photo list</p>
	 *
	 * @param ResultWork result code of the request
	 * @param res response holding the temporary path of the uploaded image
	 */
	public static String tempCoverImageURL = "";

	/**
	 * Each successful reply fills the slot at size - pending count, so replies fill the trailing
	 * images in arrival order. Example: 5 images with the last 2 new gives a count of 2; the first
	 * reply fills index 3 and the count becomes 1, the second fills index 4 and the count reaches
	 * 0, which starts the metadata step.
	 */
	@Override
	public void updateImageOnPostAdUI(final int ResultWork, ImageResponse res) {

		switch (ResultWork) {

		/*
		 * For Success
		 */
		case 1:
			/*
			 * Combine response data with Post response Data
			 */
			try {

				if (photoList.getImageList().size() - mNoOfPostInstances >= 0) {

					String imagePath = res.getTempPath();


					//if the description is empty or the default one, tag the image as others
					CfImage cfObject = photoList.getImageList().get(photoList.getImageList().size() - mNoOfPostInstances);
					// The tag is the image description unless it is empty or "Listing Photo" (any
					// case), in which case it is "others".
					cfObject.tagName = !TextUtils.isEmpty(cfObject.imageDescription) && !cfObject.imageDescription.equalsIgnoreCase("Listing Photo")
							? cfObject.imageDescription : "others";
					CfImage cfImage = CfUtility.getCfImageObject(imagePath, cfObject, PostAdRequestPayload.getInstance());
					photoList.getImageList().set(photoList.getImageList().size() - mNoOfPostInstances, cfImage);
					--mNoOfPostInstances;

					if (mNoOfPostInstances == 0) {

						uploadImageDataAndPostAd();

					}

				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;

		/*
		 * If not success
		 */
		case 0:
			// A failed upload disables the spinner and still counts down; only when the last
			// pending request has answered is the guard cleared and the verification step shown.
			stopDownloadProgressing();
			enableSpinner(false);
			CfUtility.checkSaneNetwork((Activity) mContext);
			--mNoOfPostInstances;
			if (mNoOfPostInstances == 0) {
				isPostingInProgress = false;
				Toast.makeText(mContext, postResult + "Image upload failed", Toast.LENGTH_LONG).show();
				moveToFragment(FragmentNames.VerificationScreenFragment);
				PassParamsBwActivites.getInstance().setParam(mContext, null);
			}
			break;

		/*
		 * @Parm 2 is to mark request accepted to server after completion of
		 * request
		 */
		case 2:
			// This outcome dismisses progress and returns to verification without changing the
			// pending count.
			stopDownloadProgressing();
			enableSpinner(false);
			moveToFragment(FragmentNames.VerificationScreenFragment);
			break;
		}

	}

	@Override
	public void updateImageDataOnPostAdUI(int ResultWork, ImageDataResponse result) {
		// Every outcome goes on to post the ad, so a failed metadata request does not block the
		// post; the verification name makes handleNewPostProperty take its posting branch.
		switch (ResultWork) {

		/*
		 * For Success
		 */
		case 1:
			handleNewPostProperty(FragmentNames.VerificationScreenFragment);
			break;

		/*
		 * If not success
		 */
		case 0:
			handleNewPostProperty(FragmentNames.VerificationScreenFragment);
			break;

		/*
		 * @Parm 2 is to mark request accepted to server after completion of
		 * request
		 */
		case 2:
			handleNewPostProperty(FragmentNames.VerificationScreenFragment);
			break;
		}

	}

	@Override
	public void updatePostNewOrEditAdOnPostAdUI(int ResultWork, PostNewOrEditAdResponse result) {
		// Cleared first so any reply lets the user post again.
		isPostingInProgress = false;
		switch (ResultWork) {

		/*
		 * For Success
		 */
		case 1:
			stopDownloadProgressing();
			String cfListningId = null;
			// Success needs both returned ids; the second becomes the payload's ad id, which makes
			// a later verification step skip reposting in moveToNextFragment.
			if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getCfId()) && !TextUtils.isEmpty(result.getData().getQhId())) {
				Logger.v("CfPostProperty", "Response=" + result);
				cfListningId = result.getData().getCfId();
				String adid = result.getData().getQhId();
				PostAdRequestPayload.getInstance().setAdId("" + adid);
				PostAdRequestPayload.getInstance().getAttributes().setAdId("" + adid);
				PostAdRequestPayload.getInstance().getAttributes().setCfListingId("" + cfListningId);
			} else {
				stopDownloadProgressing();
				showToast(mContext, "Something went wrong! Try again...");
			}
			// The draft gets its public id and is written once, then the stored draft is cleared,
			// so nothing is left in settings after a successful post; step 5 shows the thank-you
			// screen.
			if (cfListningId != null && !cfListningId.equals("")) {
				lypDetail.setPublicCFListingId(cfListningId);
				lypDetail.setLocalListingId(null);
				saveLYPObjectToSharedPref(false);
				stopDownloadProgressing();

				mNoOfPostInstances = 0;

				resetLYPObjectToSharredPref();

				lypDetail.setCurrentStep(5);
				fragmentNavigationSpinner.setSelection(5);
			}

			break;

		/*
		 * If not success
		 */
		case 0:
			int errorCode = 0;
			try {

				// An empty code becomes 0; a non-numeric code or a null result throws, is caught,
				// and falls through to the generic failure below.
				errorCode = TextUtils.isEmpty(result.getData().getErrorCode()) ? 0 : Integer.parseInt(result.getData().getErrorCode());
				// The 304 and 403 branches do not return, so the generic failure toast and the
				// move to verification still follow them; only 305 shows its message and returns
				// early.
				if (errorCode == 304) {
					showToast(mContext, getResources().getString(R.string.other_device_login));
					moveToFragment(FragmentNames.VerificationScreenFragment);
				} else if (errorCode == 403) {
					redirectToAgentAppFromLYP();
				} else if (errorCode == 305) {
					if (!TextUtils.isEmpty(result.getData().getMessage())) {
						showToast(mContext, result.getData().getMessage());
					} else {
						showToast(mContext, "Something went wrong!");
					}
					return;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			Toast.makeText(mContext, "Post Property Failed", Toast.LENGTH_LONG).show();
			stopDownloadProgressing();
			CfUtility.checkSaneNetwork((Activity) mContext);
			moveToFragment(FragmentNames.VerificationScreenFragment);

			break;

		/*
		 * @Parm 2 is to mark request accepted to server after completion of
		 * request
		 */
		case 2:
			// Handled the same way as the generic failure above.
			Toast.makeText(mContext, "Post Property Failed", Toast.LENGTH_LONG).show();
			stopDownloadProgressing();
			CfUtility.checkSaneNetwork((Activity) mContext);
			moveToFragment(FragmentNames.VerificationScreenFragment);
			break;
		}

	}

	/**
	 * Prefixed to the upload failure toast.
	 */
	private String postResult = "";

	private void uploadImages(ArrayList<CfImage> photosToUpload) {
		// Collects every compressed file path joined with '@' and stores the result in settings,
		// where deleteCompImages later reads it.
		StringBuilder pathBuilder = new StringBuilder();
		/*
		 * <h3>Calling Async Task and upload all images</h3>
		 */
		// number of images that are not uploaded
		int count = 0;
		// dialog is the inherited dialog field; it is made non-cancelable while uploads start.
		dialog.setCancelable(false);
		photoList=lypDetail.getPhotoList();
		for (CfImage res : photosToUpload) {

			try {
				if (res.getLocalLink() != null) {
					String compressedImage = CfUtility.compressImage(res.getLocalLink());
					// The compressed path is recorded before the size check, so skipped files are
					// still deleted later.
					pathBuilder.append(compressedImage + "@");

					File file = new File(compressedImage);
					// Don't upload if image file size is zero
					if (true != file.exists() || file.length() <= 0) {
						count++;
						continue;
					}

					Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					ImageRequest imageRequest = new ImageRequest(this);
					// The uploaded file name is the last path segment of the original local link,
					// not of the compressed copy.
					String[] path = res.getLocalLink().split("/");
					String compressFileName = path[path.length - 1];
					imageRequest.execute(bitmap, compressFileName);
					// One pending reply per started request; updateImageOnPostAdUI counts it back
					// down.
					mNoOfPostInstances++;
				} else {
					count++;
				}
			} catch (Exception e) {
				count++;
			}
			try {
				// Pauses 250 ms after each image, blocking the calling thread.
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		CfSnapSettings.getInstance().set(CfSettingItemNames.settings_comp_images, pathBuilder.toString());
		// When no selected image is being uploaded, nothing is pending and no upload callback will
		// arrive, so the metadata step starts here directly.
		if (count == photosToUpload.size()) {
			uploadImageDataAndPostAd();
		}
	}

	private void uploadImageDataAndPostAd() {

		// Runs once every upload has answered, starting with deletion of the compressed copies.
		deleteCompImages();
		ImageDataPayload imageDataPayload = new ImageDataPayload();

		String imageDescription = "";
		String imageTagName = "{";
		String photoId = "";
		// Each image is rebuilt from the shared payload, trimmed and written back; index 0 becomes
		// the cover. Reached only after photosToUpload was non-empty, so the list has at least one
		// entry for the trims below.
		for (int index = 0; index < photoList.getImageList().size(); index++) {

			CfImage cfImage = CfUtility.getCfImageObjectFromCfImage(photoList.getImageList().get(index), PostAdRequestPayload.getInstance());
			cfImage.tagName = cfImage.tagName.trim();
			cfImage.imageDescription = cfImage.imageDescription.trim();
			photoList.getImageList().set(index, cfImage);
			if (index == 0)
				tempCoverImageURL = cfImage.fullImagePath;

			// An image without a tag sequence is sent with "0".
			String tagSequence = !TextUtils.isEmpty(cfImage.tagNameSequence) ? cfImage.tagNameSequence : "0";
			ImageDataPayload.Image dataimage = new ImageDataPayload.Image();
			dataimage.setPath(cfImage.imagePath.trim());
			dataimage.setId(cfImage.imageId.trim());
			dataimage.setName(cfImage.imageName.trim());
			dataimage.setTagName(cfImage.tagName.trim());
			dataimage.setTagNameSequence(tagSequence.trim());
			dataimage.setFullImagePath(cfImage.fullImagePath.trim());
			imageDataPayload.getImageList().add(dataimage);

			imageDescription = imageDescription + cfImage.imageName + "|";
			photoId = photoId + cfImage.imageId + "|";
			// The Java literal yields a backslash before each quote. For one image with id a,
			// sequence 0 and tag others the finished value is
			// {\"a\":[\"0\",[\"others\",null,null],null, \"Listing Photo\"]}.
			imageTagName = imageTagName + "\\\"" + cfImage.imageId + "\\\":[\\\"" + tagSequence + "\\\",[\\\"" + cfImage.tagName + "\\\",null,null],null, \\\"Listing Photo\\\"],";
		}

		// Each trim drops the final separator; for ids a and b the ids string becomes "a|b".
		imageDescription = imageDescription.substring(0, imageDescription.length() - 1);
		photoId = photoId.substring(0, photoId.length() - 1);
		imageTagName = imageTagName.substring(0, imageTagName.length() - 1);
		imageTagName = imageTagName + "}";
		PostAdRequestPayload.getInstance().getAttributes().setImageData(imageTagName.trim());
		PostAdRequestPayload.getInstance().getAttributes().setImageIds(photoId.trim());
		PostAdRequestPayload.getInstance().getAttributes().setImageName(imageDescription.trim());

		// The reply arrives in updateImageDataOnPostAdUI, which posts the ad.
		if (imageDataPayload.getImageList().size() > 0) {
			ImageDataRequest imageDataRequest = new ImageDataRequest(this);

			try {
				imageDataRequest.execute(imageDataPayload.getDataString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void deleteCompImages() {
		String compressedImgPath = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_comp_images);
		// String.split drops trailing empty entries, so the final '@' yields no extra element;
		// blank entries are skipped below.
		String[] compressedfiles = compressedImgPath.split("@");
		for (int i = 0; i < compressedfiles.length; i++) {
			if (compressedfiles[i] == null || "".equalsIgnoreCase(compressedfiles[i])
					|| " ".equalsIgnoreCase(compressedfiles[i])) {
				continue;
			}
			File cmpImage = new File(compressedfiles[i]);
			if (cmpImage != null && cmpImage.exists()) {
				cmpImage.delete();
			}
		}
	}

	private void enableSpinner(boolean enable) {
		fragmentNavigationSpinner.setEnabled(enable);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The rating dialog is dismissed so it is not left attached to a paused window.
		if (ratingsDialog != null) {
			ratingsDialog.dismiss();
		}
	}

	@Override
	public void onResume() {

		// Keeps the working photo list pointing at the draft's list after returning from other
		// screens.
		if (lypDetail != null && lypDetail.getPhotoList() != null) {
			photoList = lypDetail.getPhotoList();
		}

		activeId = 7;
		screenId = AnalyticsConstants.GLOBAL_LIST_YOUR_PROPERTY_SCREEN;
		// Image tags are requested once; the static cache stops repeat requests.
		getImageTagList();
		super.onResume();
		AnalyticsHelper mAnalyticsHelper = new AnalyticsHelper(this);
		mAnalyticsHelper.screenView(this, this.getClass().getName());

	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {

		// Saves the same three keys that onCreate reads back: the draft JSON, the spinner position
		// and the edit flag.
		Gson gson = new Gson();
		String jsonLypObject = gson.toJson(lypDetail);
		bundle.putString("prevValue", jsonLypObject);
		bundle.putInt("current_step", fragmentNavigationSpinner.getSelectedItemPosition());
		bundle.putBoolean("isEditMode", isEditMode);

		super.onSaveInstanceState(bundle);
	}

	/**
	 * Hide arrow and number drawable
	 */
	@Override
	public void hideSpinnerArrowAndNumber() {
		// Removes the title's compound drawables and hides the step badge.
		try {

			if (cityTextView != null) {
				cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			if (notificationTextView != null) {
				notificationTextView.setVisibility(View.GONE);
			}

		} catch (Exception exception) {

			exception.printStackTrace();
		}
	}

	@Override
	public void goToCitySearch(Activity activity) {
		// Unless the title already shows the thank-you step, the spinner dropdown opens and the
		// back stack is cleared.
		String s = getString(R.string.thank_you_step);
		if (!s.equalsIgnoreCase(cityTextView.getText().toString())) {
			fragmentNavigationSpinner.performClick();
			clearFragmentStack();
		}

	}

	@Override
	public void onStop() {

		// A draft loaded for editing is not kept in settings once the activity stops.
		if (isEditMode) {
			resetLYPObjectToSharredPref();
		}
		Logger.d("lyptrace", "statrt");
		// While the thank-you layout is absent from the view, every stop reports an abandoned
		// listing with the analytics field map and the reached step.
		if (findViewById(R.id.fragment_thank_you) == null) {
			Logger.d("lyptrace", "not thank u");
			AnnotationParser annotationParser = new AnnotationParser();
			HashMap<String, String> propertyPostStarted = new HashMap<>();

			if (lypDetail != null) {
				propertyPostStarted = annotationParser.getData(lypDetail);
				propertyPostStarted = getLocalyticsMapForRequiredFields(propertyPostStarted);
				propertyPostStarted.put("Step", "" + lypDetail.getCurrentStep());
			}
			Logger.d("lyptrace", propertyPostStarted.toString());
			reportAnalytics(AnalyticsConstants.GLOBAL_ABANDONED_LISTING, propertyPostStarted);

		}
		super.onStop();
	}

	public void getImageTagList() {

		// The static tag array doubles as the cache: once set it stops further requests.
		if (SelectedImageFragment.tags != null)
			return;

		// The request needs the property type from the shared payload; without one nothing is sent
		// and a later onResume tries again.
		if (PostAdRequestPayload.getInstance() != null && PostAdRequestPayload.getInstance().getAttributes() != null
				&& !TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getPropertyType())) {
			ImageTagNameRequest imageTagNameRequest = new ImageTagNameRequest(this);
			imageTagNameRequest.execute("" + PostAdRequestPayload.getInstance().getAttributes().getPropertyType());
		}

	}

	@Override
	public void updateImageTagNameOnPostAdUI(int ResultWork, ImageTagNameResponse res) {
		switch (ResultWork) {

		/*
		 * For Success
		 */
		case 1:

			// The tag strings go into a parallel array; null data gives an empty array, which
			// still marks the tags as loaded. This case then falls through to the break of the
			// next case.
			SelectedImageFragment.imageTagList = res.getData();                                   //get the image tag list here
			SelectedImageFragment.tags = new String[SelectedImageFragment.imageTagList != null ? SelectedImageFragment.imageTagList.size() : 0];

			if (SelectedImageFragment.imageTagList != null && SelectedImageFragment.imageTagList.size() > 0) {

				for (int i = 0; i < SelectedImageFragment.imageTagList.size(); i++) {
					SelectedImageFragment.tags[i] = SelectedImageFragment.imageTagList.get(i).getTag();
				}

			}

		/*
		 * If not success
		 */
		case 0:

			break;

		/*
		 * @Parm 2 is to mark request accepted to server after completion of
		 * request
		 */
		case 2:

			break;
		}
	}

	private LypDetail getLypObjectFromSharedPreference() {
		Gson gson = new Gson();
		String jsonLypObject = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_lyp_object);
		return gson.fromJson(jsonLypObject, LypDetail.class);
	}

	/**
	 * Writes only when the new JSON differs from the stored one. Example: an explicit save that
	 * writes returns true and sets instanceSaved; the next call with no change also returns true
	 * and clears it; a third returns false.
	 */
	private boolean saveLYPObjectToSharedPref(boolean isExplicit) {
		Gson gson = new Gson();
		boolean isValueSaved = false;

		if (lypDetail != null) {
			String jsonLypObject = gson.toJson(lypDetail);
			String prevLypObject = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_lyp_object);
			if (jsonLypObject != null && !jsonLypObject.equals("") && !jsonLypObject.equals(prevLypObject)) {
				CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_lyp_object, jsonLypObject);
				if (isExplicit) {
					instanceSaved = true;
				} else {
					instanceSaved = false;
				}

				isValueSaved = true;
			}
		}
		if (!isValueSaved && instanceSaved) {
			instanceSaved = false;
			return true;
		}
		return isValueSaved;
	}

	@Override
	public void resetLYPObjectToSharredPref() {
		// Stores an empty string rather than removing the key.
		CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_lyp_object, "");
	}

	private AlertDialog createPendingListingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Add the buttons
		builder.setMessage("You have a Pending Property post, do you wish to continue with the same?").setTitle(
				"Confirm");
		// The pending draft is already in lypDetail, so "Yes" only reports a resumed start.
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User clicked OK button
				reportListYourPropertyInitiated(1);

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			// "No" clears the stored draft and the stored user fields, restarts this activity with
			// the same "PostPropertySubmit" extra, and finishes this instance.
			public void onClick(DialogInterface dialog, int id) {

				// User discarded the pending post
				CfSnapSettings.getInstance(getBaseContext()).set(CfSettingItemNames.settings_lyp_object, "");
				CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_email, "");
				CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_phone, "");
				CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_name, "");
				CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_type, "");
				lypDetail = new LypDetail();
				String submit = getIntent().getStringExtra("PostPropertySubmit");
				Intent i = new Intent(getBaseContext(), ListYourPropertyActivity.class);
				if (submit != null && !submit.equals("")) {
					i.putExtra("PostPropertySubmit", submit);
				}
				startActivity(i);
				finish();
				reportListYourPropertyInitiated(2);

			}
		});

		// Create the AlertDialog
		return builder.create();

	}

	/**
	 * 0 reports "default", 1 "true" and 2 "false" for "Resumed". Example: pressing "No" sends
	 * "false" and then sets the static flag, so the restarted instance's "default" report is not
	 * sent.
	 */
	private void reportListYourPropertyInitiated(int count) {
		HashMap<String, String> propertyPostStarted = new HashMap<String, String>();
		propertyPostStarted.put("Login Status", "" + CfUtility.getLoginStatus(mContext));

		switch (count) {
		case 0:
			propertyPostStarted.put("Resumed", "default");
			break;

		case 1:
			propertyPostStarted.put("Resumed", "true");
			break;

		case 2:
			propertyPostStarted.put("Resumed", "false");
			break;

		default:
			break;
		}
		if (!localyticsResumeNoClicked) {
			reportAnalytics(AnalyticsConstants.GLOBAL_LYP_INITIATED, propertyPostStarted);
		}
		if (count == 2) {
			localyticsResumeNoClicked = true;
		}
	}

	@Override
	public void onMotion(MotionEvent event) {
		// Logs the motion event.
		Logger.i("Test", "Motion event in List Your Property Activity");
		boolean isMapFrag = mFragment instanceof LocalityFragmentMap;
	}

	private void convertFetchAdResponseToLyp(FetchAdResponse response) {

		// Conversion requires parsed attributes; a converted draft must have a public listing id
		// before the UI is built, step 4 selected and the spinner disabled, so editing moves only
		// through the fragments.
		boolean result = response.setAttributesFromAttributeData();
		if (result) {
			isEditMode = true;
			FetchAdResponseToLypConverter fetchAdConverter = new FetchAdResponseToLypConverter();
			lypDetail = fetchAdConverter.convertToLypObject(response);
			fillUserInfo(lypDetail);
			if (lypDetail != null && !TextUtils.isEmpty(lypDetail.getPublicCFListingId())) {
				initUi();
				setUpNavigator(); // navigator setup
				lypDetail.setCurrentStep(4);
				fragmentNavigationSpinner.setSelection(4); // that will automatically load verification screen

				enableSpinner(false);
			} else {
				showToast(mContext, "Not able to get the Ad details. Please try again later.");
			}
		} else {
			showToast(this, "Not able to get Ad. Please try again later.");
		}

	}

	@Override
	public void updatePostFetchAdOnPostAdUI(int ResultWork, FetchAdResponse result) {
		switch (ResultWork) {

		case 1:
			this.fetchAdResponse = result;
			stopDownloadProgressing();
			enableSpinner(false);
			if(this.fetchAdResponse == null)	{
				showToast(mContext, "Property detail not available");
				((Activity)mContext).finish();
				return;
			}

			// Bedroom count "0.5" becomes "1 RK"; any other value gets " BHK" appended, for
			// example "2" becomes "2 BHK".
			if ("0.5".equalsIgnoreCase(this.fetchAdResponse.getData().getBhk())) {
				this.fetchAdResponse.getData().setBhk("1 RK");
			} else {
				this.fetchAdResponse.getData().setBhk(this.fetchAdResponse.getData().getBhk() + " BHK");
			}

			this.fetchAdResponse.getData().setAvailableFrom(CfUtility.formatDate(this.fetchAdResponse.getData().getAvailableFrom()));

			// The images are fetched next with the listing's horizontal id; conversion waits for
			// that reply.
			GetListingImagesRequest imageRequest = new GetListingImagesRequest(this);
			String horizontal_id = fetchAdResponse.getData().getHorizontalId();
			imageRequest.execute(horizontal_id, "QH");

			break;

		// A failed fetch finishes the activity, while outcome 2 keeps it open with the spinner
		// disabled.
		case 0:
			stopDownloadProgressing();
			enableSpinner(false);
			CfUtility.checkSaneNetwork((Activity) mContext);
			showToast(mContext, "Not able to get the Ad details. Please try again later.");
			((Activity)mContext).finish();
			break;

		case 2:
			stopDownloadProgressing();
			enableSpinner(false);
			showToast(mContext, "Something went wrong. Please try again later.");
			break;
		}

	}

	@Override
	public void updateListingImagesDetail(int ResultWork, GetListingImagesResponse result) {
		switch (ResultWork) {

		case 1:

			// Images are attached only when the list is non-empty; every outcome still converts,
			// so editing goes on without images when the image request fails.
			if (result.getImageApplicationResponse() != null && result.getImageApplicationResponse().getData() != null
					&& result.getImageApplicationResponse().getData().getCfImages() != null && result.getImageApplicationResponse().getData().getCfImages().size() > 0) {
				fetchAdResponse.setCfImages(result.getImageApplicationResponse().getData().getCfImages());
			}
			convertFetchAdResponseToLyp(fetchAdResponse);
			stopDownloadProgressing();
			enableSpinner(false);
			break;

		case 0:
			convertFetchAdResponseToLyp(fetchAdResponse);
			stopDownloadProgressing();
			enableSpinner(false);
			CfUtility.checkSaneNetwork((Activity) mContext);
			break;

		case 2:
			convertFetchAdResponseToLyp(fetchAdResponse);
			stopDownloadProgressing();
			enableSpinner(false);
			break;
		}

	}

	/**
	 * Pre-fills the email with the email of the logged in user
	 */
	private void fillUserInfo(LypDetail lypObject) {
		// A non-empty login email replaces the email in the draft's basic info.
		String emailId = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_email_login);
		if (!TextUtils.isEmpty(emailId)) {
			lypObject.getBasicInfo().setEmail(CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_email_login));
		}
	}

	private HashMap<String, String> getLocalyticsMapForRequiredFields(HashMap<String, String> propettPostParamters) {
		// Turns annotation keys into analytics fields: some copy the value or use "not available",
		// the rest are "true"/"false" presence flags.
		HashMap<String, String> localyticsHashmap = new HashMap<String, String>();
		String key = null;
		key = "user_type";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("owner type", propettPostParamters.get(key));
		} else {
			localyticsHashmap.put("owner type", "not available");
		}

		key = "area_builtup_sqft";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("property area", "true");
		} else {
			localyticsHashmap.put("property area", "false");
		}

		key = "features";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("modification", "true");
		} else {
			localyticsHashmap.put("modification", "false");
		}

		// This check writes "property area" again, so builtup_area decides the final value over
		// area_builtup_sqft.
		key = "builtup_area";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("property area", "true");
		} else {
			localyticsHashmap.put("property area", "false");
		}

		key = "unit_type";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("property type", propettPostParamters.get(key));
		} else {
			localyticsHashmap.put("property type", "not available");
		}

		// Example: posted_for "sell" with posted_for_sale "0" gives "sell-new", any other value
		// gives "sell-resale"; without posted_for no "intent" key is added.
		key = "posted_for";
		if (propettPostParamters.get(key) != null) {
			String intent = propettPostParamters.get(key);
			String key2 = "posted_for_sale";
			if (propettPostParamters.get(key2) != null) {
				String postedForKey = propettPostParamters.get(key2);
				if (postedForKey.equals("0")) {
					intent += "-new";
				} else {
					intent += "-resale";
				}
			}
			localyticsHashmap.put("intent", intent);
		}

		key = "city";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("city", propettPostParamters.get(key));
		} else {
			localyticsHashmap.put("city", "not available");
		}

		key = "property_name";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("project name", "true");
		} else {
			localyticsHashmap.put("project name", "false");
		}

		key = "area";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("locality", "true");
		} else {
			localyticsHashmap.put("locality", "false");
		}

		key = "property_address";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("address", "true");
		} else {
			localyticsHashmap.put("address", "false");
		}

		key = "no_of_bath_rooms";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("bathrooms", propettPostParamters.get(key));
		} else {
			localyticsHashmap.put("bathrooms", "not available");
		}

		key = "no_of_balconies";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("balconies", propettPostParamters.get(key));
		} else {
			localyticsHashmap.put("balconies", "not available");
		}

		key = "no_of_bed_rooms";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("bhk type", propettPostParamters.get(key));
		} else {
			localyticsHashmap.put("bhk type", "not available");
		}

		key = "is_negotiable";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("negotiable", "true");
		} else {
			localyticsHashmap.put("negotiable", "false");
		}

		key = "expected_amount";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("property value", "true");
		} else {
			localyticsHashmap.put("property value", "false");
		}

		key = "possession_from";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("possesion", "true");
		} else {
			localyticsHashmap.put("possesion", "false");
		}

		key = "carpet_area";
		if (propettPostParamters.get(key) != null) {
			localyticsHashmap.put("carpet area", "true");
		} else {
			localyticsHashmap.put("carpet area", "false");
		}

		if (lypDetail != null && lypDetail.getPhotoList() != null && lypDetail.getPhotoList().getImageList() != null) {
			localyticsHashmap.put("images", lypDetail.getPhotoList().getImageList().size() + "");
		} else {
			localyticsHashmap.put("images", "not available");
		}

		if (lypDetail != null && lypDetail.getLocationDetail() != null) {
			localyticsHashmap.put("map location adjusted", lypDetail.getLocationDetail().isMapScrolled() + "");
		} else {
			localyticsHashmap.put("map location adjusted", "not available");
		}

		// Camera and gallery together report "combined"; when neither flag is set no "mode" key is
		// added.
		if (lypDetail != null && lypDetail.getPhotoList() != null) {
			if (lypDetail.getPhotoList().isPhotoAddedFromCamera() && lypDetail.getPhotoList().isPhotoAddedFromGallery()) {
				localyticsHashmap.put("mode", "combined");
			} else if (lypDetail.getPhotoList().isPhotoAddedFromCamera()) {
				localyticsHashmap.put("mode", "camera");
			} else if (lypDetail.getPhotoList().isPhotoAddedFromGallery()) {
				localyticsHashmap.put("mode", "gallery");
			} else if (lypDetail.getPhotoList().isPhotoAddedFromGallery()) {
				localyticsHashmap.put("mode", "skipped");
			}
		}

		return localyticsHashmap;
	}

	private void reportPropertyPostedTotracker(HashMap<String, String> propettPostParamters) {
		HashMap<String, String> propertyPosted = getLocalyticsMapForRequiredFields(propettPostParamters);

		if (propertyPosted != null) {
			reportAnalytics(AnalyticsConstants.GLOBAL_PROPERTY_POSTED_EVENT, propertyPosted);
		}
	}

	@Override
	public void showToast(Context context, String fromWhere) {
		// A single Toast is reused, so a new message replaces the text of the previous one instead
		// of queuing behind it; the context from the first call is kept.
		if (toast != null) {
			toast.setText(fromWhere);
		} else {
			toast = Toast.makeText(context, fromWhere, Toast.LENGTH_LONG);
		}
		toast.show();
	}

}
