// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.animation;

import android.view.View;

// no animation here: the charts are drawn at once, full phase
public class ChartAnimator {
    private final View mChart;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator(View chart) {
        mChart = chart;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        mPhaseX = 1f;
        mChart.invalidate();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public float getPhaseX() {
        return mPhaseX;
    }
}
