/*
 * Shows a CustomSpinnerAdapter's items in a dialog list with an optional search bar. It reports
 * the choice to an OnActionTakenListener as a SparseBooleanArray keyed by index in the adapter's
 * original data. The adapter, title, search flag and listener are set before the dialog is
 * created, and onCreateView builds the toolbar, search bar and list in that order. Single-select
 * reports on a row tap. Any mode reports when the navigation icon is clicked, and multi,
 * incremental and changeable modes also report from the toolbar menu. Filtering changes row
 * positions, so in multi-select keepChecks copies row checks onto items before filtering and
 * before reporting.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lannevel.R;

import java.util.List;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Supplies the rows, the selection mode and the filter. If it is still null in onCreate, the
     * dialog dismisses itself.
     */
    private CustomSpinnerAdapter adapter;
    private String dialogTitle;
    private boolean isSearchEnabled;
    private  OnActionTakenListener onActionTakenListener;
    /**
     * Root of the inflated layout, kept so resetSearchQuery can find the search field after
     * onCreateView.
     */
    private View view;

    private final static String TAG = "CustomDialogFragment";


    /**
     * Only single and changeable select get a tap handler; multi-select relies on the ListView's
     * own checking. In every mode but incremental, checks are seeded from each item's selected
     * flag.
     */
    private void initListView(View v) {
        final ListView listView = (ListView) v.findViewById(R.id.listView);
        // The adapter's mode id is passed straight to the ListView as its choice mode.
        listView.setChoiceMode(adapter.getSelectionMode());
        listView.setAdapter(adapter);
        if(adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.SINGLE_SELECT.id || adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.CHANGEABLE_SELECT.id)
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.SINGLE_SELECT.id){
                        // The tapped position is a row of the filtered list, so it is mapped to
                        // the item and then to its original index. If a filter leaves original
                        // item 3 in row 0, tapping row 0 reports {3: true}.
                        SparseBooleanArray res = new SparseBooleanArray(adapter.getOriginalData().size());
                        CustomSpinnerData data = adapter.getFilteredData().get(position);
                        res.put(adapter.getOriginalData().indexOf(data), true);
                        onActionTakenListener.onActionTaken(res);
                        resetSearchQuery();
                    }
                    else{
                        // Changeable select only toggles here: tapping the checked item clears it,
                        // and tapping another makes that item the only checked one. Nothing is
                        // reported until a toolbar button is clicked.
                        if(adapter.getFilteredData().get(position).isSelectedValue())
                            adapter.setCheckedData(null);
                        else  adapter.setCheckedData(adapter.getFilteredData().get(position));
                        // Redraws the rows so the new checked item shows.
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        if(adapter.getSelectionMode() != CustomSpinnerAdapter.SelectionMode.INCREMENTAL_SELECT.id){
            final List<CustomSpinnerData> linkedList = adapter.getFilteredData();
            for (int i = 0; i < linkedList.size(); i++) {
                listView.setItemChecked(i, linkedList.get(i).isSelectedValue());
                // If several items are flagged, the last one ends up as the checked data and the
                // original selection.
                if(linkedList.get(i).isSelectedValue()){
                    adapter.setCheckedData(linkedList.get(i));
                    adapter.setOriginalSelection(i);
                }
            }
        }


    }

    private void initSearchBar(View v) {
        final ListView listView = (ListView) v.findViewById(R.id.listView);
        EditText editQuery = (EditText) v.findViewById(R.id.edit_query);
        // When search is disabled the field is hidden, but the watcher is still attached.
        editQuery.setVisibility(isSearchEnabled ? View.VISIBLE:View.GONE);
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke. Clearing the text also fires this and restores
                // the full list. The list checks rows by position, so in multi-select the checks
                // go to their items before the rows change and come back from them after.
                keepChecks(listView);
                // Android's Filter publishes its results later and then calls this listener, so
                // checks can only be reapplied inside it.
                adapter.getFilter().filter((s.toString()), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        // Count is the new number of rows. Each row is rechecked from its item's
                        // flag, which keepChecks saved before filtering.
                        if (adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.MULTI_SELECT.id)
                            for (int i = 0; i < count; i++)
                                listView.setItemChecked(i, adapter.getFilteredData().get(i).isSelectedValue());
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initToolbar(View v) {
        ((TextView) v.findViewById(R.id.dialog_title)).setText(dialogTitle);
        // The title is hidden when the search field is shown.
        v.findViewById(R.id.dialog_title).setVisibility(isSearchEnabled ? View.GONE : View.VISIBLE);
        // These three modes report only on an explicit confirm, so they need the menu button.
        if (adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.MULTI_SELECT.id ||
                adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.INCREMENTAL_SELECT.id ||
                adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.CHANGEABLE_SELECT.id){
            v.findViewById(R.id.toolbar_menu).setVisibility(View.VISIBLE);
            v.findViewById(R.id.toolbar_menu).setOnClickListener(new OnItemClickListener());
        }
        else v.findViewById(R.id.toolbar_menu).setVisibility(View.GONE);
        // The navigation icon confirms in every mode, including single-select.
        v.findViewById(R.id.navigation_icon).setOnClickListener(new OnItemClickListener());
    }

    /**
     * The navigation icon and the toolbar menu share this handler, so both report the current
     * choice in the same way.
     */
    public class OnItemClickListener implements View.OnClickListener {

        private OnItemClickListener() {}

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.navigation_icon:
                case R.id.toolbar_menu:
                    if (adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.INCREMENTAL_SELECT.id)
                        onActionTakenListener.onActionTaken(adapter.getSelectedData());
                    else if(adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.CHANGEABLE_SELECT.id){
                        // If the originally selected item was unchecked and nothing replaced it,
                        // this reports {original: false}. Otherwise it reports {index of checked
                        // item: true}. For example, if item 2 was selected and then tapped off,
                        // the result is {2: false}.
                        SparseBooleanArray res = new SparseBooleanArray(adapter.getOriginalData().size());
                        CustomSpinnerData checkedData = adapter.getCheckedData();
                        if(checkedData==null && adapter.getOriginalSelection()>=0)
                            res.put(adapter.getOriginalSelection(), false);
                        else res.put(adapter.getOriginalData().indexOf(checkedData), true);
                        onActionTakenListener.onActionTaken(res);
                    }
                    else if (adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.MULTI_SELECT.id) {
                        // Checked positions are rows of the filtered list: each row's check goes
                        // to its item, and every item is reported by its original index.
                        keepChecks((ListView) getView().findViewById(R.id.listView));
                        onActionTakenListener.onActionTaken(adapter.getSelectedData());
                    }
                    else
                        onActionTakenListener.onActionTaken(((ListView) getView().findViewById(R.id.listView)).getCheckedItemPositions());
                    // Runs after reporting, so the next opening starts with an empty query.
                    resetSearchQuery();
            }

                }
    }

    /**
     * In multi-select, writes each shown row's check to its item.
     */
    private void keepChecks(ListView listView) {
        // Other modes keep their choice in the adapter, not in the ListView's checks.
        if (adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.MULTI_SELECT.id)
            for (int i = 0; i < adapter.getFilteredData().size(); i++)
                adapter.getFilteredData().get(i).setSelectedValue(listView.isItemChecked(i));
    }

    private void resetSearchQuery(){
        // Setting empty text fires the watcher, which filters with an empty query and restores the
        // full list.
        if(isSearchEnabled && view.findViewById(R.id.edit_query)!=null)
            ((EditText)view.findViewById(R.id.edit_query)).setText("");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_custom, null);
        // The message view is shown only in changeable mode.
        if(adapter.getSelectionMode() == CustomSpinnerAdapter.SelectionMode.CHANGEABLE_SELECT.id)
            view.findViewById(R.id.msg).setVisibility(View.VISIBLE);

        // The toolbar gets its own subview while the other steps get the whole layout. The list is
        // set up last, after the search watcher.
        initToolbar(view.findViewById(R.id.toolbar));
        initSearchBar(view);
        initListView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore), it has no adapter or listener: it
        // closes, and the spinner opens a new one on the next tap.
        if (adapter == null) dismiss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * This setter and the three below must all be called before show, because onCreate and
     * onCreateView read them.
     */
    public void setAdapter(CustomSpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setIsSearchEnabled(boolean isSearchEnabled) {
        this.isSearchEnabled = isSearchEnabled;
    }

    public void setOnActionTakenListener(OnActionTakenListener onActionTakenListener) {
        this.onActionTakenListener = onActionTakenListener;
    }
}
