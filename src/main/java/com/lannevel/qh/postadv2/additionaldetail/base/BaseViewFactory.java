/*
 * Builds a dynamic Android form from the session's attribute JSON and section info, then wires
 * each widget to behaviour and validation rules. createFields first turns card sections into
 * container views and groups sections and attributes by their parent identifier. It then walks
 * that grouping breadth-first from "global", so a card is attached before anything placed inside
 * it. Each attribute becomes an input, radio-dialog or horizontal radio widget, is stored in the
 * caller's view map under its identifier, and gets rules from the RuleProvider, which are kept in
 * the rules list. The submit button is added last, and removeAllViews clears rules, views and
 * grouping maps so createFields can run again.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lannevel.R;
import com.lannevel.qh.postadv2.additionaldetail.CustomSpinner;
import com.lannevel.qh.postadv2.additionaldetail.FormAttributes;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.LayoutPositionComparator;
import com.lannevel.qh.postadv2.additionaldetail.Rule;
import com.lannevel.qh.postadv2.additionaldetail.RuleProvider;
import com.lannevel.qh.postadv2.additionaldetail.SubmitButtonWidgetCreator;
import com.lannevel.qh.postadv2.additionaldetail.SubmitHandler;
import com.lannevel.qh.postadv2.additionaldetail.ViewFactory;
import com.lannevel.qh.postadv2.additionaldetail.WidgetCreator;
import com.lannevel.qh.postadv2.additionaldetail.rules.AssociatedRule;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class BaseViewFactory implements ViewFactory {
    /**
     * Builds the submit button in createFields; defaults to SubmitButtonWidgetCreator and can be
     * replaced with setSubmitWidgetCreator.
     */
    private WidgetCreator mWidgetCreator;
    private BaseExtrasProvider mExtraProvider;
    /**
     * Caller-owned map filled by createFields: each attribute identifier maps to its widget
     * wrapper view, and "global" maps to the root layout.
     */
    private HashMap<String, Object> viewMap;
    private List<LinearLayout> mLinearLayout;

    /**
     * Every rule created for the current form, kept so removeAllViews can call clear on each one.
     */
    protected final List<Rule> rules = new ArrayList<>();
    protected final AssociatedRule mAssociation;
    protected Activity mActivity;
    protected FormSession mSession;
    protected RuleProvider mRuleProvider;
    protected final SubmitHandler mSubmitHandler;
    /**
     * Supplies generated ids for card widget containers and radio buttons; RadioGroup reports the
     * checked button by its id.
     */
    private ViewIdProvider mViewIdProvider;
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    /**
     * Parent identifier (or "global") to the section and attribute JSON placed directly under it;
     * filled by createSectionInfo and inflateParentChildMapforAttributes, then sorted and walked
     * in createFields.
     */
    private Map<String, ArrayList<JsonElement>> parentChildLayoutMap = new LinkedHashMap<>();
    /**
     * Section identifier to its card view, or null for sections that are not cards; the card is
     * added to its parent layout when the walk reaches its entry.
     */
    private Map<String, View> sectionContentViewMap = new HashMap<>();

    /**
     * Breadth-first queue of identifiers still to expand; the loop in createFields drains it
     * completely.
     */
    private Queue<String> keyQueue = new ArrayDeque<>();

    /**
     * Keeps the collaborators and binds a ViewIdProvider to the activity for id generation.
     */
    public BaseViewFactory(FormSession session, Activity activity, RuleProvider ruleProvider, SubmitHandler submitHandler) {
        this.mAssociation = new AssociatedRule(this.mSession);
        this.mSession = session;
        this.mActivity = activity;
        this.mRuleProvider = ruleProvider;
        this.mSubmitHandler = submitHandler;
        mViewIdProvider = new ViewIdProvider();
        mViewIdProvider.setActivity(activity);
        this.mWidgetCreator = new SubmitButtonWidgetCreator(session);
    }

    private Fragment getFragmentInstance(Bundle bundle) {

        return null;
    }

    /**
     * Only sections with a non-empty identifier and type "card" (any case) get a container; any
     * other section yields null, which sectionContentViewMap then holds for it.
     */
    private View createAttributeContainer(FormAttributes.Section section, Map<String, LinearLayout> map) {
        View container = null;
        if (!TextUtils.isEmpty(section.identifier) && "card".equalsIgnoreCase(section.type)) {
            container = createCardContainer(section, map);
        }
        return container;
    }

    /**
     * Inflates a titled card, registers its inner widget container in map under the section
     * identifier so children land inside it, and returns the outer card view.
     */
    private View createCardContainer(FormAttributes.Section section, Map<String, LinearLayout> map) {
        String title = section.title;
        View titleContainer = LayoutInflater.from(this.mActivity).inflate(R.layout.card_container, null);
        TextView titleText = (TextView) titleContainer.findViewById(R.id.container_title);
        // An empty or missing title hides the heading instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        LinearLayout widgetContainer = (LinearLayout) titleContainer.findViewById(R.id.widget_container);
        // The inner container gets a generated id and carries the outer card view as a tag;
        // createFields copies that tag onto each child widget under R.id.section.
        widgetContainer.setId(mViewIdProvider.provideId());
        widgetContainer.setTag(R.id.section_view, titleContainer);
        map.put(section.identifier, widgetContainer);
        return titleContainer;
    }

    /**
     * Wraps an EditText in the shared attribute_widget layout, configures it from the attribute
     * (title, input type, placeHolder hint, numLines) and attaches a TextProcessor before
     * appending the wrapper; the wrapper, not the EditText, is returned and stored in viewMap.
     */
    private Object createInputWidget(LinearLayout linearLayout, final JsonObject attribute, InputType inputType) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.attribute_widget, null);
        EditText et = (EditText) inflateWidgetLayout(ll, R.layout.input_widget,
                attribute);
        TextView tv = (TextView) ll.findViewById(R.id.attribute_title);
        tv.setText(JsonHelper.getStringFromJson(attribute, "title"));
        tv.setVisibility(View.VISIBLE);
        et.setInputType(inputType.getType());
        et.setHint(JsonHelper.getStringFromJson(attribute, "placeHolder"));
        setNumberOfLines(et, attribute);
        TextProcessor textProcessor = getTextProcessor(attribute, et, mSession);
        et.addTextChangedListener(textProcessor);
        // Called only once the processor is registered as the EditText's text watcher.
        textProcessor.preProcessInitialValues();
        linearLayout.addView(ll);
        return ll;
    }

    /**
     * Every title falls to the default branch, so this returns a BaseTextProcessor for each
     * attribute.
     */
    private TextProcessor getTextProcessor(JsonObject attribute, EditText et, FormSession session) {
        TextProcessor textProcessor;
        switch (JsonHelper.getStringFromJson(attribute, "title")) {
            default:
                textProcessor = new BaseTextProcessor(attribute, et, session);
                break;
        }
        return textProcessor;
    }

    /**
     * Inflates the CustomSpinner into the wrapper's vertical view stub and lets it read its
     * options from the attribute and session.
     */
    private Object createRadioDialogWidget(LinearLayout linearLayout, JsonObject attribute) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.attribute_widget, null);
        CustomSpinner spinner = (CustomSpinner) injectLayoutIntoViewStub(R.id.widget_vertical_container, R.layout.widget_spinner, ll);
        spinner.initWithAttribute(mActivity, attribute, mSession);
        TextView title = (TextView) ll.findViewById(R.id.attribute_title);
        title.setText(JsonHelper.getStringFromJson(attribute, "title"));
        linearLayout.addView(ll);
        return ll;
    }

    /**
     * Builds one RadioButton per entry in the attribute's "values" array. With isWrap true buttons
     * keep their natural width; with false the group is horizontal and each button gets width 0
     * and weight 1, so three options each take a third of the row.
     */
    private Object createRadioWidget(LinearLayout linearLayout,
                                     final JsonObject attribute, boolean isWrap) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.attribute_widget, null);
        final RadioGroup rg = (RadioGroup) inflateWidgetLayout(ll, R.layout.radio_group_widget, attribute);
        TextView title = (TextView) ll.findViewById(R.id.attribute_title);
        String titleString = JsonHelper.getStringFromJson(attribute, "title");
        title.setText(titleString);
        if(TextUtils.isEmpty(titleString)){
            title.setVisibility(View.GONE);
        }else{
            title.setVisibility(View.VISIBLE);
        }
        if (!isWrap) {
            rg.setOrientation(LinearLayout.HORIZONTAL);
        }
        final JsonArray options = JsonHelper.getArrayFromJson(attribute, "values");
        if (!isWrap) {
            rg.setOrientation(LinearLayout.HORIZONTAL);
        }
        int padding = (int) mActivity.getResources().getDimensionPixelSize(R.dimen.widgetRadioButtonPadding);
        for (int i = 0; i < options.size(); ++i) {
            RadioButton rb = new RadioButton(mActivity);
            rb.setId(mViewIdProvider.provideId());
            // The tag is the option's index in values; the change listener reads it back to find
            // which option was picked.
            rb.setTag(i);
            // Initial checked state comes from each option's selected flag.
            rb.setChecked(JsonHelper.getBooleanFromJson(options.get(i).getAsJsonObject(), "selected"));
            RadioGroup.LayoutParams layoutParams;
            if (isWrap) {
                layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1f);
            }

            rb.setText(new StringBuilder(JsonHelper.getStringFromJson(options.get(i).getAsJsonObject(), "displayText")));
            rb.setTextColor(Color.parseColor("#333333"));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rg.addView(rb, layoutParams);
        }
        // On a change, every option's selected flag is reset and only the picked index set true,
        // the attribute is marked lastattributechanged "manual", and the session listeners get the
        // identifier, index and attribute.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);

                for (JsonElement opt : options) {
                    opt.getAsJsonObject().addProperty("selected", false);
                }
                int index = (Integer) radioButton.getTag();

                options.get(index).getAsJsonObject().addProperty("selected", true);
                attribute.addProperty("lastattributechanged","manual");
                mSession.notifyPropertyChangedListener(JsonHelper.getStringFromJson(attribute, "identifier"), index, attribute);
            }
        });
        linearLayout.addView(ll);
        // Initialised on the wrapper only; this rule is not stored in rules.
        Rule analyticsRule = mRuleProvider.getRule("analytics_update_rule");
        analyticsRule.init(attribute, ll);
        return ll;
    }

    /**
     * Needs the session to already hold its attributes response; when section info is null, every
     * attribute goes straight into linearLayout.
     */
    @Override
    public void createFields(@NonNull LinearLayout linearLayout, @NonNull HashMap<String, Object> viewMap) {
        this.mLinearLayout = new ArrayList<>();
        this.viewMap = viewMap;

        final FormAttributes.SectionInfo sectionInfo = mSession.getAttributesResponse().getSectionInfo();
        Map<String, LinearLayout> sectionMap = new HashMap<>();
        // Sections are grouped before attributes, so each parent list starts with its sections
        // until the sort below reorders by position.
        createSectionInfo(sectionInfo, linearLayout, sectionMap);
        inflateParentChildMapforAttributes();

        // Walk the section tree breadth-first, starting from the top-level container
        keyQueue.add("global");
        while (!keyQueue.isEmpty()) {
            String identifier = keyQueue.remove();
            ArrayList<JsonElement> parentChildList = parentChildLayoutMap.get(identifier);

            // Identifiers with no children, such as plain attributes, have no entry and are
            // skipped.
            if (parentChildList == null) {
                continue;
            }

            // Siblings are ordered by LayoutPositionComparator before being added, which sets
            // their on-screen order within the parent.
            Collections.sort(parentChildList, new LayoutPositionComparator());

            for (JsonElement jsonElement : parentChildList) {
                JsonObject attribute = jsonElement.getAsJsonObject();
                String key = JsonHelper.getStringFromJson(attribute, "identifier");

                // Queued before the skip checks below, so children of a skipped entry are still
                // expanded.
                keyQueue.add(key);

                String type = JsonHelper.getStringFromJson(attribute, "type");
                // The target layout comes from the entry's section, else parent_identifier, else
                // "global".
                String section = JsonHelper.getStringFromJson(attribute, "section");
                if (TextUtils.isEmpty(section)) {
                    section = JsonHelper.getStringFromJson(attribute, "parent_identifier");
                }
                if (TextUtils.isEmpty(section)) {
                    section = "global";
                }

                // Entries flagged hideOnEdit are dropped in edit mode, as are entries missing an
                // identifier or type.
                final boolean hideOnForm = mSession.isEditMode() && JsonHelper.getBooleanFromJson(attribute, "hideOnEdit");
                if (hideOnForm || TextUtils.isEmpty(key) || TextUtils.isEmpty(type)) {
                    continue;
                }

                // "global" and any section without a card container fall back to the root layout.
                LinearLayout widgetLayout = sectionMap.get(section);
                if (widgetLayout == null) {
                    widgetLayout = linearLayout;
                }

                // An attribute with hideOnForm true (default false) gets no widget here.
                if (!JsonHelper.getBooleanFromJson(attribute, "hideOnForm", false)) {
                    // Example: type "inputnumber" matches NUMBER case-insensitively and yields a
                    // numeric EditText; "RadioDialog" has no InputType, so it reaches the next
                    // branch.
                    InputType inputType = InputProvider.getInputType(type);
                    if (inputType != null) {
                        viewMap.put(key, createInputWidget(widgetLayout, attribute, inputType));
                        rules.add(mRuleProvider.getRule("title_rule").init(attribute, viewMap.get(key)));
                    } else if (type.equalsIgnoreCase("RadioDialog")) {
                        viewMap.put(key, createRadioDialogWidget(widgetLayout, attribute));
                        rules.add(mRuleProvider.getRule("title_rule").init(attribute, viewMap.get(key)));
                    } else if (type.equalsIgnoreCase("RadioHorizontal")) {
                        viewMap.put(key, createRadioWidget(widgetLayout, attribute, false));
                    } else if (type.equalsIgnoreCase("card")) {
                        widgetLayout.addView(sectionContentViewMap.get(key));
                    }
                }
                final View attributeView = (View) viewMap.get(key);
                if (attributeView != null) {
                    // Links the widget to its enclosing card view, or to whatever
                    // R.id.section_view tag the root layout carries.
                    attributeView.setTag(R.id.section, widgetLayout.getTag(R.id.section_view));
                    attributeView.setContentDescription(JsonHelper.getStringFromJson(attribute, "title"));
                    // Widgets tagged as fragments keep only the title rule added above, if any,
                    // and skip initRules.
                    Boolean isFragment = (Boolean) attributeView.getTag(R.id.is_fragment_tag);
                    if (isFragment != null && isFragment != Boolean.FALSE) {
                        continue;
                    }
                    initRules(attribute, attributeView);
                }
            }
        }
        LinearLayout submitSection = null;

        // The submit button goes into the section named by submitButtonSection when that section
        // has a card container, otherwise at the end of the root layout.
        if (sectionInfo != null) {
            submitSection = sectionMap.get(sectionInfo.submitButtonSection);
        }
        inflatePostAdSubmitButton(submitSection != null ? submitSection : linearLayout);

    }

    /**
     * Registers each section as a child of its parent (an empty parent means "global") by
     * converting it to JSON with Gson, and builds its card container up front; "global" maps to
     * the root layout in viewMap either way.
     */
    private void createSectionInfo(FormAttributes.SectionInfo sectionInfo, LinearLayout linearLayout, Map<String, LinearLayout> sectionMap) {
        if (sectionInfo != null && sectionInfo.sections != null) {
            for (int i = 0; i < sectionInfo.sections.size(); i++) {
                String parentIdentifier = sectionInfo.sections.get(i).parent_identifier;
                String identifier = sectionInfo.sections.get(i).identifier;
                if (TextUtils.isEmpty(parentIdentifier)) {
                    parentIdentifier = "global";
                }
                ArrayList<JsonElement> widgetList = parentChildLayoutMap.get(parentIdentifier);

                if (widgetList == null) {
                    widgetList = new ArrayList<>();
                }

                widgetList.add((new Gson().toJsonTree(sectionInfo.sections.get(i))));
                parentChildLayoutMap.put(parentIdentifier, widgetList);
                sectionContentViewMap.put(identifier, createAttributeContainer(sectionInfo.sections.get(i), sectionMap));
            }
            viewMap.put("global", linearLayout);
        } else {
            viewMap.put("global", linearLayout);
        }
    }

    /**
     * Files each attribute under its section identifier, or "global" when section is empty,
     * appending to any list createSectionInfo already started.
     */
    private void inflateParentChildMapforAttributes() {
        for (JsonElement jsonElement : mSession.getAttributesResponse().getAttributesList()) {
            String parentIdentifier = JsonHelper.getStringFromJson(jsonElement.getAsJsonObject(), "section");

            if (TextUtils.isEmpty(parentIdentifier)) {
                parentIdentifier = "global";
            }
            ArrayList<JsonElement> widgetList = parentChildLayoutMap.get(parentIdentifier);

            if (widgetList == null) {
                widgetList = new ArrayList<>();
            }

            widgetList.add(jsonElement);

            parentChildLayoutMap.put(parentIdentifier, widgetList);
        }
    }

    /**
     * The creator's view must contain a view with id submit; tapping it hands control to the
     * SubmitHandler.
     */
    private void inflatePostAdSubmitButton(LinearLayout layout) {
        View view = mWidgetCreator.createWidget(layout, null, mActivity);
        View post = view.findViewById(R.id.submit);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubmitHandler.onSubmit();
            }
        });
    }

    /**
     * Points the stub at layoutId and inflates it, returning the inflated view; a ViewStub can be
     * inflated only once, so each stub id serves one widget per wrapper.
     */
    private View injectLayoutIntoViewStub(int id, int layoutId, View parentview) {
        ViewStub stub = (ViewStub) parentview.findViewById(id);
        stub.setLayoutResource(layoutId);
        View inflated = stub.inflate();
        return inflated;

    }

    /**
     * If any extras entry has type rightHint or leftHint (any case), horizontal_orientation is
     * inflated first and the widget then goes into the widget_horizontal_container stub found from
     * the same wrapper; otherwise it goes into the vertical container stub.
     */
    public View inflateWidgetLayout(LinearLayout linearLayout, int layoutId, JsonObject attribute) {
        JsonArray extras = JsonHelper.getArrayFromJson(attribute, "extras");
        boolean containsHint = false;
        for (int i = 0; i < extras.size(); i++) {
            String extType = JsonHelper.getStringFromJson(extras.get(i).getAsJsonObject(), "type");
            if (extType.equalsIgnoreCase("rightHint") || extType.equalsIgnoreCase("leftHint")) {
                containsHint = true;
                break;
            }
        }

        if (containsHint) {
            View horizontalLayout = injectLayoutIntoViewStub(R.id.horizontal_orientation, R.layout.horizontal_orientation, linearLayout);
            return injectLayoutIntoViewStub(R.id.widget_horizontal_container, layoutId, linearLayout);
        } else {
            return injectLayoutIntoViewStub(R.id.widget_vertical_container, layoutId, linearLayout);
        }
    }

    /**
     * True when the attribute's validations object has a non-empty regex.
     */
    private boolean isRegexPresent(JsonObject attribute) {
        JsonObject validations = JsonHelper.getJsonObjectFromJson(attribute, "validations");
        return !TextUtils.isEmpty(JsonHelper.getStringFromJson(validations, "regex"));
    }

    /**
     * Each rule is looked up by name from the RuleProvider, initialised with the attribute and
     * view, and appended to rules; without a provider nothing is attached.
     */
    @Override
    public void initRules(JsonObject attribute, View view) {
        if (mRuleProvider == null) {
            return;
        }

        // enableFor counts only when it is a JSON array, depends only when it is a JSON object.
        if (attribute.has("enableFor") && attribute.get("enableFor") instanceof JsonArray) {
            Rule rule= mRuleProvider.getRule("visibility_rule").init(attribute, view);
            rules.add(rule);
        }

        if (attribute.has("depends") && attribute.get("depends") instanceof JsonObject) {
            Rule rule =  mRuleProvider.getRule("depends_mapping").init(attribute, view);
            rules.add(rule);
        }

        if (JsonHelper.getBooleanFromJson(attribute, "ispreselected")) {
            rules.add(mRuleProvider.getRule("preselected_rule").init(attribute, view));
        }

        // min or max takes precedence: a mandatory attribute with min or max gets the min/max rule
        // instead of required_rule, though it still gets the asterisk rule below.
        if (attribute.has("min") || attribute.has("max")) {
            Rule rule = mRuleProvider.getRule("min_max_validation_rule").init(attribute, view);
            rules.add(rule);
        } else if (JsonHelper.getBooleanFromJson(attribute, "mandatory")) {
            Rule rule = mRuleProvider.getRule("required_rule").init(attribute, view);
            rules.add(rule);
        }

        if (isRegexPresent(attribute)) {
            Rule rule =  mRuleProvider.getRule("regex_rule").init(attribute, view);
            rules.add(rule);
        }
        if (JsonHelper.getBooleanFromJson(attribute, "mandatory")) {
            Rule rule = mRuleProvider.getRule("asterisk_rule").init(attribute, view);
            rules.add(rule);
        }

        // These checks compare the identifier exactly and case-sensitively, and need the
        // identifier key to be present.
        if (attribute.get("identifier").getAsString().equals("Email")) {
            Rule rule = mRuleProvider.getRule("email_rule").init(attribute, view);
            rules.add(rule);
        }
        if (attribute.get("identifier").getAsString().equals("Mobile")) {
            Rule rule = mRuleProvider.getRule("mobile_rule").init(attribute, view);
            rules.add(rule);
            Rule ruleMobile = mRuleProvider.getRule("mobile_verification").init(attribute, view);
            rules.add(ruleMobile);
        }
        if (attribute.get("identifier").getAsString().equals("Name")) {
            Rule rule = mRuleProvider.getRule("name_rule").init(attribute, view);
            rules.add(rule);
        }
        if (attribute.get("identifier").getAsString().equals("Max_Salary")) {
            Rule rule = mRuleProvider.getRule("max_salary").init(attribute, view);
            rules.add(rule);
        }
        if (attribute.get("identifier").getAsString().equals("Min_Salary")) {
            Rule rule = mRuleProvider.getRule("min_salary").init(attribute, view);
            rules.add(rule);
        }

        // Locked when editing and editableAfterCreation is false (absent counts as true), or
        // whenever nonEditable is true.
        if ((mSession.isEditMode() && !JsonHelper.getBooleanFromJson(attribute, "editableAfterCreation", true))
                || (attribute.has("nonEditable") && JsonHelper.getBooleanFromJson(attribute, "nonEditable"))) {
            Rule rule = mRuleProvider.getRule("editable_after_creation_rule").init(attribute, view);
            rules.add(rule);
        }

        if (JsonHelper.getBooleanFromJson(attribute, "refreshesPageOnChange")) {
            Rule rule = mRuleProvider.getRule("refresh_page").init(attribute, view);
            rules.add(rule);
        }
        if (attribute.get("identifier").getAsString().equals("Description")) {
            Rule rule = mRuleProvider.getRule("description_rule").init(attribute, view);
            rules.add(rule);
        }
    }

    /**
     * Only numLines above 1 makes the field multi-line with its own scrolling; 0 or 1 leaves the
     * layout's defaults.
     */
    private void setNumberOfLines(final EditText et, JsonObject attribute) {
        final int numOfLines = JsonHelper.getIntegerFromJson(attribute, "numLines");
        if (numOfLines > 1) {
            et.setSingleLine(false);
            et.setMaxLines(numOfLines);
            et.setVerticalScrollBarEnabled(true);
            et.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            // Once the text has more lines than numLines, the parent is told not to intercept
            // touches so drags scroll the EditText instead of the page, released again on
            // ACTION_UP; returning false lets the EditText handle the event as usual. Example:
            // numLines 4 with 6 lines of text triggers this, 3 lines does not.
            et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (et.getLineCount() <= numOfLines) {
                        return false;
                    }

                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    return false;
                }
            });
        }
    }

    private static void setDisabledLookOfView(View view) {

    }

    private static void setEnabledLookOfView(View view) {

    }

    public List<Rule> getRules() {
        return rules;
    }

    /**
     * Each rule's clear runs before the list is emptied; then views, the caller's viewMap and both
     * grouping maps are cleared, so a later createFields starts from empty maps.
     */
    @Override
    public void removeAllViews(LinearLayout mainContent, HashMap<String, Object> viewMap) {
        for (Rule rule : rules) {
            rule.clear();
        }
        rules.clear();
        mainContent.removeAllViews();
        removeAllFragments();
        viewMap.clear();
        parentChildLayoutMap.clear();
        sectionContentViewMap.clear();
        this.viewPager = null;
        mTabLayout = null;
    }

    private void removeAllFragments() {

    }

    /**
     * Sets enabled on the view and, for a ViewGroup, on every descendant depth-first, calling the
     * matching look helper for each.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (enabled) {
            setEnabledLookOfView(view);
        } else {
            setDisabledLookOfView(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    /**
     * Takes effect on the next createFields call, since the submit button is built there.
     */
    public void setSubmitWidgetCreator(WidgetCreator submitWidget) {
        this.mWidgetCreator = submitWidget;
    }

}
