/*
 * A tappable field that opens a CustomDialogFragment over its CustomSpinnerAdapter. It shows the
 * result either as Tag views in a FlowLayout or as plain text. initWithAttribute builds it from a
 * JSON attribute: it reads the settings, builds the adapter from "values", shows the current
 * selection and registers a listener. That listener writes "selected" and "quantity" back into the
 * JSON and notifies the FormSession. Each non-null dialog result goes first to every listener and
 * then to the display, and the dialog is dismissed after any result.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class CustomSpinner extends RelativeLayout {


    private boolean isSearchEnabled;
    private int selectionMode;
    private int selectionType;
    private String hintText;
    private String dialogTitle;
    private boolean isTaggingEnabled;
    /**
     * One dialog instance serves every tap, and its title, listener, adapter and search flag are
     * set again before each show.
     */
    private CustomDialogFragment customDialogFragment = new CustomDialogFragment();
    private CustomSpinnerAdapter customSpinnerAdapter;
    private View view;
    /**
     * Listeners are called in the order they were added. Each initWithAttribute call adds one
     * more.
     */
    private List<OnActionTakenListener> onActionTakenListeners = new ArrayList<>();

    public CustomSpinner(Context context) {
        super(context);
        init(context);
    }

    /**
     * Hides the hint and shows the attribute_title view. That view is looked up in the spinner's
     * parent, so the parent must contain it.
     */
    private void addTag(Tag tag) {
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        int margin = LanneVel.getContext().getResources().getDimensionPixelSize(R.dimen.margin_xxxsmall);
        layoutParams.setMargins(0, margin, margin, LanneVel.getContext().getResources().getDimensionPixelSize(R.dimen.margin_small));
        layoutParams.setGravity(Gravity.TOP);
        ((FlowLayout) findViewById(R.id.tags)).addView(tag, layoutParams);
        ((TextView) view.findViewById(R.id.hint_text)).setVisibility(GONE);
        ((View)view.getParent().getParent()).findViewById(R.id.attribute_title).setVisibility(VISIBLE);
    }

    /**
     * @param res map indicating valid tag indexes as list of CustomSpinnerData from original data
     **/
    private void addTags(Context context, SparseBooleanArray res) {
        // A null result leaves the current tags. Otherwise tags are rebuilt from scratch: over
        // three items, {0: true, 2: true} adds tags for items 0 and 2.
        if(res==null)return;
        removeAllTags();

        for (int i = 0; i < customSpinnerAdapter.getOriginalData().size(); i++) {
            if (res.get(i)) addTag(new Tag(context, customSpinnerAdapter.getOriginalData().get(i).getDisplayText(),
                    customSpinnerAdapter.getOriginalData().get(i).getQuantity()));
        }
    }


    private void displayResult(Context context, SparseBooleanArray res, JsonObject resJson) {
        if (isTaggingEnabled)
            addTags(context, res);
        else setSimpleText(res, resJson);
    }

    /**
     * getIndex returns a position in the CustomSpinner styleable, so the cases follow that order.
     * Attributes missing from XML keep their field defaults.
     */
    private void extractAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomSpinner);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    dialogTitle = a.getString(attr);
                    break;
                case 1:
                    hintText = a.getString(attr);
                    break;
                case 2:
                    isSearchEnabled = a.getBoolean(attr, false);
                    break;
                case 3:
                    selectionMode = a.getInt(attr, 0);
                    break;
            }
        }
        a.recycle();
    }

    private void setSimpleText(SparseBooleanArray res, JsonObject resJson) {
        removeAllTags();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < customSpinnerAdapter.getOriginalData().size(); i++) {
            // Each selected text is followed by a space, e.g. "A B ". An empty selection gives "",
            // which shows the hint again.
            if (res.get(i)) stringBuilder.append(customSpinnerAdapter.getOriginalData().get(i).getDisplayText() + " ");
        }

        String text = stringBuilder.toString();
        ((TextView) view.findViewById(R.id.hint_text)).setText(text.isEmpty() ? hintText : text);
    }

    public void init(Context context) {
        // Added with width match_parent (-1) and height wrap_content (-2).
        view = LayoutInflater.from(context).inflate(R.layout.spinner_custom, null);
        this.addView(view, new LayoutParams(-1, -2));
        // Only hint text set in XML applies here. Since setHintText ignores an empty value, the
        // layout's own hint stays otherwise.
        setHintText(hintText);
        // Needs the adapter set before the first tap and a context that is an AppCompatActivity.
        // Each tap replaces the dialog's listener with a fresh one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogFragment.setDialogTitle(dialogTitle);
                customDialogFragment.setOnActionTakenListener(new OnActionTakenListener() {
                    @Override
                    public void onActionTaken(SparseBooleanArray res) {
                        if (res != null) {
                            for (OnActionTakenListener onActionTakenListener : onActionTakenListeners)
                                onActionTakenListener.onActionTaken(res);
                            displayResult(context, res, null);
                        }
                        customDialogFragment.dismiss();
                    }
                });
                // The mode is pushed to the adapter on every open, so setSelectionMode changes
                // take effect on the next tap.
                customSpinnerAdapter.setSelectionMode(selectionMode,selectionType);
                customDialogFragment.setAdapter(customSpinnerAdapter);
                customDialogFragment.setIsSearchEnabled(isSearchEnabled);
                customDialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), customDialogFragment.getClass().getSimpleName());
            }
        });

    }

    /**
     * you dont need to initialize anything else with CustomSpinnerAdapter
     *
     * @param context intialize this with the context you want to work in
     */
    public void initWithAttribute(Context context, final JsonObject attribute, final FormSession formSession) {
        // Clears old tags first, so calling this again on the same spinner starts from a clean
        // display. The "title" value serves as both dialog title and hint.
        removeAllTags();
        setIsSearchEnabled(JsonHelper.getBooleanFromJson(attribute, "searchEnabled"));
        setSelectionMode(JsonHelper.getIntegerFromJson(attribute, "selectionMode"),JsonHelper.getIntegerFromJson(attribute, "selectionType"));
        setDialogTitle(JsonHelper.getStringFromJson(attribute, "title"));
        setHintText(JsonHelper.getStringFromJson(attribute, "title"));
        setIsTaggingEnabled(JsonHelper.getBooleanFromJson(attribute, "taggingEnabled"));

        final JsonArray values = JsonHelper.getArrayFromJson(attribute, "values");
        final List<CustomSpinnerData> list = CustomSpinnerData.getDataFromJsonArray(values);
        customSpinnerAdapter = new CustomSpinnerAdapter(list);
        customSpinnerAdapter.setStyle(context, R.style.FormSpinnerAdapter);
        setCustomSpinnerAdapter(customSpinnerAdapter);
        // The initial display comes from the items already flagged selected in the JSON.
        displayResult(context, customSpinnerAdapter.getSelectedData(), attribute);

        // Runs before displayResult for each dialog result, since the dialog callback calls
        // listeners first.
        setOnActionTakenListener(new OnActionTakenListener() {
            @Override
            public void onActionTaken(SparseBooleanArray res) {
                // Index i in res, list and values is taken as the same item. Unselected items keep
                // any earlier "quantity". For example, {1: true} over three values marks values[1]
                // selected with its quantity and the other two unselected.
                for (int i = 0; i < list.size(); i++) {
                    if (res.get(i)) {
                        values.get(i).getAsJsonObject().addProperty("selected", true);
                        values.get(i).getAsJsonObject().addProperty("quantity", list.get(i).getQuantity());
                    }
                    else values.get(i).getAsJsonObject().addProperty("selected", false);

                }
                // Passes the attribute's "identifier" and the whole updated attribute to the form
                // session.
                formSession.notifyPropertyChangedListener(JsonHelper.getStringFromJson(attribute, "identifier"), -1, attribute);
                Log.d(TAG, attribute.toString());
            }
        });
    }

    /**
     * remove all tags from taglist
     */
    public void removeAllTags() {
        ((FlowLayout) findViewById(R.id.tags)).removeAllViews();

        ((TextView) view.findViewById(R.id.hint_text)).setVisibility(VISIBLE);
        ((TextView) view.findViewById(R.id.hint_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
        ((View)view.getParent().getParent()).findViewById(R.id.attribute_title).setVisibility(GONE);
    }

    /**
     * A null or empty hint is ignored, keeping the previous hint and text.
     */
    public void setHintText(String hintText) {
        if (!TextUtils.isEmpty(hintText)) {
            this.hintText = hintText;
            ((TextView) view.findViewById(R.id.hint_text)).setText(hintText);
        }
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        // Selection type -1 is what the one-argument form passes on to the adapter.
        selectionType = -1;
    }

    public void setSelectionMode(int selectionMode, int selectionType) {
        this.selectionMode = selectionMode;
        this.selectionType = selectionType;
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init, so init's setHintText sees the XML hint.
        extractAttributes(attrs);
        init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(attrs);
        init(context);
    }

    private void initTags(Context context) {
        // Rebuilds the tags from the adapter's current selection.
        addTags(context, customSpinnerAdapter.getSelectedData());
    }

    private void removeTag(View view) {

        ((FlowLayout) findViewById(R.id.tags)).removeView(view);
    }


    public void setCustomSpinnerAdapter(CustomSpinnerAdapter customSpinnerAdapter) {
        this.customSpinnerAdapter = customSpinnerAdapter;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setIsSearchEnabled(boolean isSearchEnabled) {
        this.isSearchEnabled = isSearchEnabled;
    }

    public void setIsTaggingEnabled(boolean isTaggingEnabled) {
        this.isTaggingEnabled = isTaggingEnabled;
    }

    public void setOnActionTakenListener(OnActionTakenListener onActionTakenListener) {
        // Adds to the list and never replaces an earlier listener.
        onActionTakenListeners.add(onActionTakenListener);
    }

    private final static String TAG = "CustomSpinner";
}
