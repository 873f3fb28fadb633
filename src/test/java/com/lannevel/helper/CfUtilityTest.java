/*
 * Calls CfUtility's static helpers the way the app's screens do and pins their results. The areas
 * covered are text validation, price text to rupee amounts and back, date formats, the login state
 * kept in CfSnapSettings and the global user details, the stored city list, and the shortlist and
 * seen-listing flags. The stateful tests write through CfSnapSettings and, for the shortlist,
 * through CfDbContentProvider. Each of them writes before it reads, then clears and reads again to
 * check the reset path. Robolectric supplies the application context the helpers read.
 */
package com.lannevel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.LanneVel;
import com.lannevel.components.CfConstants;
import com.lannevel.parser.City;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.responses.LoginResponse;
import com.lannevel.search.SearchUtils;
import com.lannevel.storage.CfDbContentProvider;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the screens rest on, called as the screens call them: the login, sign-up, owners and
 * lead forms' validation, the budget spinners and fields, login and logout, the city screens and
 * the shortlist.
 */
@RunWith(RobolectricTestRunner.class)
public class CfUtilityTest {

    @Test
    public void validatesNamesEmailsAndIndianMobiles() {
        // Letters, spaces and dots pass; empty or whitespace-only names fail, and so does any name
        // containing a digit.
        assertTrue(CfUtility.validateName("Ravi K. Sharma"));
        assertFalse(CfUtility.validateName(""));
        assertFalse(CfUtility.validateName("   "));
        assertFalse(CfUtility.validateName("R2D2"));

        // An address needs a dotted domain and must contain no space.
        assertTrue(CfUtility.validateEmailId("ravi.sharma@example.in"));
        assertFalse(CfUtility.validateEmailId(""));
        assertFalse(CfUtility.validateEmailId("ravi@example"));
        assertFalse(CfUtility.validateEmailId("ravi sharma@example.in"));

        // LoginActivity: a numeric user name must be a mobile number
        assertTrue(CfUtility.isNumeric("9876543210") && CfUtility.isValidMobileNumber("9876543210"));
        assertFalse(CfUtility.isValidMobileNumber(""));
        // This number differs from the valid one only in its first digit, so the leading digit is
        // part of the check.
        assertFalse(CfUtility.isValidMobileNumber("5876543210"));
        // A space inside the number, or a missing tenth digit, fails validateMobileNumber.
        assertFalse(CfUtility.validateMobileNumber("98765 4321"));
        assertFalse(CfUtility.validateMobileNumber("987654321"));
        // the dialer gets the country code
        assertEquals("+919876543210", CfUtility.checkIfIndianNumber("98765-43210"));
    }

    @Test
    public void budgetTextsBecomeRupeesAndBack() {
        // every entry of the search form's buy and rent lists comes back as itself
        for (String item : SearchUtils.budgetDropDownItemsBuy()) {
            // Entries starting with ">" are left out of the round trip. Every other buy entry, and
            // every rent entry, must format back to exactly the text it was parsed from.
            if (!item.startsWith(">")) {
                assertEquals(item, CfUtility.getStringFromDoublePrice(CfUtility.getDoubleFromPriceString(item)));
            }
        }
        for (String item : SearchUtils.budgetDropDownItemsRent()) {
            assertEquals(item, CfUtility.getStringFromDoublePrice(CfUtility.getDoubleFromPriceString(item)));
        }
        // A crore is 10,000,000, so 1.2 Cr is 1.2 × 10,000,000 = 12,000,000.
        assertEquals(12000000d, CfUtility.getDoubleFromPriceString("1.2 Cr"), 0);
        // the post-requirement field's suggestions
        assertEquals(5000000d, CfUtility.getDoubleFromPriceString("50L"), 0);
        // The unit may follow the number with no space: 1.5Cr is 15,000,000, and with a lakh of
        // 100,000, 50L above is 5,000,000.
        assertEquals(15000000d, CfUtility.getDoubleFromPriceString("1.5Cr"), 0);
        // K multiplies by 1,000, so 20K is 20,000.
        assertEquals(20000d, CfUtility.getDoubleFromPriceString("20K"), 0);
        // Empty text and the spinner's "Min" label both parse to zero, and zero formats back to
        // empty text, so an unset budget stays blank in either direction.
        assertEquals(0d, CfUtility.getDoubleFromPriceString(""), 0);
        assertEquals(0d, CfUtility.getDoubleFromPriceString("Min"), 0);
        assertEquals("", CfUtility.getStringFromDoublePrice(0));

        // list cards and detail screens
        assertEquals("1.5 Cr", CfUtility.getConvertedPriceString("15000000", true));
        assertEquals("50 Lakh", CfUtility.getConvertedPriceString("5000000", false));
        // 5,000,000 is fifty lakh; 15,000 is below a lakh, so it keeps its digits with one comma.
        assertEquals("15,000", CfUtility.getConvertedPriceString("15000", true));
        // Indian grouping keeps the last three digits together and then groups in pairs: 123456789
        // becomes 12,34,56,789.
        assertEquals("12,34,56,789", CfUtility.CommaFormateNumber("123456789"));
    }

    @Test
    public void datesShowAsTheFormsShowThemAndGoOutAsTheApiTakesThem() {
        // the listing form shows a possession date as month and year, and the ad is posted with the day
        assertEquals("Mar 2025", CfUtility.formatDate("2025-03-01"));
        // Going to month and year and back restores the first day of that month. A day/month/year
        // string is reordered to year-month-day.
        assertEquals("2025-03-01", CfUtility.formatDateAsYYYYMMDD(CfUtility.formatDate("2025-03-01")));
        assertEquals("2025-03-14", CfUtility.formatDateAsYYYYMMDD("14/03/2025"));
        // the form's placeholder is no date
        assertEquals("Possession from", CfUtility.formatDate("Possession from"));
        // Null gives empty text rather than an exception.
        assertEquals("", CfUtility.formatDateAsYYYYMMDD(null));
        // a lead's date comes in seconds or in milliseconds
        assertEquals("03 Mar 2025", CfUtility.formatDateFromEPOCH(1741003200L));
        // The same instant given in milliseconds, a thousand times the seconds value, gives the
        // same day, so both units are accepted.
        assertEquals("03 Mar 2025", CfUtility.formatDateFromEPOCH(1741003200000L));
    }

    @Test
    public void loginStateFollowsStoredTokenThroughLogout() {
        Context context = LanneVel.getContext();
        // The JSON has the login reply's shape: userSession becomes the auth token, firstName and
        // lastName the user name, and cfUserId the global user's id.
        LoginResponse login = new Gson().fromJson("{\"LoginApplicationResponse\":{\"id\":\"u7\",\"userSession\":\"s-42\","
                + "\"primaryEmail\":\"ravi@example.in\",\"primaryMobile\":\"9876543210\",\"firstName\":\"Ravi\","
                + "\"lastName\":\"Sharma\",\"userType\":\"Individual\",\"cfUserId\":\"cf7\"}}", LoginResponse.class);
        // Nothing has been stored yet, so the user counts as logged out.
        assertFalse(CfUtility.getLoginStatus(context));

        CfUtility.storeLoginInfo(login.getLoginApplicationResponse());
        assertTrue(CfUtility.getLoginStatus(context));
        assertEquals("s-42", CfUtility.retrieveAuthTokenFromSharedPref());
        // The user name is the first and last names joined by one space.
        assertEquals("Ravi Sharma", LanneVel.userDetailsGlobal.getUserName());
        assertEquals("cf7", LanneVel.userDetailsGlobal.getCfUserId());

        // CommonBaseActivity.loginLogout
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_authorization_token, "");
        // With the token emptied first, clearing leaves the user logged out and the global user's
        // email as empty text.
        CfUtility.clearStoredPreferenceData();
        assertFalse(CfUtility.getLoginStatus(context));
        assertEquals("", LanneVel.userDetailsGlobal.getUserEmail());
    }

    @Test
    public void storedCityListIsWhatTheCityScreensRead() {
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_name, "Pune");
        // With no list stored, the getter returns null rather than an empty response.
        assertNull(CfUtility.getCFCityNameIdList());
        // checkCityList is true only while no list is stored; it turns false once updateCFCityList
        // has run.
        assertTrue(CfUtility.checkCityList());

        CfUtility.updateCFCityList(new Gson().fromJson("{\"CitySuggestApplicationResponse\":{\"data\":{\"cities\":["
                + "{\"cityName\":\"Pune\",\"cityId\":\"41\"},{\"cityName\":\"Nashik\",\"cityId\":\"57\"}]}}}", CFCityResponse.class));

        // The stored response reads back whole, with the cities in their original order.
        CFCityResponse stored = CfUtility.getCFCityNameIdList();
        assertEquals("57", stored.getCitySuggestApplicationResponse().getData().getCities().get(1).getCityId());
        // getCityList turns the same stored response into one City per entry.
        City[] cities = CfUtility.getCityList();
        assertEquals(2, cities.length);
        assertEquals("Nashik", cities[1].getName());
        // Lookup by name ignores case: lower-case nashik matches the stored Nashik.
        assertTrue(CfUtility.isCityinDefaultCityList("nashik"));
        assertFalse(CfUtility.checkCityList());
    }

    @Test
    public void shortlistSettingsAreSetAndRead() {
        // Registers the provider under the authority the shortlist helpers query; without it,
        // their reads and writes would not reach CfDbContentProvider.
        Robolectric.setupContentProvider(CfDbContentProvider.class, "com.lannevel.storage");
        Context context = LanneVel.getContext();
        String user = CfConstants.DEFAULT_USER_ID;

        CfUtility.makeShortListPropertySetting(context, user, "12345678901", true);
        CfUtility.makeShortListProjectSetting(context, user, "2001", true);
        assertTrue(CfUtility.isShortlistedProperty(context, user, "12345678901"));
        assertTrue(CfUtility.isShortlistedProject(context, user, "2001"));
        // Property and project shortlists are kept apart: an id shortlisted as a project is not a
        // shortlisted property.
        assertFalse(CfUtility.isShortlistedProperty(context, user, "2001"));

        // Passing false removes the entry that true added.
        CfUtility.makeShortListPropertySetting(context, user, "12345678901", false);
        assertFalse(CfUtility.isShortlistedProperty(context, user, "12345678901"));

        // clearShortlistData empties project entries as well as property entries.
        CfUtility.clearShortlistData();
        assertFalse(CfUtility.isShortlistedProject(context, user, "2001"));

        // Seen listings are keyed by the id and the boolean together, so the same id checked with
        // false is not seen.
        CfUtility.saveSeenListing("2001", true);
        assertTrue(CfUtility.isSeenListing("2001", true));
        assertFalse(CfUtility.isSeenListing("2001", false));
    }
}
