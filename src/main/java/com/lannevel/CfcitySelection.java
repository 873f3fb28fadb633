/*
 * Runs the city selection screen, which shows the stored city and lets the user pick another
 * through the shared city search. onActivityResult looks the picked name up in the server city
 * list, stores its id, name and the city-selected flag, and reveals the search button. That button
 * opens MainActivity with a flag marking the visit as coming from city selection, and it finishes
 * this screen.
 */
package com.lannevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.SingleItemSearchOutput;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

public class CfcitySelection extends CommonBaseActivity {
    public Context mContext = null;
    Intent searchIntent = null;
    String selectedCity = null;
    String selectedCityId = null;
    TextView cityTextName;
    Button initiateSearch;

    /**
     * Finishing here removes this screen from the back stack; MainActivity can read the
     * FROM_CITY_SELECTION extra to tell where it was opened from.
     */
    private void openSearchScreen() {
        Intent intent = new Intent(CfcitySelection.this, MainActivity.class);
        intent.putExtra("FROM_CITY_SELECTION",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CfConstants.singleSearchCityItem) {
            // As on the landing screen, the pick is read from the shared PassParamsBwActivites
            // holder, not from the result Intent.
            Object objectId = PassParamsBwActivites.getInstance().getParam(mContext);
            if(objectId != null && objectId instanceof SingleItemSearchOutput) {
                SingleItemSearchOutput item = (SingleItemSearchOutput)objectId;
                String cityName = item.mOutputSearchItem.getName();
                CFCityResponse mCityResponse = CfUtility.getCFCityNameIdList();
                if(mCityResponse != null) {
                    // Case-insensitive linear search of the cached server city list. The first
                    // match sets cityId; with no match, or no cached list, cityId keeps whatever
                    // value it held before.
                    for (CFCityResponse.CitySuggestApplicationResponse.Cities city :
                            mCityResponse.getCitySuggestApplicationResponse().getData()
                                    .getCities()) {
                        if (city.getCityName().equalsIgnoreCase(cityName)) {
                            cityId = city.getCityId();
                            break;
                        }
                    }
                }
                this.selectedCityId = cityId;
                // Both the id and the city-selected flag are saved even when no match was found.
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_id, this.selectedCityId);
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.city_selected, true);
                // Only a real change of city clears the cached buy and rent location lists, so
                // reselecting the same city keeps them.
                if (!cityName.equalsIgnoreCase(CfSnapSettings.getInstance(mContext).getString
                        (CfSettingItemNames.settings_city_name))) {
                    CfSnapSettings.getInstance(mContext)
                            .set(CfSettingItemNames.settings_city_name, cityName);
                    CfSnapSettings.getInstance(mContext).set(CfSettingItemNames
                            .settings_location_list, "");
                    CfSnapSettings.getInstance(mContext).set(CfSettingItemNames
                            .settings_location_list_rent, "");
                }
                this.selectedCity = cityName;
                this.selectedCityId = cityId;
                cityTextName.setText(cityName);
                initiateSearch.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        hideActionBar = true;
        setContentView(R.layout.city_selection_layout);
        initiateSearch = (Button) findViewById(R.id.initiateSearch);
        initiateSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_city_select", "submit_clicked", "");
                openSearchScreen();
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.dropdown);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_city_select", "new_clicked_1st_time", "");
                goToCitySearch(CfcitySelection.this);
            }
        });
        cityTextName = (TextView) findViewById(R.id.cityTextName);
        String cityName =  CfSnapSettings.getInstance(mContext)
                .getString(CfSettingItemNames.settings_city_name);
        // The search button starts hidden and is shown only when a city is already stored;
        // otherwise it appears after a pick in onActivityResult.
        if(!TextUtils.isEmpty(cityName)) {
            initiateSearch.setVisibility(View.VISIBLE);
        }
        cityTextName.setText(cityName);
        // Tapping the city name opens the city search, the same as tapping the dropdown icon.
        cityTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_city_select", "new_clicked_1st_time", "");
                goToCitySearch(CfcitySelection.this);
            }
        });
        // Both the support and the framework action bars are hidden, each only if it exists;
        // onResume hides actionBar again.
        if(getSupportActionBar() != null) getSupportActionBar().hide();
        if(getActionBar() != null) getActionBar().hide();

    }

    @Override
    public void onResume() {
        // Set before super.onResume(), matching the landing screen.
        cityLanding = true;
        super.onResume();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void showToast(Context context, String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
