/*
 * Shows a Google map with one marker at a given latitude and longitude, plus a button that opens
 * PropertyLocationMap centred on the same point. The constructor copies its values into the
 * arguments Bundle and onCreateView reads them back, so an instance rebuilt through the
 * no-argument constructor keeps them. The map arrives asynchronously from the child
 * SupportMapFragment: onMapReady stores it in mMap and places the marker, and onDestroyView clears
 * mMap so that the next view's map is accepted.
 */
package com.lannevel.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lannevel.LanneVel;
import com.lannevel.PropertyLocationMap;
import com.lannevel.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocationFragment extends Fragment implements OnMapReadyCallback {

    private double latitude;
    private double longitude;
    private String address;
    private int whoIsCalling;
    private boolean isProject = false;
    private View view;
    private GoogleMap mMap;

    /**
     * Used when the framework recreates the fragment. The state then comes only from the arguments
     * Bundle.
     */
    public LocationFragment() {
    }

    @SuppressLint("ValidFragment")
    public LocationFragment(double latitude, double longitude, String address, boolean isProject, FragmentManager fragmentManager, int whoIsCalling) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.whoIsCalling = whoIsCalling;
        this.isProject = isProject;
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putString("address", this.address);
        bundle.putInt("whoIsCalling", this.whoIsCalling);
        bundle.putBoolean("isProject", isProject);
        this.setArguments(bundle);
    }

    @Override
    public void onDestroyView() {
        // After this, a new view has no map until onMapReady delivers one, so no marker can be
        // placed before then.
        super.onDestroyView();
        mMap = null;
    }

    /**
     * Adds the marker, with the address as its snippet, and animates the camera to zoom level 12
     * on it. mMap must be non-null when this is called.
     */
    private void setUpMap() {
        int margin = LanneVel.getContext().getResources().getDimensionPixelSize(R.dimen.slider_height);
        mMap.addMarker(
                new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .title("Address")
                        .snippet(address)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_new)));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            latitude = bundle.getDouble("latitude");
            longitude = bundle.getDouble("longitude");
            address = bundle.getString("address");
            whoIsCalling = bundle.getInt("whoIsCalling");
            isProject = bundle.getBoolean("isProject", false);
        }
        // Without a container there is nothing to attach to, so no view is made and the map is
        // never requested.
        if (container == null) {
            return null;
        }
        ViewGroup parent;
        // A view kept from an earlier call is detached from its old parent before a new one
        // replaces it in the field.
        if (view != null) {
            parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // An InflateException is swallowed. view then keeps its earlier value, or stays null, in
        // which case the click listener is skipped.
        try {
            view = inflater.inflate(R.layout.map_description_layout, container, false);
        } catch (InflateException e) {
        }
        if (view != null) {
            view.findViewById(R.id.expandMapImageView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras pass the same point, address and project flag to the full-screen
                    // map, and "parent screen" carries a fixed value.
                    Intent i = new Intent(getActivity(), PropertyLocationMap.class);
                    i.putExtra("center_lat", latitude);
                    i.putExtra("center_long", longitude);
                    i.putExtra("address", address);
                    i.putExtra("isProject", isProject);
                    i.putExtra("parent screen", 4682);
                    startActivity(i);

                }
            });
        }
        setUpMapIfNeeded();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // If a map is already held, the marker is added at once. Otherwise the map is requested,
        // and onMapReady adds the marker later.
        if(mMap != null)
        {
            setUpMap();
        }

        if(mMap == null) {

            SupportMapFragment map = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.support_map));

            map.getMapAsync(this);
        }
        if(mMap != null) {
            setUpMap();
        }
    }

    /**
     * Expects a SupportMapFragment with the id support_map among the child fragments. If one
     * exists, it requests the map from it when none is held, and otherwise it places the marker
     * directly.
     */
    public void setUpMapIfNeeded() {
        if(mMap == null) {

            SupportMapFragment map = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.support_map));

            map.getMapAsync(this);
        }
        if(mMap != null) {
            setUpMap();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The first map delivered for the current view is stored and the marker is added here.
        if (mMap == null) {
            mMap = googleMap;
            setUpMap();
        }


    }

}
