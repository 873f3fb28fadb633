/*
 * Requests location fixes from the GPS or network provider and reports them through a
 * LocationResult callback. getFineLocation registers the GPS listener and schedules a 30-second
 * GetLastLocation task. That task reports the newest last-known fix, or
 * CfConstants.hardFixLocation when there is none. getCoarseLocation registers the network
 * listener. The listeners and the timer task share locManager, locationResult and the two enabled
 * flags, and closeListeners unregisters everything and clears the callback.
 */
package com.lannevel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.lannevel.components.CfConstants;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyLocation {
	Timer timer1;
	LocationResult locationResult;
	boolean gps_enabled = false;
	boolean network_enabled = false;
	LocationManager locManager;
	Timer lastLocTimer = null;

	/**
	 * Reports network fixes with isGps set to false. Nothing is reported once closeListeners has
	 * cleared the callback.
	 */
	LocationListener networkLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (locationResult == null)
				return;
			locationResult.gotLocation(location, false);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * The first GPS fix unregisters the network listener, so from then on only GPS updates reach
	 * the callback. This relies on locManager, which is set before this listener is registered.
	 */
	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(Location location) {

			locManager.removeUpdates(networkLocationListener);

			if (locationResult == null)
				return;
			locationResult.gotLocation(location, true);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public MyLocation() {

	}

	/**
	 * getProviders(false) also lists disabled providers, so this tells whether the device offers a
	 * GPS provider at all, not whether it is switched on.
	 */
	public static boolean hasGPSProvider(Context act) {
		LocationManager locMan = (LocationManager) act
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> locations = locMan.getProviders(false);
		return locations.contains(LocationManager.GPS_PROVIDER);
	}

	public static boolean hasNetworkProvider(Context act) {
		LocationManager locMan = (LocationManager) act
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> locations = locMan.getProviders(false);
		return locations.contains(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * Returns at once if no request ever created locManager. Clearing locationResult makes any
	 * later listener callback or pending timer task return without reporting.
	 */
	public void closeListeners() {
		// I need to stop the listerners
		if (locManager == null)
			return;
		if (locationListenerGps != null)
			locManager.removeUpdates(locationListenerGps);
		if (networkLocationListener != null)
			locManager.removeUpdates(networkLocationListener);

		if (lastLocTimer != null) {
			lastLocTimer.cancel();
			lastLocTimer.purge();
			lastLocTimer = null;
		}
		locationResult = null;

	}

	/**
	 * Tries GPS, then network, then passive, and returns the first non-null last-known fix. It
	 * returns null when there is no base activity, when permission is missing, or when no provider
	 * has a fix. An IllegalArgumentException for a provider is logged and the loop moves on to the
	 * next one.
	 */
	public Location getLastKnowLocation(Context act, LocationResult result) {
		if(CommonBaseActivity.getInstance() == null) {
			return null;
		} 

		if(CommonBaseActivity.getInstance() != null && !CommonBaseActivity.getInstance().isMarshMallowLocationPermissionAllowed()) {
			return null;
		}
		if (locManager == null)
			locManager = (LocationManager) act
					.getSystemService(Context.LOCATION_SERVICE);

		String[] providers = { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };
		Location loc = null;

		for(String provider : providers) {
			try {
				if(ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && 
						ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
					return null;
				}
				loc = locManager.getLastKnownLocation(provider);
			} catch(IllegalArgumentException ex) {
				ex.printStackTrace();
			}
			if(loc != null)
				break;
		}
		return loc;
	}

	/**
	 * Returns true only when the network provider is enabled and permission is held. No fallback
	 * timer is scheduled here, so the callback fires only if the network delivers a fix.
	 */
	public boolean getCoarseLocation(Context act, LocationResult result) {
		if(CommonBaseActivity.getInstance() == null) {
			return false;
		} 
		if(CommonBaseActivity.getInstance() != null && !CommonBaseActivity.getInstance().isMarshMallowLocationPermissionAllowed()) {
			return false;
		}

		locationResult = result;
		if (locManager == null)
			locManager = (LocationManager) act
					.getSystemService(Context.LOCATION_SERVICE);
		try {
			network_enabled = locManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (network_enabled) {
			if(ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && 
					ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
			// A minimum time of 0 ms and a minimum distance of 100 m: updates arrive as soon as
			// the device has moved 100 metres.
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
					100, networkLocationListener);

			return true;
		} else
			return false;
	}

	/**
	 * Works like getCoarseLocation, but with GPS. If isProviderEnabled throws, the exception is
	 * ignored and gps_enabled keeps its earlier value.
	 */
	public boolean getFineLocation(Context act, LocationResult result) {
		if(CommonBaseActivity.getInstance() == null) {
			return false;
		}
		if(CommonBaseActivity.getInstance() != null && !CommonBaseActivity.getInstance().isMarshMallowLocationPermissionAllowed()) {
			return false;
		}

		locationResult = result;
		if (locManager == null)
			locManager = (LocationManager) act
					.getSystemService(Context.LOCATION_SERVICE);
		try {
			gps_enabled = locManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

		} catch (Exception ex) {

		}

		if (gps_enabled) {
			if (ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(),
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 100,
					locationListenerGps);

		} else {
			return false;
		}

		// fall back to the last known location if no GPS fix arrives within 30 seconds
		lastLocTimer = new Timer();
		// The task runs 30000 ms later on the Timer's own thread, so gotLocation may be called off
		// the main thread.
		lastLocTimer.schedule(new GetLastLocation(), 30000);
		return true;
	}

	/**
	 * The GPS listener does not cancel this task; only closeListeners does. So the callback can
	 * also receive this fallback after a live GPS fix has arrived.
	 */
	public class GetLastLocation extends TimerTask {
		@Override
		public void run() {

			if(locationResult == null)
				return ;

			CommonBaseActivity act = CommonBaseActivity.getInstance();
			Location net_loc = null;
			Location gps_loc = null;
			// Without a base activity or location permission, neither provider is read and the
			// task falls through to the fixed location.
			if(act != null && CommonBaseActivity.getInstance().isMarshMallowLocationPermissionAllowed()) {
				if(gps_enabled) {

					if(ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && 
							ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						return ;
					}
					gps_loc =locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}


				if(network_enabled) {
					if(ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && 
							ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						return ;
					}
					net_loc =locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
			}

			// if there are both values use the latest one
			if(gps_loc != null && net_loc != null){
				// Picks the fix with the later timestamp; for example, a GPS time of 1000 and a
				// network time of 2000 reports the network fix. Every fallback fix is reported
				// with isGps set to true.
				if(gps_loc.getTime() > net_loc.getTime())
					locationResult.gotLocation(gps_loc, true);
				else
					locationResult.gotLocation(net_loc, true);
				return;
			}

			if(gps_loc != null){
				locationResult.gotLocation(gps_loc, true);
				return;
			}
			if(net_loc != null){
				locationResult.gotLocation(net_loc, true);
				return;
			}

			// hard fix location
			locationResult.gotLocation(CfConstants.hardFixLocation, true );

		}
	}

	/**
	 * isGps is false only for updates from the network listener. GPS updates and every timer
	 * fallback pass true.
	 */
	public static abstract class LocationResult {
		public abstract void gotLocation(Location location, boolean isGps);
	}
}
