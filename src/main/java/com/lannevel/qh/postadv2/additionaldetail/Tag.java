/*
 * Builds a pill-shaped row of child views in code: an optional count label, the tag label and a
 * hidden cancel icon, each centred at wrap-content size. The constructors take text and count
 * either directly or from the Tag styleable attributes, and set them before init runs, because
 * init reads them once to decide which views to add. Later changes go through setTagText, which
 * touches only the label, and setOnCancelButtonClickListener, which wires and reveals the icon.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;

/**
 * A horizontal pill showing an optional count followed by a label, and a cancel button once a
 * cancel listener is set.
 */
public class Tag extends LinearLayout {

    /**
     * The tag label view; the count view is a separate local inside init and is not kept, so
     * nothing here can update it later.
     */
    private TextView textView;
    private ImageView imageView;
    private String tagText;
    private int tagCount;

    public Tag(Context context, String tagText, int tagCount) {
        super(context);
        this.tagText = tagText;
        this.tagCount = tagCount;
        init(context);
    }

    /**
     * Reads only attributes that are actually set, using getIndexCount and getIndex, so an unset
     * tagCount keeps its default of zero; the TypedArray is recycled once the loop ends.
     */
    private void extractAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Tag);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.Tag_tagText:
                    this.tagText = a.getString(attr);
                    break;
                case R.styleable.Tag_tagCount:
                    this.tagCount = a.getInt(attr, 0);
                    break;
            }
        }

        a.recycle();
    }

    /**
     * Each call appends a fresh set of children, so calling it again on the same tag duplicates
     * the count, label and icon views.
     */
    public void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.spinner_selected_item);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        //This is to encode the padding into R File, density is important to keep the design same in all density devices
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_xmedium);
        int padding_small = context.getResources().getDimensionPixelSize(R.dimen.padding_small);
        // A count of zero adds no count view; a count of 3 shows "3" to the left of the label.
        if (tagCount != 0) {
            // This local shadows the textView field, so the field ends up holding the label
            // created below, not the count.
            TextView textView = new TextView(context);
            textView.setPadding(padding, padding_small, padding, padding_small);
            textView.setTextColor(LanneVel.getContext().getResources().getColor(R.color.text_dark_grey));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LanneVel.getContext().getResources().getDimensionPixelSize(R.dimen.text_normal));
            textView.setText(tagCount + "");
            addView(textView, params);
        }
        textView = new TextView(context);
        textView.setPadding(padding, padding_small, padding, padding_small);
        textView.setTextColor(LanneVel.getContext().getResources().getColor(R.color.text_dark_grey));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LanneVel.getContext().getResources().getDimensionPixelSize(R.dimen.text_normal));
        textView.setText(tagText);
        addView(textView, params);
        // The cancel button sits after the label and shows once a cancel listener is set.
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.cross_icon);
        imageView.setVisibility(GONE);
        addView(imageView, params);

    }

    public Tag(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(attrs);
        init(context);
    }

    public Tag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(attrs);
        init(context);
    }

    public void setOnCancelButtonClickListener(View.OnClickListener listener) {
        // A null listener changes nothing; once shown, the icon is never hidden again by this
        // class.
        if (listener != null) {
            imageView.setOnClickListener(listener);
            imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the label; the count shown at creation stays as it was.
     */
    public void setTagText(String text) {
        textView.setText(text);
    }
}
