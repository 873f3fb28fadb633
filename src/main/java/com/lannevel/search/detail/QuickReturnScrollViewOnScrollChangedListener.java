/*
 * Moves a footer view with the vertical scroll of a page and reports when the page's bottom is
 * reached. The Builder collects the footer, its range and the end listener, and the built object
 * is registered as the scroll view's listener. Each scroll step adds its delta to
 * footerTranslation, the one piece of state kept between calls.
 */
package com.lannevel.search.detail;

import android.view.View;
import android.widget.ScrollView;

/**
 * Quick-return footer for a detail page's scroll view: the footer (the contact bar) slides down
 * out of sight while the page scrolls down, comes back when it scrolls up, and the end listener
 * hears when the bottom of the page is reached.
 */
public class QuickReturnScrollViewOnScrollChangedListener implements com.lannevel.components.CustomScrollView.OnScrollChangedListener {

    public interface EndScrollListener {
        void onBottomReached();
    }

    private final View footer;
    private final int minFooterTranslation;
    private final EndScrollListener endScrollListener;
    /**
     * Current downward offset of the footer in pixels, carried from one scroll event to the next.
     */
    private int footerTranslation;

    private QuickReturnScrollViewOnScrollChangedListener(Builder builder) {
        footer = builder.footer;
        minFooterTranslation = builder.minFooterTranslation;
        endScrollListener = builder.endScrollListener;
    }

    /**
     * Called with each scroll of the page; t and oldt are the new and old vertical offsets.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (footer != null) {
            // With a range of 120, a footer at 40 and a 30 px scroll down, the offset moves to 70.
            // The clamp keeps it between 0 and minFooterTranslation however fast the page scrolls.
            footerTranslation = Math.max(0, Math.min(minFooterTranslation, footerTranslation + t - oldt));
            footer.setTranslationY(footerTranslation);
        }
        // The last child is the content whose bottom marks the end of the page.
        View content = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // The bottom counts as reached when the content's bottom is no lower than the visible
        // bottom edge: content 2000 high, a view 800 high and an offset of 1200 give 0.
        if (endScrollListener != null && content != null && content.getBottom() - (scrollView.getHeight() + t) <= 0) {
            if (footer != null) {
                // At the end of the page the footer is shown fully again, whatever offset it had.
                footerTranslation = 0;
                footer.setTranslationY(0);
            }
            endScrollListener.onBottomReached();
        }
    }

    public static class Builder {
        private View footer;
        private int minFooterTranslation;
        private EndScrollListener endScrollListener;

        public Builder footer(View footer) {
            this.footer = footer;
            return this;
        }

        public Builder minFooterTranslation(int minFooterTranslation) {
            this.minFooterTranslation = minFooterTranslation;
            return this;
        }

        public Builder endScrollListener(EndScrollListener endScrollListener) {
            this.endScrollListener = endScrollListener;
            return this;
        }

        public QuickReturnScrollViewOnScrollChangedListener build() {
            return new QuickReturnScrollViewOnScrollChangedListener(this);
        }
    }
}
