/*
 * Line chart renderer that marks highlighted points with a ring and dot and draws each data set as
 * a cubic curve whose control points stay inside their segment's x range. The curve can be filled
 * down to a computed baseline. drawCubicBezier builds the curve in value units and copies it for
 * the fill before converting both to pixels, then draws into the renderer's bitmap canvas. It
 * resets the line path at the end so the next data set starts empty.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;

import app.util2.AppUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.Entry;

public final class CubicLineRenderer extends LineChartRenderer {
    public CubicLineRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        new PathMeasure();
    }

    @Override
    public final void drawHighlighted(Canvas c, Highlight[] indices) {
        LineDataProvider mChart = this.mChart;
        LineData lineData = mChart.getLineData();

        for (Highlight high : indices) {
            ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(high.getDataSetIndex());
            // Data sets missing at the index, or with highlighting off, are skipped.
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (isInBoundsX(e, set)) {
                mAnimator.getClass();
                MPPointD mPt = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
                float x = (float) mPt.x;
                float y = (float) mPt.y;
                // Storing the pixel point on the highlight lets the chart place the marker view
                // there; the second call keeps the x just set and adds the y.
                high.setDraw(x, high.getDrawY());
                high.setDraw(high.getDrawX(), y);
                drawHighlightLines(c, x, y, set);
            }
        }
    }

    @Override
    public final void drawHighlightLines(Canvas c, float x, float y, ILineDataSet set) {
        // Drawn in order: a white disc covering the line, a small dot in the highlight color, then
        // a ring of that color on the disc's edge. The paint is left in stroke style.
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.WHITE);
        c.drawCircle(x, y, Utils.convertDpToPixel(5.5f), mHighlightPaint);

        mHighlightPaint.setColor(set.getHighLightColor());
        c.drawCircle(x, y, Utils.convertDpToPixel(1.6f), mHighlightPaint);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        c.drawCircle(x, y, Utils.convertDpToPixel(5.5f), mHighlightPaint);
    }

    public Path cubicPath;

    @Override
    public final void drawCubicBezier(ILineDataSet dataSet) {
        com.github.mikephil.charting.components.YAxis.AxisDependency mode = dataSet.getAxisDependency();

        LineDataProvider mChart = this.mChart;
        Transformer mTrans = mChart.getTransformer(mode);

        XBounds mXBounds = this.mXBounds;

        // Sets min and range to the visible entry indices; range is max minus min, so range >= 1
        // means at least two visible points.
        mXBounds.set(mChart, dataSet);

        int range = mXBounds.range;
        // The cubicPath field declared in this class hides the inherited one, so super is needed
        // to reach the path the base renderer owns.
        Path linePath = super.cubicPath;
        ChartAnimator mAnimator = this.mAnimator;

        if (range >= 1) {
            if (cubicPath == null)
                cubicPath = new Path(linePath);

            mAnimator.getClass();
            linePath.reset();

            int j = mXBounds.min;

            float curX = Float.NaN;
            float carriedPrevX = Float.NaN;
            float curY = Float.NaN;
            float prevPrevX = Float.NaN;
            float prevY = Float.NaN;
            float prevPrevY = Float.NaN;

            // cubic bezier through the visible entries; the handles' x stay within each segment
            while (j <= mXBounds.range + mXBounds.min) {
                // Each pass draws the segment from prev to cur, using prevPrev for the start
                // handle and next for the end handle. Only the first pass reads entries for cur,
                // prev and prevPrev; later passes shift values down from the last pass and read
                // only next. Near index 0, a missing neighbor copies the nearer point.
                if (Float.isNaN(curX)) {
                    Entry cur = dataSet.getEntryForIndex(j);
                    curX = cur.getX();
                    curY = cur.getY();
                }
                float prevX;
                if (Float.isNaN(carriedPrevX)) {
                    if (j > 0) {
                        Entry previous = dataSet.getEntryForIndex(j - 1);
                        prevX = previous.getX();
                        prevY = previous.getY();
                    } else {
                        prevY = curY;
                        prevX = curX;
                    }
                } else {
                    prevX = carriedPrevX;
                }
                if (Float.isNaN(prevPrevX)) {
                    if (j > 1) {
                        Entry prevPrev = dataSet.getEntryForIndex(j - 2);
                        prevPrevX = prevPrev.getX();
                        prevPrevY = prevPrev.getY();
                    } else {
                        prevPrevX = prevX;
                        prevPrevY = prevY;
                    }
                }
                float nextY;
                float nextX;
                // At the last entry, next is cur itself, so the end handle follows the slope from
                // prev alone.
                if (j < dataSet.getEntryCount() - 1) {
                    Entry next = dataSet.getEntryForIndex(j + 1);
                    nextX = next.getX();
                    nextY = next.getY();
                } else {
                    nextY = curY;
                    nextX = curX;
                }
                float newPrevY;
                if (j == mXBounds.min) {
                    // The first visible entry only starts the path.
                    linePath.moveTo(curX, curY);
                    newPrevY = curY;
                } else {
                    // the starting handles
                    float firstX = (curX - prevPrevX) * 0.16F + prevX;
                    float firstY = (curY - prevPrevY) * 0.16F + prevY;

                    // the ending handles
                    float lastX = curX - (nextX - prevX) * 0.16F;
                    float lastY = curY - (nextY - prevY) * 0.16F;
                    // Both handle x values are held within [prevX, curX]; in the example the last
                    // x of 0.56 becomes 1, so the curve cannot turn back in x inside the segment.
                    if (firstX > curX) {
                        firstX = curX;
                    }
                    if (lastX > curX) {
                        lastX = curX;
                    }
                    newPrevY = curY;
                    linePath.cubicTo(firstX < prevX ? prevX : firstX, firstY, lastX < prevX ? prevX : lastX, lastY, curX, curY);
                }
                // Shift the window one entry: cur becomes prev, prev becomes prevPrev and next
                // becomes cur.
                j++;
                carriedPrevX = curX;
                curX = nextX;
                prevPrevX = prevX;
                prevPrevY = prevY;
                curY = nextY;
                prevY = newPrevY;
            }
        }

        // draw the filled area below the line when filling is enabled
        if (dataSet.isDrawFilledEnabled()) {


            // The fill copy is taken while the line is still in value units, so one transform
            // converts each path; copying after the line is converted would convert it twice.
            Path spline = cubicFillPath;
            spline.set(linePath);

            Canvas mBitmapCanvas = this.mBitmapCanvas;

            dataSet.getFillFormatter().getClass();
            // The fill baseline y comes from AppUtils, in value units like the path.
            final float fillMin = AppUtils.INSTANCE.computeFillLineY(dataSet, mChart);

            // The shape closes down to the baseline at the last visible x and runs back at the
            // first.
            spline.lineTo(dataSet.getEntryForIndex(mXBounds.min + mXBounds.range).getX(), fillMin);
            spline.lineTo(dataSet.getEntryForIndex(mXBounds.min).getX(), fillMin);
            spline.close();

            mTrans.pathValueToPixel(spline);

            final Drawable drawable = dataSet.getFillDrawable();

            if (drawable != null) {
                mAnimator.getClass();
                // A fill drawable gets full opacity; otherwise the data set's fill color and alpha
                // are used.
                drawable.setAlpha((int) (1f * 255));
                drawFilledPath(mBitmapCanvas, spline, drawable);

            } else {
                drawFilledPath(mBitmapCanvas, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
            }
        }


        Paint mRenderPaint = this.mRenderPaint;
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);

        // The line is converted to pixels only after the fill copy has been taken.
        mTrans.pathValueToPixel(linePath);

        Canvas mBitmapCanvas = this.mBitmapCanvas;

        mAnimator.getClass();
        mRenderPaint.setAlpha((int) (1f * 255));
        mBitmapCanvas.drawPath(linePath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
        // Reset so the next data set's curve starts from an empty path.
        linePath.reset();
    }
}
