/*
 * Replaces the toolbar's navigation icon with a tinted drawable and wires its click to back
 * handling.
 */
package com.zaldadex.workout.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public abstract class BaseMainActivity extends WorkoutSupportActivity {

    @Override
    public void setNavigationIcon(int icon) {
        Drawable drawable = ContextCompat.getDrawable(this, icon);
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.default_toolbar_text_color), PorterDuff.Mode.MULTIPLY);
        }
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }

        toolbar = getToolbar();
        if (toolbar != null) {
            // Toolbar keeps a single navigation click listener, so the onBackPressed listener set
            // just below replaces this one and is what runs.
            toolbar.setNavigationOnClickListener(view -> finish());
        }
        toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }

    }
}
