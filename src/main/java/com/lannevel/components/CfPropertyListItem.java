/*
 * Binds real-estate search data to one reusable list card whose child views already exist: child 0
 * holds the photo and its badges, and child 1 holds a price/area strip (its child 0) and a text
 * block (its child 1). setProjectListItemDataFromProjectListItem and
 * setPropertyListItemDataFromPropertyListItem turn parser objects into plain values, arrays and
 * enums, treating null and the text "null" as missing. They then pass these to
 * setProjectListItemData, or through setPropertyListItemData to setVisualItemsFromDataItems, and
 * both of those call setImageData. The two-argument constructor loads the context, animation,
 * default city and sizes that later calls read. The rotate flag changes how onMeasure and
 * dispatchDraw lay out and paint the card.
 */
package com.lannevel.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.R;
import com.lannevel.components.types.CfPostingByType;
import com.lannevel.components.types.CfPropertyAvailablilityType;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.components.types.ShortlistStatus;
import com.lannevel.dashboard.ContactDetailDataModelMap;
import com.lannevel.dashboard.ContactedDetailDataModel;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.ProjectListItem;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.parser.PropertyListItem;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CfPropertyListItem extends LinearLayout {
    /**
     * Last value passed to dimPropertyListItem; getDimPropertyListItem returns it.
     */
    boolean isDim = false;
    /**
     * Read by dimPropertyListItem together with isDeleted: when either is true, dimming also
     * toggles the second child of the photo section.
     */
    boolean isExpired = false;
    boolean isDeleted = false;
    /**
     * Can only be switched on, by setVisualItemsFromDataItems. Once true, onMeasure reports
     * swapped screen sizes and dispatchDraw paints the children turned by -90 degrees.
     */
    private boolean rotate = false;
    /**
     * Screen width and height in pixels, read in the two-argument constructor. onMeasure reports
     * them swapped when rotated.
     */
    private int orig_width = 0;
    private int orig_height = 0;
    /**
     * Height from the list_item_height dimension. dispatchDraw uses it for the rotation offset and
     * pivot.
     */
    private int viewHeight = 0;
    /**
     * Pixel sizes read from the shortlist tag dimension resources in the two-argument constructor.
     */
    int ribbonHeight = 0;
    int ribbonWidth = 0;
    /**
     * Set by every data-binding path and returned by getListingId.
     */
    private String listingId = null;
    /**
     * Source objects kept for later. propertyListItem is read by setThreeDImageView, and
     * myTouchData is returned by getPropertyParcel.
     */
    private PropertyListItem propertyListItem;
    private PropertyDetail projectDetailsItem;
    private PropertyParcel myTouchData;
    /**
     * Replaced in setThreeDImageView with the stored item's contact list, which may be null. The
     * click listener set there reads this field.
     */
    ArrayList<ContactedDetailDataModel> contactedDetailDataModelArrayList = new ArrayList<>();
    /**
     * Assigned only in the two-argument constructor. setImageData, showResponseDialog and the
     * shortlist animation depend on it.
     */
    Context context;
    /**
     * Zoom animation loaded in the two-argument constructor and played on the shortlist icon
     * whenever its image is set.
     */
    Animation animation;

    /**
     * City name read from stored settings at construction. It is combined with each item's own
     * city through CfUtility.getCityName.
     */
    String city;
    /**
     * Leaves context, animation, city and the size fields unset (null or zero), so a card built
     * this way has none of the values the binding methods read.
     */
    public CfPropertyListItem(Context context) {
        super(context);
    }

    /**
     * Sizes the photo and its gradient to the full screen width and a height of 75% of that minus
     * 20 px. It then loads either the under-review picture, the remote image or the no-image
     * picture. cfImage is read only when is_under_review is false, so it must be non-null in that
     * case.
     */
    private void setImageData(final CfImage cfImage, String houseType, boolean is_under_review) {

        // The photo view is looked up inside the first grandchild of the photo section, not
        // through the whole card.
        ImageView propertyListingImageView = (ImageView) ((ViewGroup) ((ViewGroup)this.getChildAt(0)).getChildAt(0)).
               findViewById(R.id.propertyListingImageViewId);
        ImageView gradientView = findViewById(R.id.gradientViewId);
        ProgressBar progressBar = findViewById(R.id.progressBarInSRP);

        propertyListingImageView.setVisibility(View.VISIBLE);
        int screenWidth = CfUtility.getScreenWidth(context);
        // Example: a 1080 px wide screen gives 1080 * 0.75 = 810, and the next line lowers it to
        // 790 px.
        int screenHeight = (int) (screenWidth * 0.75);
         screenHeight = screenHeight - 20;
        propertyListingImageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,screenHeight));
        gradientView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));

        if (is_under_review) {
            ((ImageView)findViewById(R.id.gradientViewId)).setVisibility(View.GONE);
            Picasso.get().load(R.drawable.under_review).into(propertyListingImageView);
        } else {
            if (cfImage.mUrlLink != null) {
                progressBar.setVisibility(View.VISIBLE);
                // Size tokens in the URL are rewritten to 655x525 so a thumbnail link asks for the
                // larger image. The rewrite is stored back into the passed CfImage's mUrlLink, so
                // the caller's object keeps the new URL.
                cfImage.mUrlLink = cfImage.mUrlLink.replace("200x125","655x525");
                cfImage.mUrlLink = cfImage.mUrlLink.replace("320x240","655x525");
                // The progress bar is made visible first and handed to CfPicasso along with the
                // URL and target view.
                CfPicasso.loadFromPicasso(context, progressBar, cfImage.mUrlLink, propertyListingImageView);
            } else {
                ((ImageView)findViewById(R.id.gradientViewId)).setVisibility(View.GONE);
                Picasso.get().load(R.drawable.no_image).into(propertyListingImageView);
            }
        }
    }
    /**
     * Shared binding path for single listings. It sets the click listener, view id and listingId,
     * loads the photo, and then fills the title badge, address, posted-by line, price, area, date,
     * sponsored/premium label, shortlist heart, 3D icon, verified label and call icon. Each text
     * view is cleared before it is filled because the same card is bound again with other data.
     */
    private void setVisualItemsFromDataItems(Context context, String listingId, CfImage cfImage, String houseType, String [] bedrooms, final double price,
            String builtUpArea, String areaUnit,
            String type, Date listingDate, CfPostingByType cfPostingByType, int photoCount,
            boolean isShortListed, boolean isSponsored, boolean isVerified,
            boolean is_under_review, boolean hasEModel, String eModelUrl, boolean isPremium,
            String [] areaFields, final String propertyName,
            CfPropertyAvailablilityType cfPropertyAvailablilityType, String contactName,
            View.OnClickListener onClickListener, int idOfListingItem,
            boolean isDimmed, boolean isExpired, boolean rotate, boolean hideShortlist,String default_title,String city, final String phone) {
        // Only a true value is copied, so a later call with false does not undo an earlier
        // rotation.
        if (rotate) {
            this.rotate = rotate;
        }
        this.setOnClickListener(onClickListener);
        // Callers pass a list index plus a start-index constant, which gives each card a distinct
        // id.
        this.setId(idOfListingItem);
        this.listingId = listingId;

        setImageData(cfImage, houseType,is_under_review);

        //Get handle on the specific views
        TextView verifiedTextViewProject = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.verifiedTextViewProject);
        verifiedTextViewProject.setVisibility(View.GONE);
        TextView verifiedTextViewProperty = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.verifiedTextViewProperty);
        // The title badge is emptied first. It is filled with default_title and shown only when
        // houseType is a real value; otherwise its visibility is left as it was.
        String propertyType = "";
        verifiedTextViewProperty.setText(propertyType);
        if (houseType != null && houseType.length() > 0 && !houseType.equalsIgnoreCase("null") && default_title != null) {
            propertyType = default_title;
            verifiedTextViewProperty.append(propertyType);
            verifiedTextViewProperty.setVisibility(View.VISIBLE);
        }

        TextView projectTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.projectNameTextView);
        projectTextView.setVisibility(View.GONE);

        //Set Address text
        TextView addressTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.addressTextView);
        String propertyAddressString = "";
        addressTextView.setText("");
        // The address is built only when the first area field is present. Each later present field
        // is added with ", " before it, and the city text is appended last. Example: {"Baner",
        // "Pune West"} gives "Baner, Pune West" followed by whatever getCityName returns.
        // areaFields must be non-null with at least one element.
        if ((areaFields[0] != null) && !areaFields[0].equalsIgnoreCase("") && !areaFields[0].equalsIgnoreCase("null")) {
            propertyAddressString = areaFields[0];
            addressTextView.setText(propertyAddressString);
            for (int i = 1; i < areaFields.length; ++i) {
                if (areaFields[i] != null && !areaFields[i].equalsIgnoreCase("") && !areaFields[i].equalsIgnoreCase("null")) {
                    propertyAddressString = ", ";
                    propertyAddressString += areaFields[i];
                    addressTextView.append(propertyAddressString);
                }
            }
            // Passes both the settings city held in the field and the item's city parameter; the
            // result is appended with no separator added here.
            propertyAddressString = CfUtility.getCityName(this.city, city);
            addressTextView.append(propertyAddressString);
        }

        //Set Posted By text
        TextView postedByTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.postedByTextView);
        // Earlier text is cleared first. The contact name, the poster role and the date are
        // appended, in that order.
        postedByTextView.setText("");
        // Contact name first; empty or "null" names are skipped.
        if (contactName != null && contactName.length() > 0 && !contactName.equalsIgnoreCase("null")) {
            postedByTextView.append(contactName);
        }
        String postedByPersonString = "";
        // Role label with spaces on both sides. Enum values other than the three listed append an
        // empty string. A null type appends nothing.
        if (cfPostingByType != null) {
            switch (cfPostingByType) {
                case PostingByType_Owner:
                    postedByPersonString = " (Owner) ";
                    break;
                case PostingByType_Builder:
                    postedByPersonString = " (Builder) ";
                    break;
                case PostingByType_Agent:
                    postedByPersonString = " (Agent) ";
                    break;
                default:
                    break;
            }
            postedByTextView.append(postedByPersonString);
        }

        //Set amount text. This is the bottom overlay of the property first containing INR amount.
        TextView priceTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(0)).findViewById(R.id.amountTextView);
        // The price is always shown here. It is turned into text with "" + price and formatted by
        // CfUtility after the rupee symbol from resources.
        String priceString = getResources().getString(R.string.rupee_symbol) + " "+ CfUtility.getConvertedPriceString("" + price,true);
        priceTextView.setText(priceString);
        priceTextView.setTypeface(CfUtility.getTypefaceNormal());

        //Set area. This is the bottom overlay of the property first containing area.
        String areaUnitString = "";
        TextView areaTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(0)).findViewById(R.id.areaTextView);
        // Area is shown only for a real builtUpArea. The unit is lowercased with dots removed, and
        // an all-digit unit becomes " sq ft". Example: "Sq.Ft." gives " sqft", and "1" gives " sq
        // ft". Without an area the view turns INVISIBLE, so it still holds its space in the strip.
        if (builtUpArea != null && builtUpArea.length() >= 1 && !builtUpArea.equalsIgnoreCase("null")) {
            areaTextView.setVisibility(View.VISIBLE);
            areaTextView.setText(builtUpArea);
            String areaUnitItem = areaUnit != null ? areaUnit.toLowerCase().replace(".", "") : null;

            boolean containsOnlyNumbers = areaUnitItem != null ? areaUnitItem.matches("[0-9]+") : false;
            if (containsOnlyNumbers) {
                areaUnitString = " sq ft";
            } else {
                areaUnitString = " " + areaUnitItem;
            }
            areaTextView.append(areaUnitString);
        } else {
            areaTextView.setVisibility(View.INVISIBLE);
        }

        //Show date if needed
        String dateText = "";
        // The year is left out for dates in the current year. getYear counts from 1900, which does
        // not affect the comparison. Example: a listing from 5 March of this year gets " on 05
        // Mar", appended after the name and role.
        if (listingDate != null && !listingDate.equals("")) {
            Date curDate = new Date();
            DateFormat dateFormat;
            if (listingDate.getYear() == curDate.getYear()) {
                dateFormat = new SimpleDateFormat("dd MMM");
            } else {
                dateFormat = new SimpleDateFormat("dd MMM yyyy");
            }
            // Premium builder listings skip the date, so their posted-by line ends at the role
            // label.
            if (isPremium && cfPostingByType == CfPostingByType.PostingByType_Builder) {
                // Posted date is not shown for premium builder listings
            }  else {
                dateText = dateText + " on " + dateFormat.format(listingDate);
                postedByTextView.append(dateText);
            }
        }

        //Sponsored / premium label
        TextView sponseredTextView = (TextView) ((ViewGroup)this.getChildAt(0)).findViewById(R.id.sponseredTextView);
        // Sponsored takes precedence over premium when both flags are set.
        if (isSponsored) {
            sponseredTextView.setVisibility(View.VISIBLE);
            sponseredTextView.setText("Sponsored");
        } else if (isPremium) {
            sponseredTextView.setVisibility(View.VISIBLE);
            sponseredTextView.setText("Premium");
        } else {
            sponseredTextView.setVisibility(View.GONE);
        }

        // Set the shortlist icon to checked or unchecked status
        ImageView shortlistImageView = (ImageView) ((ViewGroup)this.getChildAt(0)).findViewById(R.id.shortListImageView);
        // When hidden, the icon's image is left as it was. Otherwise the image is chosen from
        // isShortListed and the zoom animation plays.
        if(hideShortlist){
            shortlistImageView.setVisibility(View.GONE);
        }else{
            if (isShortListed) {
                shortlistImageView.setImageResource(R.drawable.ic_collection_heart_checked);
            } else {
                shortlistImageView.setImageResource(R.drawable.ic_collection_heart_unchecked);
            }
            shortlistImageView.startAnimation(animation);
        }


        //Show 3d icon only when an e-model exists
        ImageView threeDImageView = (ImageView) ((ViewGroup)this.getChildAt(0)).findViewById(R.id.threeDImageView);

        if (hasEModel) {
            threeDImageView.setVisibility(View.VISIBLE);
        } else {
            threeDImageView.setVisibility(View.GONE);
        }

        //Show "Verified" for verified listings
        TextView verifiedView = (TextView) ((ViewGroup)this.getChildAt(0)).findViewById(R.id.verifiedTextView);
        // Only verified listings show the label; the under-review branch and the default branch
        // both hide it.
        if (isVerified) {
            verifiedView.setVisibility(View.VISIBLE);
            verifiedView.setText("Verified");
        } else if (is_under_review) {
            verifiedView.setVisibility(View.GONE);
        } else {
            verifiedView.setVisibility(View.GONE);
        }

        //Display call icon over property image
        ImageView callImageView = (ImageView) findViewById(R.id.callImageView);
        // The call icon needs both a non-empty phone and a device that can place calls. The number
        // is kept as the view's tag; this class sets no click listener on the icon.
        if(!TextUtils.isEmpty(phone) && CfUtility.isCallPossibleInThisDevice()) {
            callImageView.setVisibility(View.VISIBLE);
            callImageView.setTag(phone);
        } else {
            callImageView.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a themed dialog whose list is filled by ResponseOnPropertyListAdapter from the given
     * contacts, titled "Response (n)". Only a Close button is added, and it does nothing beyond
     * the dialog's own dismiss.
     */
    private void showResponseDialog(ArrayList<ContactedDetailDataModel> contactedDetailDataModelArrayList, int responseCount) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.custmizedalertbox, null);
        TextView titleTV = (TextView) convertView.findViewById(R.id.titleTV);
        convertView.setBackgroundResource(R.color.cf_white);
        ListView lv = (ListView) convertView.findViewById(R.id.iteamlistView);
        getResources().getStringArray(R.array.amenities);
        ResponseOnPropertyListAdapter adapter = new ResponseOnPropertyListAdapter(context, contactedDetailDataModelArrayList);
        lv.setAdapter(adapter);
        titleTV.setText("Response" + " (" + responseCount + ")");
        alt_bld.setView(convertView);
        alt_bld.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
        // The buttons are styled after show() because AlertDialog creates its button views only
        // when the dialog is shown.
        AlertDialog alert = alt_bld.create();
        alert.show();

        TextView btnPositive = (TextView) alert.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btnPositive != null) {
            btnPositive.setTextColor(getResources().getColor(R.color.col_f93));
        }
        btnPositive.setTypeface(CfUtility.getTypefaceNormal());
        btnPositive.setTextSize(18);

        // Close button: accent colour, thin typeface, size 18.
        TextView btnNegative = (TextView) alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getResources().getColor(R.color.col_f93));
        btnNegative.setTypeface(CfUtility.getTypefaceThin());
        btnNegative.setTextSize(18);
    }
    /**
     * Greys the text block, or restores its card background drawable. For deleted or expired cards
     * it also shows or hides the second child of the photo section, using INVISIBLE rather than
     * GONE so the layout does not shift.
     */
    public void dimPropertyListItem(boolean dim) {
        this.isDim = dim;
        RelativeLayout textViewGroup = (RelativeLayout) this.findViewById(R.id.viewSRPTextPartLayoutId);

        if (dim) {
            textViewGroup.setBackgroundColor(this.getContext().getResources().getColor(R.color.cf_999999));

            if(this.isDeleted || this.isExpired) {
                 ((ViewGroup) this.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
            }
        } else {
            //Revert to the original background
             textViewGroup.setBackgroundResource(R.drawable.card_background_bottom_half);

             if(this.isDeleted || this.isExpired) {
                 ((ViewGroup) this.getChildAt(0)).getChildAt(1).setVisibility(View.INVISIBLE);
             }
        }
    }
    /**
     * In rotated mode the canvas is shifted down by width/2 - viewHeight/2 and turned -90 degrees
     * about (width/2, viewHeight/2). Example: width 1080 and viewHeight 400 give a shift of 340
     * and a pivot of (540, 200). save/restore keep the transform from leaking into later drawing
     * on the same canvas.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!rotate) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(0, this.getWidth() /2 - viewHeight/2);
        canvas.rotate(-90, this.getWidth() /2 , viewHeight /2 );
        super.dispatchDraw(canvas);
        canvas.restore();
    }
    /**
     * super runs first so the children are measured. When rotated, the card then reports the
     * screen height as its width and the screen width as its height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!rotate) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        setMeasuredDimension(orig_height, orig_width);
    }
    /**
     * Binding path for projects. It builds a bedroom and property-type line, project name,
     * address, institute/builder line, price range and size text, then sets the badges and
     * shortlist heart and always hides the call icon. The photo is loaded partway through, after
     * the text block is filled.
     */
    public void setProjectListItemData(Context context, String listingId,  CfImage cfImage, CfPropertyType [] propertyTypeArray, String [] bedrooms,
            String sale_rent_fetch, double price, double minPrice, String area,
            int photoCount, String builderName, int areaMin, int areaMax, String projectSize,
            boolean isShortListed, boolean isSponsored, boolean isVerified,
            boolean is_under_review, boolean hasEModel, String eModelUrl, boolean isPremium,
            String [] areaFields, final String projectName, String instituteName,
            View.OnClickListener onClickListener, int idOfListingItem,
            boolean isDimmed, boolean isExpired, String city) {
        String areaUnitString = "";

        float scale = context.getResources().getDisplayMetrics().density;
        this.setOnClickListener(onClickListener);
        this.setId(idOfListingItem);
        this.listingId = listingId;

        TextView verifiedTextViewProperty = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.verifiedTextViewProperty);

        verifiedTextViewProperty.setVisibility(View.GONE);
        TextView projectTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.projectNameTextView);
        // Records whether any bedroom text came out. A later Plot entry uses this to decide
        // whether to replace the line or add to it.
        Boolean bedroomsArrayEmpty = false;
        String bedroomsListString = "";
        // Joins the non-null entries with ", " and puts " & " before the last one, then appends "
        // BHKs". Example: {"1", "2", "3"} gives "1, 2 & 3" + " " + " BHKs" = "1, 2 & 3  BHKs", and
        // a single {"2"} gives "2  BHKs". If every entry is null, the line is hidden.
        if (bedrooms != null && bedrooms.length > 0) {
            String commaString = "";
            for (int i = 0; i < bedrooms.length; ++i) {
                commaString = "";
                if (bedrooms[i] != null && i != 0  && i != bedrooms.length - 1) {
                    commaString = ", ";
                }  else if (bedrooms[i] != null && i == bedrooms.length - 1 && i != 0) {
                    commaString = " & ";
                }
                bedroomsListString += commaString;
                if (bedrooms[i] != null) bedroomsListString = bedroomsListString + bedrooms[i];
            }
            commaString = "";
            if (bedroomsListString == null || bedroomsListString.isEmpty()) {
                bedroomsArrayEmpty = true;
                projectTextView.setVisibility(View.GONE);
            } else {
                projectTextView.setVisibility(View.VISIBLE);
            }
            commaString = commaString + "";
            commaString = commaString + " BHKs";
            projectTextView.setText(bedroomsListString+ " ");
            projectTextView.append(commaString);
        } else {
            bedroomsArrayEmpty = true;
            projectTextView.setVisibility(View.GONE);
        }
        // Adds a word for each non-null type, with a comma after each one except the last index.
        // Example: bedrooms {"2", "3"} and [Apartment, Plot] give "2 & 3  BHKs Apartment, Plot".
        // With no bedrooms, only Plot makes the line visible, and it replaces the text with
        // "Plot".
        if (propertyTypeArray != null) {
            String ptype = "";
            for (int i = 0; i < propertyTypeArray.length; ++i) {
                if (propertyTypeArray[i] != null) {
                    switch (propertyTypeArray[i]) {
                        case PropertyType_Apartment:
                            ptype ="Apartment";
                            projectTextView.append(" "+ptype);
                            break;
                        case PropertyType_HouseOrVilla:
                            ptype = "House/Villa";
                            projectTextView.append(" "+ptype);
                            break;
                        case PropertyType_Plot:
                            ptype = "Plot";
                            if (bedroomsArrayEmpty) {
                                projectTextView.setVisibility(View.VISIBLE);
                                projectTextView.setText("");
                                projectTextView.append(ptype);
                            } else {
                                projectTextView.append(" " + ptype);
                            }
                            break;
                        default:
                            break;
                    }
                    if (i < propertyTypeArray.length - 1) {
                        projectTextView.append(",");
                    }
                }
            }
        }

            // The project name goes into the view that the property path uses for the
            // verified/project badge.
            TextView verifiedTextViewProject = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.verifiedTextViewProject);

            verifiedTextViewProject.setText("");
            verifiedTextViewProject.append(projectName);
        TextView addressTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.addressTextView);
        addressTextView.setText("");
        // Every area field is joined with ", ", including empty ones, and then the city text from
        // getCityName is appended.
        for (int i = 0; i < areaFields.length; ++i) {
            if (i != 0) addressTextView.append(", ");
            addressTextView.append(areaFields[i]);
        }

        String city_name = CfUtility.getCityName(this.city, city);
        addressTextView.append(city_name);

        TextView postedByTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(1)).findViewById(R.id.postedByTextView);
        postedByTextView.setText("");
        postedByTextView.append(instituteName);
        String propertyTypeString = "";
        // The string is reset on each pass after the first, so it ends up holding only the last
        // entry's resource text. For example, [HouseOrVilla, Plot] leaves the plot string. It is
        // passed to setImageData as the house type.
        if (propertyTypeArray != null && propertyTypeArray.length > 0) {
            propertyTypeString = "";
            for (int i = 0; i < propertyTypeArray.length; ++i) {
                if (i != 0) propertyTypeString = "";
                if (propertyTypeArray[i] == CfPropertyType.PropertyType_Apartment) {
                    propertyTypeString += context.getResources().getString(R.string.apartment);
                } else if (propertyTypeArray[i] == CfPropertyType.PropertyType_HouseOrVilla) {
                    propertyTypeString += context.getResources().getString(R.string.villa);
                } else if (propertyTypeArray[i] == CfPropertyType.PropertyType_Plot) {
                    propertyTypeString += context.getResources().getString(R.string.plot);
                }
            }
        }

        setImageData(cfImage, propertyTypeString,is_under_review);

        //price
        TextView amountTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(0)).findViewById(R.id.amountTextView);

        // Price text is written only when sale_rent_fetch is non-empty. Equal bounds show a single
        // price if both are positive, and an empty text for 0 or the -.00001 marker. Unequal
        // bounds show "min - max" with rupee symbols when both are positive; otherwise the text is
        // empty.
        if (sale_rent_fetch != null && sale_rent_fetch.length() > 0)
        {
            if (minPrice == price){
                if (price ==-.00001 || minPrice ==0|| minPrice ==-.00001) {
                    amountTextView.setText("");
                }else if (minPrice > 0 && price > 0)
                    amountTextView.setText(getResources().getString(R.string.rupee_symbol) + " " + CfUtility.getConvertedPriceString("" + minPrice,true));
            }else  if (minPrice > 0 && price > 0){
                System.out.println("Lower P"+minPrice+"   fkjgnjg"+CfUtility.getConvertedPriceString("" + minPrice,true)+"upper limit"+price);

                amountTextView.setText(getResources().getString(R.string.rupee_symbol) + " "+ CfUtility.getConvertedPriceString("" + minPrice,true) + " - ");
                amountTextView.append(getResources().getString(R.string.rupee_symbol) + " " + CfUtility.getConvertedPriceString("" + price,true));
            }else {
                amountTextView.setText("");
            }
        }

        //area
        TextView areaTextView = (TextView) ((ViewGroup)((ViewGroup) this.getChildAt(1)).getChildAt(0)).findViewById(R.id.areaTextView);
        // A size starting with "0 " blanks the view. Callers that pass -1 for areaMin skip the
        // range part.
        if (projectSize.startsWith("0 ")) {
            areaTextView.setText("");
        } else
        {
            int areaUplimit = -1;
            int areaDownLimit = -1;
           if ( areaMin != -1 ) {
                // Both bounds zero sets the view to GONE, and nothing later in this method makes
                // it visible again.
                if (areaMax == 0 && areaMin == 0) {
                    areaTextView.setVisibility(View.GONE);
                }
                areaDownLimit = areaMin;
                areaUplimit = areaMax;

                // Bounds are formatted with the pattern "###########.##". A second value is added
                // only when it differs and is non-zero. Example: 900 and 1400 give "900-1400".
                areaTextView.setText(CfUtility.customFormat("###########.##", areaDownLimit));

                if (areaDownLimit!= areaUplimit && areaUplimit!=0)
                areaTextView.append("-" + CfUtility.customFormat("###########.##", areaUplimit));
            }
            areaTextView.setTypeface(CfUtility.getTypefaceNormal());
            // The last setText replaces any range written above, so the view shows a space plus
            // projectSize lowercased with dots removed. Example: "1200 Sq ft" gives " 1200 sq ft".
            String areaUnitItem = projectSize.toLowerCase().replace(".", "");
            areaUnitString = " "+areaUnitItem;
            areaTextView.setText(areaUnitString);

            Logger.d("CfComponents", " areaUplimit:" + areaMax
                    + " areaDownLimit:" + areaMin
                    +" areaUnit:" + areaUnitItem);

        }

        // Same badge rules as the property path: only isVerified shows the label.
        TextView verifiedView = (TextView) ((ViewGroup) this.getChildAt(0)).findViewById(R.id.verifiedTextView);
        if (isVerified) {
            verifiedView.setVisibility(View.VISIBLE);
            verifiedView.setText("Verified");
        } else if (is_under_review) {
            verifiedView.setVisibility(View.GONE);
        } else {
            verifiedView.setVisibility(View.GONE);
        }

        // Sponsored takes precedence over premium here too.
        TextView sponseredTextView = (TextView) ((ViewGroup) this.getChildAt(0)).findViewById(R.id.sponseredTextView);
        if (isSponsored) {
            sponseredTextView.setVisibility(View.VISIBLE);
            sponseredTextView.setText("Sponsored");
        } else if (isPremium) {
            sponseredTextView.setVisibility(View.VISIBLE);
            sponseredTextView.setText("Premium");
        } else {
            sponseredTextView.setVisibility(View.GONE);
        }
        //Show 3d icon only when an e-model exists
        ImageView threeDImageView = (ImageView) ((ViewGroup)this.getChildAt(0)).findViewById(R.id.threeDImageView);

        if (hasEModel) {
            threeDImageView.setVisibility(View.VISIBLE);
        } else {
            threeDImageView.setVisibility(View.GONE);
        }

        ImageView shortListImageView = (ImageView) ((ViewGroup) this.getChildAt(0)).findViewById(R.id.shortListImageView);
        // Unlike the property path, the heart is never hidden here, and the animation starts
        // before the image is swapped.
        shortListImageView.startAnimation(animation);
        if (isShortListed) {
            shortListImageView.setImageResource(R.drawable.ic_collection_heart_checked);
        } else {
            shortListImageView.setImageResource(R.drawable.ic_collection_heart_unchecked);
        }

        //Call icon is hidden for projects
        ImageView callImageView = (ImageView) findViewById(R.id.callImageView);
        // Projects never show the call icon. The null check lets layouts without that view pass.
        if(callImageView!=null)
            callImageView.setVisibility(View.GONE);
    }

    /**
     * Turns a ProjectListItem into the arguments of setProjectListItemData. Text fields that are
     * null or contain "null" become empty, and the project_type and project_bedrooms strings are
     * searched for keywords to build arrays.
     */
    public void setProjectListItemDataFromProjectListItem(Context context, ProjectListItem projectListItem, View.OnClickListener onClickListener, int index, boolean isDimmed) {

        String projectTitle = "";
        String areaString = "";
        String addressArray[] = {""};
        String builderName = "";
        boolean isPremium = false;
        int propertyTypeNum = 0;
        CfPropertyType propertyTypeArray[] = new CfPropertyType[5];
        CfPropertyType refinedPropertyTypeArray[] = {};
        // Type keywords are matched by substring in a fixed order: villa/row/independent, then
        // apartment, then plot. At most three of the five slots fill. Example: "plot, apartment"
        // gives [Apartment, Plot].
        if (projectListItem.project_type != null && !projectListItem.project_type.contains("null")) {

            if (projectListItem.project_type.contains("villa") || projectListItem.project_type.contains("row") || projectListItem.project_type.contains("independent")) {
                propertyTypeArray[propertyTypeNum ++] = CfPropertyType.PropertyType_HouseOrVilla;
            }
            if (projectListItem.project_type.contains("apartment")) {
                propertyTypeArray[propertyTypeNum ++ ] = CfPropertyType.PropertyType_Apartment;
            }
            if (projectListItem.project_type.contains("plot") ) {
                propertyTypeArray[propertyTypeNum++] = CfPropertyType.PropertyType_Plot;
            }
        }
        // The array is copied to exactly propertyTypeNum entries, so no null slots reach
        // setProjectListItemData. With no keyword it is an empty array.
        refinedPropertyTypeArray = new CfPropertyType[propertyTypeNum];
        for (int i = 0; i < propertyTypeNum; ++i) {
            refinedPropertyTypeArray[i] = propertyTypeArray[i];
        }

        // Bedroom list
        int bedroomsNum = 0;
        String bedroomsArray[] = new String[5];
        String bedrooms[] = null;
        // Bedroom keywords are matched by substring. Text containing ">4bhk" also contains "4bhk",
        // so "2bhk,>4bhk" gives {"2", "4", ">4"}. Five checks fit the five slots.
        if (projectListItem.project_bedrooms != null && !projectListItem.project_bedrooms.contains("null")) {

            if (projectListItem.project_bedrooms.contains("1bhk") ) {
                bedroomsArray[ bedroomsNum++ ] = "1";
            }
            if (projectListItem.project_bedrooms.contains("2bhk") ) {
                bedroomsArray[ bedroomsNum++ ] = "2";
            }
            if (projectListItem.project_bedrooms.contains("3bhk") ) {
                bedroomsArray[ bedroomsNum++ ] = "3";
            }
            if (projectListItem.project_bedrooms.contains("4bhk") ) {
                bedroomsArray[ bedroomsNum++ ] = "4";
            }
            if (projectListItem.project_bedrooms.contains(">4bhk") ) {
                bedroomsArray[ bedroomsNum++ ] = ">4";
            }
        }

        // bedrooms stays null when nothing matched, which setProjectListItemData treats as having
        // no bedroom line.
        if (bedroomsNum > 0) {
            bedrooms = new String[bedroomsNum];
            for (int i = 0; i < bedroomsNum; ++i) {
                bedrooms[i] = bedroomsArray[i];
            }
        }



        if (projectListItem.area != null && !projectListItem.area.contains("null") ) {
            addressArray[0] = projectListItem.area;
        }

        if (projectListItem.name == null || projectListItem.name.contains("null") ) {
            projectTitle = "";
        } else {
            projectTitle = projectListItem.name;
        }

        if (projectListItem.builder_name == null || projectListItem.builder_name.contains("null") ) {
            builderName = "";
        } else {
            builderName = projectListItem.builder_name;
        }

        String emodelUrl = projectListItem.emodelUrl;
        if (emodelUrl == null || emodelUrl.contains("null")) {
            emodelUrl = "";
        }

        if (projectListItem.project_size == null || projectListItem.project_size.contains("null")) {
            areaString = "";
        } else {
            // Puts a space before "Sq ft". Example: "1200Sq ft" becomes "1200 Sq ft", which
            // setProjectListItemData then lowercases.
            areaString = projectListItem.project_size.replace("Sq ft"," Sq ft");
        }
        isPremium = projectListItem.isPremium;
        // The shortlist state is looked up under the fixed user id "default_user_id".
        boolean is_shortlisted = CfUtility.isShortlistedProject(context, "default_user_id",projectListItem.property_id);

        // Passes "L" so the price block runs, -1 for both area bounds so only the size text is
        // used, and an id offset by CfConstants.startIndexProjectListItem. The card's own context
        // is used instead of the parameter.
        setProjectListItemData(this.getContext(), projectListItem.property_id, projectListItem.image, refinedPropertyTypeArray, bedrooms, "L",
                projectListItem.project_max_price, projectListItem.project_min_price, null, 0,
                null, -1, -1, areaString,
                is_shortlisted, projectListItem.is_sponsored,
                projectListItem.is_physically_verified,
                projectListItem.is_under_review, projectListItem.hasEmodel, emodelUrl, isPremium,
                addressArray, projectTitle, builderName,
                onClickListener, index + CfConstants.startIndexProjectListItem,
                false, false, projectListItem.city);
    }

    /**
     * Stores the list item for setThreeDImageView and getPropertyListItem, then binds through the
     * shared path. The map and detail variants below differ only in which source object they
     * store.
     */
    public void setPropertyListItemData(Context context, PropertyListItem propertyListItem, String listingId, CfImage cfImage, String houseType, String [] bedrooms,
            double price, String builtUpArea, String areaUnit,
            String type, Date listingDate, CfPostingByType cfPostingByType, int photoCount,
            boolean isShortListed, boolean isSponsored, boolean isVerified,
            boolean is_under_review, boolean hasEModel, String eModelUrl, boolean isPremium,
            String [] areaFields, final String propertyName,
            CfPropertyAvailablilityType cfPropertyAvailablilityType, String contactName,
            View.OnClickListener onClickListener, int idOfListingItem,
            boolean isDimmed, boolean isExpired, boolean rotate, boolean hideShortlist
            ,String default_title,String city, String phone) {
        this.propertyListItem = propertyListItem;
        setVisualItemsFromDataItems(context, listingId, cfImage, houseType, bedrooms,
                price, builtUpArea, areaUnit,
                type, listingDate, cfPostingByType, photoCount,
                isShortListed, isSponsored, isVerified,
                is_under_review, hasEModel, eModelUrl, isPremium,
                areaFields, propertyName,
                cfPropertyAvailablilityType, contactName,
                onClickListener, idOfListingItem,
                isDimmed, isExpired, rotate,hideShortlist,default_title,city,phone);
    }

    /**
     * Stores the parcel that getPropertyParcel returns, then binds the same way.
     */
    public void setPropertyListItemDataForMapData(Context context, PropertyParcel propertyParcel, String listingId, CfImage cfImage, String houseType, String [] bedrooms,
                                        double price, String builtUpArea, String areaUnit,
                                        String type, Date listingDate, CfPostingByType cfPostingByType, int photoCount,
                                        boolean isShortListed, boolean isSponsored, boolean isVerified,
                                        boolean is_under_review, boolean hasEModel, String eModelUrl, boolean isPremium,
                                        String [] areaFields, final String propertyName,
                                        CfPropertyAvailablilityType cfPropertyAvailablilityType, String contactName,
                                        View.OnClickListener onClickListener, int idOfListingItem,
                                        boolean isDimmed, boolean isExpired, boolean rotate, boolean hideShortlist
            ,String default_title,String city,String phone) {
        this.myTouchData = propertyParcel;
        setVisualItemsFromDataItems(context, listingId, cfImage, houseType, bedrooms,
                price, builtUpArea, areaUnit,
                type, listingDate, cfPostingByType, photoCount,
                isShortListed, isSponsored, isVerified,
                is_under_review, hasEModel, eModelUrl, isPremium,
                areaFields, propertyName,
                cfPropertyAvailablilityType, contactName,
                onClickListener, idOfListingItem,
                isDimmed, isExpired, rotate,hideShortlist , default_title,city, phone);
    }


    /**
     * Stores the detail object and binds through the same path.
     */
    public void setPropertyListItemDataForPropertyDetailData(Context context, PropertyDetail projectDetailsItem, String listingId, CfImage cfImage, String houseType, String [] bedrooms,
                                        double price, String builtUpArea, String areaUnit,
                                        String type, Date listingDate, CfPostingByType cfPostingByType, int photoCount,
                                        boolean isShortListed, boolean isSponsored, boolean isVerified,
                                        boolean is_under_review, boolean hasEModel, String eModelUrl, boolean isPremium,
                                        String [] areaFields, final String propertyName,
                                        CfPropertyAvailablilityType cfPropertyAvailablilityType, String contactName,
                                        View.OnClickListener onClickListener, int idOfListingItem,
                                        boolean isDimmed, boolean isExpired, boolean rotate, boolean hideShortlist
                                        ,String default_title,String city,String phone) {
        this.projectDetailsItem = projectDetailsItem;
        setVisualItemsFromDataItems(context, listingId, cfImage, houseType, bedrooms,
                price, builtUpArea, areaUnit,
                type, listingDate, cfPostingByType, photoCount,
                isShortListed, isSponsored, isVerified,
                is_under_review, hasEModel, eModelUrl, isPremium,
                areaFields, propertyName,
                cfPropertyAvailablilityType, contactName,
                onClickListener, idOfListingItem,
                isDimmed, isExpired, rotate,hideShortlist , default_title,city, phone);
    }

    /**
     * Turns a PropertyListItem into the arguments of setPropertyListItemData. Fields that are
     * null, empty or contain "null" become "", and text codes are mapped to enums, numbers and
     * dates.
     */
    public void setPropertyListItemDataFromPropertyListItem(Context context, PropertyListItem propertyListItem, View.OnClickListener onClickListener, int index, boolean isDimmed, boolean hideShortlist) {
        this.propertyListItem = propertyListItem;
        String bedroomsArray[] = {""};
        String propertyTitle = "";
        double price = 0.0;
        String default_title = "";

        boolean isPremium = true;
        // A bedroom count of "0" is treated as missing, leaving the single entry "".
        if ( propertyListItem.num_bedrooms != null && !propertyListItem.num_bedrooms.contentEquals("null") && !propertyListItem.num_bedrooms.equalsIgnoreCase("0")) {
            bedroomsArray[0] = propertyListItem.num_bedrooms;
        }
        String addressArray[] = {""};
        // The street address is preferred, and the area is used only when there is no address.
        if ( propertyListItem.property_address != null && propertyListItem.property_address.length() > 0 && !propertyListItem.property_address.contains("null")) {
            addressArray[0] = propertyListItem.property_address;
        } else if (propertyListItem.area != null && propertyListItem.area.length() > 0 && !propertyListItem.area.contains("null")) {
            addressArray[0] = propertyListItem.area;
        }
        if (propertyListItem.name != null && propertyListItem.name.length() > 0 && !propertyListItem.name.contains("null")) {
            propertyTitle = propertyListItem.name;
        }

        if (propertyListItem.default_title != null && propertyListItem.default_title.length() > 0 && !propertyListItem.default_title.contains("null")) {
            default_title = propertyListItem.default_title;
        }

        try {
            // Amount text that cannot be parsed gives -1.0, which is still passed on as the price.
            price = Double.parseDouble(propertyListItem.expected_amount_inr);

        } catch (NumberFormatException nfe) {
            price = -1.0;
        }

        String areaString = "";
        try {
            areaString = propertyListItem.area_builtup_sqft;

        } catch (NumberFormatException nfe) {
            areaString = "";
        }
        String areaUnit = propertyListItem.areaUnit;
        if (areaUnit == null || areaUnit.length() <= 0 || propertyListItem.areaUnit.contains("null")) {
            areaUnit = "";
        }
        // Mapping Person Type from text to enum
        CfPostingByType postingByType = null;
        // Matching is exact and case-sensitive. "Broker" maps to Agent, and any other text falls
        // back to Owner. contact_person_type must be non-null.
        if (propertyListItem.contact_person_type.contentEquals("Owner")) {
            postingByType = CfPostingByType.PostingByType_Owner;
        } else if (propertyListItem.contact_person_type.contentEquals("Builder")) {
            postingByType = CfPostingByType.PostingByType_Builder;
        } else if (propertyListItem.contact_person_type.contentEquals("Broker")) {
            postingByType = CfPostingByType.PostingByType_Agent;
        } else {
            postingByType = CfPostingByType.PostingByType_Owner;
        }

        Date listingDate = null;
        String type = "L";
        CfPropertyAvailablilityType availabilityType = null;
            // A dimmed card gets no availability type; otherwise rent or sale follows isOnRent.
            if (isDimmed) {
                availabilityType = null;
            } else if (propertyListItem.isOnRent) {
                   availabilityType = CfPropertyAvailablilityType.PropertyAvailabilityType_onRent;
            } else {
                   availabilityType = CfPropertyAvailablilityType.PropertyAvailabilityType_onSale;
            }


        // extended_on is parsed as "yyyy-MM-dd HH:mm:ss". If parsing fails, listingDate stays null
        // and the posted-by line shows no date.
        if (propertyListItem.extended_on != null && !propertyListItem.extended_on.contentEquals("null")) {
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                listingDate = df.parse(propertyListItem.extended_on);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        boolean is_shortlisted = CfUtility.isShortlistedProperty(context, "default_user_id",propertyListItem.listing_id);

        // Premium is the default; any is_premium text containing "0" turns it off, so "0" gives
        // false and "1" gives true.
        if (propertyListItem.is_premium.contains("0")) {
             isPremium = false;
        }
        String houseType = propertyListItem.house_type;
        if (houseType == null || houseType.length() <= 0 || propertyListItem.house_type.contains("null")) {
            houseType = "";
        }
        String contactName = propertyListItem.contact_name;
        if (contactName == null || contactName.length() <= 0 || propertyListItem.contact_name.contains("null")) {
            contactName = "";
        }
        String emodelUrl = propertyListItem.emodelUrl;
        if (emodelUrl == null || emodelUrl.length() <= 0 || propertyListItem.emodelUrl.contains("null")) {
            emodelUrl = "";
        }
        // Passes false for isDimmed, isExpired and rotate, and an id offset by
        // CfConstants.startIndexPropertyListItem.
        setPropertyListItemData(this.getContext(), propertyListItem,propertyListItem.listing_id, propertyListItem.image, houseType, bedroomsArray,
                price, areaString, areaUnit,
                type, listingDate, postingByType, 0,
                is_shortlisted, propertyListItem.is_sponsored, propertyListItem.is_physically_verified,
                propertyListItem.is_under_review, propertyListItem.hasEmodel, emodelUrl, isPremium,
                addressArray, propertyTitle,
                availabilityType, contactName,
                onClickListener, index + CfConstants.startIndexPropertyListItem,
                false, false,false,hideShortlist , default_title,propertyListItem.city, propertyListItem.contact_phone);


    }

    /**
     * Stores the listing id as the heart icon's tag.
     */
    public void setShortListImageViewTag(String listingId) {
        ImageView shortlistImageView = (ImageView) ((ViewGroup) this.getChildAt(0)).findViewById(R.id.shortListImageView);
        shortlistImageView.setTag(listingId);
    }

    /**
     * Three-state heart: None shows unchecked, Enabled shows checked, and any other value,
     * including null, shows the delete image. The animation starts before the image changes.
     */
    public void setShortListPropertyListItem(final ShortlistStatus shortlist) {
        ImageView shortlistImageView = (ImageView) ((ViewGroup) this.getChildAt(0)).findViewById(R.id.shortListImageView);
        int resId = R.drawable.ic_collection_heart_unchecked;
        if (shortlist == ShortlistStatus.Shortlist_None) {
            resId = R.drawable.ic_collection_heart_unchecked;
        } else if (shortlist == ShortlistStatus.Shortlist_Enabled) {
            resId = R.drawable.ic_collection_heart_checked;
        } else {
            resId = R.drawable.shortlist_delete;
        }
        shortlistImageView.startAnimation(animation);
        shortlistImageView.setImageResource(resId);
    }

    /**
     * Also makes the heart visible, which undoes hiding by hideShortlist.
     */
    public void setShortlistImageView(int bitmap) {
        ImageView shortlistImageView = (ImageView) ((ViewGroup) this.getChildAt(0)).findViewById(R.id.shortListImageView);
        shortlistImageView.setVisibility(VISIBLE);
        shortlistImageView.setImageResource(bitmap);
    }

    /**
     * Reuses the 3D icon as a responses button. It needs propertyListItem to have been stored
     * first by setPropertyListItemData or setPropertyListItemDataFromPropertyListItem. The icon is
     * made visible only when the count is above zero; otherwise its earlier visibility stays. A
     * click opens showResponseDialog only when the list is non-null and the count is positive.
     */
    public void setThreeDImageView(int bitmap) {
        ImageView threeDImageView = (ImageView) ((ViewGroup) this.getChildAt(0)).findViewById(R.id.threeDImageView);
        threeDImageView.setImageResource(bitmap);
        ContactDetailDataModelMap contactDetailDataModelMap = propertyListItem.contactDetailDataModelMap;
        contactedDetailDataModelArrayList = contactDetailDataModelMap == null ? null:contactDetailDataModelMap.contactDetailDataModelMapArrayList;
        int responseCount = contactDetailDataModelMap == null ? 0: contactDetailDataModelMap.count;
        if (responseCount > 0)
            threeDImageView.setVisibility(VISIBLE);
        threeDImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactedDetailDataModelArrayList != null && responseCount > 0) {
                    showResponseDialog(contactedDetailDataModelArrayList, responseCount);
                }
            }
        });
    }


    /**
     * LayoutInflater uses this constructor when the card comes from XML. It captures screen and
     * dimension sizes, the context, the zoom animation and the stored city name, all of which the
     * binding and drawing code read.
     */
    public CfPropertyListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        orig_width = getContext().getResources().getDisplayMetrics().widthPixels;
        orig_height = getContext().getResources().getDisplayMetrics().heightPixels;
        viewHeight = getContext().getResources().getDimensionPixelSize(R.dimen.list_item_height);
        ribbonWidth = getResources().getDimensionPixelSize(R.dimen.project_shortlist_tag_width);
        ribbonHeight = getResources().getDimensionPixelSize(R.dimen.project_shortlist_tag_height);
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.zoom_on_click);
        city = CfSnapSettings.getInstance(context).getString(CfSettingItemNames.settings_city_name);
    }

    /**
     * Returns the last dim state set through dimPropertyListItem.
     */
    public boolean getDimPropertyListItem() {
        return this.isDim;
    }

    /**
     * Id stored by the most recent binding call.
     */
    public String getListingId() {
        return listingId;
    }
    /**
     * Set by setPropertyListItemData and setPropertyListItemDataFromPropertyListItem.
     */
    public PropertyListItem getPropertyListItem() {
        return propertyListItem;
    }
    /**
     * Parcel stored by setPropertyListItemDataForMapData.
     */
    public PropertyParcel getPropertyParcel() {
        return myTouchData;
    }
}
