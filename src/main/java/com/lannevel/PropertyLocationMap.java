/*
 * Shows one pinned location on a map fragment. onCreate reads center_lat, center_long, address and
 * isProject from the intent, sets the header text, and asks for the map asynchronously. onMapReady
 * then places a scaled pin with the address as its snippet and zooms to the point. The coordinate
 * and address fields carry the intent values from onCreate to onMapReady. The my-location layer is
 * turned on only when a location permission is held.
 */
package com.lannevel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.types.CfMapFragment;
import com.lannevel.helper.CfUtility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class PropertyLocationMap extends AppCompatActivity implements OnMapReadyCallback{
	
	CfMapFragment mapFragment;
    ActionBar actionBar;
    TextView headerText;
    boolean isProject;
    double latitude,longitude;
    String address;
    Context mContext;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_location_detail_map);
        mContext=this;
        actionBar=getSupportActionBar();
        actionBar. hide();
		mapFragment = (CfMapFragment) getSupportFragmentManager().findFragmentById(R.id.detail_mapfragment);
        mapFragment.getMapAsync(this);
        ((ImageView)findViewById(R.id.navigationMenuBurgerImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onBackPressed();
            }
        });
        Intent intent=getIntent();
        if(intent!=null){
            latitude=intent.getDoubleExtra("center_lat",0);
            longitude=intent.getDoubleExtra("center_long",0);
            address=intent.getStringExtra("address");
            isProject=intent.getBooleanExtra("isProject", false);
            // A missing extra reads as 0, so any coordinate that is exactly zero ends the
            // activity. finish() does not stop the rest of onCreate from running.
            if(latitude==0||longitude==0){
                finish();
            }
        }
        headerText=((TextView)findViewById(R.id.top_header_text));
		if(isProject)
            headerText.setText("Project Location");
        else
            headerText.setText("Property Location");
        
		AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
		analyticsHelper.screenView(this, getClass().getName());
		
	}
	@Override
	public void onMapReady(GoogleMap map) {
		// The pin's target height in pixels, taken from a dimension resource.
		int markerHeight=mContext.getResources().getDimensionPixelSize(R.dimen.slider_extension_height);
		boolean hasLocationPermission = true;
		// Below API 23 permissions are granted at install time, so the runtime check is skipped
		// and the layer is turned on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
	                != PackageManager.PERMISSION_GRANTED
	            && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION )
	                != PackageManager.PERMISSION_GRANTED) {
	        	// Without either permission, only the my-location layer is skipped.
	        	hasLocationPermission = false;
	        }
		}
		if (hasLocationPermission)
			map.setMyLocationEnabled(true);
		Bitmap b=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.map_pin);
		// Keeps the pin's aspect ratio at the target height. Multiplying before dividing keeps
		// integer math from truncating the ratio; for example, a 60 x 90 image with a target
		// height of 120 becomes 80 x 120.
		Bitmap marker = Bitmap.createScaledBitmap(b, b.getWidth()*markerHeight/b.getHeight(),markerHeight, false);
		// createScaledBitmap can return the source itself when the size does not change, so the
		// source is recycled only when a new bitmap was made.
		if (b != marker)
			CfUtility.recycleBitmap(b);
		map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("Address").snippet(address).icon(BitmapDescriptorFactory.fromBitmap(marker)));
		// Animates the camera to the pin at zoom level 12.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),12));
	}
}
