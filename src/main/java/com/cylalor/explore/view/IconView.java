package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Small picture of an explore card (icon, button background): drawn like a cover.
 */
public class IconView extends CoverView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
