// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;
    protected Paint mShadowPaint;
    protected final RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) drawDataSet(c, set, i);
        }
    }

    // the bar of an entry, in values: barWidth wide around its x, from 0 to its y
    protected void prepareBarRect(float x, float y, float barWidthHalf, Transformer trans) {
        float left = x - barWidthHalf;
        float right = x + barWidthHalf;
        float top = y >= 0 ? y : 0;
        float bottom = y <= 0 ? y : 0;
        // This stub sets the rectangle itself from zero to y, scaled by phase Y.
        mBarRect.set(left, top * mAnimator.getPhaseY(), right, bottom * mAnimator.getPhaseY());
        trans.rectValueToPixel(mBarRect);
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float barWidthHalf = mChart.getBarData().getBarWidth() / 2f;
        RectF shadow = new RectF();
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        // Each entry becomes one plain rectangle; the library also applies phase X, splits stacked
        // entries into segments and draws bar borders.
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            prepareBarRect(e.getX(), e.getY(), barWidthHalf, trans);
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) continue;
            if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) break;
            if (mChart.isDrawBarShadowEnabled()) {
                shadow.set(mBarRect.left, mViewPortHandler.contentTop(), mBarRect.right, mViewPortHandler.contentBottom());
                c.drawRect(shadow, mShadowPaint);
            }
            mRenderPaint.setColor(dataSet.getColor(i));
            c.drawRect(mBarRect, mRenderPaint);
        }
    }

    // the values above the bars (below them when they do not fit or the value is negative)
    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        boolean above = mChart.isDrawValueAboveBarEnabled();
        for (IBarDataSet dataSet : barData.getDataSets()) {
            // This stub has no check against the chart's maximum visible value count, which the
            // library makes before drawing any values.
            if (!dataSet.isDrawValuesEnabled() || !dataSet.isVisible() || dataSet.getEntryCount() == 0) continue;
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            mValuePaint.setColor(dataSet.getValueTextColor());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
            float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                prepareBarRect(e.getX(), e.getY(), barData.getBarWidth() / 2f, trans);
                float x = mBarRect.centerX();
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x)) continue;
                float y;
                // Placement depends only on the sign and the above-bar setting; the library also
                // swaps the offsets on an inverted axis and labels stacked segments one by one.
                if (e.getY() >= 0) {
                    y = above ? mBarRect.top - valueOffsetPlus : mBarRect.top + valueOffsetPlus + valueTextHeight;
                } else {
                    y = above ? mBarRect.bottom + valueOffsetPlus + valueTextHeight : mBarRect.bottom - valueOffsetPlus;
                }
                c.drawText(dataSet.getValueFormatter().getFormattedValue(e.getY()), x, y, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    // the highlighted bar drawn over in the highlight colour; the marker goes to its top
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            // The stack index is not read, so a stacked entry is highlighted as one whole bar,
            // where the library can highlight a single segment.
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            prepareBarRect(e.getX(), e.getY(), barData.getBarWidth() / 2f, trans);
            high.setDraw(mBarRect.centerX(), mBarRect.top);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }
}
