/*
 * Tests of the post-ad additional-details form: some drive its parts alone (translator, contract
 * check, validator, mapping rule, payload mapping, loader callback), others open
 * PostAdAdditionalDetailFragment in a bare AppCompatActivity against the stub server. setUp resets
 * the server state before each test, so what openForm adds to the form definition or the ad list
 * lasts for one test only. The UI tests find fields by content description, tap a CustomSpinner to
 * open its option dialog fragment, and idle the main looper so posted work has run before they
 * assert. openForm also sets the ad id and intent on the PostAdRequestPayload singleton, which the
 * fragment reads.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import static com.lannevel.contact.PhoneVerificationTest.waitUntil;
import static com.lannevel.search.GalleryTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannevel.R;
import com.lannevel.qh.postadv2.additionaldetail.base.BaseAttributeLoader;
import com.lannevel.qh.postadv2.additionaldetail.base.BaseFormSession;
import com.lannevel.qh.postadv2.additionaldetail.base.BaseTranslator;
import com.lannevel.qh.postadv2.additionaldetail.base.BaseValidator;
import com.lannevel.qh.postadv2.additionaldetail.genericcallback.GenericCallback;
import com.lannevel.qh.postadv2.additionaldetail.rules.AttributeMappingRule;
import com.lannevel.qh.postadv2.additionaldetail.rules.AttributeValidationRule;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.stubserver.StubServer;
import com.lannovel.android.network.RawResponse;
import com.lannovel.android.network.Response;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The additional-details form's rules: the form definition contract, the validator, the rule that
 * re-announces a dependent field, and the answers the submit sends; and the form's option dialogs
 * and tags.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalDetailsFormTest {

    @Before
    public void setUp() {
        // LanneVel.onTerminate clears Picasso's cache, which takes its context from this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Clears what earlier tests added to the server's form definition and ads.
        StubServer.ensureStarted().state().reset();
    }

    /**
     * One card section, "more", that is also the submit button section; it goes inside a "data"
     * object next to the attributes.
     */
    private static final String SECTIONS = "\"sectionInfo\":{\"sections\":[{\"identifier\":\"more\",\"type\":\"card\"}],\"submitButtonSection\":\"more\"}";
    /**
     * A single-select radio field (selectionMode 0) with a selected option and a second option
     * whose serverValue is empty.
     */
    private static final String FURNISHING = "{\"identifier\":\"Furnishing\",\"type\":\"RadioHorizontal\",\"section\":\"more\",\"selectionMode\":0,"
            + "\"values\":[{\"displayText\":\"Furnished\",\"serverValue\":\"Furnished\",\"selected\":true},"
            + "{\"displayText\":\"\",\"serverValue\":\"\",\"selected\":false}]}";

    @Test
    public void theFormDefinitionMustKeepItsContract() throws Exception {
        // A form that keeps the contract: Furnishing and an InputNumber field that has a section
        // but no value.
        FormAttributes good = form("{\"data\":{" + SECTIONS + ",\"attributes\":[" + FURNISHING
                + ",{\"identifier\":\"Floor\",\"type\":\"InputNumber\",\"section\":\"more\"}]}}");
        // fixMandatoryProps runs on each attribute before the contract check, in the same order
        // assertBroken uses.
        good.getAttributesList().forEach(a -> BaseAttributeLoader.fixMandatoryProps(a.getAsJsonObject()));
        BaseAttributeLoader.validateResponseAsPerContract(good);
        // an option without a server value is dropped, an input gets an empty value
        assertEquals(1, good.toMapOfAttributes().get("Furnishing").getAsJsonArray("values").size());
        assertEquals("", good.toMapOfAttributes().get("Floor").get("value").getAsString());

        // No attributes at all.
        assertBroken("{\"data\":{" + SECTIONS + ",\"attributes\":[]}}");
        // Unlike the good Floor, this one has a value but no section.
        assertBroken("{\"data\":{" + SECTIONS + ",\"attributes\":[{\"identifier\":\"Floor\",\"type\":\"InputNumber\",\"value\":\"\"}]}}");
        // A dependent dialog field with an empty values list.
        assertBroken("{\"data\":{" + SECTIONS + ",\"attributes\":[{\"identifier\":\"Facing\",\"type\":\"RadioDialog\",\"section\":\"more\","
                + "\"values\":[],\"depends\":{\"identifier\":\"Furnishing\"}}]}}");
        // A section without an identifier.
        assertBroken("{\"data\":{\"sectionInfo\":{\"sections\":[{\"type\":\"card\"}],\"submitButtonSection\":\"more\"},\"attributes\":[" + FURNISHING + "]}}");
        // An empty submit button section.
        assertBroken("{\"data\":{\"sectionInfo\":{\"sections\":[{\"identifier\":\"more\",\"type\":\"card\"}],\"submitButtonSection\":\"\"},\"attributes\":["
                + FURNISHING + "]}}");
    }

    @Test
    public void theValidatorChecksEveryRuleAndShowsTheFirstFailure() {
        // Three rules in order: one that passes, then two that fail.
        BaseValidator validator = new BaseValidator();
        Check passing = new Check(false);
        Check first = new Check(true);
        Check second = new Check(true);
        validator.addAttributeValidationRule(passing);
        validator.addAttributeValidationRule(first);
        validator.addAttributeValidationRule(second);

        // validate is false when any rule fails, yet every rule is still checked, and only the
        // first failure shows its error view.
        assertFalse(validator.validate());
        assertTrue(passing.checked && first.checked && second.checked);
        assertTrue(first.shown);
        assertFalse(passing.shown || second.shown);

        validator.removeAttributeValidationRule(first);
        validator.removeAttributeValidationRule(second);
        // With only the passing rule left, validate is true.
        assertTrue(validator.validate());
    }

    @Test
    public void aFieldThatDependsOnAnotherIsAnnouncedWhenThatOneChanges() {
        BaseFormSession session = new BaseFormSession();
        // The session holds a form with Furnishing, the field that Appliances depends on.
        session.setAttributesResponse(form("{\"data\":{" + SECTIONS + ",\"attributes\":[" + FURNISHING + "]}}"));
        JsonObject appliances = JsonParser.parseString("{\"identifier\":\"Appliances\",\"values\":[],"
                + "\"depends\":{\"identifier\":\"Furnishing\",\"mapping\":{\"Furnished\":[\"Fridge\"]}}}").getAsJsonObject();
        List<String> announced = new ArrayList<>();
        // Records the name of each property announced, in order.
        session.addPropertyChangedListener(event -> announced.add(event.getPropertyName()));

        // With Furnishing already in the form, init announces Appliances at once and marks its
        // lastattributechanged as "manual".
        new AttributeMappingRule(session).init(appliances, null);
        // set up against the form: the field it depends on is already there
        assertEquals(Arrays.asList("Appliances"), announced);
        assertEquals("manual", appliances.get("lastattributechanged").getAsString());

        announced.clear();
        // Facing has no dependent, so only its own name is announced.
        session.notifyPropertyChangedListener("Facing", 0, new JsonObject());
        assertEquals(Arrays.asList("Facing"), announced);
        // A change to Furnishing announces Furnishing first, then its dependent Appliances.
        session.notifyPropertyChangedListener("Furnishing", 0, new JsonObject());
        assertEquals(Arrays.asList("Facing", "Furnishing", "Appliances"), announced);
    }

    @Test
    public void theSubmitSendsEachFieldsAnswer() {
        // Each field maps to its answer: a single-select gives the selected server value, a
        // single-select with nothing selected gives null, a multi-select (mode 2) gives the
        // selected values in order, and an input gives its value.
        Map<String, Object> answers = PostAdRequestPayload.getInstance().getProcessedMapFromAttributeArray(JsonParser.parseString("["
                + FURNISHING + ","
                + "{\"identifier\":\"Facing\",\"selectionMode\":0,\"values\":[{\"serverValue\":\"North\",\"selected\":false}]},"
                + "{\"identifier\":\"Amenities\",\"selectionMode\":2,\"values\":[{\"serverValue\":\"Lift\",\"selected\":true},"
                + "{\"serverValue\":\"Gym\",\"selected\":false},{\"serverValue\":\"Pool\",\"selected\":true}]},"
                + "{\"identifier\":\"Floor\",\"value\":\"3\"}]").getAsJsonArray());

        assertEquals("Furnished", answers.get("Furnishing"));
        assertNull(answers.get("Facing"));
        assertEquals(Arrays.asList("Lift", "Pool"), answers.get("Amenities"));
        assertEquals("3", answers.get("Floor"));
    }

    @Test
    public void aSearchedMultiSelectKeepsTheOptionsTheUserChecked() {
        // Adds a searchable multi-select field with Lift already selected.
        AppCompatActivity screen = openForm("{\"identifier\":\"Amenities\",\"title\":\"Amenities\",\"type\":\"RadioDialog\",\"section\":\"more_details\","
                + "\"layoutPosition\":5,\"selectionMode\":2,\"searchEnabled\":true,\"values\":[{\"displayText\":\"Lift\",\"serverValue\":\"Lift\",\"selected\":true},"
                + "{\"displayText\":\"Gym\",\"serverValue\":\"Gym\",\"selected\":false},{\"displayText\":\"Garden\",\"serverValue\":\"Garden\",\"selected\":false}]}");
        CustomSpinner spinner = spinner(screen, "Amenities");
        View dialog = open(screen, spinner);
        ((EditText) dialog.findViewById(R.id.edit_query)).setText("g");
        ListView list = dialog.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertFalse(list.isItemChecked(0)); // Gym
        // Position 1 of the filtered list is Garden.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // Garden
        // The toolbar menu confirms the choice.
        dialog.findViewById(R.id.toolbar_menu).performClick();
        idle();
        // The hint lists each selected display text followed by a space; Lift stays selected
        // though the filter hid it.
        assertEquals("Lift Garden ", ((TextView) spinner.findViewById(R.id.hint_text)).getText().toString());
        // Confirming also clears the search, so all 3 options are listed again.
        waitUntil(() -> list.getAdapter().getCount() == 3); // the search is cleared

        // opened again and confirmed as it is, it keeps them
        open(screen, spinner).findViewById(R.id.toolbar_menu).performClick();
        idle();
        assertEquals("Lift Garden ", ((TextView) spinner.findViewById(R.id.hint_text)).getText().toString());
    }

    @Test
    public void aQuantityChosenInTheDialogIsKept() {
        // A quantity field (selectionMode 3) with Bedroom selected at quantity 1 and Study not
        // selected.
        AppCompatActivity screen = openForm("{\"identifier\":\"Rooms\",\"title\":\"Rooms\",\"type\":\"RadioDialog\",\"section\":\"more_details\","
                + "\"layoutPosition\":5,\"selectionMode\":3,\"searchEnabled\":true,\"values\":[{\"displayText\":\"Bedroom\",\"serverValue\":\"Bedroom\",\"selected\":true,\"quantity\":1},"
                + "{\"displayText\":\"Study\",\"serverValue\":\"Study\",\"selected\":false}]}");
        CustomSpinner spinner = spinner(screen, "Rooms");
        View dialog = open(screen, spinner);
        ((EditText) dialog.findViewById(R.id.edit_query)).setText("s");
        ListView list = dialog.findViewById(R.id.listView);
        // "s" leaves only Study.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View study = list.getAdapter().getView(0, null, list);
        // Add selects Study at quantity 1 and increment raises it to 2, the value checked below.
        study.findViewById(R.id.addbtn).performClick();
        study.findViewById(R.id.increment).performClick();
        dialog.findViewById(R.id.toolbar_menu).performClick();
        idle();

        assertEquals("Bedroom Study ", ((TextView) spinner.findViewById(R.id.hint_text)).getText().toString());
        // The quantity is read back from the session's attributes, not from the view.
        JsonObject rooms = session(screen).getAttributesResponse().toMapOfAttributes().get("Rooms");
        assertEquals(2, rooms.getAsJsonArray("values").get(1).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void theFormTurnedWhileAnOptionDialogIsOpenStillWorks() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        openForm(controller.get());
        // The Facing dialog is open when the activity is recreated.
        open(controller.get(), spinner(controller.get(), "Facing"));
        controller.recreate();
        idle();
        // the recreated form loads again, and its spinner opens its options
        AppCompatActivity screen = controller.get();
        waitUntil(() -> spinner(screen, "Facing") != null);
        // The rebuilt form's Facing spinner must open a dialog listing Facing's 4 options.
        assertEquals(4, open(screen, spinner(screen, "Facing")).<ListView>findViewById(R.id.listView).getAdapter().getCount());
    }

    @Test
    public void aTagsCancelButtonAnswers() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The tag's cancel button is taken to be the first ImageView found in it.
        Tag tag = new Tag(screen, "Villa", 2);
        boolean[] cancelled = {false};
        tag.setOnCancelButtonClickListener(v -> cancelled[0] = true);
        first(tag, v -> v instanceof ImageView).performClick();
        assertTrue(cancelled[0]);
    }

    @Test
    public void aFormAnswerWithoutItsFormIsReportedAsAnError() {
        BaseFormSession session = new BaseFormSession();
        List<Exception> errors = new ArrayList<>();
        GenericCallback<FormAttributes> delegate = new GenericCallback<FormAttributes>() {
            @Override
            public void onSuccess(FormAttributes params, Object... extras) {
                fail("no form");
            }

            @Override
            public void onError(Exception e, Object... extras) {
                errors.add(e);
            }
        };
        // A status 200 answer whose ViewListingApplicationResponse is null must reach onError
        // exactly once; onSuccess fails the test.
        new BaseAttributeLoader.Callback(delegate, session, new BaseAttributeLoader(session)).onSuccess(new Response<>(
                new RawResponse.Builder().statusCode(200).build(), JsonParser.parseString("{\"ViewListingApplicationResponse\":null}").getAsJsonObject()));
        assertEquals(1, errors.size());
    }

    /** Opens the additional-details form of an ad whose form holds the extra attribute, in a screen of its own. */
    private static AppCompatActivity openForm(String attribute) {
        // Appends the attribute to the server's form definition before the screen opens, so the
        // loaded form holds it.
        StubServer.ensureStarted().state().object("formDefinition").getAsJsonArray("attributes").add(JsonParser.parseString(attribute));
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        openForm(screen);
        return screen;
    }

    private static void openForm(AppCompatActivity screen) {
        // Registers ad 7001 for sale on the server and in the payload singleton, so the fragment
        // loads that ad's form.
        StubServer.ensureStarted().state().array("ads").add(JsonParser.parseString("{\"adId\":\"7001\",\"intent\":\"sale\"}"));
        PostAdRequestPayload.getInstance().setAdId("7001");
        PostAdRequestPayload.getInstance().getAttributes().setIntent("sale");
        // commitNow attaches the fragment right away; the Facing spinner showing up is taken as
        // the form having loaded.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PostAdAdditionalDetailFragment()).commitNow();
        waitUntil(() -> spinner(screen, "Facing") != null);
    }

    /**
     * Session of the first PostAdAdditionalDetailFragment in the screen, or null when it has none.
     */
    private static FormSession session(AppCompatActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostAdAdditionalDetailFragment) {
                return ((PostAdAdditionalDetailFragment) f).getSession();
            }
        }
        return null;
    }

    /** Taps the spinner and returns its dialog's view. */
    private static View open(AppCompatActivity screen, CustomSpinner spinner) {
        // Idling lets the dialog fragment's commit run before it is looked up by its tag.
        spinner.performClick();
        idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CustomDialogFragment")).getView();
    }

    /** The spinner of the form's field with that title. */
    private static CustomSpinner spinner(AppCompatActivity screen, String title) {
        // Matches the field by content description; String.valueOf turns a null description into
        // "null", so views without one are skipped rather than throwing. Returns null while the
        // field or its spinner is missing, which the waits rely on.
        View field = first(screen.findViewById(android.R.id.content), v -> title.equals(String.valueOf(v.getContentDescription())));
        return field == null ? null : (CustomSpinner) first(field, v -> v instanceof CustomSpinner);
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FormAttributes form(String json) {
        // Turns the JSON into FormAttributes with BaseTranslator, as the loader does with a server
        // answer.
        return new BaseTranslator().translate(JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Passes only when fixMandatoryProps or the contract check throws; fail raises an
     * AssertionError, which is not an Exception, so the catch below cannot hide an accepted form.
     */
    private static void assertBroken(String json) {
        FormAttributes attributes = form(json);
        try {
            attributes.getAttributesList().forEach(a -> BaseAttributeLoader.fixMandatoryProps(a.getAsJsonObject()));
            BaseAttributeLoader.validateResponseAsPerContract(attributes);
            fail("accepted " + json);
        } catch (Exception expected) {
            // refused, as the loader refuses it
        }
    }

    /** A field's check that fails or passes as told. */
    private static class Check implements AttributeValidationRule {
        /**
         * What checkAndShowError returns; true stands for a failed check, since two failing rules
         * make validate false.
         */
        final boolean fails;
        /**
         * Set once the validator has run this rule.
         */
        boolean checked;
        /**
         * Set only when the validator asks this rule to show its error.
         */
        boolean shown;

        Check(boolean fails) {
            this.fails = fails;
        }

        @Override
        public boolean checkAndShowError() {
            checked = true;
            return fails;
        }

        @Override
        public void showErrorView() {
            shown = true;
        }

        @Override
        public boolean onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
            return false;
        }

        @Override
        public Rule init(JsonObject rule, Object target) {
            return this;
        }

        @Override
        public void clear() {
        }
    }
}
