/*
 * Shows a list of removable tags as one horizontally scrolling row. The widget builds its own
 * RecyclerView around a TagScrollingWidgetAdapter, feeds it through setData, and hides itself when
 * the adapter's list is empty. When a tag's cancel button is pressed, the adapter removes the tag
 * first. The wrapper installed by setTagChangeListener then updates visibility before the caller's
 * listener hears about the removed tag.
 */
package com.lannevel.qh.postadv2.additionaldetail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TagScrollingWidget extends LinearLayout {

    private RecyclerView mRecyclerView;

    private TagScrollingWidgetAdapter tagScrollingWidgetAdapter;

    public TagScrollingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagScrollingWidget(Context context) {
        super(context);
        initView();
    }

    public TagScrollingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mRecyclerView = new RecyclerView(getContext());
        // Items that arrive without layout params get wrap-content width and height from this
        // override.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        tagScrollingWidgetAdapter = new TagScrollingWidgetAdapter(getContext(),null);
        mRecyclerView.setAdapter(tagScrollingWidgetAdapter);
        addView(mRecyclerView);
        // getLayoutParams() is only non-null after addView has attached the RecyclerView, so the
        // height is forced to wrap content after that call.
        mRecyclerView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The adapter copies tagList, so later cancellations shrink its own copy and not the caller's
     * list. Visibility is then recomputed from that copy.
     */
    public void setData(List<TagData> tagList){
        if(tagScrollingWidgetAdapter != null){
            tagScrollingWidgetAdapter.setTagList(tagList);
            tagScrollingWidgetAdapter.notifyDataSetChanged();
        }
        setWidgetVisibility();
    }

    public void setTagChangeListener(final TagChangeListener tagChangeListener){
        if(tagScrollingWidgetAdapter !=null){
            // The wrapper runs after the adapter has removed the tag and notified, so
            // setWidgetVisibility sees the new size. For example, cancelling the only tag hides
            // the widget before the caller is told.
            tagScrollingWidgetAdapter.setTagChangeListener(new TagChangeListener() {
                @Override
                public void onTagCancel(TagData tagData) {
                    setWidgetVisibility();
                    tagChangeListener.onTagCancel(tagData);
                }
            });
        }
    }

    public void setWidgetVisibility(){
        if(tagScrollingWidgetAdapter.getTagList().size() == 0){
           setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public static class TagData{
        public String key;
        public String displayText;
    }

    public interface TagChangeListener {
        void onTagCancel(TagData tagData);
    }
}
