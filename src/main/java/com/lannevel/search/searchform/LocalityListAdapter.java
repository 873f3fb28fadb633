/*
 * Filters a full list of SearchItems by case-insensitive substring match on the name and shows the
 * matches as drop-down rows, grouped under a type header, with the typed part highlighted.
 * nameFilter's performFiltering builds a new result list and a parallel list of match start
 * positions, storing the positions and typed length in adapter fields; publishResults then
 * replaces suggestions and the ArrayAdapter's own contents, tells the optional
 * SearchFilterListener and refreshes. getView, getCount and getItem all read suggestions, so
 * nothing shows until a filter run has published.
 */
package com.lannevel.search.searchform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.search.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalityListAdapter extends ArrayAdapter {
    /**
     * items is the full source list, replaced by the constructor; suggestions holds the latest
     * filtered results in source order.
     */
    List<SearchItem> items = new ArrayList<>();
    List<SearchItem> suggestions = new ArrayList<>();
    LayoutInflater inflater = LayoutInflater.from(LanneVel.getContext());
    SearchFilterListener searchFilterListener;

    /**
     * Length of the last non-null constraint, used with matchedIndex to mark the highlighted span.
     */
    int typedCharLength = 0;
    /**
     * Parallel to suggestions: entry i is where the constraint starts inside the lowercased name
     * of suggestion i.
     */
    List<Integer> matchedIndex = new ArrayList<>();

    public LocalityListAdapter(Context context, int textViewResourceId, List<SearchItem> items) {
        // The ArrayAdapter starts empty; its contents are filled only in publishResults.
        super(context, textViewResourceId);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.locality_drop_down, null);
            holder = new ViewHolder();
            holder.titleTv = convertView.findViewById(R.id.title);
            holder.localityNameTv = convertView.findViewById(R.id.localityName);
            holder.titlell = convertView.findViewById(R.id.titlell);
            holder.titleSeparater = convertView.findViewById(R.id.separater);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // suggestions and matchedIndex are replaced at different moments, so the row is bound only
        // when both have an entry for this position; otherwise it is returned unchanged.
        if (suggestions.size() > position && matchedIndex.size() > position) {
            convertView.setTag(R.id.OBJECT, suggestions.get(position));
            // Show the type header only for the first item of each type group
            if (position == 0 || (suggestions.get(position - 1).getType() != suggestions.get(position).getType())) {
                holder.titlell.setVisibility(View.VISIBLE);
            } else {
                holder.titlell.setVisibility(View.GONE);
            }
            // The highlight is applied only when the name is longer than match start plus typed
            // length; for "Andheri West" typing "and" gives 0 + 3 < 12 and is highlighted, while
            // "west" gives 8 + 4 = 12 and shows plain text.
            if (suggestions.get(position).getName().length() > matchedIndex.get(position) + typedCharLength) {
                holder.localityNameTv.setText(SearchUtils.ChangeTextColour(suggestions.get(position).getName(), matchedIndex.get(position), typedCharLength));
            } else {
                holder.localityNameTv.setText(suggestions.get(position).getName());
            }
            holder.titleTv.setText(suggestions.get(position).getType().getString());
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SearchItem getItem(int position) {
        return suggestions.get(position);
    }

    /**
     * Fills the text field with the chosen suggestion's name, or an empty string for null.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return resultValue == null ? "" : ((SearchItem) resultValue).getName();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns an empty result whose values are null, leaving
            // typedCharLength and matchedIndex as they were; publishResults then clears everything
            // and passes null to the listener.
            if (constraint != null) {
                List<SearchItem> searchItems = new ArrayList<>();
                List<Integer> matchedIndex = new ArrayList<>();
                typedCharLength = constraint.length();
                for (SearchItem item : items) {
                    if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        // An empty constraint matches every item at index 0; otherwise the first
                        // occurrence in the lowercased name is recorded.
                        matchedIndex.add(item.getName().toLowerCase().indexOf(constraint.toString().toLowerCase()));
                        searchItems.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = searchItems;
                filterResults.count = searchItems.size();
                // The field is swapped only once the whole list is built, so getView never sees a
                // half-built index list.
                LocalityListAdapter.this.matchedIndex = matchedIndex;
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always builds an ArrayList.
            ArrayList<SearchItem> filterList = (ArrayList<SearchItem>) results.values;
            // Clears both the ArrayAdapter's storage and suggestions, then refills them with the
            // same items so they stay in step.
            clear();
            suggestions.clear();
            if (results.count > 0) {
                for (SearchItem searchItem : filterList) {
                    LocalityListAdapter.this.add(searchItem);
                    LocalityListAdapter.this.suggestions.add(searchItem);
                }
            }
            // The listener receives the filtered list even when it is empty.
            if (searchFilterListener != null) {
                searchFilterListener.filterApply(filterList);
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    public void setSearchFilterListener(SearchFilterListener searchFilterListener) {
        this.searchFilterListener = searchFilterListener;
    }

    public  static class ViewHolder {
        TextView titleTv, localityNameTv;
        RelativeLayout titlell;
        ImageView titleSeparater;
    }

    /**
     * Callback told of each published filter result.
     */
    public interface SearchFilterListener {
         void filterApply(ArrayList<SearchItem> filterList);
    }
}
