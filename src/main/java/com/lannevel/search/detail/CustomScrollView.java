/*
 * Passes both constructors straight to the components scroll view, so all behaviour is inherited;
 * the two-argument one is the constructor layout inflation calls.
 */
package com.lannevel.search.detail;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The detail screens' scroll view under the name their files and view bindings use (they name it
 * without an import): the components one.
 */
public class CustomScrollView extends com.lannevel.components.CustomScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
