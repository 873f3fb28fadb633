/*
 * Collects the property-details step of the listing wizard: room counts, areas, plot size, price
 * or rent terms, tenant preferences, possession date and, for agent or builder posters, brokerage
 * terms. onCreateView binds views through setUpUi, resets the bathroom and balcony pickers, and,
 * when the activity's LypDetail already holds a PropertyDetail, refills the form from it via
 * setData. On Continue, validateAllData picks the field ids required for the property type and
 * availability. independentValidation checks those ids and copies accepted values into
 * propertyDetail, and updatePostAdPayload moves them into the shared PostAdRequestPayload
 * singleton before the activity advances. Between these calls the brokerage dialog, spinner,
 * picker buttons and text watchers keep fragment fields and views in step.
 */
package com.lannevel.lyp.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.types.CfBrokerageType;
import com.lannevel.components.types.CfPostingByType;
import com.lannevel.components.types.CfPropertyAvailablilityType;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.ui.CustomTextView;

import java.util.Calendar;

/**
 * Implements View.OnClickListener itself, so one onClick handles every bathroom and balcony
 * button, the BHK label, the possession label and Continue; the brokerage controls use separate
 * listener fields instead.
 */
public class PropertyDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Activity cast obtained in onCreateView; supplies the shared LypDetail model for this step.
     */
    LypInterface lypInterface;
    /**
     * Activity cast used only to push this step's name onto the wizard's fragment stack each time
     * the view is created.
     */
    LypFragmentStackInterface stackInterface;

    /**
     * Wizard model shared through the activity; its basic info (property type, availability,
     * poster type) decides which fields are shown and validated, and Continue stores
     * propertyDetail back into it.
     */
    LypDetail lypObject;
    /**
     * Working copy edited by this step: taken from lypObject when one exists, else a new instance.
     * Validation writes accepted values straight into it, so a failed validation can leave fields
     * checked before the failure already updated.
     */
    PropertyDetail propertyDetail;

    Resources resources;

    /**
     * Room and area block, hidden in setUpUi when the property is a plot.
     */
    LinearLayout nonPlotLayout;

    /**
     * Input fields bound in setUpUi; rent, deposit and maintenance are compared with each other
     * during validation, and plotArea is filled from length times breadth by the text watchers.
     */
    EditText
            propertyArea,
            plotArea,
            plot_length,
            plot_breadth,
            carpetArea,
            expected_amount_inr,
            monthlyRent,
            securityDeposit,
            maintenance,
            description,
            terraceArea,
            brokerageEditText;
    /**
     * getValue turns each of these into "yes" or "no", so their validation cases only copy the
     * value and cannot fail.
     */
    CheckBox
            regCharge,
            negotiable;
    /**
     * bhkTypeTv mirrors the spinner choice and is what validation reads; possessionTv holds the
     * picked date as dd/MM/yyyy text or its placeholder.
     */
    TextView
            bhkTypeTv,
            possessionTv;
    //Brokerage
    LinearLayout brokerageTypeLayout;
    /**
     * Shows the hint text of the brokerage type chosen in the dialog; validation reads this text
     * back as the brokerage type.
     */
    CustomTextView brokerageTypeText;
    RadioGroup brokerageNegotiableSelector;
    RadioButton brokerageNegotiableNo, brokerageNegotiableYes;

    /**
     * Nine bathroom buttons for 1 to 9, ten balcony buttons for 0 to 9, and Continue, all routed
     * to onClick.
     */
    Button
            oneBathroom,
            twoBathroom,
            threeBathroom,
            fourBathroom,
            fiveBathroom,
            sixBathroom,
            sevenBathroom,
            eightBathroom,
            nineBathroom,
            zeroBalcony,
            oneBalcony,
            twoBalcony,
            threeBalcony,
            fourBalcony,
            fiveBalcony,
            sixBalcony,
            sevenBalcony,
            eightBalcony,
            nineBalcony,
            continueButton;
    /**
     * Kept out of sight behind bhkTypeTv; position 0 is the placeholder and positions 1 to 6 map
     * to labels in setSpinnerListener.
     */
    Spinner bhkTypeSpinner;
    /**
     * onlyForRent holds the tenant preference radios and is made visible only for rental listings.
     */
    LinearLayout onlyForRent, balconyLayout;
    RadioButton
            petsAllowedNo,
            petsAllowedYes,
            nonVegAllowedNo,
            nonVegAllowedYes,
            bachelorAllowedNo,
            bachelorAllowedYes;

    /**
     * Selected bathroom count; 0 means none, matching the "0" that validation rejects.
     */
    int previousBathroom = 0;
    /**
     * Selected balcony count; -1 means none because 0 balconies is a real choice, and getValue
     * turns -1 into null.
     */
    int previousBalcony = -1;
    /**
     * Pending brokerage choice written by the dialog's radio listener and by setData; only the
     * dialog's Done button copies it into the views and propertyDetail.
     */
    CfBrokerageType brokerageType = null;
    /**
     * brokerageHint is the label shown in the views; brokerageName is the form compared with
     * propertyDetail.brokerageList to decide whether the entered amount must be cleared.
     */
    String brokerageHint;
    String brokerageName;

    /**
     * Today's date captured when the date picker opens; onDateSet compares the picked date with it
     * to reject past days.
     */
    private int mYear, mMonth, mDay;


    /**
     * Highlights the balcony button for position 0 to 9 with the accent colour and filled
     * background; any other position, such as the -1 that means no selection, matches no branch
     * and changes nothing.
     */
    private void activateBalcony(int position) {
        if (position == 0) {
            zeroBalcony.setTextColor(getResources().getColor(R.color.f68121));
            zeroBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 1) {
            oneBalcony.setTextColor(getResources().getColor(R.color.f68121));
            oneBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 2) {
            twoBalcony.setTextColor(getResources().getColor(R.color.f68121));
            twoBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 3) {
            threeBalcony.setTextColor(getResources().getColor(R.color.f68121));
            threeBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 4) {
            fourBalcony.setTextColor(getResources().getColor(R.color.f68121));
            fourBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 5) {
            fiveBalcony.setTextColor(getResources().getColor(R.color.f68121));
            fiveBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 6) {
            sixBalcony.setTextColor(getResources().getColor(R.color.f68121));
            sixBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 7) {
            sevenBalcony.setTextColor(getResources().getColor(R.color.f68121));
            sevenBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 8) {
            eightBalcony.setTextColor(getResources().getColor(R.color.f68121));
            eightBalcony.setBackgroundResource(R.drawable.round_button);
        } else if (position == 9) {
            nineBalcony.setTextColor(getResources().getColor(R.color.f68121));
            nineBalcony.setBackgroundResource(R.drawable.round_button);
        }
    }


    /**
     * Highlights bathroom button 1 to 9; position 0, the no-selection value, matches no branch and
     * is ignored.
     */
    private void activateBathroom(int position) {
        if (position == 1) {
            oneBathroom.setTextColor(getResources().getColor(R.color.f68121));
            oneBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 2) {
            twoBathroom.setTextColor(getResources().getColor(R.color.f68121));
            twoBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 3) {
            threeBathroom.setTextColor(getResources().getColor(R.color.f68121));
            threeBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 4) {
            fourBathroom.setTextColor(getResources().getColor(R.color.f68121));
            fourBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 5) {
            fiveBathroom.setTextColor(getResources().getColor(R.color.f68121));
            fiveBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 6) {
            sixBathroom.setTextColor(getResources().getColor(R.color.f68121));
            sixBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 7) {
            sevenBathroom.setTextColor(getResources().getColor(R.color.f68121));
            sevenBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 8) {
            eightBathroom.setTextColor(getResources().getColor(R.color.f68121));
            eightBathroom.setBackgroundResource(R.drawable.round_button);
        } else if (position == 9) {
            nineBathroom.setTextColor(getResources().getColor(R.color.f68121));
            nineBathroom.setBackgroundResource(R.drawable.round_button);
        }

    }

    /**
     * Restores the balcony button for position 0 to 9 to the grey, empty look; -1 matches no
     * branch, so clearing when nothing was chosen does nothing.
     */
    private void deactivateBalcony(int position) {
        if (position == 0) {
            zeroBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            zeroBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 1) {
            oneBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            oneBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 2) {
            twoBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            twoBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 3) {
            threeBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            threeBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 4) {
            fourBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            fourBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 5) {
            fiveBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            fiveBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 6) {
            sixBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            sixBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 7) {
            sevenBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            sevenBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 8) {
            eightBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            eightBalcony.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 9) {
            nineBalcony.setTextColor(getResources().getColor(R.color.cf_light_gray));
            nineBalcony.setBackgroundResource(R.drawable.round_button_empty);
        }
    }

    /**
     * Greys out bathroom button 1 to 9; 0 matches no branch.
     */
    private void deactivateBathroom(int position) {
        if (position == 1) {
            oneBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            oneBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 2) {
            twoBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            twoBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 3) {
            threeBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            threeBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 4) {
            fourBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            fourBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 5) {
            fiveBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            fiveBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 6) {
            sixBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            sixBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 7) {
            sevenBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            sevenBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 8) {
            eightBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            eightBathroom.setBackgroundResource(R.drawable.round_button_empty);
        } else if (position == 9) {
            nineBathroom.setTextColor(getResources().getColor(R.color.cf_light_gray));
            nineBathroom.setBackgroundResource(R.drawable.round_button_empty);
        }
    }

    /**
     * Estimates built-up area by treating carpet area as 70 percent of it, in integer arithmetic:
     * carpet 700 gives 700 * 100 / 70 = 1000, carpet 100 gives 142. Empty text counts as 0. Called
     * from the built-up field's touch listener only while that field is empty.
     */
    private void fillBuildArea(String carpetArea) {

        // The text is parsed as a whole int, so it has to hold digits only.
        int parseInt = !TextUtils.isEmpty(carpetArea) ? Integer.parseInt(carpetArea) : 0;

        // Multiplying before dividing keeps the result close in integer arithmetic: 100 * 100 / 70
        // gives 142, whereas dividing first would give 100 / 70 * 100 = 100.
        String builtup = String.valueOf(parseInt * 100 / 70);
        propertyArea.setText("" + builtup);

    }

    /**
     * Inverse estimate: carpet is 70 percent of built-up, truncated, so built-up 1000 gives 700
     * and 1001 also gives 700. Runs from the carpet field's touch listener only while carpet is
     * empty.
     */
    private void fillCarpetArea(String builtUp) {
        int parseInt = !TextUtils.isEmpty(builtUp) ? Integer.parseInt(builtUp) : 0;
        String carpet = String.valueOf(parseInt * 70 / 100);
        carpetArea.setText("" + carpet);
    }

    /**
     * Checks each requested field and copies accepted values into propertyDetail. Keys arrive from
     * validateAllData all set to true. On the first failure it stores false, either under the
     * field's own id or under a separate numeric code that getErrorMsg maps to a more specific
     * message, and returns at once, so later fields stay unchecked while earlier ones are already
     * written.
     */
    private SparseArray<Boolean> independentValidation(SparseArray<Boolean> sparseArray) {

        // SparseArray keeps keys sorted, so keyAt walks fields in ascending resource-id order, not
        // insertion order; cases that read values other cases write (carpet area read by the
        // built-up check, brokerageList read by the brokerage amount check) depend on that order
        // or on a previous run.
        for (int i = 0; i < sparseArray.size(); i++) {
            // getValue returns null for unanswered tenant radio groups and for no balcony, and the
            // cases below test for that.
            String value = getValue(sparseArray.keyAt(i));
            switch (sparseArray.keyAt(i)) {
                case R.id.bhk_type_textView:
                    // Rejects the spinner's placeholder label; accepted labels such as "2 BHK" are
                    // stored as shown.
                    if (value != null && !"BHK Type".equalsIgnoreCase(value)) {
                        propertyDetail.num_bedrooms = value + "";
                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.bathroomsTv:
                    // getValue gives "0" when no bathroom button is selected.
                    if (value != null && !"0".equalsIgnoreCase(value))
                        propertyDetail.num_bathrooms = value + "";
                    else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                // Copied without checks; null, meaning no balcony chosen, is stored as null. Only
                // the default property types request this key.
                case R.id.balconiesTv:
                    propertyDetail.num_balconies = value;
                    break;
                case R.id.property_area_editText:
                    // Requires a non-zero built-up area, then compares it with the carpet area
                    // already stored in propertyDetail; built-up smaller than carpet fails under
                    // code 535.
                    if (value != null && !"".equalsIgnoreCase(value) && Integer.parseInt(value) != 0) {
                        if (!TextUtils.isEmpty(propertyDetail.area_carpet_sqft) && Integer.parseInt(value) < Integer.parseInt(propertyDetail.area_carpet_sqft)) {
                            sparseArray.put(535, false);
                            return sparseArray;

                        } else {
                            boolean validBHKBuildUpArea = true;
                            if (!TextUtils.isEmpty(propertyDetail.num_bedrooms)) {
                                try {
                                    // Reads the bedroom number from the start of the label: with a
                                    // dot the first three characters ("1.5 BHK" gives 1.5),
                                    // otherwise the first character ("2 BHK" gives 2, "1 RK" gives
                                    // 1, "4+ BHK" gives 4).
                                    float bhKValue = (propertyDetail.num_bedrooms.contains(".")) ? Float.parseFloat(propertyDetail.num_bedrooms.substring(0, 3)) : Float.parseFloat(propertyDetail.num_bedrooms.substring(0, 1));
                                    float buildUpArea = Float.parseFloat(value);
                                    // Inclusive built-up ranges per bedroom count: 1 needs 200 to
                                    // 1400, 1.5 needs 200 to 2400, 2 needs 400 to 2400, 2.5 needs
                                    // 400 to 4000, 3 needs 500 to 4000, 3.5 needs at least 500,
                                    // and 4 or more needs at least 600. For example 2 bedrooms
                                    // with 300 sq ft fails and is reported under code 555.
                                    if ((bhKValue == 1 && buildUpArea >= 200 && buildUpArea <= 1400)
                                            || (bhKValue == 1.5 && buildUpArea >= 200 && buildUpArea <= 2400)
                                            || (bhKValue == 2 && buildUpArea >= 400 && buildUpArea <= 2400)
                                            || (bhKValue == 2.5 && buildUpArea >= 400 && buildUpArea <= 4000)
                                            || (bhKValue == 3 && buildUpArea >= 500 && buildUpArea <= 4000)
                                            || (bhKValue == 3.5 && buildUpArea >= 500)
                                            || ((bhKValue == 4
                                            || bhKValue == 4.5
                                            || bhKValue == 5
                                            || bhKValue == 5.5
                                            || bhKValue == 6
                                            || bhKValue >= 7) && buildUpArea >= 600)) {

                                    } else {
                                        validBHKBuildUpArea = false;
                                    }

                                    if (validBHKBuildUpArea) {
                                        propertyDetail.area_builtup_sqft = Integer.parseInt(value) + "";
                                    } else {
                                        sparseArray.put(555, false);
                                        return sparseArray;
                                    }
                                } catch (Exception e) {
                                    // A parse failure here is only logged; the case then ends
                                    // without writing area_builtup_sqft and without marking the
                                    // field false.
                                    e.printStackTrace();
                                }
                            } else {
                                // With no bedroom count recorded yet, the built-up area is
                                // accepted without the range check.
                                propertyDetail.area_builtup_sqft = Integer.parseInt(value) + "";
                            }
                        }

                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.carpet_area_editText:
                    // getText().toString() does not return null, so the empty check is what
                    // rejects a missing carpet area.
                    if (value != null) {
                        if (TextUtils.isEmpty(value)) {
                            sparseArray.put(sparseArray.keyAt(i), false);
                            return sparseArray;
                        } else {
                            // Carpet larger than the built-up text currently in the field fails
                            // under the carpet id; equal values pass.
                            if (!TextUtils.isEmpty(propertyArea.getText().toString().trim()) && Integer.parseInt(value) > Integer.parseInt(propertyArea.getText().toString().trim())) {
                                sparseArray.put(sparseArray.keyAt(i), false);
                                return sparseArray;
                            } else {
                                propertyDetail.area_carpet_sqft = Integer.parseInt(value) + "";
                            }
                        }
                    }
                    break;
                case R.id.plot_area_editText:

                    // Plot area must be non-zero and at least 200, else code 565. When a sale
                    // price is also entered and is under 100000, the plot case fails under code
                    // 575 even though the price has its own key.
                    if (value != null && !"".equalsIgnoreCase(value) && Long.parseLong(value) != 0) {
                        if (Long.parseLong(value) < 200) {
                            sparseArray.put(565, false);
                            return sparseArray;
                        } else {
                            if (!TextUtils.isEmpty(expected_amount_inr.getText().toString()) && Double.parseDouble(expected_amount_inr.getText().toString()) < 100000) {
                                sparseArray.put(575, false);
                                return sparseArray;
                            } else
                                propertyDetail.plot_area = Long.parseLong(value) + "";
                        }
                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                // Plot dimensions do not fail validation: when both are filled and their product
                // is positive, the product overwrites plot_area and the plot area field and both
                // sides are stored; otherwise the case passes without writing. For example 30 and
                // 40 give 1200.
                case R.id.lengthEditText:
                    String breadth = getValue(R.id.breadthEditText);
                    if (value != null && !"".equalsIgnoreCase(value)
                            && breadth != null && !"".equalsIgnoreCase(breadth)) {
                        long aLong = Long.parseLong(value) * Long.parseLong(breadth);
                        if (aLong > 0) {
                            propertyDetail.plot_area = aLong + "";
                            plotArea.setText(propertyDetail.plot_area);
                            propertyDetail.plot_length = Long.parseLong(value) + "";
                            propertyDetail.plot_breadth = Long.parseLong(breadth) + "";
                        }
                    }

                    break;
                case R.id.pricingEditText:
                    // Sale price must be non-zero and at least 10000, failing under code 10000;
                    // the accepted value goes to expected_amount_inr.
                    if (value != null && !"".equalsIgnoreCase(value) && Long.parseLong(value) != 0) {
                        if (Long.parseLong(value) < 10000) {
                            sparseArray.put(10000, false);
                            return sparseArray;
                        } else
                            propertyDetail.expected_amount_inr = Long.parseLong(value) + "";
                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.monthlyRentEditText:
                    // Monthly rent must lie between 500 and 250000 inclusive, failing under code
                    // 500. It shares expected_amount_inr with the sale price, which is why setData
                    // fills both fields from that one value.
                    if (value != null && !"".equalsIgnoreCase(value) && Long.parseLong(value) != 0) {
                        if (Long.parseLong(value) >= 500 && Long.parseLong(value) <= 250000) {

                            propertyDetail.expected_amount_inr = Long.parseLong(value) + "";
                        } else {
                            sparseArray.put(500, false);
                            return sparseArray;
                        }
                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.securityDepositEditText:
                    // Deposit is required (code 501 when empty) and may not be below the monthly
                    // rent text; a deposit equal to the rent passes.
                    if (value != null && !"".equalsIgnoreCase(value)) {
                        if (!TextUtils.isEmpty(monthlyRent.getText().toString()) && Long.parseLong(value) < Long.parseLong(monthlyRent.getText().toString())) {
                            sparseArray.put(sparseArray.keyAt(i), false);
                            return sparseArray;
                        } else
                            propertyDetail.deposit_amount_inr = Long.parseLong(value) + "";
                    } else {
                        sparseArray.put(501, false);
                        return sparseArray;
                    }
                    break;
                case R.id.maintenanceEditText:
                    // Maintenance is required (code 550 when empty) and must be strictly below the
                    // rent: rent 20000 with maintenance 20000 fails under the maintenance id.
                    if (value != null && !"".equalsIgnoreCase(value)) {
                        if (!TextUtils.isEmpty(monthlyRent.getText().toString()) && Long.parseLong(value) >= Long.parseLong(monthlyRent.getText().toString())) {
                            sparseArray.put(sparseArray.keyAt(i), false);
                            return sparseArray;
                        } else
                            propertyDetail.maintenance_charges = Long.parseLong(value) + "";
                    } else {
                        sparseArray.put(550, false);
                        return sparseArray;
                    }
                    break;
                case R.id.reg_cahrge_checkBox:
                    // For both checkboxes getValue returns "yes" or "no", so these cases only copy
                    // the value.
                    if (value != null && !"".equalsIgnoreCase(value)) {
                        propertyDetail.includes_registration_charge = value;
                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.negotiablecheckBox:
                    if (value != null && !"".equalsIgnoreCase(value)) {
                        propertyDetail.is_negotiable = value;
                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                // Each tenant preference needs one of its two radios checked; getValue returns
                // null when neither is.
                case R.id.bachelor_radio_group:
                    if (!TextUtils.isEmpty(value))
                        propertyDetail.bachelors_allowed = value;
                    else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.pets_radio_group:

                    if (!TextUtils.isEmpty(value))
                        propertyDetail.pet_allowed = value;
                    else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.tenant_non_veg_radio_group:

                    if (!TextUtils.isEmpty(value))
                        propertyDetail.tenant_veg = value;
                    else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;
                case R.id.possessionTv:
                    // Fails on empty text or the placeholder label; the stored value is what
                    // CfUtility.formatDate returned for the label text.
                    if (value != null && !"".equalsIgnoreCase(value) && !"Possession from".equalsIgnoreCase(value)) {
                        propertyDetail.possession_from = value;
                    } else {
                        sparseArray.put(sparseArray.keyAt(i), false);
                        return sparseArray;
                    }
                    break;

                case R.id.brokerage_type_text:
                    // Brokerage keys are checked only for agent or builder posters, matching when
                    // setUpUi shows the brokerage section. The value stored as brokerageList is
                    // the label's hint text, which updatePostAdPayload later maps back to the name
                    // form.
                    if (lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Agent) || lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Builder)) {
                        if (value != null && !"Select".equalsIgnoreCase(value))
                            propertyDetail.brokerageList = value;
                        else {
                            sparseArray.put(sparseArray.keyAt(i), false);
                            return sparseArray;
                        }
                    }
                    break;
                case R.id.brokerage_edit_text:
                    if (lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Agent) || lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Builder)) {
                        try {
                            // Amount limits apply only once a type other than the no-brokerage one
                            // is set. An empty value or one with a leading zero fails; then the
                            // limit depends on the type text: amount at most 100000000000, months
                            // of rent at most 60, days of rent at most 31, percentages at most
                            // 100. Both the hint and name string forms are matched with contains.
                            if (!TextUtils.isEmpty(propertyDetail.brokerageList) && !propertyDetail.brokerageList.startsWith(getString(R.string.brokerage_no))) {
                                if (value == null || "".equalsIgnoreCase(value) || value.startsWith("0")) {
                                    sparseArray.put(sparseArray.keyAt(i), false);
                                    return sparseArray;
                                } else if ((propertyDetail.brokerageList.contains(getString(R.string.brokerage_amount)) || propertyDetail.brokerageList.contains(getString(R.string.amount))) && (!TextUtils.isEmpty(value)) && (Long.parseLong(value) > 100000000000l)) {
                                    sparseArray.put(sparseArray.keyAt(i), false);
                                    return sparseArray;
                                } else if ((propertyDetail.brokerageList.contains(getString(R.string.brokerage_months_rent)) || propertyDetail.brokerageList.contains(getString(R.string.months_rent))) && (!TextUtils.isEmpty(value)) && (Long.parseLong(value) > 60)) {
                                    sparseArray.put(sparseArray.keyAt(i), false);
                                    return sparseArray;
                                } else if ((propertyDetail.brokerageList.contains(getString(R.string.brokerage_days_rent)) || propertyDetail.brokerageList.contains(getString(R.string.days_rent))) && (!TextUtils.isEmpty(value)) && (Long.parseLong(value) > 31)) {
                                    sparseArray.put(sparseArray.keyAt(i), false);
                                    return sparseArray;
                                } else if ((propertyDetail.brokerageList.contains(getString(R.string.brokerage_percent_of_deal_value)) || propertyDetail.brokerageList.contains(getString(R.string.percent_of_deal_value)) || propertyDetail.brokerageList.contains(getString(R.string.percent_of_property_value)) || propertyDetail.brokerageList.contains(getString(R.string.brokerage_percent_of_property_value))) && (!TextUtils.isEmpty(value)) && (Double.parseDouble(value) > 100)) {
                                    sparseArray.put(sparseArray.keyAt(i), false);
                                    return sparseArray;
                                } else {
                                    propertyDetail.brokerageTerms = value;
                                }
                            } else {
                                // With no type chosen, or the no-brokerage type, whatever text is
                                // present is stored without checks.
                                propertyDetail.brokerageTerms = value;
                            }
                        } catch (Exception e) {
                            // A parse failure, such as a decimal typed for a type checked with
                            // Long.parseLong, shows this toast and fails the field, so
                            // validateAllData then shows the field's own message as a second
                            // toast.
                            showToast("Please select the correct brokerage value.");
                            sparseArray.put(sparseArray.keyAt(i), false);
                            return sparseArray;
                        }
                    }
                    break;
                case R.id.brokerage_negotiable_radio_group:
                    // Stores "1", "0" or "" from getValue; no selection is not treated as an
                    // error.
                    if (lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Agent) || lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Builder))
                        propertyDetail.isBrokerageNegotiable = value;
                    break;
            }
        }

        // Reached only when every case passed, so every value is still true.
        return sparseArray;
    }

    /**
     * Maps a failed key to its message text. Keys are either view ids, for the general error of
     * that field, or the numeric codes independentValidation stores for specific limits. Unknown
     * keys give an empty string.
     */
    private String getErrorMsg(int id) {

        switch (id) {
            case R.id.property_area_editText:
                return getString(R.string.property_area_error_msg);
            case R.id.carpet_area_editText:
                return getString(R.string.carpet_area_error_msg);
            case R.id.plot_area_editText:
                return getString(R.string.plot_area_error_msg);
            case R.id.lengthEditText:
                return getString(R.string.plot_dimension_error_msg);

            case R.id.bhk_type_textView:
                return getString(R.string.bhk_type_error_msg);
            case R.id.bathroomsTv:
                return getString(R.string.num_bathrooms_error_msg);
            case R.id.balconiesTv:
                return getString(R.string.num_balconies_error_msg);
            case R.id.pricingEditText:
                return getString(R.string.property_price_error_msg);
            case R.id.monthlyRentEditText:
                return getString(R.string.rent_error_msg);
            case R.id.negotiablecheckBox:
                return getString(R.string.is_negotiable_msg);
            case R.id.reg_cahrge_checkBox:
                return getString(R.string.includes_reg_charges_msg);
            case R.id.bachelor_radio_group:
                return getString(R.string.bachelor_allowed_msg);
            case R.id.pets_radio_group:
                return getString(R.string.pets_allowed_msg);
            case R.id.tenant_non_veg_radio_group:
                return getString(R.string.non_veg_allowed_msg);
            case R.id.possessionTv:
                return getString(R.string.possession_date_error_msg);
            case R.id.brokerage_type_text:
                return getString(R.string.brokerage_type_msg);
            case R.id.brokerage_edit_text:
                return getString(R.string.brokerage_amount_msg);
            case R.id.brokerage_negotiable_radio_group:
                return getString(R.string.brokerage_negotiable_msg);
            case R.id.securityDepositEditText:
                return getString(R.string.minimum_deposit);
            case R.id.maintenanceEditText:
                return getString(R.string.maintenance_error_msg);
            // These numeric keys are not view ids; independentValidation stores them to select a
            // more specific message than the field's general one.
            case 535:
                return getString(R.string.exceed_area_limit);
            case 555:
                return getString(R.string.exceed_build_up_area_limit);
            case 565:
                return getString(R.string.exceed_plot_area_limit);
            case 575:
                return getString(R.string.exceed_sale_price_limit);
            case 10000:
                return getString(R.string.minimum_selling_price);
            case 500:
                return getString(R.string.minimum_rent);
            case 501:
                return getString(R.string.deposit_error_msg);
            case 502:
                return getString(R.string.terrace_more_error_msg);
            case 550:
                return getString(R.string.maintenance_empty_error_msg);
        }
        return "";
    }

    /**
     * Reads the current value behind a validation key from the bound views or the picker state.
     * Returns null for unknown ids, for no balcony and for unanswered tenant radio groups;
     * checkboxes give "yes" or "no".
     */
    private String getValue(int id) {
        String string = "";
        switch (id) {
            case R.id.bhk_type_textView:
                string = bhkTypeTv.getText().toString();
                // A case-insensitive match is rewritten to the exact "4+ BHK" spelling.
                if ("4+ BHK".equalsIgnoreCase(string))
                    string = "4+ BHK";
                return string;
            case R.id.bathroomsTv:
                // Bathroom count as text, "0" when none is selected.
                return previousBathroom + "";
            case R.id.balconiesTv:
                if (previousBalcony == -1)
                    return null;
                else
                    return previousBalcony + "";
            case R.id.property_area_editText:
                return propertyArea.getText().toString();

            case R.id.carpet_area_editText:
                return carpetArea.getText().toString();
            case R.id.plot_area_editText:
                return plotArea.getText().toString();


            case R.id.pricingEditText:
                return expected_amount_inr.getText().toString();
            case R.id.monthlyRentEditText:
                return monthlyRent.getText().toString();
            case R.id.securityDepositEditText:
                return securityDeposit.getText().toString();
            case R.id.maintenanceEditText:
                return maintenance.getText().toString();
            case R.id.reg_cahrge_checkBox:
                if (regCharge.isChecked())
                    return "yes";
                else
                    return "no";
            case R.id.negotiablecheckBox:
                if (negotiable.isChecked())
                    return "yes";
                else
                    return "no";
            case R.id.bachelor_radio_group:
                if (bachelorAllowedYes.isChecked())
                    return "yes";
                else if (bachelorAllowedNo.isChecked())
                    return "no";
                else
                    return null;
            case R.id.pets_radio_group:
                if (petsAllowedYes.isChecked())
                    return "yes";
                else if (petsAllowedNo.isChecked())
                    return "no";
                else
                    return null;
            case R.id.tenant_non_veg_radio_group:
                if (nonVegAllowedYes.isChecked())
                    return "yes";
                else if (nonVegAllowedNo.isChecked())
                    return "no";
                else
                    return null;
            case R.id.possessionTv:
                string = possessionTv.getText().toString();
                // The dd/MM/yyyy label text goes through CfUtility.formatDate; validation compares
                // the result with the placeholder label.
                return CfUtility.formatDate(string);
            case R.id.breadthEditText:
                return plot_breadth.getText().toString();
            case R.id.lengthEditText:

                return plot_length.getText().toString();
            case R.id.brokerage_type_text:
                return brokerageTypeText.getText().toString();
            case R.id.brokerage_edit_text:
                return brokerageEditText.getText().toString();
            // "1" for yes, "0" for no, and the initial empty string when neither is checked.
            case R.id.brokerage_negotiable_radio_group:
                if (brokerageNegotiableYes.isChecked()) {
                    string = "1";
                } else if (brokerageNegotiableNo.isChecked()) {
                    string = "0";
                }
                return string;
        }
        return null;
    }

    /**
     * Opens the brokerage-type dialog from the type label. Radio changes update the pending
     * brokerageType, brokerageHint and brokerageName fields at once; Done applies them to the
     * amount field, the label and propertyDetail. Cancel applies nothing to the views, but the
     * pending fields keep whatever was last checked.
     */
    private View.OnClickListener brokerageTypeLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
            // Inflated without a parent and given a white background before being set as the
            // dialog content.
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.customized_brokerage_dialouge, null);
            view.setBackgroundResource(R.color.cf_white);
            dialog.setView(view);

            RadioGroup brokerageTypeLyp = (RadioGroup) view.findViewById(R.id.brokerageTypeLyp);

            RadioButton bydaysRent
                    = (RadioButton) view.findViewById(R.id.days_rent_rb);
            RadioButton byMonthRent
                    = (RadioButton) view.findViewById(R.id.months_rent_rb);
            RadioButton byPercentProp
                    = (RadioButton) view.findViewById(R.id.percent_of_prop_value_rb);
            // Radio id for the type already stored in propertyDetail, or -1 when none is stored.
            int brokerageradio = getBrokerageTypeId();

            // Sale listings offer percent of property value instead of the day and month rent
            // options; every other availability, including a null one, gets the rent options.
            if (lypObject.getBasicInfo().getPropertyAvailablilityType() != null && lypObject.getBasicInfo().getPropertyAvailablilityType().equals(CfPropertyAvailablilityType.PropertyAvailabilityType_onSale)) {
                bydaysRent.setVisibility(View.GONE);
                byMonthRent.setVisibility(View.GONE);
                byPercentProp.setVisibility(View.VISIBLE);

            } else {
                bydaysRent.setVisibility(View.VISIBLE);
                byMonthRent.setVisibility(View.VISIBLE);
                byPercentProp.setVisibility(View.GONE);
            }

            // Pre-checks the stored type before the change listener is attached, so this does not
            // overwrite the pending fields; the null check covers an id not found in the inflated
            // layout.
            if (brokerageradio != -1) {
                RadioButton radioButton = (RadioButton) view.findViewById(brokerageradio);
                if (radioButton != null)
                    radioButton.setChecked(true);
            }

            brokerageTypeLyp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Each choice sets the enum, the hint shown in the label and amount field, and
                    // the name compared with brokerageList.
                    switch (checkedId) {
                        case R.id.no_brokerage_rb:
                            brokerageType = CfBrokerageType.BrokerageType_No;
                            brokerageHint = getString(R.string.no_brokerage);
                            brokerageName = getString(R.string.brokerage_no);
                            break;
                        case R.id.amount_rb:
                            brokerageType = CfBrokerageType.BrokerageType_Amount;
                            brokerageHint = getString(R.string.amount);
                            brokerageName = getString(R.string.brokerage_amount);
                            break;
                        case R.id.days_rent_rb:
                            brokerageType = CfBrokerageType.BrokerageType_Days_Rent;
                            brokerageHint = getString(R.string.days_rent);
                            brokerageName = getString(R.string.brokerage_days_rent);
                            break;
                        case R.id.months_rent_rb:
                            brokerageType = CfBrokerageType.BrokerageType_Month_Rent;
                            brokerageHint = getString(R.string.months_rent);
                            brokerageName = getString(R.string.brokerage_months_rent);
                            break;
                        case R.id.percent_of_prop_value_rb:
                            brokerageType = CfBrokerageType.BrokerageType_Percentage;
                            brokerageHint = getString(R.string.percent_of_property_value);
                            brokerageName = getString(R.string.brokerage_percent_of_property_value);
                            break;

                        case R.id.percent_of_deal_value_rb:
                            brokerageType = CfBrokerageType.BrokerageType_PercentageDeal;
                            brokerageHint = getString(R.string.percent_of_deal_value);
                            brokerageName = getString(R.string.brokerage_percent_of_deal_value);
                            break;
                    }
                }
            });

            dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Nothing changes when no type has been picked in the dialog or loaded by
                    // setData.
                    if (brokerageType != null) {
                        // No brokerage hides, disables and empties the amount field; any other
                        // type shows it with that type's hint.
                        if (brokerageType == CfBrokerageType.BrokerageType_No) {
                            brokerageEditText.setEnabled(false);
                            brokerageEditText.setVisibility(View.GONE);
                            brokerageEditText.setHint("");
                            brokerageEditText.setText("");
                        } else {
                            brokerageEditText.setHint(brokerageHint);
                            brokerageEditText.setEnabled(true);
                            brokerageEditText.setVisibility(View.VISIBLE);
                        }

                        // The label gets the hint text, which validation later reads back as the
                        // brokerage type.
                        brokerageTypeText.setText(brokerageHint);

                        if (brokerageType != propertyDetail.brokerageType) {
                            propertyDetail.brokerageType = brokerageType;
                        }
                        // When the chosen name differs from brokerageList, brokerageList takes the
                        // name and the amount field is cleared, so switching from months of rent
                        // to amount starts with an empty value.
                        if (!brokerageName.equalsIgnoreCase(propertyDetail.brokerageList)) {
                            propertyDetail.brokerageList = brokerageName;
                            brokerageEditText.setText("");
                        }
                    }
                }
            });

            // Cancel leaves the views and propertyDetail unchanged.
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            // AlertDialog creates its buttons during show(), so they are fetched and styled after
            // it.
            AlertDialog alert = dialog.create();
            alert.show();
            TextView button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            if (null != button) {
                button.setTextColor(getResources().getColor(R.color.col_f93));
            }
            button.setTypeface(CfUtility.getTypefaceNormal());
            button.setTextSize(18);

            TextView button1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            button1.setTextColor(getResources().getColor(R.color.col_f93));
            button1.setTypeface(CfUtility.getTypefaceThin());
            button1.setTextSize(18);
        }
    };

    /**
     * Writes the brokerage-negotiable choice into propertyDetail as soon as either radio is
     * checked; validation rewrites it again from the radios.
     */
    private RadioGroup.OnCheckedChangeListener brokerageNegotiableChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.brokerage_negotiable_no:
                case R.id.brokerage_negotiable_yes:
                    setBrokerageNegotiableObject(checkedId);
                    break;
            }

        }
    };

    /**
     * Maps the stored brokerage enum to its dialog radio id; -1 when nothing is stored, so the
     * dialog opens with no radio pre-checked.
     */
    private int getBrokerageTypeId() {
        int brokerageTypeId = -1;
        if (propertyDetail.brokerageType != null) {
            CfBrokerageType brokerageTypeName = propertyDetail.brokerageType;
            switch (brokerageTypeName) {
                case BrokerageType_No:
                    brokerageTypeId = R.id.no_brokerage_rb;
                    break;
                case BrokerageType_Amount:
                    brokerageTypeId = R.id.amount_rb;
                    break;
                case BrokerageType_Days_Rent:
                    brokerageTypeId = R.id.days_rent_rb;
                    break;
                case BrokerageType_Month_Rent:
                    brokerageTypeId = R.id.months_rent_rb;
                    break;
                case BrokerageType_Percentage:
                    brokerageTypeId = R.id.percent_of_prop_value_rb;
                    break;
                case BrokerageType_PercentageDeal:
                    brokerageTypeId = R.id.percent_of_deal_value_rb;
                    break;
                default:
                    brokerageTypeId = -1;
            }
        }
        return brokerageTypeId;
    }

    /**
     * Refills the form from a saved PropertyDetail after setUpUi has bound the views. Only
     * non-empty values are applied, so fields without saved data keep their layout defaults.
     */
    private void setData(PropertyDetail propertydetail) {
        String temp = "";
        // setBhk selects a spinner position; the spinner's listener then writes the matching label
        // into bhkTypeTv.
        if (propertydetail.num_bedrooms != null && !"".equalsIgnoreCase(propertydetail.num_bedrooms))
            setBhk(propertydetail.num_bedrooms);

        if (propertydetail.num_bathrooms != null && !"".equalsIgnoreCase(propertydetail.num_bathrooms)) {
            deactivateBathroom(0);
            // Stores the count and highlights its button; onCreateView reset the picker just
            // before, so no other bathroom button is highlighted.
            previousBathroom = Integer.parseInt(propertydetail.num_bathrooms);
            activateBathroom(Integer.parseInt(propertydetail.num_bathrooms));

        }

        if (propertydetail.num_balconies != null && !"".equalsIgnoreCase(propertydetail.num_balconies)) {
            deactivateBalcony(-1);
            // Same for balconies: the saved count becomes the selection and its button is
            // highlighted.
            previousBalcony = Integer.parseInt(propertydetail.num_balconies);
            activateBalcony(Integer.parseInt(propertydetail.num_balconies));
        }
        if (propertydetail.area_builtup_sqft != null && !"".equalsIgnoreCase(propertydetail.area_builtup_sqft))
            propertyArea.setText(propertydetail.area_builtup_sqft);

        if (propertydetail.area_carpet_sqft != null && !"".equalsIgnoreCase(propertydetail.area_carpet_sqft))
            carpetArea.setText(propertydetail.area_carpet_sqft);
        if (propertydetail.openArea != null && !"".equalsIgnoreCase(propertydetail.openArea)) {
            terraceArea.setText(propertydetail.openArea);
        }
        if (propertydetail.plot_area != null && !"".equalsIgnoreCase(propertydetail.plot_area))
            plotArea.setText(propertydetail.plot_area);

        if (propertydetail.plot_site != null && !"".equalsIgnoreCase(propertydetail.plot_site)) {
            // plot_site holds length and breadth joined by "X", e.g. "30X40" gives length 30 and
            // breadth 40; empty parts or the text "null" are skipped. Explicit plot_length and
            // plot_breadth below take precedence.
            String[] plots = propertydetail.plot_site.split("X");
            if (plots.length == 2) {
                if (plots[0] != null && !"".equalsIgnoreCase(plots[0]) && !"null".equalsIgnoreCase(plots[0]))
                    if (plots[1] != null && !"".equalsIgnoreCase(plots[1]) && !"null".equalsIgnoreCase(plots[1])) {
                        // Setting length or breadth fires the text watchers, which recompute
                        // plotArea from both current values, so the plot area set above can be
                        // replaced by the product or cleared while only one side is filled.
                        plot_length.setText(plots[0]);
                        plot_breadth.setText(plots[1]);
                    }
            }
        }
        if (propertydetail.plot_length != null && !"".equalsIgnoreCase(propertydetail.plot_length)) {
            plot_length.setText(propertydetail.plot_length);
        }
        if (propertydetail.plot_breadth != null && !"".equalsIgnoreCase(propertydetail.plot_breadth)) {
            plot_breadth.setText(propertydetail.plot_breadth);
        }

        // Shows the possession date in the form CfUtility.formatDate returns; an empty result
        // keeps the placeholder.
        temp = CfUtility.formatDate(propertydetail.possession_from);
        if (temp != null && !"".equalsIgnoreCase(temp))
            possessionTv.setText(temp);

        // Sale price and monthly rent both read expected_amount_inr because validation stores
        // whichever applies there; only the field shown for the availability matters.
        if (propertydetail.expected_amount_inr != null && !"".equalsIgnoreCase(propertydetail.expected_amount_inr))
            expected_amount_inr.setText(propertydetail.expected_amount_inr);

        if (propertydetail.expected_amount_inr != null && !"".equalsIgnoreCase(propertydetail.expected_amount_inr))
            monthlyRent.setText(propertydetail.expected_amount_inr);

        if (propertydetail.deposit_amount_inr != null && !"".equalsIgnoreCase(propertydetail.deposit_amount_inr))
            securityDeposit.setText(propertydetail.deposit_amount_inr);

        if (propertydetail.maintenance_charges != null && !"".equalsIgnoreCase(propertydetail.maintenance_charges))
            maintenance.setText(propertydetail.maintenance_charges);


        // Any value other than "yes" unchecks the box.
        if (propertydetail.includes_registration_charge != null) {
            if ("yes".equalsIgnoreCase(propertydetail.includes_registration_charge)) {
                regCharge.setChecked(true);
            } else {
                regCharge.setChecked(false);
            }
        }
        if (propertydetail.is_negotiable != null) {
            if ("yes".equalsIgnoreCase(propertydetail.is_negotiable)) {
                negotiable.setChecked(true);
            } else {
                negotiable.setChecked(false);
            }
        }

        // Only exact lowercase "yes" or "no" select a radio; other values leave both unchecked,
        // which validation reports for rental listings.
        if (propertydetail.bachelors_allowed != null)
            switch (propertydetail.bachelors_allowed) {
                case "yes":
                    bachelorAllowedYes.setChecked(true);
                    break;
                case "no":
                    bachelorAllowedNo.setChecked(true);
                    break;
            }
        if (propertydetail.pet_allowed != null)
            switch (propertydetail.pet_allowed) {
                case "yes":
                    petsAllowedYes.setChecked(true);
                    break;
                case "no":
                    petsAllowedNo.setChecked(true);
                    break;
            }

        if (propertydetail.tenant_veg != null)
            switch (propertydetail.tenant_veg) {
                case "yes":
                    nonVegAllowedYes.setChecked(true);
                    break;
                case "no":
                    nonVegAllowedNo.setChecked(true);
                    break;
            }

        // A description consisting of a single "-" is treated as empty.
        if (propertydetail.description_by_user != null && !"".equalsIgnoreCase(propertydetail.description_by_user) &&
                (propertydetail.description_by_user.length() != 1 || propertydetail.description_by_user.charAt(0) != '-')) {
            description.setText(propertydetail.description_by_user);
        }
        // Maps the stored brokerage key to the same enum, hint and name the dialog would set, then
        // shows the hint. An unrecognised key leaves the previous hint, which on a fresh fragment
        // is null.
        if (propertydetail.brokerageList != null && !"".equalsIgnoreCase(propertydetail.brokerageList)) {
            switch (propertydetail.brokerageList) {
                case "No":
                    brokerageType = CfBrokerageType.BrokerageType_No;
                    brokerageHint = getString(R.string.no_brokerage);
                    brokerageName = getString(R.string.brokerage_no);
                    break;
                case "Amount":
                    brokerageType = CfBrokerageType.BrokerageType_Amount;
                    brokerageHint = getString(R.string.amount);
                    brokerageName = getString(R.string.brokerage_amount);
                    break;
                case "Days_Rent":
                    brokerageType = CfBrokerageType.BrokerageType_Days_Rent;
                    brokerageHint = getString(R.string.days_rent);
                    brokerageName = getString(R.string.brokerage_days_rent);
                    break;
                case "Months_Rent":
                    brokerageType = CfBrokerageType.BrokerageType_Month_Rent;
                    brokerageHint = getString(R.string.months_rent);
                    brokerageName = getString(R.string.brokerage_months_rent);
                    break;
                case "Percentage":
                    brokerageType = CfBrokerageType.BrokerageType_Percentage;
                    brokerageHint = getString(R.string.percent_of_property_value);
                    brokerageName = getString(R.string.brokerage_percent_of_property_value);
                    break;
                case "PercentageDeal":
                    brokerageType = CfBrokerageType.BrokerageType_PercentageDeal;
                    brokerageHint = getString(R.string.percent_of_deal_value);
                    brokerageName = getString(R.string.brokerage_percent_of_deal_value);
                    break;
            }
            brokerageTypeText.setText(brokerageHint);
        }

        if (propertydetail.brokerageTerms != null && !"".equalsIgnoreCase(propertydetail.brokerageTerms)) {
            if (!"No".equalsIgnoreCase(propertydetail.brokerageTerms)) {
                // Stored terms carry a unit tag added by updatePostAdPayload; only the first
                // space-separated word is kept and a leading "Rs." is removed, so "Rs.50000" gives
                // 50000 and "2 Months_Rent" gives 2.
                String[] brokerageAmountArr = propertydetail.brokerageTerms.split(" ");
                String brokerageTerms = brokerageAmountArr[0];
                if (!TextUtils.isEmpty(brokerageAmountArr[0]) && brokerageAmountArr[0].startsWith("Rs.")) {
                    brokerageTerms = brokerageTerms.substring(3);
                }
                brokerageEditText.setText(brokerageTerms);
                brokerageEditText.setEnabled(true);
                brokerageEditText.setVisibility(View.VISIBLE);
            } else {
                brokerageEditText.setText("");
                brokerageEditText.setEnabled(false);
                brokerageEditText.setVisibility(View.GONE);
            }
        }

        // "1" or "0" checks the matching brokerage-negotiable radio; checking it also fires the
        // change listener, which writes the same value back.
        if (propertydetail.isBrokerageNegotiable != null)
            switch (propertydetail.isBrokerageNegotiable) {
                case "1":
                    brokerageNegotiableYes.setChecked(true);
                    break;
                case "0":
                    brokerageNegotiableNo.setChecked(true);
                    break;
            }

    }

    /**
     * Builds the set of keys to check for the listing's property type and availability, each
     * starting true, runs independentValidation and shows the message for the first false entry.
     * Returns true only when nothing failed. Values of passing fields are copied into
     * propertyDetail as a side effect.
     */
    private boolean validateAllData() {

        SparseArray<Boolean> sparseArray = new SparseArray<>();
        switch (lypObject.getBasicInfo().getPropertyType()) {

            // Plots need only dimensions and plot area; houses, villas and builder floors skip
            // balconies; every other type also checks balconies.
            case PropertyType_Plot:
                sparseArray.put(R.id.lengthEditText, true);
                sparseArray.put(R.id.plot_area_editText, true);
                break;
            case PropertyType_HouseOrVilla:
            case PropertyType_BuilderFloor:
                sparseArray.put(R.id.bhk_type_textView, true);
                sparseArray.put(R.id.bathroomsTv, true);
                sparseArray.put(R.id.property_area_editText, true);
                sparseArray.put(R.id.carpet_area_editText, true);
                break;
            default:
                sparseArray.put(R.id.bhk_type_textView, true);
                sparseArray.put(R.id.bathroomsTv, true);
                sparseArray.put(R.id.balconiesTv, true);
                sparseArray.put(R.id.property_area_editText, true);
                sparseArray.put(R.id.carpet_area_editText, true);

                break;

        }

        // Added for every type; the brokerage keys do nothing unless the poster is an agent or
        // builder.
        sparseArray.put(R.id.possessionTv, true);
        sparseArray.put(R.id.negotiablecheckBox, true);
        sparseArray.put(R.id.brokerage_type_text, true);
        sparseArray.put(R.id.brokerage_negotiable_radio_group, true);
        sparseArray.put(R.id.brokerage_edit_text, true);

        // Rentals add rent, deposit, maintenance and tenant preferences; sales add price and
        // registration charges; onNone adds nothing more.
        switch (lypObject.getBasicInfo().getPropertyAvailablilityType()) {
            case PropertyAvailabilityType_onRent:
                sparseArray.put(R.id.monthlyRentEditText, true);
                sparseArray.put(R.id.securityDepositEditText, true);
                sparseArray.put(R.id.maintenanceEditText, true);
                sparseArray.put(R.id.bachelor_radio_group, true);
                sparseArray.put(R.id.pets_radio_group, true);
                sparseArray.put(R.id.tenant_non_veg_radio_group, true);
                break;
            case PropertyAvailabilityType_onSale:
                sparseArray.put(R.id.pricingEditText, true);
                sparseArray.put(R.id.reg_cahrge_checkBox, true);
                break;
            case PropertyAvailabilityType_onNone:
                break;
            default:
                break;

        }
        // The returned array can hold an extra code key, such as 555, alongside the original ids.
        sparseArray = independentValidation(sparseArray);
        boolean valid = true;
        // independentValidation returns at the first failure, so at most one value is false and at
        // most one toast comes from here.
        for (int i = 0; i < sparseArray.size(); i++) {
            if (!sparseArray.valueAt(i)) {

                showToast(getErrorMsg(sparseArray.keyAt(i)));
                valid = false;
                break;
            }
        }

        return valid;
    }

    /**
     * Maps a stored bedroom value or label to a spinner position. Half sizes share the
     * whole-number position, so "2.5 BHK" selects 3 and shows "2 BHK"; 5 and above, "6+ BHK" and
     * "4+ BHK" all select 6. Unmatched values leave the spinner as it is.
     */
    private void setBhk(String value) {

        switch (value) {
            case "1":
            case "1 BHK":
            case "1.5 BHK":
            case "1.5":
                bhkTypeSpinner.setSelection(2);
                break;
            case "2":
            case "2 BHK":
            case "2.5 BHK":
            case "2.5":
                bhkTypeSpinner.setSelection(3);
                break;
            case "3":
            case "3 BHK":
            case "3.5 BHK":
            case "3.5":
                bhkTypeSpinner.setSelection(4);
                break;
            case "4":
            case "4 BHK":
            case "4.5 BHK":
            case "4.5":
                bhkTypeSpinner.setSelection(5);
                break;
            case "5":
            case "5 BHK":
            case "5.5 BHK":
            case "5.5":
            case "6":
            case "6+ BHK":
            case "6 BHK":
            case "7":
            case "7 BHK":
            case "4+ BHK":
                bhkTypeSpinner.setSelection(6);
                break;
            case "0.5":
            case "1 RK":
                bhkTypeSpinner.setSelection(1);
                break;
            case "BHK Type":
                bhkTypeSpinner.setSelection(0);
                break;
        }
    }

    /**
     * Binds every view, sets section visibility from property type, availability and poster type,
     * and attaches the listeners; it has to run before setData or any handler touches the fields.
     */
    private void setUpUi(View rootView) {
        nonPlotLayout = (LinearLayout) rootView.findViewById(R.id.non_plot_layout);
        // Plots hide the room and area block and show plot area; houses, villas and builder floors
        // hide plot area, dimensions and balconies.
        if (lypObject.getBasicInfo().getPropertyType() == CfPropertyType.PropertyType_Plot) {
            nonPlotLayout.setVisibility(View.GONE);
        }
        if (lypObject.getBasicInfo().getPropertyType() == CfPropertyType.PropertyType_Plot) { //show plot area field for plots
            rootView.findViewById(R.id.plotAreall).setVisibility(View.VISIBLE);
        }

        if (lypObject.getBasicInfo().getPropertyType() == CfPropertyType.PropertyType_BuilderFloor) {
            rootView.findViewById(R.id.plotAreall).setVisibility(View.GONE);
            rootView.findViewById(R.id.plot_dimension_ll).setVisibility(View.GONE);
            rootView.findViewById(R.id.balconyselectll).setVisibility(View.GONE);
        }

        if (lypObject.getBasicInfo().getPropertyType() == CfPropertyType.PropertyType_HouseOrVilla) {
            rootView.findViewById(R.id.plotAreall).setVisibility(View.GONE);
            rootView.findViewById(R.id.plot_dimension_ll).setVisibility(View.GONE);
            rootView.findViewById(R.id.balconyselectll).setVisibility(View.GONE);
        }
        onlyForRent = (LinearLayout) rootView.findViewById(R.id.bachlorPetsAllowedll);
        // Rentals show tenant preferences and rent fields and hide sale price and registration
        // charges; other availabilities keep the layout's defaults.
        if (lypObject.getBasicInfo().getPropertyAvailablilityType() == CfPropertyAvailablilityType.PropertyAvailabilityType_onRent) {        //Not required for Sell property
            onlyForRent.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.propertyValuell).setVisibility(View.GONE);
            rootView.findViewById(R.id.reg_charge_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.rentValuesll).setVisibility(View.VISIBLE);
        }
        bhkTypeTv = (TextView) rootView.findViewById(R.id.bhk_type_textView);
        resources = getActivity().getApplicationContext().getResources();
        bhkTypeSpinner = (Spinner) rootView.findViewById(R.id.bhk_type_spinner);
        oneBathroom = (Button) rootView.findViewById(R.id.one_bathroom);
        twoBathroom = (Button) rootView.findViewById(R.id.two_bathroom);
        threeBathroom = (Button) rootView.findViewById(R.id.three_bathroom);
        fourBathroom = (Button) rootView.findViewById(R.id.four_bathroom);
        fiveBathroom = (Button) rootView.findViewById(R.id.five_bathroom);
        sixBathroom = (Button) rootView.findViewById(R.id.six_bathroom);
        sevenBathroom = (Button) rootView.findViewById(R.id.seven_bathroom);
        eightBathroom = (Button) rootView.findViewById(R.id.eight_bathroom);
        nineBathroom = (Button) rootView.findViewById(R.id.nine_bathroom);

        // The BHK label forwards clicks to the hidden spinner through onClick.
        bhkTypeTv.setOnClickListener(this);
        setSpinnerListener();
        oneBathroom.setOnClickListener(this);
        twoBathroom.setOnClickListener(this);
        threeBathroom.setOnClickListener(this);
        fourBathroom.setOnClickListener(this);
        fiveBathroom.setOnClickListener(this);
        sixBathroom.setOnClickListener(this);
        sevenBathroom.setOnClickListener(this);
        eightBathroom.setOnClickListener(this);
        nineBathroom.setOnClickListener(this);

        continueButton = (Button) rootView.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);
        balconyLayout = (LinearLayout) rootView.findViewById(R.id.balconyselectll);
        zeroBalcony = (Button) rootView.findViewById(R.id.zero_balcony);
        zeroBalcony.setOnClickListener(this);
        oneBalcony = (Button) rootView.findViewById(R.id.one_balcony);
        oneBalcony.setOnClickListener(this);
        twoBalcony = (Button) rootView.findViewById(R.id.two_balcony);
        twoBalcony.setOnClickListener(this);
        threeBalcony = (Button) rootView.findViewById(R.id.three_balcony);
        threeBalcony.setOnClickListener(this);
        fourBalcony = (Button) rootView.findViewById(R.id.four_balcony);
        fourBalcony.setOnClickListener(this);
        fiveBalcony = (Button) rootView.findViewById(R.id.five_balcony);
        fiveBalcony.setOnClickListener(this);
        sixBalcony = (Button) rootView.findViewById(R.id.six_balcony);
        sixBalcony.setOnClickListener(this);
        sevenBalcony = (Button) rootView.findViewById(R.id.seven_balcony);
        sevenBalcony.setOnClickListener(this);
        eightBalcony = (Button) rootView.findViewById(R.id.eight_balcony);
        eightBalcony.setOnClickListener(this);
        nineBalcony = (Button) rootView.findViewById(R.id.nine_balcony);
        nineBalcony.setOnClickListener(this);

        propertyArea = (EditText) rootView.findViewById(R.id.property_area_editText);
        carpetArea = (EditText) rootView.findViewById(R.id.carpet_area_editText);
        plotArea = (EditText) rootView.findViewById(R.id.plot_area_editText);
        plot_length = (EditText) rootView.findViewById(R.id.lengthEditText);
        plot_breadth = (EditText) rootView.findViewById(R.id.breadthEditText);

        expected_amount_inr = (EditText) rootView.findViewById(R.id.pricingEditText);
        monthlyRent = (EditText) rootView.findViewById(R.id.monthlyRentEditText);
        securityDeposit = (EditText) rootView.findViewById(R.id.securityDepositEditText);
        maintenance = (EditText) rootView.findViewById(R.id.maintenanceEditText);

        regCharge = (CheckBox) rootView.findViewById(R.id.reg_cahrge_checkBox);
        negotiable = (CheckBox) rootView.findViewById(R.id.negotiablecheckBox);
        bachelorAllowedNo = (RadioButton) rootView.findViewById(R.id.bachelor_no);
        bachelorAllowedYes = (RadioButton) rootView.findViewById(R.id.bachelor_yes);
        petsAllowedNo = (RadioButton) rootView.findViewById(R.id.pets_no);
        petsAllowedYes = (RadioButton) rootView.findViewById(R.id.pets_yes);
        nonVegAllowedNo = (RadioButton) rootView.findViewById(R.id.non_veg_no);
        nonVegAllowedYes = (RadioButton) rootView.findViewById(R.id.non_veg_yes);
        description = (EditText) rootView.findViewById(R.id.descriptionEditText);
        // Stops the parent from intercepting touches while the description is pressed, so dragging
        // inside it scrolls the text rather than the page, and releases this on ACTION_UP.
        // Returning false lets the field handle the event normally.
        description.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.descriptionEditText) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // Each change to length or breadth recomputes plot area from both current values through
        // propertyAreaAutoFill.
        plot_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String lengthStr = s.toString();
                String breadthStr = getValue(R.id.breadthEditText);
                propertyAreaAutoFill(breadthStr, lengthStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        plot_breadth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String breadthStr = s.toString();
                String lengthStr = getValue(R.id.lengthEditText);
                propertyAreaAutoFill(breadthStr, lengthStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When built-up is empty and carpet is filled, touching built-up pre-fills it from carpet;
        // returning false keeps normal focus and editing.
        propertyArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if ("".equals(propertyArea.getText().toString().trim()) && carpetArea.getText().toString().trim().length() > 0) {
                    fillBuildArea(carpetArea.getText().toString().trim());
                }
                return false;
            }
        });
        // Mirror case: touching an empty carpet field pre-fills it from built-up.
        carpetArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if ("".equals(carpetArea.getText().toString().trim()) && propertyArea.getText().toString().trim().length() > 0) {
                    fillCarpetArea(propertyArea.getText().toString().trim());
                }
                return false;
            }
        });

        // A public listing id means an existing listing is being edited, and then the BHK type can
        // no longer be changed.
        if (lypObject.getPublicCFListingId() != null) {
            bhkTypeTv.setEnabled(false);
        }
        brokerageTypeLayout = (LinearLayout) rootView.findViewById(R.id.brokerage_layout);
        brokerageTypeText = (CustomTextView) rootView.findViewById(R.id.brokerage_type_text);
        brokerageEditText = (EditText) rootView.findViewById(R.id.brokerage_edit_text);
        brokerageTypeText.setOnClickListener(brokerageTypeLayoutListener);
        brokerageNegotiableSelector = (RadioGroup) rootView.findViewById(R.id.brokerage_negotiable_radio_group);
        brokerageNegotiableSelector.setOnCheckedChangeListener(brokerageNegotiableChangeListener);
        brokerageNegotiableNo = (RadioButton) rootView.findViewById(R.id.brokerage_negotiable_no);
        brokerageNegotiableYes = (RadioButton) rootView.findViewById(R.id.brokerage_negotiable_yes);

        // The brokerage section appears only for agent or builder posters; validation applies the
        // same rule.
        if (lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Agent) || lypObject.getBasicInfo().getPostingByType().equals(CfPostingByType.PostingByType_Builder)) {
            brokerageTypeLayout.setVisibility(View.VISIBLE);
        } else {
            brokerageTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills plot area with length times breadth and locks it while both are usable numbers, e.g.
     * 30 and 40 give 1200. When either side is empty, the text "null", or the product is not
     * positive, the field is unlocked and cleared, so a typed plot area is lost once a dimension
     * is edited.
     */
    private void propertyAreaAutoFill(String breadthStr, String lengthStr) {

        if (lengthStr != null && !"".equalsIgnoreCase(lengthStr) && !"null".equalsIgnoreCase(lengthStr)
                && breadthStr != null && !"".equalsIgnoreCase(breadthStr) && !"null".equalsIgnoreCase(breadthStr)) {
            Long lLength = Long.parseLong(lengthStr);
            Long breadth = Long.parseLong(breadthStr);
            Long area = lLength * breadth;

            if (area > 0) {
                plotArea.setText("" + area);
                plotArea.setEnabled(false);
            } else {
                plotArea.setEnabled(true);
                plotArea.setText("");
            }
        } else {
            plotArea.setEnabled(true);
            plotArea.setText("");
        }

    }

    /**
     * Copies the validated propertyDetail into the shared PostAdRequestPayload singleton, derives
     * intent, property type, description and title, converts brokerage values to their request
     * form, and reports an analytics event. Called only after validateAllData succeeded.
     */
    private void updatePostAdPayload() {

        // Image fields are reset to null on every pass through this step.
        PostAdRequestPayload.getInstance().getAttributes().setImageIds(null);
        PostAdRequestPayload.getInstance().getAttributes().setImageName(null);
        PostAdRequestPayload.getInstance().getAttributes().setImageDetails(null);

        // The property type and intent read here are the ones the payload held on entry; this
        // method sets both again further down. The sell branch sends registration charges; any
        // other intent sends tenant preferences, deposit and maintenance.
        if (!PostAdRequestPayload.getInstance().getAttributes().getPropertyType().equalsIgnoreCase("Plot")) {
            PostAdRequestPayload.getInstance().getAttributes().setNoOfRooms(propertyDetail.num_bedrooms);
            PostAdRequestPayload.getInstance().getAttributes().setBathrooms(propertyDetail.num_bathrooms);
            PostAdRequestPayload.getInstance().getAttributes().setNoOfBalcony(propertyDetail.num_balconies);
            PostAdRequestPayload.getInstance().getAttributes().setAreaUnitCarpet("Sq. Ft.");
            PostAdRequestPayload.getInstance().getAttributes().setAreaUnitBuild("Sq. Ft.");
            PostAdRequestPayload.getInstance().getAttributes().setAreaSqFeet(propertyDetail.area_builtup_sqft);
            PostAdRequestPayload.getInstance().getAttributes().setAreaCarpetSqFt(propertyDetail.area_carpet_sqft);

            if (PostAdRequestPayload.getInstance().getAttributes().getIntent().equalsIgnoreCase("sell")) {
                // Yes/no answers become "1" or "0"; anything else, including null, becomes "0".
                PostAdRequestPayload.getInstance().getAttributes().setIncludesRegistrationCharges(!TextUtils.isEmpty(propertyDetail.includes_registration_charge) && propertyDetail.includes_registration_charge.equalsIgnoreCase("yes") ? "1" : "0");
            } else {
                PostAdRequestPayload.getInstance().getAttributes().setBachelorsAllowed(!TextUtils.isEmpty(propertyDetail.bachelors_allowed) && propertyDetail.bachelors_allowed.equalsIgnoreCase("yes") ? "1" : "0");
                PostAdRequestPayload.getInstance().getAttributes().setPetAllowed(!TextUtils.isEmpty(propertyDetail.pet_allowed) && propertyDetail.pet_allowed.equalsIgnoreCase("yes") ? "1" : "0");
                PostAdRequestPayload.getInstance().getAttributes().setTenantVeg(!TextUtils.isEmpty(propertyDetail.tenant_veg) && propertyDetail.tenant_veg.equalsIgnoreCase("yes") ? "1" : "0");
                PostAdRequestPayload.getInstance().getAttributes().setDeposit(propertyDetail.deposit_amount_inr);
                PostAdRequestPayload.getInstance().getAttributes().setMaintenanceCharges(propertyDetail.maintenance_charges);
            }

        } else {
            // Plot dimensions are taken from the views rather than propertyDetail, so they are
            // sent even when validation did not store them.
            PostAdRequestPayload.getInstance().getAttributes().setAreaUnitPlot("Sq. Ft.");
            PostAdRequestPayload.getInstance().getAttributes().setPlotArea(propertyDetail.plot_area);
            PostAdRequestPayload.getInstance().getAttributes().setPlotSiteLength(plot_length.getText().toString().trim());
            PostAdRequestPayload.getInstance().getAttributes().setPlotSiteBreadth(plot_breadth.getText().toString().trim());
            PostAdRequestPayload.getInstance().getAttributes().setIncludesRegistrationCharges(!TextUtils.isEmpty(propertyDetail.includes_registration_charge) && propertyDetail.includes_registration_charge.equalsIgnoreCase("yes") ? "1" : "0");

        }

        PostAdRequestPayload.getInstance().getAttributes().setAvailableFrom(CfUtility.formatDateAsYYYYMMDD(propertyDetail.possession_from));
        // Project name, area name, location and city are filled from the wizard model only when
        // the payload has none yet, so values set earlier are kept.
        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getProjectName())) {
            PostAdRequestPayload.getInstance().getAttributes().setProjectName(!TextUtils.isEmpty(lypObject.getLocationDetail().getPropertyName()) ? "" + lypObject.getLocationDetail().getPropertyName() : "");
        }

        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getCfAreaName())) {
            // Falls back to propertyDetail.area when the locality is empty.
            PostAdRequestPayload.getInstance().getAttributes().setCfAreaName(!TextUtils.isEmpty(lypObject.getLocationDetail().getLocality()) ? lypObject.getLocationDetail().getLocality() + "" : propertyDetail.area + "");
        }

        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getLocation())) {
            PostAdRequestPayload.getInstance().setLocation(!TextUtils.isEmpty(lypObject.getLocationDetail().getLocality()) ? lypObject.getLocationDetail().getLocality() + "" : propertyDetail.area + "");
        }

        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getCityName())) {
            PostAdRequestPayload.getInstance().getAttributes().setCityName(lypObject.getBasicInfo().getCityName());
        }


        String intent ="";
        // onNone is sent as "sell"; any value outside the listed cases gives an empty intent.
        switch (lypObject.getBasicInfo().getPropertyAvailablilityType()) {
            case PropertyAvailabilityType_onSale:
                intent = "sell";
                break;
            case PropertyAvailabilityType_onRent:
                intent = "rent";
                break;
            case PropertyAvailabilityType_onNone:
                intent = "sell";
                break;
            default:
                intent = "";
                break;

        }
        PostAdRequestPayload.getInstance().getAttributes().setIntent(intent);


        String propertyType ="";

        // Every type other than plot, house or villa and builder floor is sent as Apartment.
        switch (lypObject.getBasicInfo().getPropertyType()) {
            case PropertyType_Plot:
                propertyType = "Plot";
                break;
            case PropertyType_HouseOrVilla:
                propertyType = "Villa";
                break;
            case PropertyType_BuilderFloor:
                propertyType = "BuilderFloor";
                break;
            default:
                propertyType = "Apartment";
                break;

        }
        PostAdRequestPayload.getInstance().getAttributes().setPropertyType(propertyType);

        // When editing, the description typed by the user is sent; when posting, one is generated
        // from the payload, which by now holds the intent and property type set above.
        if (lypObject.getPublicCFListingId() != null) {
            propertyDetail.description_by_user = description.getText().toString();
            PostAdRequestPayload.getInstance().getAttributes().setDescription("" + propertyDetail.description_by_user);
            PostAdRequestPayload.getInstance().setDescription("" + propertyDetail.description_by_user);
        } else {
            String description = CfUtility.getPostAdDescription(PostAdRequestPayload.getInstance());
            propertyDetail.description_by_user = description;
            PostAdRequestPayload.getInstance().getAttributes().setDescription("" + description);
            PostAdRequestPayload.getInstance().setDescription("" + description);

        }

        // The title is generated after the description and the other attributes, so it reflects
        // them.
        String title = CfUtility.getPostAdTitle(PostAdRequestPayload.getInstance());
        propertyDetail.title = title;
        PostAdRequestPayload.getInstance().setTitle(title);

        PostAdRequestPayload.getInstance().getAttributes().setRichTitle(title);

        // Only "yes" gives "1"; empty or any other value gives "0".
        PostAdRequestPayload.getInstance().getAttributes().setIsNeogtiable(TextUtils.isEmpty(propertyDetail.is_negotiable) || !propertyDetail.is_negotiable.equalsIgnoreCase("yes") ? "0" : "1");


        // Holds either the sale price or the monthly rent, since both are validated into
        // expected_amount_inr.
        PostAdRequestPayload.getInstance().getAttributes().setPrice(propertyDetail.expected_amount_inr);

        // brokerageList arrives as the hint text read from the label during validation; each
        // branch converts it to the name form and tags the terms with the unit, e.g. months of
        // rent "2" becomes "2 Months_Rent" and amount "50000" becomes "Rs.50000". The startsWith
        // and endsWith checks stop a second Continue from adding the tag twice, and setData strips
        // these tags when reloading.
        if(!TextUtils.isEmpty(propertyDetail.brokerageList) && propertyDetail.brokerageList.equalsIgnoreCase(getString(R.string.amount))){
            propertyDetail.brokerageList = getString(R.string.brokerage_amount);
            if(!propertyDetail.brokerageTerms.startsWith("Rs.")){
                propertyDetail.brokerageTerms = "Rs."+propertyDetail.brokerageTerms;
            }
        }else if(!TextUtils.isEmpty(propertyDetail.brokerageList) && propertyDetail.brokerageList.equalsIgnoreCase(getString(R.string.no_brokerage))) {
            propertyDetail.brokerageList = getString(R.string.brokerage_no);
            if(!propertyDetail.brokerageTerms.startsWith("No")){
                propertyDetail.brokerageTerms = "No";
            }
        }else if(!TextUtils.isEmpty(propertyDetail.brokerageList) && propertyDetail.brokerageList.equalsIgnoreCase(getString(R.string.days_rent))){
            propertyDetail.brokerageList = getString(R.string.brokerage_days_rent);
            if(!propertyDetail.brokerageTerms.endsWith(" Days_Rent")){
                propertyDetail.brokerageTerms = propertyDetail.brokerageTerms + " Days_Rent";
            }
        }else if(!TextUtils.isEmpty(propertyDetail.brokerageList) && propertyDetail.brokerageList.equalsIgnoreCase(getString(R.string.months_rent))){
            propertyDetail.brokerageList = getString(R.string.brokerage_months_rent);
            if(!propertyDetail.brokerageTerms.endsWith(" Months_Rent")){
                propertyDetail.brokerageTerms = propertyDetail.brokerageTerms + " Months_Rent";
            }
        }else if(!TextUtils.isEmpty(propertyDetail.brokerageList) && propertyDetail.brokerageList.equalsIgnoreCase(getString(R.string.percent_of_property_value))){
            propertyDetail.brokerageList = getString(R.string.brokerage_percent_of_property_value);
            if(!propertyDetail.brokerageTerms.endsWith(" Percentage")){
                propertyDetail.brokerageTerms = propertyDetail.brokerageTerms + " Percentage";
            }
        }else if(!TextUtils.isEmpty(propertyDetail.brokerageList) && propertyDetail.brokerageList.equalsIgnoreCase(getString(R.string.percent_of_deal_value))){
            propertyDetail.brokerageList = getString(R.string.brokerage_percent_of_deal_value);
            if(!propertyDetail.brokerageTerms.endsWith(" PercentageDeal")){
                propertyDetail.brokerageTerms = propertyDetail.brokerageTerms + " PercentageDeal";
            }
        }
        PostAdRequestPayload.getInstance().getAttributes().setBrokerageList(propertyDetail.brokerageList);

        PostAdRequestPayload.getInstance().getAttributes().setBrokerageTerms(propertyDetail.brokerageTerms);
        PostAdRequestPayload.getInstance().getAttributes().setIsBrokerageNegotiable(propertyDetail.isBrokerageNegotiable);

        // Reports an edit or a new-post success event depending on the activity's mode; the cast
        // needs the host to be a ListYourPropertyActivity.
        if(((ListYourPropertyActivity)getActivity()).isEditMode()){
            AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android", "cf_edit_ad_property_detail_success", "cf_edit_ad_" + CfUtility.trackingEventLabels(lypObject));
        }else{
            AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android", "cf_post_ad_property_detail_success", "cf_post_ad_" + CfUtility.trackingEventLabels(lypObject));
        }

    }

    /**
     * Handles the picker buttons, Continue, the possession label and the BHK label.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.one_bathroom:
                setBathroom(1);
                break;
            case R.id.two_bathroom:
                setBathroom(2);
                break;
            case R.id.three_bathroom:
                setBathroom(3);
                break;
            case R.id.four_bathroom:
                setBathroom(4);
                break;
            case R.id.five_bathroom:
                setBathroom(5);
                break;
            case R.id.six_bathroom:
                setBathroom(6);
                break;
            case R.id.seven_bathroom:
                setBathroom(7);
                break;
            case R.id.eight_bathroom:
                setBathroom(8);
                break;
            case R.id.nine_bathroom:
                setBathroom(9);
                break;
            case R.id.zero_balcony:
                setBalcony(0);
                break;
            case R.id.one_balcony:
                setBalcony(1);
                break;
            case R.id.two_balcony:
                setBalcony(2);
                break;
            case R.id.three_balcony:
                setBalcony(3);
                break;
            case R.id.four_balcony:
                setBalcony(4);
                break;
            case R.id.five_balcony:
                setBalcony(5);
                break;
            case R.id.six_balcony:
                setBalcony(6);
                break;
            case R.id.seven_balcony:
                setBalcony(7);
                break;
            case R.id.eight_balcony:
                setBalcony(8);
                break;
            case R.id.nine_balcony:
                setBalcony(9);
                break;
            case R.id.continue_button:
                // On success the detail is stored in the wizard model before the payload is built,
                // then the activity advances past this step; on failure only the toast from
                // validateAllData appears.
                if (validateAllData()) {
                    lypObject.setPropertyDetail(propertyDetail);
                    updatePostAdPayload();
                    ((LypInterface) getActivity()).moveToNextFragment(FragmentNames.PropertyDetailsFragment);
                }
                break;
            case R.id.possessionTv:
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date serves both as the picker's starting date and as the lower bound
                // for the choice.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Dates before today show a toast and keep the previous label;
                                // today or later is written as dd/MM/yyyy with zero padding,
                                // adding 1 because DatePicker months start at 0, so day 5 of month
                                // index 2 becomes 05/03/ followed by the year.
                                if ((year < mYear)
                                        || (year == mYear && monthOfYear < mMonth)
                                        || (year == mYear && monthOfYear == mMonth && dayOfMonth < mDay))
                                    showToast("Please enter current or future day");
                                else {
                                    String day = "";
                                    String month = "";
                                    if (dayOfMonth < 10) {

                                        day = "0" + dayOfMonth;
                                    } else
                                        day = "" + dayOfMonth;
                                    if (monthOfYear + 1 < 10) {
                                        month = "0" + (monthOfYear + 1);
                                    } else
                                        month = "" + (monthOfYear + 1);

                                    possessionTv.setText(day + "/" + month + "/" + year);
                                }

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.bhk_type_textView:

                // The spinner stays out of sight; the label opens its dropdown.
                bhkTypeSpinner.performClick();
                break;
        }
    }

    /**
     * The host activity has to implement LypFragmentStackInterface and LypInterface, as both casts
     * assume. Views are bound in setUpUi before the pickers are reset to no selection, and only
     * then does setData apply saved values. When the model has no detail, a new empty one is used
     * and Continue later stores it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.property_details_fragment_layout, container, false);
        stackInterface = (LypFragmentStackInterface) getActivity();
        stackInterface.pushToFragmentStack(FragmentNames.PropertyDetailsFragment);
        possessionTv = (TextView) view.findViewById(R.id.possessionTv);
        possessionTv.setOnClickListener(this);
        lypInterface = ((LypInterface) getActivity());
        // The model is read from the activity again on every view creation.
        lypObject = lypInterface.getLypObject();
        if (lypObject != null)
            propertyDetail = lypObject.getPropertyDetail();

        setUpUi(view);

        // Both calls match the starting values (0 and -1), so they take the clearing branch and
        // leave nothing highlighted.
        setBathroom(0);
        setBalcony(-1);
        if (propertyDetail == null)
            propertyDetail = new PropertyDetail();
        else {
            setData(propertyDetail);
        }

        return view;
    }


    /**
     * Logs a screen view each time the step resumes, not only when it is first created.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(getActivity());
        analyticsHelper.screenView(getActivity(), getClass().getName());
    }

    /**
     * Toggles a balcony count: tapping the selected button clears it to -1, tapping another moves
     * the highlight, e.g. going from 2 to 3 greys 2, highlights 3 and stores 3.
     */
    public void setBalcony(int i) {
        if (i == previousBalcony) {
            deactivateBalcony(i);
            previousBalcony = -1;
        } else {
            deactivateBalcony(previousBalcony);
            activateBalcony(i);
            previousBalcony = i;
        }
    }

    /**
     * Same toggle for bathrooms with 0 as the cleared state; called with 0 while nothing is
     * selected, it keeps the state at 0.
     */
    public void setBathroom(int i) {
        if (i == previousBathroom) {
            deactivateBathroom(i);
            previousBathroom = 0;
        } else {
            deactivateBathroom(previousBathroom);
            activateBathroom(i);
            previousBathroom = i;
        }
    }

    /**
     * Stores "1" for yes and "0" for no; other ids are ignored.
     */
    public void setBrokerageNegotiableObject(int checked) {
        switch (checked) {
            case R.id.brokerage_negotiable_yes:
                propertyDetail.isBrokerageNegotiable = "1";
                break;
            case R.id.brokerage_negotiable_no:
                propertyDetail.isBrokerageNegotiable = "0";
                break;
        }
    }

    /**
     * Writes the label for each spinner position into bhkTypeTv: 0 is the placeholder that
     * validation rejects, 1 is "1 RK", 2 to 5 are 1 to 4 BHK, and 6 is "4+ BHK".
     */
    private void setSpinnerListener() {
        bhkTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 1:
                        bhkTypeTv.setText("1 RK");
                        break;
                    case 2:
                        bhkTypeTv.setText("1 BHK");
                        break;
                    case 3:
                        bhkTypeTv.setText("2 BHK");
                        break;
                    case 4:
                        bhkTypeTv.setText("3 BHK");
                        break;
                    case 5:
                        bhkTypeTv.setText("4 BHK");
                        break;
                    case 6:
                        bhkTypeTv.setText("4+ BHK");
                        break;
                    case 0:
                        bhkTypeTv.setText("BHK Type");
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Short toast on the host activity, used for every validation message.
     */
    private void showToast(String text) {

        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
