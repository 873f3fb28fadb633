/*
 * Composite view for one tag: it inflates the tag layout into itself and exposes the label text
 * and the cancel button's click handler.
 */
package com.lannevel.qh.postadv2.additionaldetail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;

public class TagWidget extends LinearLayout{

    private View view;
    private TextView title;
    private ImageView cancelButton;
    private View parentLayout;

    public TagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagWidget(Context context) {
        super(context);
        init();
    }

    public TagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        view = View.inflate(getContext(), R.layout.tag_widget,null);
        title = view.findViewById(R.id.title);
        cancelButton = view.findViewById(R.id.cancel_button);
        parentLayout = view.findViewById(R.id.parent_layout);
        // The inflated view had no parent, so it is added here with an explicit wrap-content size.
        addView(view, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    public void setTagText(String text){
        title.setText(text);
    }

    /**
     * A null listener is ignored and leaves any earlier one in place. Otherwise the handler is set
     * and the cancel button and parent_layout view are passed to
     * CfUtility.increaseTouchAreaForView, which happens again on every call.
     */
    public void setOnCancelButtonClickListener(View.OnClickListener onClickListener){
        if(onClickListener!=null){
            cancelButton.setOnClickListener(onClickListener);
            CfUtility.increaseTouchAreaForView(cancelButton,parentLayout);
        }
    }
}
