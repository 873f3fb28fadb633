package com.lannevel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * This class helps to check the Permissions for the Application. Will use as context only.
 * Dont need to pass fragment or activity Context. We can use any context(Application Context too).
 * 
 */
public class RuntimePermissions {

	private static final String[] gallery_permissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	/**
	 * From API 33, READ_MEDIA_IMAGES takes the place of the external storage permissions for
	 * reading images, so the API 33 arrays omit those. These fields are read only behind SDK_INT
	 * checks.
	 */
	@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
	private static final String[] gallery_permissions_33 = {
			Manifest.permission.READ_MEDIA_IMAGES
	};

	private static final String[] camera_Permission = {
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
	private static final String[] camera_Permission_v33 = {
			Manifest.permission.CAMERA,
			Manifest.permission.READ_MEDIA_IMAGES,
	};

	/**
	 * The array returned matches what hasCameraPermission checks and what requestCameraPermission
	 * asks for on the same API level.
	 */
	public static String[] getCameraPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return camera_Permission_v33;
		} else {
			return camera_Permission;
		}
	}

	public static String[] getGalleryPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return gallery_permissions_33;
		} else {
			return gallery_permissions;
		}
	}

	/**
	 * it will check the Camera related permission, all are ganted or not.
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean hasCameraPermission(Context context) {

		// Checks exactly the entries of camera_Permission_v33 or camera_Permission, so it agrees
		// with what requestCameraPermission asked for.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
		} else {
			return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
					(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
					(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		}
	}

	/**
	 * it will check the gallery related permission, all are ganted or not.
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean hasGalleryPermission(Context context) {
		// On API 33 and above only READ_MEDIA_IMAGES is checked. Below that, both
		// storage permissions must be granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
		} else {
			return (ContextCompat.checkSelfPermission(context, Manifest.permission
							.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
					(ContextCompat.checkSelfPermission(context, Manifest.permission
							.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		}
	}

	/**
	 * Check the Permission for the added list of permission. Can check only one permission too from the list.
	 * 
	 * @param context
	 * @param permission
	 * @return
	 */
	public static boolean hasPermissions(Context context, String[] permission) {

		// A null or empty array counts as all granted. The check stops at the first permission
		// that is not granted.
		if (permission != null && permission.length != 0)
			for (int i = 0; i < permission.length; i++) {
				if (!hasPermission(context, permission[i])) {

					return false;
				}
			}

		return true;
	}

	/**
	 * It will start the Dialog to get the permissions for Camera
	 *
	 * @param activity
	 *            : Activity
	 * @param permissionRequestCode : a unique request code
	 */
	public static void requestCameraPermission(Activity activity, int permissionRequestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ActivityCompat.requestPermissions(activity, camera_Permission_v33, permissionRequestCode);
		} else {
			ActivityCompat.requestPermissions(activity, camera_Permission, permissionRequestCode);
		}

	}

	/**
	 * It will start the Dialog to get the permissions for Gallery
	 * 
	 * @param activity
	 *            : Activity
	 * @prarm permissionRequestCode : a unique request code
	 */
	public static void requestGalleryPermission(Activity activity , int permissionRequestCode) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ActivityCompat.requestPermissions(activity,gallery_permissions_33,permissionRequestCode);
		} else {
			ActivityCompat.requestPermissions(activity,gallery_permissions,permissionRequestCode);
		}
	}


	/**
	 * It will start the Dialog For Notification Permission on android 13
	 *
	 * @param activity
	 *            : Activity
	 * @prarm permissionRequestCode : a unique request code
	 */
	public static void requestNotificationPermission(Activity activity , int permissionRequestCode) {

		// POST_NOTIFICATIONS is a runtime permission only from API 33. Below that no request is
		// made, so no result callback arrives.
		String[] notification_permissions = {
				Manifest.permission.POST_NOTIFICATIONS
		};

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ActivityCompat.requestPermissions(activity,notification_permissions,permissionRequestCode);
		}
	}


	/**
	 * It will start the Dialog to get the permissions for Camera(the permission have to ask from the Fragment)
	 * 
	 * @param fragment
	 *            : Fragment
	 * @prarm permissionRequestCode : a unique request code
	 */
	public static void requestCameraPermission(Fragment fragment, int permissionRequestCode) {
		// Results arrive in the fragment's onRequestPermissionsResult, not the activity's.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			fragment.requestPermissions(camera_Permission_v33,permissionRequestCode);
		}else{
			fragment.requestPermissions(camera_Permission,permissionRequestCode);
		}
	}

	/**
	 * check the Result type of the Permission request response.
	 * 
	 * @prarm grantResults : result type to check
	 */
	public static boolean hasAllPermissionsGranted(int[] grantResults) {
		// Starts as true, so an empty grantResults array yields true. Any single entry that is not
		// granted makes the result false.
		boolean permission = true;

		for (int result : grantResults) {
			permission = permission && result == PackageManager.PERMISSION_GRANTED;
		}
		return permission;
	}

	/**
	 * it will check the Permission for the provided string.
	 * 
	 * @return boolean
	 */
	public static boolean hasPermission(Context c, String permission) {
		return ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * True from API 23 (M) through API 29 (Q) inclusive; for example, 29 gives true and 30 gives
	 * false.
	 */
	public static boolean shouldAskForPhoneStatePermission() {
		int sdk_int = Build.VERSION.SDK_INT;
		return sdk_int >= Build.VERSION_CODES.M && sdk_int <= Build.VERSION_CODES.Q;
	}

}
