/*
 * Builds the right-hand filter UI for one attribute object. createView clears the container and
 * removes all child fragments, then builds a checklist only for type "RadioDialog"; any other type
 * leaves the container empty. The checklist shows the attribute's values and restores their
 * checked state from each "selected" flag. On every click it writes the flags back into that
 * attribute's values array and posts a "filter_change_event" MessageEvent.
 */
package com.lannevel.qh.filter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lannevel.R;
import com.lannevel.qh.filter.base.FilterSession;
import com.lannevel.qh.filter.event.MessageEvent;
import com.lannevel.qh.postadv2.additionaldetail.CustomSpinnerAdapter;
import com.lannevel.qh.postadv2.additionaldetail.CustomSpinnerData;
import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DashboardFilterViewFactory implements FilterViewFactory {
    private FragmentActivity context;
    private FilterSession session;


    public DashboardFilterViewFactory(FragmentActivity context, FilterSession seesion) {

        this.context = context;
        this.session = seesion;

    }



    /**
     * Row i of the adapter list and element i of values must match, since both the restore loop
     * and the click handler index them together.
     */
    private void createCheckList(ViewGroup parent, JsonObject jsonElement) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.checklist_widget, null);
        EditText queryEditText = (EditText) inflate.findViewById(R.id.edit_query);
        final ListView listView = (ListView) inflate.findViewById(R.id.listView);
        final JsonArray values = JsonHelper.getArrayFromJson(jsonElement, "values");
        final List<CustomSpinnerData> list = CustomSpinnerData.getDataFromJsonArray(values);
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(list);

        boolean searchEnabled = JsonHelper.getBooleanFromJson(jsonElement, "searchEnabled");
        int selectionMode = JsonHelper.getIntegerFromJson(jsonElement, "selectionMode");
        // The JSON selection mode is set on the adapter first, and the ListView choice mode is
        // then read back from the adapter, so this order matters.
        adapter.setSelectionMode(selectionMode);
        adapter.setStyle(context, R.style.FilterSpinnerAdapter);
        listView.setAdapter(adapter);
        listView.setChoiceMode(adapter.getSelectionMode());
        // Restores each row's checked state from its item's selected flag.
        for (int i = 0; i < list.size(); ++i) {
            boolean selected = list.get(i).isSelectedValue();
            listView.setItemChecked(i, selected);

        }
        // The search box is only shown or hidden here, according to "searchEnabled".
        if (searchEnabled) {
            queryEditText.setVisibility(View.VISIBLE);
        } else {
            queryEditText.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rewrites the flag for every value, not just the clicked row, from the ListView's
                // checked positions; positions absent from the array read as false.
                SparseBooleanArray selectedItems = listView.getCheckedItemPositions();
                for (int i = 0; i < list.size(); i++) {

                        if (selectedItems.get(i)) {
                            values.get(i).getAsJsonObject().addProperty("selected", true);
                        } else {
                            values.get(i).getAsJsonObject().addProperty("selected", false);
                        }


                }
                // Posted only after every flag has been updated, so listeners see the complete
                // selection.
                EventBus.getDefault().post(new MessageEvent("filter_change_event"));

            }
        });
        parent.addView(inflate);
    }

    @Override
    public void createView(ViewGroup container, JsonObject item_json_obj, Fragment fragment) {
        // Clears old views and child fragments so that views from a previously shown attribute do
        // not remain.
        container.removeAllViews();
        removeAllFragments(fragment);
        String type = JsonHelper.getStringFromJson(item_json_obj, "type");
        switch (type) {
            case "RadioDialog":
                createCheckList(container, item_json_obj);
                break;
        }
    }


    /**
     * Removes every non-null child fragment in one transaction and returns early when there are
     * none. commit() is asynchronous, so the removal happens after this method returns.
     */
    public void removeAllFragments(Fragment fragment) {
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();

        for (Fragment fragmentItem : fragments) {
            if (fragmentItem == null) {
                continue;
            }

            transaction.remove(fragmentItem);
        }

        transaction.commit();
    }
}
