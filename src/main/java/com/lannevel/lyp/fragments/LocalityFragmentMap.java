/*
 * Runs the map step of listing a property: the user pans a Google map to pin the property's
 * location and then confirms either the address they typed or the address found for the map
 * centre. onCreateView inflates the layout, registers this screen on the activity's fragment stack
 * and loads the shared LypDetail, then onMapReady places the camera from a stored point, a
 * property-id geocode or a text geocode, in that order of preference. Once the camera listener is
 * set, every later pan reverse-geocodes the centre into the map-address row. The continue button
 * writes the chosen address and point into LocationDetail and the PostAdRequestPayload singleton
 * before advancing. The isKillHandler flag, toggled by the lifecycle callbacks, stops the three
 * network handlers and the geocoder thread from touching views that are paused or gone.
 */
package com.lannevel.lyp.fragments;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.types.CfMapFragment;
import com.lannevel.components.types.LocationDetail;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.model.BasicInfo;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.requests.PostAdRequestPayload;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocalityFragmentMap extends Fragment implements OnMapReadyCallback {
    /**
     * addressViewEntered is the first panel, which only shows the typed address; addressViewMap is
     * the second panel, offering the typed and the map address as two choices. setLocation swaps
     * from the first to the second panel on the first pan after the listener is set.
     */
    RelativeLayout addressViewEntered,addressViewMap;
    Button countinueButton;
    CfMapFragment mymapFragment;
    GoogleMap googleMap;
    TextView addressTextView,addressEnteredTv,addressMapTv;
    CheckBox addressEntered,addressMap;
    LinearLayout addressEnteredLL,addressMapLL,editSc1LL,editSc2LL;
    ImageView editButtonSC1,editButtonSC2;
    LypInterface lypInterface;
    LypFragmentStackInterface stackInterface;
    /**
     * The latest resolved point, shared by the handlers, the click listeners and
     * getLocationLatLong; the UI runnables read this field when they run, not when they are
     * posted.
     */
    LatLng latLngAvailable;
    LocationDetail locationDetail;
    LypDetail lypDetail;
    BasicInfo basicInfo;
    String cityId,cityName;
    View rootView;
    Context mContext;
    double intitialLat,intitialLong;
    /**
     * Starts false so that the first camera change after setCameraChangeListener, which the
     * initial moveCamera produces, is swallowed; once set true it is never reset, so every later
     * change calls setLocation.
     */
    boolean isLocationChangeListenerRegisered = false;
    /**
     * True while the view is not in a state to be updated; each handler returns at once while it
     * is set.
     */
    boolean isKillHandler = true;

    /**
     * Returns null until onMapReady has stored the map, so callers can record a null geo location.
     */
    private LatLng getMapCenter() {
        if (googleMap != null) {
            return googleMap.getCameraPosition().target;
        }
        return null;
    }

    private void initializeUI(){
        // The map is a child fragment of this layout; getMapAsync later calls onMapReady, and
        // nothing that needs googleMap may run before that.
        mymapFragment = (CfMapFragment) getChildFragmentManager().findFragmentById(R.id.mapfragment2);
        mymapFragment.getMapAsync(this);
        addressTextView = (TextView) rootView.findViewById(R.id.addressNameTv);
        addressViewEntered = (RelativeLayout) rootView.findViewById(R.id.addressRL);
        addressViewMap = (RelativeLayout) rootView.findViewById(R.id.addressSelectRL);
        addressEntered = (CheckBox) rootView.findViewById(R.id.addressEntered);
        // The typed address is the default choice in the second panel.
        addressEntered.setChecked(true);
        addressEnteredLL = (LinearLayout) rootView.findViewById(R.id.addressEnteredLL);
        addressMap = (CheckBox) rootView.findViewById(R.id.addressMap);
        addressMapLL = (LinearLayout) rootView.findViewById(R.id.addressMapLL);
        addressEnteredTv = (TextView) rootView.findViewById(R.id.addressEnteredTv);
        addressMapTv = (TextView) rootView.findViewById(R.id.addressMapTv);
        countinueButton = (Button) rootView.findViewById(R.id.continueButton);
        editButtonSC1 = (ImageView) rootView.findViewById(R.id.addressEditIVScreen);
        editButtonSC2 = (ImageView) rootView.findViewById(R.id.addressEditIVScreen2);
        editSc1LL = (LinearLayout) rootView.findViewById(R.id.addressEditIVScreenLL);
        editSc2LL = (LinearLayout) rootView.findViewById(R.id.addressEditIVScreen2LL);
    }

    public void clickLiteners(){
        countinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("Test", "Continue butoon has been clicked");
                // Disabled before any work so that a second tap cannot move to the next fragment
                // twice.
                countinueButton.setEnabled(false);
                boolean addressUserDefined = false;
                String address;
                // While the first panel is still visible the map was never panned, so the typed
                // address is used and addressUserDefined stays false; in the second panel,
                // whichever option is checked counts as user-defined.
                if (addressViewEntered.getVisibility() == View.VISIBLE) {
                    address = addressTextView.getText().toString();
                } else {
                    if (addressEntered.isChecked()) {
                        address = addressEnteredTv.getText().toString();
                        addressUserDefined = true;
                    } else {
                        address = addressMapTv.getText().toString();
                        addressUserDefined = true;
                    }
                }
                locationDetail.setAddress(address);
                // The stored point is the camera centre at the moment of the tap, even when the
                // typed address was chosen.
                latLngAvailable = getMapCenter();
                locationDetail.setGeoLocation(latLngAvailable);
                locationDetail.setMapScrolled(addressUserDefined);
                lypDetail.setLocationDetail(locationDetail);

                if(addressUserDefined){
                    // Coordinates go into the payload as strings, and an unresolved point becomes
                    // an empty string.
                    PostAdRequestPayload.getInstance().getAttributes().setMapLatitude(locationDetail.getGeoLocation()!=null?locationDetail.getGeoLocation().latitude+"":"");
                    PostAdRequestPayload.getInstance().getAttributes().setMapLongitude(locationDetail.getGeoLocation()!=null?locationDetail.getGeoLocation().longitude+"":"");
                    // Fallback chain for the street address: the chosen text, else locality plus
                    // "," plus the payload's city name, else the city name alone; for example an
                    // empty address with locality "Indiranagar" and city "Bangalore" gives
                    // "Indiranagar,Bangalore".
                    PostAdRequestPayload.getInstance().setStreetAddress(!TextUtils.isEmpty(address)?address:
                            (!TextUtils.isEmpty(locationDetail.getLocality()))?locationDetail.getLocality()+","+
                                    PostAdRequestPayload.getInstance().getAttributes().getCityName():PostAdRequestPayload.getInstance().getAttributes().getCityName());
                }
                if(((ListYourPropertyActivity)getActivity()).isEditMode())
                {
                    // The label ends in "_edit_yes" when the chosen address matches the
                    // map-derived text case-insensitively, otherwise "_edit_no"; for example city
                    // "Pune", locality "Aundh" and the map address gives
                    // "cf_edit_ad_Pune_Aundh_edit_yes".
                    AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android",
                            "cf_edit_ad_locality_success", "cf_edit_ad_" + basicInfo.getCityName() + "_" + locationDetail.getLocality() + "_edit_" + (address.equalsIgnoreCase(addressMapTv.getText().toString()) ? "yes" : "no"));
                }
                else {
                    AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android",
                            "cf_post_ad_locality_success", "cf_post_ad_" + basicInfo.getCityName() + "_" + locationDetail.getLocality() + "_edit_" + (address.equalsIgnoreCase(addressMapTv.getText().toString()) ? "yes" : "no"));
                }
                lypInterface.moveToNextFragment(FragmentNames.LocalityFragmentMap);
            }
        });

        editSc1LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("Test", "Edit button clicked on Screen1");
                // The current centre is saved first so that the point survives the trip back to
                // the locality screen.
                latLngAvailable = getMapCenter();
                locationDetail.setGeoLocation(latLngAvailable);
                lypDetail.setLocationDetail(locationDetail);
                stackInterface =(LypFragmentStackInterface)getActivity();
                // onCreateView pushes this screen's name each time it is built, so this entry, and
                // a LocalityFragment entry directly beneath it, are popped before navigating back,
                // so they do not pile up on the stack.
                if( stackInterface.getFragmentStackTop()==FragmentNames.LocalityFragmentMap ){
                    stackInterface.popFromFragmentStack();
                    if( stackInterface.getFragmentStackTop()==FragmentNames.LocalityFragment)
                        stackInterface.popFromFragmentStack();
                }
                lypInterface.moveToFragment(FragmentNames.LocalityFragment);
            }
        });

        editSc2LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("Test","Edit button clicked on Screen2");
                // Same steps as the first panel's edit button, for the edit control in the second
                // panel.
                latLngAvailable = getMapCenter();
                locationDetail.setGeoLocation(latLngAvailable);
                lypDetail.setLocationDetail(locationDetail);
                stackInterface =(LypFragmentStackInterface)getActivity();
                if( stackInterface.getFragmentStackTop()==FragmentNames.LocalityFragmentMap ){
                    stackInterface.popFromFragmentStack();
                    if( stackInterface.getFragmentStackTop()==FragmentNames.LocalityFragment)
                        stackInterface.popFromFragmentStack();
                }
                lypInterface.moveToFragment(FragmentNames.LocalityFragment);
            }
        });
        // This listener and the three after it keep exactly one of the two checkboxes ticked, so
        // the row and the box itself act like one radio group.
        addressEnteredLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressEntered.setChecked(true);
                addressMap.setChecked(false);;
            }
        });

        addressMapLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressEntered.setChecked(false);
                addressMap.setChecked(true);;
            }
        });

        addressEntered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressEntered.setChecked(true);
                addressMap.setChecked(false);;
            }
        });

        addressMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressEntered.setChecked(false);
                addressMap.setChecked(true);
            }
        });
    }

    /**
     * Blocking reverse geocode meant to run off the UI thread, as setLocation does; it returns the
     * first match's first address line, or an empty string when there is no match.
     */
    public String getAddressFromLatLong(double latitude, double longitude){
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            // Asks for at most one result, so only index 0 is read.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);


            if (addresses != null && addresses.size()>0) {
                String address = addresses.get(0).getAddressLine(0);
                Logger.i("Test", "Address " + address);
                Logger.i("Test", "City " + addresses.get(0).getAddressLine(1));

                Logger.i("Test", "Country " + addresses.get(0).getAddressLine(2));
                // Strips one trailing comma, so "12 MG Road, Bangalore," becomes "12 MG Road,
                // Bangalore".
                if (address.endsWith(","))
                    address = address.substring(0, address.length() - 1);
                return address;
            }else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When the platform geocoder fails with an I/O error, a web lookup is started instead;
            // its result arrives later through addressHandler, which fills addressMapTv, while
            // this call still returns an empty string.
            CFNetworkInterface.getAddressFromGoogle(addressHandler, null, new LatLng(latitude, longitude));
            return "";
        }
    }

    public LocalityFragmentMap(){
    }

    //This method sets the intitial camera position on the map by selecting locality name.

    public void getLocationLatLong(){
        // A stored point counts as unset when its latitude is 0.0 or equals
        // CfConstants.hardFixLocation's latitude; a usable point is shown at zoom 17 without any
        // network call.
        if( locationDetail.getGeoLocation()!=null && locationDetail.getGeoLocation().latitude != 0.0 &&
                locationDetail.getGeoLocation().latitude != CfConstants.hardFixLocation.getLatitude()){
            latLngAvailable = locationDetail.getGeoLocation();
            googleMap.moveCamera( CameraUpdateFactory.newLatLngZoom(latLngAvailable, 17) );
            setCameraChangeListener();
        }else if(locationDetail.getPropertyID() != null)
        {
            // Without a usable point, a property id triggers a server geocode whose reply goes to
            // geoCodeHandler.
            CFNetworkInterface.getGeoCodebyPropertyID(mContext,geoCodeHandler, locationDetail.getPropertyID());
        }
        else {
            // As a last resort the typed address, locality and city are joined with spaces and
            // geocoded as text; for example "12 MG Road", "Indiranagar", "Bangalore" gives "12 MG
            // Road Indiranagar Bangalore".
            String address = locationDetail.getAddress()+" "+locationDetail.getLocality()+" "+cityName;
            CFNetworkInterface.getLatLongFromGoogle(geoCodeHandlerGoogle, null, address);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.post_property_location_selection, container, false);
        mContext = getActivity();
        // Handlers are enabled from the moment the view exists, because the map callback can start
        // network work before onResume.
        isKillHandler=false;
        initializeUI();
        stackInterface =(LypFragmentStackInterface)getActivity();
        // Pushed on every view creation, which is why the edit buttons pop this entry before going
        // back.
        stackInterface.pushToFragmentStack(FragmentNames.LocalityFragmentMap);
        lypInterface = (LypInterface)getActivity();
        lypDetail = lypInterface.getLypObject();

        if( lypDetail!=null )
        {
            locationDetail = lypDetail.getLocationDetail();
            basicInfo = lypDetail.getBasicInfo();
            // Runs before the null check below, so it guards against a null locationDetail itself.
            prefillUI();
        }

        if( locationDetail==null )
            locationDetail = new LocationDetail();

        if( basicInfo!=null && basicInfo.getCityName()!=null )
        {
            cityName = basicInfo.getCityName();
            cityId   = basicInfo.getCityId();
        }else {
            // Fallback city name and id when the basic info has no city, used in the text geocode
            // address.
            cityName = "Bangalore";
            cityId   = "23";
        }

        clickLiteners();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Set before the queues are cleared, so a message that is already being delivered is also
        // dropped.
        isKillHandler = true;
        addressHandler.removeCallbacksAndMessages( null );
        geoCodeHandler.removeCallbacksAndMessages( null );
        geoCodeHandlerGoogle.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // Message codes: 0 = started, 1 = error, 2 = succeeded
    Handler geoCodeHandlerGoogle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isKillHandler)
                return;

            switch (msg.what) {
                case HttpConnection.DID_START:
                    Logger.d("CfComponents","DID_START getLocationSuggestion Handler ");
                    break;
                case HttpConnection.DID_SUCCEED:
                    String s = (String)msg.obj;
                    Logger.d("CfComponents","DID_SUCCEED getLocationSuggestion Handler of msg="+msg.obj);
                    latLngAvailable = CfJsonParser.geoCodeFromGoogle(s);
                    if(latLngAvailable != null )
                    {
                        if( getActivity()!=null ) {
                            // Camera moves and the listener setup are run on the UI thread, and
                            // only while an activity is attached.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngAvailable, 13));
                                    setCameraChangeListener();
                                }
                            });
                        }
                    }
                    else
                    {
                        Location location = LanneVel.userDetailsGlobal.getLocation();
                        latLngAvailable = new LatLng( location.getLatitude(), location.getLongitude() );
                        if( getActivity()!=null ) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngAvailable, 13));
                                    setCameraChangeListener();
                                }
                            });
                        }
                    }
                    break;
                // Errors only trigger a network check; the camera is left where it is.
                case HttpConnection.DID_ERROR:
                    if (getActivity() != null) {
                        CfUtility.checkSaneNetwork(getActivity());
                    }
                    break;
            }
        }
    };

    /**
     * Handles the property-id geocode: the message object is a two-element string array whose
     * second element is the response body.
     */
    Handler geoCodeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isKillHandler)
                return;

            switch (msg.what) {
                case HttpConnection.DID_START:
                    Logger.d("CfComponents","DID_START getLocationSuggestion Handler ");
                    break;
                case HttpConnection.DID_SUCCEED:
                    String[] s = (String[])msg.obj;
                    Logger.d("CfComponents","DID_SUCCEED getLocationSuggestion Handler of msg="+s[0]+" response "+s[1]);
                    latLngAvailable = CfJsonParser.parseGetGeoCodeResponseForProject( s[1]);
                    if(latLngAvailable != null )
                    {
                        if( getActivity()!=null ) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // A point from the property record is shown at zoom 17, closer
                                    // than the zoom 13 used for a text geocode.
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngAvailable, 17));
                                    setCameraChangeListener();
                                }
                            });
                        }
                    }else
                    {
                        // An unparseable reply falls through to the text geocode, so
                        // geoCodeHandlerGoogle ends up positioning the camera.
                        String address = locationDetail.getAddress()+" "+locationDetail.getLocality()+" "+cityName;
                        CFNetworkInterface.getLatLongFromGoogle(geoCodeHandlerGoogle, null, address);
                    }
                    break;
                case HttpConnection.DID_ERROR:
                    if (getActivity() != null) {
                        CfUtility.checkSaneNetwork(getActivity());
                    }
                    break;
            }
        }
    };

    /**
     * Receives the web reverse-geocode started by getAddressFromLatLong and also runs the result
     * runnable that setLocation posts from its background thread.
     */
    Handler addressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isKillHandler)
                return;

            switch (msg.what) {
                case HttpConnection.DID_START:
                    Logger.d("CfComponents","DID_START addressHandler Handler ");
                    break;
                case HttpConnection.DID_SUCCEED:
                    String s = (String)msg.obj;
                    Logger.d("CfComponents","DID_SUCCEED addressHandler Handler of msg="+" response "+s);
                    String parsedAddress = CfJsonParser.parseAddressFromGoogle(s);
                    // The parsed web address replaces the map-address text without the empty check
                    // that setLocation applies.
                    addressMapTv.setText(parsedAddress);
                    break;
                case HttpConnection.DID_ERROR:
                    if (getActivity() != null) {
                        CfUtility.checkSaneNetwork(getActivity());
                    }
                    break;
            }
        }
    };

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Only called here because each branch of getLocationLatLong needs googleMap to be
        // non-null by the time the camera moves.
        getLocationLatLong();
        Logger.i("Test","On Map Ready has been called");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Network replies arriving while paused are dropped; onResume enables handlers again.
        isKillHandler = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper analyticsHelper=new AnalyticsHelper(getActivity());

        analyticsHelper.screenView(getActivity(), this.getClass().getName());
        isKillHandler = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After state is saved, view changes are blocked by stopping the handlers.
        isKillHandler = true;
    }

    /**
     * Shows the typed address in the first panel; called from onCreateView only after initializeUI
     * has looked up the views.
     */
    public void prefillUI(){
        if (locationDetail != null && locationDetail.getAddress()!=null) {
            addressTextView.setText(locationDetail.getAddress());
        }
    }

    public void setLocation(){
        // Runs once per panel switch: the first call moves from the first panel to the second and
        // copies the typed address into its option, and later calls skip this block.
        if(addressViewEntered.getVisibility() == View.VISIBLE) {
            addressViewEntered.setVisibility(View.GONE);
            addressViewMap.setVisibility(View.VISIBLE);
            if (locationDetail.getAddress()!=null) {
                addressEnteredTv.setText(locationDetail.getAddress());
            }
        }
        if (addressViewMap.getVisibility() == View.VISIBLE){
            // The centre is read on the UI thread before the background thread starts, because the
            // map object is touched only from the UI thread.
            final LatLng latLng = googleMap.getCameraPosition().target;
            new Thread(new Runnable() {
                public void run() {
                    final String address = getAddressFromLatLong(latLng.latitude, latLng.longitude);
                    // The result is posted through addressHandler to reach the UI thread; an empty
                    // result leaves the previous map address shown, and isKillHandler is checked
                    // again because the view may have been paused while the lookup ran.
                    addressHandler.post(new Runnable() {
                        public void run() {
                            if (!isKillHandler && address != null && address.length() > 0)
                                addressMapTv.setText(address);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Called after each programmatic camera placement; the camera listener is replaced each time,
     * but the first-change guard applies only once, because isLocationChangeListenerRegisered is
     * never reset.
     */
    public void setCameraChangeListener(){
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Logger.i("Test ", "On Camera change listener has been called");
                if(isLocationChangeListenerRegisered){
                    setLocation();
                }else
                    isLocationChangeListenerRegisered = true;
            }
        });
    }

}
