/*
 * Abstract base for paged RecyclerView adapters. Subclasses take their rows through setData and
 * can read isProgressFooterRequired to decide whether to show a loading row. The nested ITEM_TYPE
 * enum maps view-type integers 0, 1 and 2 to progress, list-item and footer rows.
 */
package com.lannevel.qh.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BasePaginationListAdapter<T> extends RecyclerView.Adapter {

    /**
     * Starts true, so a new adapter expects a progress row until removePaginationProgress(true) is
     * called.
     */
    protected boolean isProgressFooterRequired = true;

    /**
     * The flag is inverted: true clears isProgressFooterRequired and false sets it again.
     */
    public void removePaginationProgress(boolean flag) {
        if (flag) {
            isProgressFooterRequired = false;
        } else {
            isProgressFooterRequired = true;
        }
    }

    public abstract void setData(List<T> data);


    public enum ITEM_TYPE {
        PAGINATION_PROGRESS(0),
        LIST_ITEM(1),
        FOOTER(2);

        int mType;

        ITEM_TYPE(int value) {
            mType = value;
        }

        public static ITEM_TYPE getItemType(int type) {
            switch (type) {
                case 0:
                    return PAGINATION_PROGRESS;
                case 1:
                    return LIST_ITEM;
                case 2:
                    return FOOTER;
                default:
                    // Any int outside 0 to 2 gives null, so a caller that switches on the result
                    // must check for null first, or the switch throws.
                    return null;
            }
        }

        public int getType() {
            return mType;
        }
    }
}
