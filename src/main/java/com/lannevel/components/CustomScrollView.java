/*
 * Extends ScrollView to report each scroll change to one optional listener and to reshape touch
 * handling. It never intercepts touches from its children, but it passes each gesture's down and
 * cancel events to ScrollView's own touch handling. It also consumes every event that reaches its
 * own onTouchEvent.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.lannevel.logging.Logger;

public class CustomScrollView extends ScrollView {

    /**
     * Hears every scroll position change (the detail screens' quick-return header).
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    /**
     * Holds at most one listener; setting another replaces it, and null turns reporting off.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the listener is told only after the scroll has been applied; l and
        // t are the new horizontal and vertical offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public CustomScrollView(Context context) {
        super(context);
    }
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // Always returns false, so children keep receiving the whole gesture. Down and cancel
        // still go to ScrollView.onTouchEvent, the superclass version rather than the override
        // below, so its scroll tracking sees the gesture start and end.
        switch(ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_DOWN:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: DOWN super false");
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: UP super false");
                return false;
            case MotionEvent.ACTION_CANCEL:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: CANCEL super false");
                super.onTouchEvent(ev);
                break;
            default:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: " + ev.getAction());
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        super.onTouchEvent(ev);
        Logger.i("VerticalScrollview", "onTouchEvent. action: " + ev.getAction());
        // Returning true consumes every event that reaches this view, whatever super returned.
        return true;
    }
}
