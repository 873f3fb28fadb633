/*
 * Gives a TextView a custom typeface loaded from the app's assets, with the font named by the
 * CustomTextView styleable when the view is inflated from XML. Only the two constructors that
 * receive attributes load a font; the one-argument constructor keeps the default typeface.
 */
package com.lannevel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannevel.R;

    public class CustomTextView extends TextView {

        public CustomTextView(Context context) {
            super(context);
        }

        public CustomTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyAttributes(context, attrs);
        }

        public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            applyAttributes(context, attrs);
        }

        private void applyAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            // getIndex walks only the attributes actually set, so with no font attribute the
            // default typeface remains.
            for (int i = 0; i < a.getIndexCount(); ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                    // font file name inside assets/fonts
                    case 0:
                        String font = a.getString(attr);
                        // Example: a value of "Light.ttf" loads assets/fonts/Light.ttf.
                        // createFromAsset throws a RuntimeException when the file is missing or
                        // unreadable; it is swallowed here and the typeface stays as it was.
                        try {
                            Typeface tf = Typeface.createFromAsset(
                                    getResources().getAssets(),
                                    "fonts/" + font);
                            if (tf != null) {
                                setTypeface(tf);
                            }
                        } catch (RuntimeException e) {

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
