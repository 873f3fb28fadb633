/*
 * Supplies rows for a spinner-style option picker over a list of CustomSpinnerData, with a
 * case-insensitive prefix filter on display text and four selection modes that each pick a row
 * layout. The list given to the constructor stays as originalData; DataFilter swaps filteredData
 * for a matching subset, or back to the original list, and getCount, getItem and getView read only
 * filteredData. Both lists hold the same item objects, so flags and quantities written through
 * visible rows show up when getSelectedData walks the whole original list. setSelectionMode must
 * run before the first getView, and setStyle before rows are first inflated.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = CustomSpinnerAdapter.class.getSimpleName();

    private int itemBackgroundColor;
    private int textColor;
    private int textSize;
    private int leftPadding, rightPadding, topPadding, bottomPadding;

    /**
     * Starts at -1; the adapter only stores and returns it through setOriginalSelection and
     * getOriginalSelection.
     */
    private int originalSelection = -1;

    /**
     * Both fields point at the constructor's list until a non-empty filter is published; a
     * filtered list is a new ArrayList holding the same item objects, not copies of them.
     */
    private List<CustomSpinnerData> originalData;
    private List<CustomSpinnerData> filteredData;
    private DataFilter dataFilter;
    private SelectionMode selectionMode;
    /**
     * The single checked item in CHANGEABLE_SELECT mode, matched to rows by serverValue rather
     * than by identity; null means no row is checked.
     */
    private CustomSpinnerData selectedData = null;
    public CustomSpinnerAdapter(List<CustomSpinnerData> data){
        this.originalData = data;
        this.filteredData = data;
    }
    @Override public Filter getFilter() {
        // Created on first request and reused, so every filter call goes through one DataFilter
        // instance.
        if (dataFilter == null) dataFilter = new DataFilter();
        return dataFilter;
    }

    @Override public int getCount() {
        return this.filteredData.size();
    }

    @Override public Object getItem(int position) {
        return this.filteredData.get(position);
    }

    @Override public long getItemId(int position) {
        // Ids are positions in filteredData, so the same item gets a different id after the filter
        // changes.
        return position;
    }

    public List<CustomSpinnerData> getFilteredData() {
        return filteredData;
    }

    public List<CustomSpinnerData> getOriginalData() {
        return originalData;
    }

    public class DataFilter extends Filter{
        private DataFilter() {}

        /**
         * Android's Filter runs this on a worker thread, so it only reads originalData and builds
         * a new list; filteredData is replaced later in publishResults.
         */
        @Override public FilterResults performFiltering(CharSequence searchText) {
            FilterResults filterResults = new FilterResults();
            // Null or empty text returns originalData itself, which restores the unfiltered list
            // by reference.
            if (TextUtils.isEmpty(searchText)){
                filterResults.count = originalData.size();
                filterResults.values = originalData;
            }
            else {
                List<CustomSpinnerData> textContainsSearchText = new ArrayList<>();
                for (CustomSpinnerData data : originalData){
                    // Both sides are upper-cased and matched at the start only: searching "ma"
                    // keeps "Maruti" and "MAX" but drops "Kumar".
                    if (data.getDisplayText().toUpperCase()
                            .startsWith(searchText.toString().toUpperCase())){
                        textContainsSearchText.add(data);
                    }
                }

                filterResults.values = textContainsSearchText;
                filterResults.count = textContainsSearchText.size();
            }
            return filterResults;
        }

        @Override public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Called on the main thread with the result built above; the cast is unchecked because
            // FilterResults.values is an Object.
            filteredData = (List<CustomSpinnerData>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Colours, text size and padding are applied only when a row is inflated, so setStyle
        // calls made after rows exist do not reach recycled views.
        if (convertView == null) {
            convertView = LayoutInflater.from(LanneVel.getContext()).inflate(getViewId(), null);

            ViewHolder holder = new ViewHolder();

            holder.textView = convertView.findViewById(R.id.text1);
            // Only the incremental-select row has a quantity picker.
            holder.customNumberPicker = convertView.findViewById(R.id.number_picker);
            holder.textView.setBackgroundColor(itemBackgroundColor);
            holder.textView.setTextColor(textColor);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.textView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            if (getSelectionMode() == SelectionMode.CHANGEABLE_SELECT.id &&
                    selectedData != null &&
                    this.filteredData.get(position).getServerValue().equals(selectedData.getServerValue())) {
                holder.textView.setCheckMarkDrawable(R.drawable.ic_checkbox_active_generic);
                this.filteredData.get(position).setSelectedValue(true);
            }
            convertView.setTag(holder);
        }
        final ViewHolder holder1 = (ViewHolder) convertView.getTag();
        String displayText = CfUtility.capitalizeFirstLetterOfString(this.filteredData.get(position).getDisplayText());
        holder1.textView.setText(displayText);
        CfUtility.applyRCRegular(holder1.textView);
        // Only rows whose layout has a number_picker get here; the listener is set again on every
        // bind so it writes to the item at this call's position.
        if(holder1.customNumberPicker != null){
            holder1.customNumberPicker.setCurrentValue(this.filteredData.get(position).getQuantity());
            holder1.customNumberPicker.setOnValueChangeListener(new CustomNumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChanged(int newValue) {
                    filteredData.get(position).setQuantity(newValue);
                    // A quantity of 0 clears the item's selected flag and any other value sets it:
                    // moving from 0 to 2 stores quantity 2 and selected true.
                    filteredData.get(position).setSelectedValue(newValue == 0 ? false : true);
                }
            });
        }
        // Every bound row is re-synced with selectedData: with selectedData at serverValue "A",
        // the "A" row shows the active checkbox and is flagged selected while other rows show the
        // inactive one and are unflagged; with selectedData null every bound row is unchecked.
        // Rows never bound keep whatever flag they had.
        if(getSelectionMode() == SelectionMode.CHANGEABLE_SELECT.id){
            if(selectedData == null){
                holder1.textView.setCheckMarkDrawable(R.drawable.ic_checkbox_inactive_generic);
                this.filteredData.get(position).setSelectedValue(false);
            }else if(this.filteredData.get(position).getServerValue().equals(selectedData.getServerValue())){
                holder1.textView.setCheckMarkDrawable(R.drawable.ic_checkbox_active_generic);
                this.filteredData.get(position).setSelectedValue(true);
            }else {
                holder1.textView.setCheckMarkDrawable(R.drawable.ic_checkbox_inactive_generic);
                this.filteredData.get(position).setSelectedValue(false);
            }
        }
        return convertView;
    }

    /**
     * Keys are indices in the original list and values are the selected flags, of every item,
     * whether the current filter shows it or not.
     */
    public SparseBooleanArray getSelectedData() {
        // Reads flags straight off the shared items, so choices made while a filter hid part of
        // the list are included.
        SparseBooleanArray allObjects = new SparseBooleanArray(this.originalData.size());
        for (int i = 0; i < this.originalData.size(); i++) {
            allObjects.put(i, originalData.get(i).isSelectedValue());
        }
        return allObjects;
    }

    public void setOriginalSelection(int oSelection){
        originalSelection = oSelection;
    }

    public int getOriginalSelection() {
        return originalSelection;
    }

    public void setCheckedData(CustomSpinnerData data){
        this.selectedData = data;
    }

    public CustomSpinnerData getCheckedData() {
        return selectedData;
    }

    public static class ViewHolder {
        CheckedTextView textView;
        CustomNumberPicker customNumberPicker;
    }

    public void setStyle(Context context, int attrId){
        // getIndex returns positions in the R.styleable.CustomSpinnerAdapter array and the switch
        // cases are those positions; only attributes the style actually sets are visited, so unset
        // ones keep their current field values, 0 before any setter runs.
        TypedArray a = context.obtainStyledAttributes(attrId, R.styleable.CustomSpinnerAdapter);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    setItemBackgroundColor(a.getColor(attr, LanneVel.getContext().getResources().getColor(R.color.cf_white)));
                    break;
                case 1:
                    // 20 is the pixel fallback getDimensionPixelSize returns when the attribute
                    // does not resolve to a dimension.
                    setBottomPadding(a.getDimensionPixelSize(attr, 20));
                    break;
                case 2:
                    setLeftPadding(a.getDimensionPixelSize(attr, 20));
                    break;
                case 3:
                    setRightPadding(a.getDimensionPixelSize(attr, 20));
                    break;
                case 4:
                    setTextColor(a.getColor(attr, LanneVel.getContext().getResources().getColor(R.color.cf_black)));
                    break;
                case 5:
                    setTextSize(a.getDimensionPixelSize(attr, 20));
                    break;
                case 6:
                    setTopPadding(a.getDimensionPixelSize(attr, 20));
                    break;

                default :
                    break;


            }
        }
        // The TypedArray must be recycled once read and not used afterwards.
        a.recycle();
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = SelectionMode.fromId(selectionMode);
    }

    public void setSelectionMode(int selectionMode, int isChangeable) {
        this.selectionMode = SelectionMode.fromId(selectionMode, isChangeable);
    }

    private int getViewId(){
        int returnId;
        // Converts the stored id back to its enum to choose the row layout that getView inflates.
        switch (SelectionMode.fromId(getSelectionMode())) {
            case SINGLE_SELECT:
                returnId = R.layout.spinner_none_select;
                break;
            case CHANGEABLE_SELECT:
                returnId = R.layout.spinner_changeable_select;
                break;
            case INCREMENTAL_SELECT:
                returnId = R.layout.spinner_incr_select;
                break;
            case MULTI_SELECT:
                returnId = R.layout.spinner_multi_select;
                break;
            // Only keeps returnId definitely assigned, since every constant has its own case
            // above.
            default:
                returnId = R.layout.spinner_none_select;
        }
        return  returnId;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getSelectionMode() {
        // Throws NullPointerException until one of the setSelectionMode overloads has run, and
        // getView calls this for every row.
        return selectionMode.id;
    }

    public enum SelectionMode {

        SINGLE_SELECT(0),
        CHANGEABLE_SELECT(1),
        MULTI_SELECT(2),
        INCREMENTAL_SELECT(3);

        public static SelectionMode fromId(int id){
            for(SelectionMode f : values()){
                if(f.id == id) return f;
            }
            // Unknown ids fall back to SINGLE_SELECT, so fromId never returns null.
            return SINGLE_SELECT;
        }

        public static SelectionMode fromId(int id, int id1){
            for(SelectionMode f : values()){
                // With id1 equal to 1 any known mode id becomes CHANGEABLE_SELECT: (2, 1) gives
                // CHANGEABLE_SELECT, (2, 0) gives MULTI_SELECT, and (9, 1) still gives
                // SINGLE_SELECT because no mode matches 9.
                if(f.id == id && id1 == 1) return CHANGEABLE_SELECT;
                else if(f.id == id) return f;
            }
            return SINGLE_SELECT;
        }

        public int id;

        SelectionMode(int id) {
            this.id = id;
        }
    }

}
