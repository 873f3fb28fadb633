/*
 * ViewPager whose swiping can be switched off through setEnableScrolling and which rarely takes a
 * touch stream away from its children. onInterceptTouchEvent feeds down and cancel events to
 * ViewPager's own handling but still returns false for them, and for moves and lifts too. Events
 * reach this pager's onTouchEvent only when no child consumes them, and they pass on to ViewPager
 * only while scrolling is enabled.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lannevel.logging.Logger;

public class SwipeControlledViewPager extends ViewPager {

    private boolean enableScrolling = true;

    public SwipeControlledViewPager(Context context) {
        super(context);
    }

    public SwipeControlledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int SPACE=5;
    int width;

    /**
     * super.onTouchEvent here bypasses this class's enableScrolling check, so down and cancel
     * reach ViewPager even when scrolling is off. Outside and scroll actions return ViewPager's
     * result, so only those can be intercepted. Actions carrying a pointer index fall to default
     * and are just logged.
     */
    private boolean controllOnTouch(MotionEvent ev){
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: DOWN super false");
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: CANCEL super false");
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: UP super false");
                return false;
            case MotionEvent.ACTION_OUTSIDE:
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_SCROLL:
                return super.onTouchEvent(ev);
            default:
                Logger.i("VerticalScrollview", "onInterceptTouchEvent: " + ev.getAction());
                break;
        }
        return false;
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return controllOnTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the pager itself get the normal ViewPager handling while scrolling is enabled.
        return enableScrolling && super.onTouchEvent((event));
    }


    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    public void setSPACE(int SPACE) {
        this.SPACE = SPACE;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
