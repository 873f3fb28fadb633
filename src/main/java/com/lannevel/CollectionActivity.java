/*
 * Shows the collections screen. It titles the header with the saved city name, puts a
 * CollectionFragment into the frame layout and sends the burger icon to back navigation. Each
 * resume tags the screen for analytics and refreshes the shortlist count badge. The two public
 * click handlers each take a View and open the search filter screen and the shortlist screen.
 */
package com.lannevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.search.NewShortListActivity;
import com.lannevel.search.SearchFilterActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

public class CollectionActivity extends CfActivity {
    public TextView notificationTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        notificationTextView = findViewById(R.id.notificationOnActionBarTextView);
        String city = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name);
        TextView cityText =  findViewById(R.id.top_header_text);
        cityText.setText("Collections In "+ city);
        findViewById(R.id.navigationMenuBurgerImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // replace() swaps out any fragment already in frameLayout, so after this commit only one
        // CollectionFragment occupies it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, new CollectionFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        // Assigned before calling super so the value is already set while CfActivity's onResume
        // runs.
        screenId = AnalyticsConstants.GLOBAL_ALL_COLLECTIONS_SCREEN;
        super.onResume();
        updateShortListCountInView(notificationTextView);
    }

    public void onSearchNowClicked(View view) {
        startActivity(new Intent(this, SearchFilterActivity.class));
    }

    public void onShortListClicked(View view) {
        String className = getLocalClassName();
        Intent mIntent = new Intent(CollectionActivity.this, NewShortListActivity.class);
        // The user id is a fixed literal; the caller's local class name is passed alongside it.
        mIntent.putExtra("user_id", "default_user_id");
        mIntent.putExtra("className", className);
        // With CLEAR_TOP, if a NewShortListActivity already exists in the task, the activities
        // above it are finished and that instance is brought forward instead of a new one being
        // stacked.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }
}
