/*
 * Builds a full-width popup whose height wraps the inflated wp_popup_debug_tip layout; it takes no
 * focus, ignores outside touches and has a transparent background drawable, and callers position
 * and show it themselves.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import calvavan.legsworkout.buttandleg.R;

public class DebugTipPop extends PopupWindow {

    public DebugTipPop(Context context) {
        super(context);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View rootView = LayoutInflater.from(context).inflate(R.layout.wp_popup_debug_tip, null, false);
        setContentView(rootView);
    }
}
