/*
 * Drives the property-listing wizard end to end under Robolectric against the StubServer. Each
 * test starts ListYourPropertyActivity through start and fills steps with the click, type and pick
 * helpers. It then polls the main looper until the wizard's current fragment or views change. The
 * checks read the ad records the server keeps in its ads array, or the draft held in
 * CfSnapSettings. signIn resets the server state and writes a signed-in, mobile-verified user with
 * a one-city list into settings before each test. Picker screens are answered by placing an output
 * in PassParamsBwActivites and delivering a result; the camera is answered by writing a JPEG where
 * the screen looks.
 */
package com.lannevel.lyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.components.SingleItemSearchOutput;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.launch.ShadowSupportMapFragment;
import com.lannevel.lyp.fragments.BasicInfoFragment;
import com.lannevel.lyp.fragments.LocalityFragment;
import com.lannevel.qh.postadv2.additionaldetail.PostAdAdditionalDetailFragment;
import com.lannevel.qh.dashboard.QHDashboardActivity;
import com.lannevel.qh.postadv2.thankyou.QHThankYouFragment;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Listing a property: a new ad through every step of the wizard, an edit of its details and the
 * additional-details form, the steps' required fields, and the draft kept between visits.
 */
@RunWith(RobolectricTestRunner.class)
public class ListYourPropertyActivityTest {

    /**
     * Replaced by every start; the helpers always act on the latest activity.
     */
    private ListYourPropertyActivity wizard;
    /**
     * The server's live ads array: tests seed ads into it for the wizard to fetch, and read from
     * it the ads the wizard posts.
     */
    private JsonArray ads;

    @Before
    public void signIn() {
        // LanneVel.onTerminate clears Picasso's cache, which takes its context from this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The reset comes before the array is read, so each test begins with no ads, projects or
        // listings from an earlier test.
        StubServer.ensureStarted().state().reset();
        ads = StubServer.ensureStarted().state().array("ads");
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_authorization_token, "session-5001");
        settings.set(CfSettingItemNames.settings_user_id, "5001");
        settings.set(CfSettingItemNames.settings_user_email_login, "asha@example.com");
        settings.set(CfSettingItemNames.settings_user_phone_login, "9876543210");
        settings.set(CfSettingItemNames.settings_user_type_login, "Individual");
        settings.set(CfSettingItemNames.settings_user_name, "Asha Rao");
        settings.set(CfSettingItemNames.settings_user_email, "asha@example.com");
        settings.set(CfSettingItemNames.settings_user_phone, "9876543210");
        settings.set(CfSettingItemNames.settings_is_mobile_verified, true);
        // A one-city suggestion response in the shape CfUtility stores, so the city picker's
        // answer, id 70, matches a known city without a fetch.
        settings.set(CfSettingItemNames.cf_city_list,
                "{\"CitySuggestApplicationResponse\":{\"data\":{\"cities\":[{\"cityId\":\"70\",\"cityName\":\"Bangalore\"}]}}}");
        // Runs after the settings above, so the global user details load this user and the
        // wizard's contact fields come out filled.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
    }

    @Test
    public void postsANewAdThroughEveryStep() throws Exception {
        // Stops at the photo step with one image in the list; continue moves to the review.
        fillEveryStepWithAPhoto();
        click(R.id.continueButton);
        // the review goes on once its subcategory lookup has answered (a tap before that only starts it)
        waitUntil(() -> wizard.findViewById(R.id.applyButton) != null && !TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid()));
        // Posting finishes only after the server has answered, which is when the thank-you
        // fragment replaces the review.
        click(R.id.applyButton);
        waitUntil(() -> wizard.mFragment instanceof QHThankYouFragment);

        JsonObject ad = ads.get(0).getAsJsonObject();
        // The title is built from the BHK choice, the property type, the intent, the locality and
        // the city picked in the earlier steps.
        assertEquals("2 BHK Apartment for sale in Whitefield, Bangalore", ad.get("title").getAsString());
        // the first post sends each photo's id (its uploaded path)
        String photo = ad.getAsJsonArray("images").get(0).getAsJsonObject().get("path").getAsString();
        // attributes is one semicolon-separated key:value string; the imageIds entry holds the
        // uploaded path that the server also lists under images.
        assertTrue(ad.get("attributes").getAsString().contains(";imageIds:" + photo + ";"));
        assertEquals("5001", ad.get("userId").getAsString());
        assertEquals("Active", ad.get("status").getAsString());
        assertEquals("Whitefield", ad.get("locality").getAsString());
        // The price goes out exactly as typed, with no formatting.
        assertEquals("7500000", ad.get("price").getAsString());
        assertEquals("1031", ad.get("subcatid").getAsString());
        assertEquals(1, ad.getAsJsonArray("images").size());
        // The cfId the server assigned is kept on the wizard's lypDetail as the public listing id.
        assertEquals(ad.get("cfId").getAsString(), wizard.lypDetail.getPublicCFListingId());
        // searches find it
        assertTrue(StubServer.ensureStarted().state().array("listings").toString().contains("\"id\":\"" + ad.get("cfId").getAsString() + "\""));
        // a posted ad is no longer a draft
        assertEquals("", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_lyp_object));
    }

    @Test
    public void anAdWhosePhotoIsGoneIsStillPosted() throws Exception {
        fillEveryStepWithAPhoto();
        // the photos' folder is cleared from the device before the post
        File folder = new File(wizard.lypDetail.getPhotoList().getImageList().get(0).getLocalLink()).getParentFile();
        for (File photo : folder.listFiles()) {
            assertTrue(photo.delete());
        }
        assertTrue(folder.delete());
        // The rest is the normal post; only the count of stored ads is checked, so the missing
        // file must not stop the post.
        click(R.id.continueButton);
        waitUntil(() -> wizard.findViewById(R.id.applyButton) != null && !TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid()));
        click(R.id.applyButton);
        waitUntil(() -> wizard.mFragment instanceof QHThankYouFragment);
        assertEquals(1, ads.size());
    }

    @Test
    public void anAdPostedWithoutPhotosOpensForEditing() {
        start(new Intent());
        fillBasicInfo();
        fillLocality();
        fillPropertyDetails();
        // Continue on the photo step with the list empty still leads to the review.
        click(R.id.continueButton); // no photo
        waitUntil(() -> wizard.findViewById(R.id.applyButton) != null && !TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid()));
        click(R.id.applyButton);
        waitUntil(() -> wizard.mFragment instanceof QHThankYouFragment);

        // property_id_key carries the posted ad's cfId, which opens the wizard in edit mode on
        // that ad.
        start(new Intent().putExtra("property_id_key", ads.get(0).getAsJsonObject().get("cfId").getAsString()));
        // it opens at its review (the stand-in's fetch answers no empty attribute, which the app's parser refuses)
        waitUntil(() -> wizard.isEditMode() && wizard.findViewById(R.id.applyButton) != null);
        // The locality comes back from the server's copy of the ad, not from anything left in the
        // wizard.
        assertEquals("Whitefield", wizard.lypDetail.getLocationDetail().getLocality());
    }

    @Test
    public void theLocalityMapPinsTheAddressWhereTheGeocoderPutsIt() {
        start(new Intent());
        fillBasicInfo();
        fillLocality();
        // "12 Main Road Whitefield Bangalore": the server's geocoder answers with Whitefield's centre
        LatLng whitefield = new LatLng(12.9698, 77.75);
        // The map lives in the current step fragment's child fragment manager, not the activity's.
        SupportMapFragment pin = (SupportMapFragment) wizard.mFragment.getChildFragmentManager().findFragmentById(R.id.mapfragment2);
        // mapOf stays null until the map is ready, so both the map and its camera target are
        // polled.
        waitUntil(() -> ShadowSupportMapFragment.mapOf(pin) != null
                && whitefield.equals(ShadowSupportMapFragment.mapOf(pin).getCameraPosition().target));
        click(R.id.continueButton);
        // Continue copies the pin's position into the location detail as its geo location.
        assertEquals(whitefield, wizard.lypDetail.getLocationDetail().getGeoLocation());
    }

    @Test
    public void theProjectPickedFromTheNarrowedSuggestionsIsTheOneKept() {
        // A second project beside the ones the server already has, placed in the bound city so it
        // is among the suggestions for "Ban".
        StubServer.ensureStarted().state().array("projects").add(JsonParser.parseString("{\"id\":\"482916\",\"name\":\"Banashankari Towers\","
                + "\"city_id\":\"70\",\"city\":\"Bangalore\",\"area\":\"Banashankari\",\"lat\":\"12.925\",\"lng\":\"77.546\",\"status\":\"ongoing\"}"));
        start(new Intent());
        fillBasicInfo();
        AutoCompleteTextView project = (AutoCompleteTextView) wizard.findViewById(R.id.projectnameTv);
        // A touch goes to the field before its text is set, as a user's tap would.
        project.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        project.setText("Ban");
        // the server suggests Urban Nest and Banashankari Towers; the field's list keeps the names starting with "Ban"
        waitUntil(() -> project.getAdapter() != null && project.getAdapter().getCount() == 2);
        ((ArrayAdapter<?>) project.getAdapter()).getFilter().filter("Ban");
        waitUntil(() -> project.getAdapter().getCount() == 1);
        // A throwaway ListView over the same adapter lets the field's item listener read position
        // 0 of the filtered list, as a tap on the dropdown would.
        ListView shown = new ListView(wizard);
        shown.setAdapter(project.getAdapter());
        project.getOnItemClickListener().onItemClick(shown, null, 0, 0);
        // The chosen project's area fills the locality field, which shows the filtered item, not
        // the unfiltered first suggestion, was kept.
        assertEquals("Banashankari", ((TextView) wizard.findViewById(R.id.localitynameTv)).getText().toString());
    }

    @Test
    public void theAdTakesThePremiumPriceOfItsCityAndIntent() {
        start(new Intent());
        click(R.id.listRentRadioButtonId);
        click(R.id.post_city_layout);
        // Rent is chosen before the city, so the cost is looked up for that city and intent
        // together.
        pick(new SearchItem("71", "Mumbai", null));
        // the stand-in's seed: Mumbai, rent
        waitUntil(() -> "999".equals(PostAdRequestPayload.getInstance().getAttributes().getAdStyleCost()));
    }

    @Test
    public void editsAnAdThenItsAdditionalDetails() {
        // The seed has the fields the edit fetch reads; attributes uses the same key:value;… form
        // that a post sends.
        ads.add(JsonParser.parseString("{\"adId\":\"7001\",\"cfId\":\"7002\",\"userId\":\"5001\",\"status\":\"Active\","
                + "\"intent\":\"rent\",\"title\":\"2 BHK Apartment\",\"locality\":\"Koramangala\",\"city\":\"Bangalore\",\"cityId\":\"70\","
                + "\"price\":\"30000\",\"email\":\"asha@example.com\",\"mobile\":\"9876543210\",\"subcatid\":\"1032\",\"images\":[],\"description\":\"Flat near the park\","
                + "\"attributes\":\"userName:Asha Rao;userEmail:asha@example.com;Mobile:9876543210;You_are:Individual;intent:rent;"
                + "Deposit:100000;maintenanceCharges:2000;cityName:Bangalore;Property_Type:Apartment;No_of_Rooms:2;Bathrooms:2;"
                + "Area_Sq_Feet:1100;No_of_Balcony:1;Category_Id:1032;Available_From:2030-01-01;Price:30000;areaCarpetSqFt:900;"
                + "cfAreaName:Koramangala;cfAreaId:102;pauseMask:0\"}"));

        // Opens the seeded ad by its cfId, not by its adId.
        start(new Intent().putExtra("property_id_key", "7002"));
        // the ad is fetched and opens at its review
        // the review goes on once its subcategory lookup has answered (a tap before that only starts it)
        waitUntil(() -> wizard.findViewById(R.id.applyButton) != null && !TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid()));
        // its details step: a new description, back to the review
        click(R.id.detailInfoEditImageVIew);
        type(R.id.descriptionEditText, "Corner flat, terrace garden, two car parks");
        // Continue on the details step goes back to the review rather than on to photos.
        click(R.id.continue_button);
        waitUntil(() -> wizard.findViewById(R.id.applyButton) != null);
        // After a review reached by editing, apply leads to the additional-details form rather
        // than straight to the thank-you screen.
        click(R.id.applyButton);
        // The submit button appears only after the form's fields have loaded.
        waitUntil(() -> wizard.findViewById(R.id.submit) != null);
        assertTrue(wizard.mFragment instanceof PostAdAdditionalDetailFragment);
        // the rent form: its own field shows, and the ad's answers are none yet
        View form = wizard.findViewById(R.id.fragLayout);
        assertNotNull(find(form, RadioButton.class, "Anyone"));

        // The rent form's furnishing choice; it comes back as Furnishing:Furnished in the ad's
        // attributes.
        find(form, RadioButton.class, "Furnished").performClick();
        // The first EditText with no text, found depth-first, is the floor field, as the
        // Floor_Number check below shows.
        find(form, EditText.class, "").setText("3");
        click(R.id.submit);
        waitUntil(() -> wizard.mFragment instanceof QHThankYouFragment);

        // Still one ad: the edit and the additional details update the seeded ad instead of adding
        // a new one.
        assertEquals(1, ads.size());
        String attributes = ads.get(0).getAsJsonObject().get("attributes").getAsString();
        assertTrue(attributes, attributes.contains("Furnishing:Furnished;") && attributes.contains("Floor_Number:3;"));
        assertEquals("Corner flat, terrace garden, two car parks", ads.get(0).getAsJsonObject().get("description").getAsString());
    }

    @Test
    public void aPlotAdWithoutRegistrationChargesOpensWithItsDetails() {
        // The attributes carry a plot area but no registration charges key, and the ad must still
        // open.
        ads.add(JsonParser.parseString("{\"adId\":\"7011\",\"cfId\":\"7012\",\"userId\":\"5001\",\"status\":\"Active\","
                + "\"intent\":\"sell\",\"title\":\"Plot in Whitefield\",\"locality\":\"Whitefield\",\"city\":\"Bangalore\",\"cityId\":\"70\","
                + "\"price\":\"4500000\",\"email\":\"asha@example.com\",\"mobile\":\"9876543210\",\"subcatid\":\"1033\",\"images\":[],\"description\":\"Corner plot\","
                + "\"attributes\":\"userName:Asha Rao;userEmail:asha@example.com;Mobile:9876543210;You_are:Individual;intent:sell;cityName:Bangalore;"
                + "Property_Type:Plot;plotArea:1200;Category_Id:1033;Price:4500000;cfAreaName:Whitefield;cfAreaId:101;pauseMask:0\"}"));

        start(new Intent().putExtra("property_id_key", "7012"));
        waitUntil(() -> wizard.isEditMode() && wizard.findViewById(R.id.applyButton) != null);
        // The price and description are restored from the fetched ad into the property detail's
        // fields.
        assertEquals("4500000", wizard.lypDetail.getPropertyDetail().expected_amount_inr);
        assertEquals("Corner plot", wizard.lypDetail.getPropertyDetail().description_by_user);
    }

    @Test
    public void aStepWithAMissingRequiredFieldStays() {
        start(new Intent());
        ((EditText) wizard.findViewById(R.id.name_person)).setText("");
        // Done with an empty name shows the toast and keeps both the fragment and the step index
        // unchanged.
        click(R.id.doneButton);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertTrue(wizard.mFragment instanceof BasicInfoFragment);
        assertEquals(0, wizard.lypDetail.getCurrentStep());

        // The name is typed back before the rest of the step is filled; fillBasicInfo then clicks
        // done and waits for the locality step.
        type(R.id.name_person, "Asha Rao");
        fillBasicInfo();
        click(R.id.continueButton);
        // The toast is posted after the click, so the looper is run once more before it is read.
        idle();
        assertEquals("Enter your property's project name", ShadowToast.getTextOfLatestToast());
        assertTrue(wizard.mFragment instanceof LocalityFragment);
        assertEquals(1, wizard.lypDetail.getCurrentStep());
        // Neither failed step posted anything.
        assertEquals(0, ads.size());
    }

    @Test
    public void anOwnerWithThreeActiveAdsIsSentToTheDashboard() {
        for (int i = 1; i <= 3; i++) {
            // Three active ads for this user, with only the fields the limit check reads.
            ads.add(JsonParser.parseString("{\"adId\":\"800" + i + "\",\"userId\":\"5001\",\"status\":\"Active\",\"intent\":\"rent\"}"));
        }
        start(new Intent());
        fillBasicInfoUpToDone();
        click(R.id.doneButton);
        // peek leaves the started intent in place for the assertion below, where
        // getNextStartedActivity then takes it.
        waitUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null);

        assertEquals("Free Ads are limited to three only. First pause any of your active Ads and then continue posting new Ad.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(QHDashboardActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        // The wizard itself stays on the first step behind the dashboard.
        assertTrue(wizard.mFragment instanceof BasicInfoFragment);
    }

    @Test
    public void aDraftIsKeptAndOfferedOnTheNextVisit() {
        start(new Intent());
        fillBasicInfo();
        // Finishing after the first step leaves the draft stored for the next start.
        wizard.finish();

        start(new Intent());
        // The next start offers the stored draft in an alert dialog before any step is filled.
        AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pending.isShowing());
        // Yes restores the draft's city into both the model and the city field.
        pending.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Bangalore", wizard.lypDetail.getBasicInfo().getCityName());
        assertEquals("Bangalore", ((TextView) wizard.findViewById(R.id.post_city_text)).getText().toString());
        wizard.finish();

        // "No" drops the draft and starts afresh
        start(new Intent());
        // No clears the stored draft and starts the wizard again as a new activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_lyp_object));
        assertEquals(ListYourPropertyActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    /** Owner, sale of a new apartment in Bangalore (the city as the city picker returns it), then on to the locality. */
    private void fillBasicInfo() {
        // Every click of the first step, then done.
        fillBasicInfoUpToDone();
        click(R.id.doneButton);
        // Both are polled because mFragment can already be the locality step while its views are
        // not yet attached.
        waitUntil(() -> wizard.mFragment instanceof LocalityFragment && wizard.findViewById(R.id.localitynameTv) != null);
    }

    private void fillBasicInfoUpToDone() {
        // The clicks follow the screen's order; the type dialog is the one the property layout
        // click opened.
        click(R.id.ownerCheck);
        click(R.id.listSaleRadioButtonId);
        click(R.id.postForNew);
        click(R.id.post_property_layout);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) types.findViewById(R.id.apartmentLyp)).performClick();
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The city layout click starts the picker for a result, and pick answers it right away.
        click(R.id.post_city_layout);
        pick(new SearchItem("70", "Bangalore", null));
    }

    /** Whitefield (from the city's localities), a project name and an address. */
    private void fillLocality() {
        // The city's locality suggestions are loaded after the city is chosen, so the locality
        // picker waits for them.
        waitUntil(() -> !com.lannevel.helper.CfUtility.getCFLocalitySuggestList().isEmpty());
        click(R.id.localitynameTv);
        pick(new SearchItem("101", "Whitefield", null));
        type(R.id.projectnameTv, "Green Acres");
        type(R.id.addressnametv, "12 Main Road");
        click(R.id.continueButton);
        // addressRL appears only on the map step that follows the locality step.
        waitUntil(() -> wizard.findViewById(R.id.addressRL) != null);
    }

    /** On from the locality map with the pin as it is: a 2 BHK for 7500000, then on to the photos. */
    private void fillPropertyDetails() {
        // Continue from the map step keeps the pin wherever the geocoder put it.
        click(R.id.continueButton);
        waitUntil(() -> wizard.findViewById(R.id.continue_button) != null);
        ((Spinner) wizard.findViewById(R.id.bhk_type_spinner)).setSelection(3);
        // The selection's listener runs on the looper, so it is idled before the next click.
        idle();
        click(R.id.two_bathroom);
        click(R.id.one_balcony);
        type(R.id.property_area_editText, "1200");
        type(R.id.carpet_area_editText, "1000");
        type(R.id.pricingEditText, "7500000");
        ((TextView) wizard.findViewById(R.id.possessionTv)).setText("01/01/2030");
        click(R.id.continue_button);
        // The camera button marks the photo step.
        waitUntil(() -> wizard.findViewById(R.id.cameraButton) != null);
    }

    /** Answers the picker the screen opened with item, as SingleItemSearch does. */
    private void pick(SearchItem item) {
        // Must follow the click that opened the picker: it takes the next intent started for a
        // result, and receiveResult needs that same intent.
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        SingleItemSearchOutput output = new SingleItemSearchOutput();
        output.mOutputSearchItem = item;
        // The chosen item goes through this holder, so the delivered result carries no data.
        PassParamsBwActivites.getInstance().setParam(LanneVel.getContext(), output);
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, null);
        // Lets the screen's result handling run before the caller goes on.
        idle();
    }

    /** The camera writes its photo where the screen asked. */
    /** A new ad's every step filled in, with one photo taken. */
    private void fillEveryStepWithAPhoto() throws Exception {
        start(new Intent());
        fillBasicInfo();
        fillLocality();
        fillPropertyDetails();
        takePhoto();
        // The image is added to the list after the camera result is handled, so the count is
        // polled instead of checked once.
        waitUntil(() -> wizard.lypDetail.getPhotoList().getImageList().size() == 1);
    }

    private void takePhoto() throws Exception {
        // Granted up front so the camera button starts the capture intent directly, without asking
        // for permission first.
        shadowOf(wizard.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        click(R.id.cameraButton);
        Intent camera = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen reads its photo from this file in the app's external Pictures folder, so the
        // test writes there before answering.
        File photo = new File(wizard.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/LanneVel"), "CF_CAMERA_IMG.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40×30 bitmap compressed to JPEG at quality 90, so the file holds an image
            // that decodes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data: the screen finds the photo through the file it named.
        shadowOf(wizard).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private void start(Intent intent) {
        // setClass makes the intent target the wizard whatever the caller built; setup runs the
        // activity through create, start and resume.
        wizard = Robolectric.buildActivity(ListYourPropertyActivity.class,
                intent.setClass(LanneVel.getContext(), ListYourPropertyActivity.class)).setup().get();
        // Runs the work posted during setup, so the first step's views are present before the
        // first click.
        idle();
    }

    private void click(int id) {
        // performClick runs the listener synchronously, and the idle that follows runs whatever
        // that listener posted.
        wizard.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) wizard.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Advances the paused looper's clock by 500 ms, running every task due within that time,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitUntil(BooleanSupplier done) {
        // The deadline is wall-clock time, not looper time, so server replies on other threads get
        // real time to arrive.
        long deadline = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so a condition already met costs nothing.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round runs the main-looper tasks due within the next 50 ms, then checks again;
            // after 15 s it fails with "timed out".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The first view of a class under root whose text is text. */
    private static <T extends TextView> T find(View root, Class<T> type, String text) {
        // Preorder, depth-first: the root is checked before its children, and isInstance also
        // matches subclasses of type.
        if (type.isInstance(root) && ((TextView) root).getText().toString().equals(text)) {
            return type.cast(root);
        }
        // The bound is tested only when root is a ViewGroup, so a leaf view has no children to
        // visit.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        // Null when no view under root matches.
        return null;
    }
}
