/*
 * Keeps app settings in one SharedPreferences store and reads and writes them by
 * CfSettingItemNames key. On API 23 and up the store is encrypted with the AndroidX security
 * library; below that it is a plain private file. Either getInstance overload creates the static
 * store and a holder object, and does both again whenever the store is still null. The typed
 * getters accept only the keys in their own list, read them under key.toString(), and turn any
 * exception into a default, while set picks the editor call from the runtime type of the value and
 * commits at once. Because the store is static, every holder reads and writes the same data.
 */
package com.lannevel.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.lannevel.LanneVel;
import com.lannevel.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class CfSnapSettings {

    /**
     * Name of the preferences file in both branches of each getInstance overload; clearPreferences
     * removes it along with every other file in the same directory.
     */
    public static final String SHAREDPREF_NAME = "CfPreference";
    /**
     * Public and static, so any class can read or replace it. It is null while the encrypted store
     * could not be created, and every accessor below depends on it.
     */
    public static SharedPreferences CFPreference;
    /**
     * Object handed out by getInstance; it carries no state of its own, since everything it reads
     * and writes goes through the static CFPreference.
     */
    private static CfSnapSettings instance;

    /**
     * Lazily sets up the holder and the store, and uses ctx only when a new store is built. Both
     * getInstance overloads are static synchronized, so they lock on the class and cannot build
     * the store at the same time.
     */
    public static synchronized CfSnapSettings getInstance(Context ctx) {
        // Two cases pass this test: the first call, and any call after an earlier create failed
        // and left the store null. In both, a fresh holder replaces the old one and creation is
        // tried again, so the log line appears on each retry.
        if (instance == null || CFPreference == null) {
            Logger.e("Cf", "NEW INSTANCE OF SNAPSETTINGS CREATED");
            instance = new CfSnapSettings();
            // If create throws, the exception is only printed and the instance is still returned.
            // CFPreference is then null, the typed getters fall back to their defaults and set does
            // nothing, until a later call creates the store.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Key names are encrypted with AES256_SIV, which is deterministic, so the same
                    // name maps to the same stored entry on every lookup; values use AES256_GCM.
                    // MasterKeys.getOrCreate fetches the master key from the Android Keystore, or
                    // creates it there on first use.
                    CFPreference = EncryptedSharedPreferences.create(
                            SHAREDPREF_NAME,
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            ctx,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Below API 23 the plain private file is used. This inner check keeps an existing
                // store when the outer test passed only because instance was null.
                if (CFPreference == null)
                    CFPreference = ctx.getSharedPreferences(SHAREDPREF_NAME, Context.MODE_PRIVATE);
            }
        }
        // Returned even when the store is still null, so the result alone does not show whether
        // creation worked; getCFPreference does.
        return instance;

    }

    /**
     * Deletes every file in the app's shared_prefs directory, not just SHAREDPREF_NAME. Any
     * exception is swallowed, including the NullPointerException that follows when listFiles
     * returns null for a missing or unreadable directory, so the call never reports failure.
     */
    public void clearPreferences(Context ctx) {
        try {
            File sharedPreferenceFile = new File("/data/data/" + ctx.getPackageName()
                    + "/shared_prefs/");
            File[] listFiles = sharedPreferenceFile.listFiles();
            // The boolean from File.delete is ignored, and a non-empty subdirectory is not
            // removed. Values already loaded into CFPreference stay cached in memory after their
            // file is deleted.
            for (File file : listFiles) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a stored flag only for keys in the list below; any other key is logged and answered
     * with false, and the store is not touched.
     */
    public boolean getBoolean(CfSettingItemNames key) {
        boolean retValue = false;
        // A null key matches none of these comparisons and takes the logging branch.
        if (key == CfSettingItemNames.settings_pp_known_project ||
                key == CfSettingItemNames.settings_app_rated ||
                key == CfSettingItemNames.settings_is_mobile_verified ||
                key == CfSettingItemNames.property_detail_visited ||
                key == CfSettingItemNames.settings_is_account_created_verified ||
                key == CfSettingItemNames.settings_allow_broker_call ||
                key == CfSettingItemNames.settings_mobile_verification_skip ||
                key == CfSettingItemNames.settings_report_account_creation ||
                key == CfSettingItemNames.settings_search_budget_rent_set ||
                key == CfSettingItemNames.settings_search_budget_buy_set ||
                key == CfSettingItemNames.settings_force_upgrade_app ||
                key == CfSettingItemNames.settings_force_upgrade_mobile_data ||
                key == CfSettingItemNames.settings_soft_upgrade_app ||
                key == CfSettingItemNames.is_shortlist_sync ||
                key == CfSettingItemNames.search_buy_parking ||
                key == CfSettingItemNames.search_rent_parking ||
                key == CfSettingItemNames.search_rent_bachelorsallowed ||
                key == CfSettingItemNames.search_rent_selected ||
                key == CfSettingItemNames.settings_app_alert_seen ||
                key == CfSettingItemNames.post_migration_identifier ||
                key == CfSettingItemNames.settings_home_loan_enquiry ||
                key == CfSettingItemNames.in_app_disclaimer ||
                key == CfSettingItemNames.settings_is_lead_mobile_verified ||
                key == CfSettingItemNames.device_regis ||
                key == CfSettingItemNames.isRegIdAdded ||
                key == CfSettingItemNames.city_selected ||
                key == CfSettingItemNames.mobile_number_verified ||
                key == CfSettingItemNames.isRequestSent
        ) {
            try {
                // A null store, or a key saved with a different type, throws here; the exception
                // is caught and retValue stays false. A missing flag, a null store and a wrong
                // type therefore all read the same as a stored false.
                retValue = CFPreference.getBoolean(key.toString(), false);
            } catch (Exception e) {
            }
        } else {
            Logger.e("Cf", "INVALID INT SHARED PREFERENCE KEY RETURNED NULL key=" + key);
            return false;
        }
        return retValue;

    }

    /**
     * The value comes from getFloat and is widened to double, so the result has at most float
     * precision. For example, 1234567.89 saved through set comes back as 1234567.875.
     */
    public double getDouble(CfSettingItemNames key) {
        double retValue = 0;
        if (key == CfSettingItemNames.settings_search_rentMax ||
                key == CfSettingItemNames.settings_search_rentMin ||
                key == CfSettingItemNames.settings_search_buyMin ||
                key == CfSettingItemNames.settings_search_buyMax ||
                key == CfSettingItemNames.settings_search_areaMin ||
                key == CfSettingItemNames.settings_search_area_rentMin ||
                key == CfSettingItemNames.settings_search_areaMax ||
                key == CfSettingItemNames.settings_search_area_rentMax ||
                key == CfSettingItemNames.settings_pp_rent_price ||
                key == CfSettingItemNames.settings_pp_buy_price ||
                key == CfSettingItemNames.settings_pp_current_latitude ||
                key == CfSettingItemNames.settings_pp_current_lognitude ||
                key == CfSettingItemNames.settings_pp_built_area ||
                key == CfSettingItemNames.settings_pr_rent_min_price ||
                key == CfSettingItemNames.settings_pr_buy_min_price ||
                key == CfSettingItemNames.settings_pr_rent_max_price ||
                key == CfSettingItemNames.settings_pr_buy_max_price ||
                key == CfSettingItemNames.settings_appversion_timestamp) {
            try {
                // settings_appversion_timestamp is also accepted by getLong. Only the getter that
                // matches how the value was written returns it; for any other stored type getFloat
                // throws ClassCastException, which is swallowed, and 0 is returned.
                retValue = (double) CFPreference.getFloat(key.toString(), 0);
            } catch (Exception e) {
            }
        } else {
            Logger.e("Cf", "INVALID INT SHARED PREFERENCE KEY RETURNED NULL key=" + key);
            return 0;
        }
        return retValue;
    }

    /**
     * Follows the same pattern as getBoolean, for int values. Several search keys such as
     * settings_search_rentMax are also accepted by getDouble, so which getter returns the value
     * depends on whether set was given an Integer or a Float/Double.
     */
    public int getInt(CfSettingItemNames key) {
        int retValue = 0;
        if (key == CfSettingItemNames.settings_search_project_selected ||
                key == CfSettingItemNames.settings_search_rent_selected ||
                key == CfSettingItemNames.settings_search_rentMax ||
                key == CfSettingItemNames.settings_search_rentMin ||
                key == CfSettingItemNames.settings_search_buyMin ||
                key == CfSettingItemNames.settings_search_buyMax ||
                key == CfSettingItemNames.settings_search_areaMin ||
                key == CfSettingItemNames.settings_search_areaMax ||
                key == CfSettingItemNames.settings_pp_rent_selected ||
                key == CfSettingItemNames.settings_pr_rent_selected ||
                key == CfSettingItemNames.settings_pr_no_days ||
                key == CfSettingItemNames.settings_contacts_in_a_week ||
                key == CfSettingItemNames.settings_ThreeDView_in_a_session ||
                key == CfSettingItemNames.settings_gallery_viewed_in_a_week ||
                key == CfSettingItemNames.settings_screen_width ||
                key == CfSettingItemNames.search_selected_advance_filter_count ||
                key == CfSettingItemNames.search_selected_advance_filter_count_rent ||
                key == CfSettingItemNames.settings_screen_height ||
                key == CfSettingItemNames.settings_shortlist_count) {
            try {
                retValue = CFPreference.getInt(key.toString(), 0);
            } catch (Exception e) {
            }
        } else {
            Logger.e("Cf", "INVALID INT SHARED PREFERENCE KEY RETURNED NULL key=" + key);
            return 0;
        }
        return retValue;
    }

    /**
     * Timestamps are read with getLong, so they must have been saved through set as a Long. An
     * Integer is written with putInt, reading it back as a long fails, and the caught exception
     * leaves 0.
     */
    public long getLong(CfSettingItemNames key) {
        long retValue = 0;
        if (key == CfSettingItemNames.settings_appversion_timestamp ||
                key == CfSettingItemNames.settings_week_start_timestamp ||
                key == CfSettingItemNames.settings_remind_later_timestamp ||
                key == CfSettingItemNames.settings_feedback_timestamp ||
                key == CfSettingItemNames.settings_rate_it_timestamp ||
                key == CfSettingItemNames.settings_timestamp) {
            try {
                retValue = CFPreference.getLong(key.toString(), 0);
            } catch (Exception e) {
            }
        } else {
            Logger.e("Cf", "INVALID INT SHARED PREFERENCE KEY RETURNED NULL key=" + key);
            return 0;
        }
        return retValue;
    }

    /**
     * Unlike the other getters, this one has two fallbacks. An absent listed key gives the empty
     * string, while an unlisted key or any exception, such as a null store, gives null, so callers
     * must handle both "" and null.
     */
    public String getString(CfSettingItemNames key) {
        String retValue = "";
        // The list includes settings_authorization_token and settings_password; on API 23 and up
        // these are held encrypted, and below that they sit in the plain private file like every
        // other value.
        if (key == CfSettingItemNames.settings_city_id ||
                key == CfSettingItemNames.settings_city_name ||
                key == CfSettingItemNames.settings_initial_config ||
                key == CfSettingItemNames.settings_city_list ||
                key == CfSettingItemNames.settings_city_list_1 ||
                key == CfSettingItemNames.settings_city_list_2 ||
                key == CfSettingItemNames.settings_recent_search ||
                key == CfSettingItemNames.settings_location_list ||
                key == CfSettingItemNames.settings_location_list_rent ||
                key == CfSettingItemNames.settings_builder_list ||
                key == CfSettingItemNames.settings_authorization_token ||
                key == CfSettingItemNames.settings_previous_authorization_token ||
                key == CfSettingItemNames.settings_user_name ||
                key == CfSettingItemNames.settings_user_email ||
                key == CfSettingItemNames.settings_user_phone ||
                key == CfSettingItemNames.settings_user_type ||
                key == CfSettingItemNames.settings_shortcut_added ||
                key == CfSettingItemNames.settings_eula_accepted ||
                key == CfSettingItemNames.settings_terms_of_use_accepted ||
                key == CfSettingItemNames.settings_sensors_checked ||
                key == CfSettingItemNames.settings_sensors_present ||
                key == CfSettingItemNames.settings_map_usability_checked ||
                key == CfSettingItemNames.settings_map_usable ||
                key == CfSettingItemNames.settings_search_property_type_full ||
                key == CfSettingItemNames.settings_search_property_type ||
                key == CfSettingItemNames.settings_search_property_type_rent ||
                key == CfSettingItemNames.settings_search_property_type_rent_full ||
                key == CfSettingItemNames.settings_search_project_type ||
                key == CfSettingItemNames.settings_search_project_type_full ||
                key == CfSettingItemNames.settings_search_bhk_type ||
                key == CfSettingItemNames.settings_search_bhk_type_rent ||
                key == CfSettingItemNames.settings_search_property_status ||
                key == CfSettingItemNames.settings_search_postedby_type ||
                key == CfSettingItemNames.settings_search_postedby_type_rent ||
                key == CfSettingItemNames.settings_search_selected_builder ||
                key == CfSettingItemNames.settings_sensors_present ||
                key == CfSettingItemNames.settings_is_mobile_verified_sendmessage ||
                key == CfSettingItemNames.settings_is_account_created_verified ||
                key == CfSettingItemNames.settings_is_mobile_verified_vci ||
                key == CfSettingItemNames.settings_pp_bhk_type ||
                key == CfSettingItemNames.settings_pp_postedby_type ||
                key == CfSettingItemNames.settings_apart_data ||
                key == CfSettingItemNames.settings_pp_location ||
                key == CfSettingItemNames.settings_pp_property_type ||
                key == CfSettingItemNames.settings_pp_description ||
                key == CfSettingItemNames.settings_pp_geo ||
                key == CfSettingItemNames.settings_pp_known_project ||
                key == CfSettingItemNames.settings_pp_city_name ||
                key == CfSettingItemNames.settings_pp_city_id ||
                key == CfSettingItemNames.settings_pr_location_list ||
                key == CfSettingItemNames.settings_pr_bhk_type ||
                key == CfSettingItemNames.settings_pr_property_type ||
                key == CfSettingItemNames.settings_pr_city_name ||
                key == CfSettingItemNames.settings_pr_city_id ||
                key == CfSettingItemNames.settings_user_canceled_gps_enable ||
                key == CfSettingItemNames.settings_isdcode ||
                key == CfSettingItemNames.settings_user_name_login ||
                key == CfSettingItemNames.settings_user_email_login ||
                key == CfSettingItemNames.settings_user_phone_login ||
                key == CfSettingItemNames.settings_user_type_login ||
                key == CfSettingItemNames.setting_amenities ||
                key == CfSettingItemNames.setting_amenities_rent ||
                key == CfSettingItemNames.settings_gpsCity_name ||
                key == CfSettingItemNames.settings_gpsCity_name_for_reporting ||
                key == CfSettingItemNames.settings_user_prev_verified_phone ||
                key == CfSettingItemNames.settings_user_prev_isd ||
                key == CfSettingItemNames.settings_search_areaSqFt ||
                key == CfSettingItemNames.settings_search_areaSqFt_rent ||
                key == CfSettingItemNames.settings_collection_city_list ||
                key == CfSettingItemNames.settings_shortlist_count ||
                key == CfSettingItemNames.settings_lyp_object ||
                key == CfSettingItemNames.settings_device_id ||
                key == CfSettingItemNames.settings_sort_options ||
                key == CfSettingItemNames.settings_comp_images ||
                key == CfSettingItemNames.seen_listing ||
                key == CfSettingItemNames.seen_project ||
                key == CfSettingItemNames.search_buy_showonly ||
                key == CfSettingItemNames.search_buy_amenities ||
                key == CfSettingItemNames.search_buy_possessionfrom ||
                key == CfSettingItemNames.search_buy_propertyage ||
                key == CfSettingItemNames.search_buy_bathrooms ||
                key == CfSettingItemNames.search_rent_showonly ||
                key == CfSettingItemNames.search_rent_amenities ||
                key == CfSettingItemNames.search_rent_bathrooms ||
                key == CfSettingItemNames.search_buy_possessiondate ||
                key == CfSettingItemNames.search_rent_furnishing_state ||
                key == CfSettingItemNames.settings_search_minBuy ||
                key == CfSettingItemNames.settings_search_minRent ||
                key == CfSettingItemNames.settings_search_maxBuy ||
                key == CfSettingItemNames.settings_search_maxRent ||
                key == CfSettingItemNames.settings_enable_rating_dialog ||
                key == CfSettingItemNames.settings_uuid ||
                key == CfSettingItemNames.settings_last_visit ||
                key == CfSettingItemNames.requirement_pool_id ||
                key == CfSettingItemNames.request_id ||
                key == CfSettingItemNames.key_qdp_token_id ||
                key == CfSettingItemNames.key_qdp_api_signature ||
                key == CfSettingItemNames.key_qdp_token ||
                key == CfSettingItemNames.key_last_saved_qdp_date ||
                key == CfSettingItemNames.settings_user_id ||
                key == CfSettingItemNames.cf_city_list ||
                key == CfSettingItemNames.cf_locality_list||
                key == CfSettingItemNames.default_email ||
                key == CfSettingItemNames.demail ||
                key == CfSettingItemNames.client_public_ip ||
                key == CfSettingItemNames.settings_cf_user_id ||
                key == CfSettingItemNames.settings_user_credits ||
                key == CfSettingItemNames.settings_app_upgrade_msg ||
                key == CfSettingItemNames.settings_app_alert ||
                key == CfSettingItemNames.settings_app_alert_action ||
                key == CfSettingItemNames.settings_active_listing_count ||
                key == CfSettingItemNames.settings_lead_user_name ||
                key == CfSettingItemNames.settings_lead_user_email ||
                key == CfSettingItemNames.settings_lead_user_phone ||
                key == CfSettingItemNames.regId ||
                key == CfSettingItemNames.mapped_email_id ||
                key == CfSettingItemNames.mqdp_app_id ||
                key == CfSettingItemNames.mqdp_token_id||
                key == CfSettingItemNames.mqdp_signature_v2||
                key == CfSettingItemNames.settings_password) {
            try {
                retValue = CFPreference.getString(key.toString(), "");
            } catch (Exception e) {
                return null;
            }
        } else {
            Logger.e("Cf", "INVALID STRING SHARED PREFERENCE KEY RETURNED NULL key=" + key);
            return null;
        }
        return retValue;

    }

    /**
     * Writes one value and commits synchronously with commit(), so the change is on disk when this
     * returns; commit's boolean result is not checked. With a null store, edit() throws, the
     * exception is printed and nothing is written.
     */
    public void set(CfSettingItemNames key,
                    Object value) {
        try {
            SharedPreferences.Editor editor = CFPreference.edit();
            set(key, value, editor);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the editor method from the runtime type of value. Any other type, and null, matches
     * no branch, so nothing is put and the following commit leaves the store unchanged. For
     * example, set(key, 5) autoboxes to Integer and uses putInt, while set(key, 5L) uses putLong,
     * so the literal decides which getter can read the value back.
     */
    private void set(CfSettingItemNames key,
                     Object value,
                     SharedPreferences.Editor editor) {
        try {
            if (value instanceof Integer) {
                editor.putInt(key.toString(), (int) value);
            } else if (value instanceof Float) {
                editor.putFloat(key.toString(), (float) value);
            } else if (value instanceof Long) {
                editor.putLong(key.toString(), (long) value);
            } else if (value instanceof String) {
                editor.putString(key.toString(), (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key.toString(), (boolean) value);
            } else if (value instanceof Double) {
                // doubles are stored as floats and read back by getDouble
                editor.putFloat(key.toString(), ((Double) value).floatValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getInstance(Context), but it takes the context from LanneVel.getContext(). That
     * context must already be available on the first call.
     */
    public static synchronized CfSnapSettings getInstance() {
        // Follows the same retry rule as the other overload, so a store left null by a failed
        // create is tried again on the next call to either one.
        if (instance == null || CFPreference == null) {
            Logger.e("Cf", "NEW INSTANCE OF SNAPSETTINGS CREATED");
            instance = new CfSnapSettings();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // LanneVel.getContext() is called only when a store is being built, here or in
                    // the pre-M branch below.
                    CFPreference = EncryptedSharedPreferences.create(
                            SHAREDPREF_NAME,
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            LanneVel.getContext(),
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (CFPreference == null)
                    CFPreference = LanneVel.getContext().getSharedPreferences(SHAREDPREF_NAME, Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    /**
     * Returns the same static store the getters use, or null while creation has failed. Reads and
     * writes made directly on it skip the key lists.
     */
    public SharedPreferences getCFPreference() {
        return CFPreference;
    }
    /**
     * Accepts any key name, with no key list and no try block, so a null store or a value of
     * another type throws to the caller instead of giving 0; an absent key gives 0. Calling
     * toString on a String returns the same string.
     */
    public float getFloat(String Key){
        return CFPreference.getFloat(Key.toString(), 0);
    }


}
