/*
 * Lists the wizard's chosen photos from the shared LypDetail, one row each with a thumbnail, a tag
 * spinner and a remove button, and adds photos by camera or gallery. Tag changes and removals
 * write straight into the photo list the activity holds. A camera shot is started from the
 * activity, which reads the result itself. Gallery picks come back here, are copied into picture
 * files and are passed on by calling the activity's onActivityResult. Continue leaves the choice
 * of the next screen to the activity.
 */
package com.lannevel.lyp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfImage;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.responses.ImageTagNameResponse;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The photo step of the wizard: the chosen photos, each with its tag, and the camera and gallery to add more.
 * The camera writes to the file the activity reads for request 1148; photos picked in the gallery are copied
 * to files and handed to the activity as its 8571 result (addList).
 */
public class SelectedImageFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "SelectedImageFragment";
	/** Tag names for the photos, loaded by ListYourPropertyActivity.getImageTagList(). */
	public static String[] tags;
	public static List<ImageTagNameResponse.Data> imageTagList;

	private LypDetail lypDetail;
	private LinearLayout selectedImagesLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_selected_image, container, false);
		((LypFragmentStackInterface) getActivity()).pushToFragmentStack(FragmentNames.ImageSourceSelectionFragment);
		// The host must implement LypInterface and LypFragmentStackInterface, or these casts throw
		// ClassCastException; the stack records this screen as ImageSourceSelectionFragment, the
		// same name that continue passes on.
		lypDetail = ((LypInterface) getActivity()).getLypObject();
		selectedImagesLayout = (LinearLayout) view.findViewById(R.id.selectedImagesLayout);
		view.findViewById(R.id.cameraButton).setOnClickListener(this);
		view.findViewById(R.id.galleryButton).setOnClickListener(this);
		view.findViewById(R.id.continueButton).setOnClickListener(this);
		showImages(inflater);
		return view;
	}

	private void showImages(LayoutInflater inflater) {
		// With no photo list the photo area stays empty, while camera and gallery still work.
		if (lypDetail.getPhotoList() == null || lypDetail.getPhotoList().getImageList() == null) {
			return;
		}
		String[] tagNames = tags != null && tags.length > 0 ? tags : new String[]{"Listing Photo"};
		for (final CfImage image : lypDetail.getPhotoList().getImageList()) {
			View row = inflater.inflate(R.layout.selected_image_item, selectedImagesLayout, false);
			ImageView imageView = (ImageView) row.findViewById(R.id.selectedImageView);
			// A local path, when set, is preferred over the remote URL and gets
			// CfConstants.FILE_PATH_PREFIX before loading.
			Picasso.get().load(image.getLocalLink() != null ? CfConstants.FILE_PATH_PREFIX + image.getLocalLink() : image.getUrlLink()).into(imageView);
			Spinner tagSpinner = (Spinner) row.findViewById(R.id.imageTagSpinner);
			tagSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, tagNames));
			// A description that is not among the tags gives indexOf -1, which Math.max turns into
			// the first tag. Example: with tags {"Bedroom", "Kitchen"}, the description "Kitchen"
			// selects 1 and a null description selects 0.
			tagSpinner.setSelection(Math.max(0, Arrays.asList(tagNames).indexOf(image.imageDescription)));
			tagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					// The tag is stored on the CfImage itself, so the shared list carries it to
					// the activity.
					image.imageDescription = parent.getItemAtPosition(position).toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			row.findViewById(R.id.removeImageButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the image from the shared list and its row from the layout; the row
					// is taken to be the button's direct parent in selected_image_item.
					lypDetail.getPhotoList().getImageList().remove(image);
					selectedImagesLayout.removeView((View) v.getParent());
				}
			});
			selectedImagesLayout.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cameraButton:
			// The name is fixed, so each shot replaces the previous file in the folder the
			// activity reads.
			File camera = new File(picturesDirectory(), "CF_CAMERA_IMG.jpg");
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The authority must match a FileProvider declared as the package name plus
			// ".fileprovider", or getUriForFile throws IllegalArgumentException; the write flag
			// lets the camera app fill the URI.
			capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", camera));
			capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// Started from the activity rather than the fragment, so the result lands in the
			// activity's onActivityResult and never reaches this fragment.
			getActivity().startActivityForResult(capture, CfConstants.TAKE_PHOTO_REQUEST);
			break;
		case R.id.galleryButton:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			// Started from the fragment, so the pick comes back to onActivityResult below.
			startActivityForResult(pick, CfConstants.SHOW_GALLERY_REQUEST);
			break;
		case R.id.continueButton:
			((LypInterface) getActivity()).moveToNextFragment(FragmentNames.ImageSourceSelectionFragment);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful gallery pick that carries data goes on; a cancelled pick changes
		// nothing.
		if (requestCode != CfConstants.SHOW_GALLERY_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		List<Uri> uris = new ArrayList<>();
		// Several picks arrive as ClipData, while a single one may come only through getData(), so
		// both are read.
		if (data.getClipData() != null) {
			for (int i = 0; i < data.getClipData().getItemCount(); i++) {
				uris.add(data.getClipData().getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		ArrayList<String> addList = new ArrayList<>();
		for (Uri uri : uris) {
			try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
				// createTempFile adds a unique part to the name, so copies never overwrite each
				// other or the camera file.
				File file = File.createTempFile("CF_GALLERY_IMG", ".jpg", picturesDirectory());
				try (OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					// read returns -1 at the end of the stream, which ends the loop, and each
					// write copies only the n bytes just read.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				}
				addList.add(file.getAbsolutePath());
			} catch (Exception e) {
				Logger.e(TAG, "can't copy " + uri + ": " + e);
			}
		}
		// Carries the copied paths with an empty delete list and is delivered by calling the
		// activity's onActivityResult with RESULT_OK, so the host must be a
		// ListYourPropertyActivity. A pick where every copy fails still delivers an empty add
		// list.
		Intent result = new Intent().putStringArrayListExtra(CfConstants.ADD_LIST, addList)
				.putStringArrayListExtra(CfConstants.DELETE_LIST, new ArrayList<String>());
		((ListYourPropertyActivity) getActivity()).onActivityResult(CfConstants.SHOW_GALLERY_REQUEST, Activity.RESULT_OK, result);
	}

	/** The folder ListYourPropertyActivity reads camera photos from. */
	private File picturesDirectory() {
		// From API level TIRAMISU on, the app's own external pictures folder is used; earlier
		// levels use a LanneVel folder under the shared Pictures directory.
		File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				? getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "LanneVel")
				: new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LanneVel");
		// Creates the folder on first use; a folder that already exists is returned as it is.
		directory.mkdirs();
		return directory;
	}
}
