// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

// a chart with an x axis, a left and a right y axis; taps highlight, drags scroll it when zoomed in
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mGridBackgroundPaint;
    protected boolean mDrawGridBackground;
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleXEnabled;
    protected boolean mScaleYEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mHighlightPerDragEnabled;
    protected float mMinOffset;
    private float mTouchStartX;
    private float mTouchLastX;
    private boolean mTouchMoved;
    private Highlight mLastHighlighted;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mDoubleTapToZoomEnabled = true;
        mHighlightPerDragEnabled = true;
        mMinOffset = 15f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);

        if (mAxisLeft.isEnabled()) mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        if (mAxisRight.isEnabled()) mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
        if (mXAxis.isEnabled()) mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);

        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        mRenderer.drawValues(canvas);
        drawMarkers(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        calculateOffsets();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    // the content area: the view less the room the axis labels and the extra offsets take
    @Override
    protected void calculateOffsets() {
        float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
        if (mAxisLeft.needsOffset()) offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        if (mAxisRight.needsOffset()) offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float xLabelHeight = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxisPosition.BOTTOM) {
                offsetBottom += xLabelHeight;
            } else if (mXAxis.getPosition() == XAxisPosition.TOP) {
                offsetTop += xLabelHeight;
            } else if (mXAxis.getPosition() == XAxisPosition.BOTH_SIDED) {
                offsetBottom += xLabelHeight;
                offsetTop += xLabelHeight;
            }
        }
        // No room is kept for the legend here. MPAndroidChart's calculateOffsets adds the legend's
        // offsets before the extra ones.
        offsetTop += getExtraTopOffset();
        offsetRight += getExtraRightOffset();
        offsetBottom += getExtraBottomOffset();
        offsetLeft += getExtraLeftOffset();
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        mViewPortHandler.limitTransAndScale(mViewPortHandler.getMatrixTouch());
        mLeftAxisTransformer.prepareMatrixOffset(false);
        mRightAxisTransformer.prepareMatrixOffset(false);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    /**
     * Only taps and horizontal drags are handled in this stub. MPAndroidChart passes touches to
     * its chart touch listener, which also pinch-zooms, double-tap-zooms and flings.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = x;
                mTouchLastX = x;
                mTouchMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTouchMoved && Math.abs(x - mTouchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mTouchMoved = true;
                }
                if (mTouchMoved) {
                    if (!mViewPortHandler.isFullyZoomedOutX()) {
                        ViewParent parent = getParent();
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                        Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
                        matrix.postTranslate(x - mTouchLastX, 0f);
                        mViewPortHandler.refresh(matrix);
                        invalidate();
                    } else if (mHighlightPerDragEnabled) {
                        performHighlight(getHighlightByTouchPoint(x, event.getY()));
                    }
                }
                mTouchLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTouchMoved) {
                    performHighlight(getHighlightByTouchPoint(x, event.getY()));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // a second tap on the highlighted entry takes the highlight away
    private void performHighlight(Highlight h) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            highlightValue(h, true);
            mLastHighlighted = h;
        }
    }

    // the entry whose x is closest to the touched point (then the closest in y), over the highlightable data sets
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight closest = null;
        float closestXDist = Float.MAX_VALUE;
        float closestYDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            float xVal = (float) trans.getValuesByTouchPoint(x, y).x;
            Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e == null) continue;
            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY());
            float xDist = (float) Math.abs(pix.x - x);
            float yDist = (float) Math.abs(pix.y - y);
            // No maximum distance applies in this stub, so a touch far from every entry still
            // picks the closest one. MPAndroidChart drops a match farther away than the chart's
            // maximum highlight distance.
            if (xDist < closestXDist || (xDist == closestXDist && yDist < closestYDist)) {
                closestXDist = xDist;
                closestYDist = yDist;
                closest = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return closest;
    }

    // zooms by the factors around the given point (in pixels); only x is zoomed here
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix(mViewPortHandler.getMatrixTouch());
        save.postScale(scaleX, scaleY, x, -y);
        mViewPortHandler.refresh(save);
        invalidate();
    }

    // scrolls so that xValue is at the left edge of the content
    public void moveViewToX(final float xValue) {
        addViewportJob(new Runnable() {
            @Override
            public void run() {
                float[] pts = new float[]{xValue, 0f};
                getTransformer(AxisDependency.LEFT).pointValuesToPixel(pts);
                Matrix save = new Matrix(mViewPortHandler.getMatrixTouch());
                save.postTranslate(-(pts[0] - mViewPortHandler.offsetLeft()), 0f);
                mViewPortHandler.refresh(save);
                invalidate();
            }
        });
    }

    // scrolls so that xValue is in the middle of the content
    public void centerViewTo(float xValue, float yValue, AxisDependency axis) {
        // The yValue and axis arguments are ignored in this stub, which scrolls only in x.
        // MPAndroidChart also centers the view on yValue along the given axis.
        float xInView = mXAxis.mAxisRange / mViewPortHandler.getScaleX();
        moveViewToX(xValue - xInView / 2f);
    }

    // at most this x range is shown at once (zoomed out fully)
    public void setVisibleXRangeMaximum(float maxXRange) {
        float xScale = mXAxis.mAxisRange / maxXRange;
        mViewPortHandler.setMinimumScaleX(xScale);
    }

    @Override
    public float getLowestVisibleX() {
        MPPointD p = getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    @Override
    public float getHighestVisibleX() {
        MPPointD p = getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setRendererLeftYAxis(YAxisRenderer rendererLeftYAxis) {
        mAxisRendererLeft = rendererLeftYAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    // the flags are kept; pinch and double-tap zoom are not handled here
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /**
     * No scale flag is read in this stub. In MPAndroidChart they decide whether pinch and
     * double-tap zoom act on each axis.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }
}
