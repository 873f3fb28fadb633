/*
 * Builds the app's reusable form and detail widgets: each static method inflates a layout resource
 * with no parent, or creates a plain view, then sets text, typefaces, sizes and visibility on its
 * children and returns the view for the caller to attach. Most methods find those children by
 * position with getChildAt and cast them, so they depend on the exact child order of their layout
 * files; a reordered layout fails with a ClassCastException or a null child. The methods share no
 * state with each other. They draw only on static helpers such as the CfUtility typefaces, the
 * app-wide context from LanneVel and CommonBaseActivity.screenwidth.
 */
package com.lannevel.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.PropertyListItem;
import com.lannevel.ui.CustomTextView;

import java.util.ArrayList;

/**
 * A holder of factory methods only; every member is static, so no instance is needed.
 */
public class ComponentFactory {
    /**
     * Prefixes the text with the character produced by parsing the HTML entity, then a space, and
     * shows it on one line with 10px of bottom padding. It assumes the layout's second child
     * (index 1) is the TextView.
     */
    public static CfAmenitiesItemView GetCfAmenitiesItemView(Context context, CharSequence text, int gravity){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout parameters declared on the root element; the
        // view gets new ones when the caller adds it to a parent.
        View v = inflater.inflate(R.layout.amenities_item_view, null);
        CfAmenitiesItemView amenitiesItemView = (CfAmenitiesItemView) v;
        TextView textView = (TextView) amenitiesItemView.getChildAt(1);
        textView.setSingleLine(true);
        textView.setText(Html.fromHtml("&#8730") + " " +text);
        textView.setTypeface(CfUtility.getTypefaceNormal());
        textView.setPadding(0, 0, 0, 10);
        return amenitiesItemView;
    }

    /**
     * Adds every given item, in list order, to the first child of the inflated amenities layout.
     * An empty list returns the layout with no rows.
     */
    public static LinearLayout GetCfAmenitiesView(Context context, ArrayList<CfAmenitiesItemView> amenitiesView){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout v = (LinearLayout)inflater.inflate(R.layout.amenities_view, null);
        LinearLayout innearLayout = null;
        for(int i=0; i< amenitiesView.size(); i++){
            innearLayout = (LinearLayout) v.getChildAt(0);
            innearLayout.addView(amenitiesView.get(i));
        }
        // Keeps the scrollbar visible instead of letting it fade once scrolling stops.
        v.setScrollbarFadingEnabled(false);
        return v;
    }

    /**
     * Builds a two-button toggle. The type picks the prompt text and the selected and unselected
     * image pairs, the left button (index 0) starts selected, and both halves are then sized by
     * weight and by fixed pixel widths. Any type other than 1, 3, 4 or 5 is logged and yields
     * null, so callers must handle a null return. Types 4 and 5 keep an empty prompt.
     */
    public static CfBinarySelector GetCfBinarySelector(Context context, int type, CfBinarySelectorListener listener){
        String leftTitle = "";
        // Index 0 holds the left button's drawable and index 1 the right one's; both arrays are
        // handed to setContent together.
        int[] selectedChildImageResId = {0, 0};
        int[] unselectedChildImageResID = {0, 0};
        // type 1: property/project, 4: residing/non-residing, 3: owner/tenant, 5: yes/no
        if(type == 1){
            leftTitle = "I am looking for a";
            selectedChildImageResId[0] = R.drawable.selected_state_property_button;
            selectedChildImageResId[1] = R.drawable.selected_project_button;
            unselectedChildImageResID[0] = R.drawable.property_button;
            unselectedChildImageResID[1] = R.drawable.project_button;
        }
        else if(type == 4){
            selectedChildImageResId[0] = R.drawable.btn_residing;
            selectedChildImageResId[1] = R.drawable.btn_non_residing0;
            unselectedChildImageResID[0] = R.drawable.btn_residing0;
            unselectedChildImageResID[1] = R.drawable.btn_non_residing;
        }
        else if(type == 3){
            leftTitle = "Are you";
            selectedChildImageResId[0] = R.drawable.btn_owner;
            selectedChildImageResId[1] = R.drawable.btn_tenant0;
            unselectedChildImageResID[0] = R.drawable.btn_owner0;
            unselectedChildImageResID[1] = R.drawable.btn_tenant;
        }
        else if(type == 5){
            selectedChildImageResId[0] = R.drawable.btn_yes;
            selectedChildImageResId[1] = R.drawable.btn_no;
            unselectedChildImageResID[0] = R.drawable.btn_yes0;
            unselectedChildImageResID[1] = R.drawable.btn_no0;
        }
        else{
            Logger.e("CfComponents", "CfBinarySelector THIS SHOULD NEVER HAPPEN type:"+type);
            // This returns before anything is inflated, so an unsupported type builds no view at
            // all.
            return null;
        }
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CfBinarySelector v = (CfBinarySelector) inflater.inflate(R.layout.cf_binary_selector, null);
        // setContent supplies the prompt and the drawable pairs; setSelectedButton(0) then makes
        // the left option the initial choice.
        v.setContent(leftTitle, selectedChildImageResId, unselectedChildImageResID);
        v.setSelectedButton(0);

        float density = context.getResources().getDisplayMetrics().density;
        // This is a float, but it holds a whole pixel count because getDimensionPixelSize rounds
        // the dimension.
        float _18sp = context.getResources().getDimensionPixelSize(R.dimen.cf_binary_selector_text_size);
        // This relies on the selector layout's child order: child 0 is the prompt TextView and
        // child 1 a LinearLayout whose two children each hold an ImageView as their first child.
        TextView textView = (TextView) v.getChildAt(0);
        LinearLayout l2 = (LinearLayout) v.getChildAt(1);
        ImageView img1 = (ImageView) ((ViewGroup)l2.getChildAt(0)).getChildAt(0);
        ImageView img2 = (ImageView) ((ViewGroup)l2.getChildAt(1)).getChildAt(0);

        // One height is shared by the prompt, the button row and both images, so all four views
        // get the same height.
        int height = context.getResources().getDimensionPixelSize(R.dimen.cf_binary_selector_property_height);
        float leftWeight = 0;
        float rightWeight = 0;
        Resources res = context.getResources();
        int imageLeftWidth = 0;
        int imageRightWidth = 0;
        if(type == 1){
            // Each pair of weights sums to 1.0 and splits the parent's width between prompt and
            // buttons; for type 1 the prompt gets 45.31% and the buttons 54.69%. Type 5 has an
            // empty prompt and gives it only 3.75%.
            leftWeight = 0.4531f;
            rightWeight = 0.5469f;
            imageLeftWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_property_width);
            imageRightWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_project_width);
        }
        else if(type == 4){
            leftWeight = 0.25f;
            rightWeight = 0.75f;
            imageLeftWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_residing_width);
            imageRightWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_nonresiding_width);
        }
        else if(type == 3){
            leftWeight = 0.25f;
            rightWeight = 0.75f;
            imageLeftWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_owner_width);
            imageRightWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_tenant_width);
        }
        else if(type == 5){
            leftWeight = 0.0375f;
            rightWeight = 0.9625f;
            imageLeftWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_yes_width);
            imageRightWidth = res.getDimensionPixelSize(R.dimen.cf_binary_selector_no_width);
        }
        else{
            Logger.e("CfComponents", "CfBinarySelector THIS SHOULD NEVER HAPPEN type:"+type);
            return null;
        }
        // A width of 0 with a weight lets the parent LinearLayout divide its width purely by the
        // weights above, while the images get fixed widths from dimension resources.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, height, leftWeight));
        l2.setLayoutParams(new LinearLayout.LayoutParams(0, height, rightWeight));
        img1.setLayoutParams(new LinearLayout.LayoutParams(imageLeftWidth, height));
        img2.setLayoutParams(new LinearLayout.LayoutParams(imageRightWidth, height));
        // Dividing the pixel size by density turns it back into sp. For example, 36px at density
        // 2.0 gives 18sp, which renders again as 36px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _18sp/density);
        // The listener is attached last, after setSelectedButton(0), so the initial selection is
        // already made when it is registered.
        v.setOnCfBinarySelectorListener(listener);
        return v;
    }

    /**
     * In colored-text mode the given text is joined with the Terms of Use and Privacy Policy
     * strings and parsed as HTML, so all three may carry anchor tags. The checkbox's own label is
     * cleared, and the fourth child (index 3) shows the result instead. Only this mode restores
     * the checked state from the stored terms acceptance; plain mode always starts unchecked.
     */
    public static CfCheckBox GetCfCheckBox(Context context, String text, boolean showColoredText){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CfCheckBox v = (CfCheckBox)inflater.inflate(R.layout.cf_checkbox_layout, null);
        boolean isChecked = false;
        if(showColoredText) {
            Resources resources = context.getResources();
            v.setText("");
            TextView linkTextView = (TextView) v.getChildAt(3);
            linkTextView.setText(Html.fromHtml(text + " " + resources.getString(R.string.Terms_of_Use) + " & " + resources.getString(R.string.Privacy_Policy)));
            linkTextView.setLinkTextColor(resources.getColor(R.color.cf_333333));
            // LinkMovementMethod makes the links in the parsed HTML respond to taps; without it
            // they would render but not open.
            linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
            isChecked = CfUtility.termsOfUsageAccepted(context);
        }
        else{
            v.setText(text);
        }
        v.setChecked(isChecked);
        return v;
    }

    /**
     * Fills a title and content block whose first two children each hold a TextView as their first
     * child. A null or empty title leaves the layout's own title text, and a null or empty content
     * hides the content view entirely. With showSeeMore false the third child is hidden; otherwise
     * the content is capped at 4 lines.
     */
    public static CfDescriptionView GetCfDescriptionView(Context context, CharSequence title, CharSequence content, boolean showSeeMore){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.description_layout, null);
        CfDescriptionView descriptionView = (CfDescriptionView) v;
        LinearLayout ll = (LinearLayout)v;
        TextView textViewTitle = (TextView) ((ViewGroup)ll.getChildAt(0)).getChildAt(0);
        TextView textViewContent = (TextView) ((ViewGroup)ll.getChildAt(1)).getChildAt(0);
        textViewTitle.setTypeface(CfUtility.getTypefaceNormal());
        textViewContent.setTypeface(CfUtility.getTypefaceNormal());
        textViewTitle.setSingleLine(false);
        textViewTitle.setSingleLine(false);
        if(title != null && title.length() > 0)
            textViewTitle.setText(title);
        if(content != null && content.length() > 0)
            textViewContent.setText(content);
        else {
            textViewContent.setVisibility(View.GONE);
        }
        if(!showSeeMore)
            ((TextView)ll.getChildAt(2)).setVisibility(View.GONE);
        else
            textViewContent.setMaxLines(4);
        return descriptionView;
    }

    /*
    * If the first flag is true, the title is left aligned. If the second flag is true, the value gets a weight of 5.
    * */
    public static CfInfoView GetCfInfoView(CharSequence title, CharSequence value, boolean removeUnderscore, int padding, int margin, boolean... args){
        // Uses the application context from LanneVel rather than a passed context. Title and value
        // must be non-null because toString is called on both. Underscores in both become spaces,
        // so "CARPET_AREA" shows as "CARPET AREA".
        LayoutInflater inflater = (LayoutInflater)LanneVel.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.info_view, null);
        CfInfoView refreshView = (CfInfoView)v;
        LinearLayout ll = (LinearLayout)v;
        TextView t1 = (TextView)ll.getChildAt(0);
        TextView t2 = (TextView)ll.getChildAt(1);
        t1.setSingleLine(false);
        t2.setSingleLine(false);
        t1.setText(title.toString().replace("_"," "));
        t2.setText(value.toString().replace("_", " "));
        // The flags are optional: with none, both texts keep the layout's gravity and weights. The
        // second flag is read only when at least two are passed.
        if(args.length > 0){
            if(args[0]) {
                t1.setGravity(Gravity.LEFT);
            }
            if(args.length > 1 && args[1]) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) t2.getLayoutParams();
                // Raising the value's weight to 5 widens it relative to the title, whose weight
                // comes from the layout.
                params.weight = 5;
                t2.setLayoutParams(params);
            }
        }
        t1.setTypeface(CfUtility.getTypefaceNormal());
        t2.setTypeface(CfUtility.getTypefaceNormal());
        return refreshView;
    }

    /**
     * Builds a nearby-place row from three TextViews in the child order title, distance,
     * description. The title uses the normal typeface and the other two the thin one. The title
     * also has its underscores replaced and a colon appended, so "Bus_Stop" becomes "Bus Stop:";
     * it must be non-null.
     */
    public static CfNearbyDescriptionItem GetCfNearbyDescriptionItem(Context context, CharSequence title, CharSequence distance, CharSequence description){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.nearby_description_item, null);
        CfNearbyDescriptionItem item = (CfNearbyDescriptionItem)v;
        LinearLayout ll = (LinearLayout)v;
        TextView tvTitle = (TextView)ll.getChildAt(0);
        TextView tvDistance = (TextView)ll.getChildAt(1);
        TextView tvDescription = (TextView)ll.getChildAt(2);
        tvTitle.setTypeface(CfUtility.getTypefaceNormal());
        tvDistance.setTypeface(CfUtility.getTypefaceThin());
        tvDescription.setTypeface(CfUtility.getTypefaceThin());
        tvTitle.setSingleLine(false);
        tvTitle.setSingleLine(false);
        tvTitle.setSingleLine(false);
        tvTitle.setText(title.toString().replace("_"," ") + ":");
        tvDistance.setText(distance);
        tvDescription.setText(description);

        return item;
    }

    /**
     * Creates a full-width divider whose height is given in dp and rounded to pixels. For example,
     * lineHeight 2 at density 1.5 gives Math.round(3.0) = 3px, and 1 at density 1.25 gives 1px.
     */
    public static View GetListTransparentSeperator(Activity activity, int bgDrawable, int lineHeight){
        View v = new View(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Math.round(density * lineHeight)));
        v.setBackgroundResource(bgDrawable);
        return v;
    }

    /**
     * The same divider, but density is fixed at 1.0, so lineHeight is taken as raw pixels whatever
     * the screen density.
     */
    public static View GetListTransparentSeperator2(Context context, int bgDrawable, int lineHeight){
        View v = new View(context);
        float density = 1.0f;
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Math.round(density * lineHeight)));
        v.setBackgroundResource(bgDrawable);
        return v;
    }

    /**
     * Inflates a search-result row and leaves all data binding to the row itself, always passing
     * false as the fifth argument; position and isBanner are passed through unchanged.
     */
    public static CfPropertyListItem GetPropertyListItemFromPropertyItem(Context context,
                                                                         PropertyListItem pli,
                                                                         View.OnClickListener clickListener,
                                                                         int position,
                                                                         boolean isBanner) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CfPropertyListItem listItem = (CfPropertyListItem)inflater.inflate(R.layout.view_search_result_item, null);
        listItem.setPropertyListItemDataFromPropertyListItem(context, pli, clickListener, position, false, isBanner);
        return listItem;
    }

    /**
     * Builds a full-width text line from resource ids: the color id is resolved with getColor, and
     * the size id is read as a pixel dimension and converted to sp.
     */
    public static TextView GetTextBox(Context context, CharSequence text, Typeface typeface, int textColorResourceId, int gravity,
                                      int textSizeResourceId){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative top and bottom margins pull stacked text boxes closer together than their
        // normal line boxes would.
        lp.topMargin = -5;
        lp.bottomMargin = -1;
        TextView textBox = (TextView)inflater.inflate(R.layout.text_view_layout, null);
        textBox.setLayoutParams(lp);

        textBox.setGravity(gravity);
        textBox.setText(text);
        textBox.setTextColor(context.getResources().getColor(textColorResourceId));
        if(typeface != null)
            textBox.setTypeface(typeface);

        float density = context.getResources().getDisplayMetrics().density;
        int padding_left_right_text = context.getResources().getDimensionPixelSize(R.dimen.padding_left_right);
        float _18sp = context.getResources().getDimensionPixelSize(textSizeResourceId);

        // The (int) cast truncates: a 27px dimension at density 2.0 gives 13.5, which is set as
        // 13sp, so the text can come out slightly smaller than the resource.
        textBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)(_18sp/density));
        textBox.setPadding(padding_left_right_text, 0, padding_left_right_text, 0);
        // Turning off font padding removes the extra space above and below the glyphs, so together
        // with the negative margins the lines sit tightly.
        textBox.setIncludeFontPadding(false);


        return textBox;
    }

    /**
     * Builds a left-aligned caption for a slider page, colored from cf_999999, with the same
     * margin on all four sides.
     */
    public static TextView GetTextBoxForSlider(Context context, String text){
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.iphone_dimenstion_20);
        lp.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(lp);
        int gravity = Gravity.LEFT;
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(R.color.cf_999999));

        Typeface typeface = CfUtility.getTypefaceNormal();
        textView.setTypeface(typeface);

        float density = context.getResources().getDisplayMetrics().density;
        // getDimension returns the unrounded float, unlike the pixel-size reads elsewhere in this
        // class; the (int) cast below still truncates the sp value.
        float _18sp = context.getResources().getDimension(R.dimen.iphone_dimenstion_32);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)(_18sp/density));
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * Inflates a single text input and configures it through its own methods: the format rules
     * first, then the default value together with the phone flag.
     */
    public static CfTextInput GetTextInputBox(Context context, boolean isPhone, String defaultValue, int formatRule, int requirement, boolean isHighlightable){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CfTextInput textInput = (CfTextInput)inflater.inflate(R.layout.text_box_input, null);
        textInput.setFormat(formatRule, requirement, isHighlightable);
        textInput.setText(isPhone, defaultValue);
        return textInput;
    }

    /**
     * The two two-field builders differ only in the layout they inflate; the hints go to the left
     * and right fields in that order.
     */
    public static CfTwoTextInput GetTwoTextInputBox(Context context, String leftHint, String rightHint){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CfTwoTextInput twoTextInputBox = (CfTwoTextInput)inflater.inflate(R.layout.two_text_input_box, null);
        twoTextInputBox.setHintText(leftHint, rightHint);
        return twoTextInputBox;
    }

    public static CfTwoTextInput GetTwoTextInputBoxWithMobile(Context context, String leftHint, String rightHint){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CfTwoTextInput twoTextInputBox = (CfTwoTextInput)inflater.inflate(R.layout.two_text_input_box_with_mobile, null);
        twoTextInputBox.setHintText(leftHint, rightHint);
        return twoTextInputBox;
    }

    /**
     * Builds a collection banner with a white frame. Its views are found by id rather than by
     * position, so it does not depend on child order. A null or empty description keeps the
     * layout's text.
     */
    public static LinearLayout getCfBannerButton(Context context, CharSequence description, CharSequence collectionTitle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_user_guide, null);
        LinearLayout viewUserGuideLayout = (LinearLayout) v;
        FrameLayout userGuideId = (FrameLayout) viewUserGuideLayout.findViewById(R.id.userViewGuideId);
        userGuideId.setBackgroundColor(Color.WHITE);
        CustomTextView viewAllCollection = (CustomTextView)viewUserGuideLayout.findViewById(R.id.viewAllCollection);
        if(description != null && description.length() > 0){
            viewAllCollection.setText(description);
        }
        CustomTextView collectionDiscripton = (CustomTextView)viewUserGuideLayout.findViewById(R.id.collectionDiscripton);
        collectionDiscripton.setTextColor(Color.BLACK);
        // When CommonBaseActivity.screenwidth is below 500, the description is shrunk to 14;
        // setTextSize with a plain float uses sp units.
        if(CommonBaseActivity.screenwidth<500){
            collectionDiscripton.setTextSize(14f);
        }
        return viewUserGuideLayout;
    }

    /**
     * Inflates a lone TextView for the property description and sets the medium typeface.
     */
    public static TextView getPropertyDescription(final Context context, final CharSequence description) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView v = (TextView)inflater.inflate(R.layout.property_description, null);
        v.setText(description);
        v.setTypeface(CfUtility.getTypefaceMedium());
        return v;
    }

    /**
     * Puts the project title into the header's first child in the normal typeface.
     */
    public static LinearLayout getPropertyNameHeader(Context context, CharSequence projectTitle){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout v = (LinearLayout)inflater.inflate(R.layout.property_name_header, null);
        TextView textView = (TextView)v.getChildAt(0);
        textView.setText(projectTitle);
        textView.setTypeface(CfUtility.getTypefaceNormal());
        return v;
    }

}
