/*
 * Wraps the Google Maps support fragment's view in a FrameLayout, so that each touch reaching the
 * map is first passed to the host activity when that activity implements MotionEventListener.
 * onCreateView builds the map view, captures the listener, nests the map inside the wrapper and
 * returns the wrapper; getView still hands back the inner map view.
 */
package com.lannevel.components.types;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lannevel.components.controllisteners.MotionEventListener;
import com.google.android.gms.maps.SupportMapFragment;

public class CfMapFragment extends SupportMapFragment {
    MotionEventListener lisetner;
    TouchableWrapper touchView;
    View originalView;

    private void sendTouchEvent(MotionEvent ev) {
        if (lisetner != null) {
            lisetner.onMotion(ev);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        originalView = super.onCreateView(inflater, container, savedInstanceState);

        touchView = new TouchableWrapper(getActivity());
        // Checked on each view creation; if the activity does not implement the interface, touches
        // go only to the map.
        if (getActivity() instanceof MotionEventListener) {
            lisetner = ((MotionEventListener) getActivity());
        }
        touchView.addView(originalView);

        return touchView;
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            sendTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
    }

    @Nullable
    @Override
    public View getView() {
        return originalView;
    }
}
