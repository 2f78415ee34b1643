/*
 * Draws the x-axis labels and axis line, placing them by the axis position. For any other position
 * (BOTH_SIDED), it also draws the labels of the HighlightStyle markers in entries above the
 * content area, then the regular labels below it. The label anchor is a pooled MPPointF taken at
 * the start of renderAxisLabels and returned at its end. The marker list is thinned by zoom, and
 * all markers share gridPaint, so each one restyles it.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

import com.github.mikephil.charting.renderer.XAxisRenderer;

public final class AxisGridRenderer extends XAxisRenderer {
    /**
     * Markers read on each label pass in the BOTH_SIDED branch; thinning skips by list index, so
     * which markers show depends on their order here.
     */
    public final ArrayList<HighlightStyle> entries = new ArrayList<>();
    /**
     * Shared by every marker label; it is restyled for each marker before drawing.
     */
    public final Paint gridPaint = new Paint();



    public AxisGridRenderer(ViewPortHandler viewPortHandler, XAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.gridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void renderAxisLabels(Canvas c) {
        final XAxis yAxis = this.mXAxis;

        // Nothing is drawn, markers included, when the axis or its labels are disabled.
        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled())
            return;

        final float step = yAxis.getYOffset();

        mAxisLabelPaint.setTypeface(yAxis.getTypeface());
        mAxisLabelPaint.setTextSize(yAxis.getTextSize());
        mAxisLabelPaint.setColor(yAxis.getTextColor());

        MPPointF customLabelAnchorRight = MPPointF.getInstance(0f, 0f);
        ViewPortHandler mViewPortHandler = this.mViewPortHandler;

        // Anchor x 0.5 centers each label on its tick; anchor y 1 puts the label's bottom at the
        // given y, so TOP labels sit above the content top by the offset.
        if (yAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            customLabelAnchorRight.x = 0.5f;
            customLabelAnchorRight.y = 1f;
            drawLabels(c, mViewPortHandler.getContentRect().top - step,
                    customLabelAnchorRight);

        } else if (yAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
            customLabelAnchorRight.x = 0.5f;
            customLabelAnchorRight.y = 1f;
            // Inside the top edge, the label's bottom moves down by the offset plus the rotated
            // label height, so the whole label fits inside.
            drawLabels(c, mViewPortHandler.getContentRect().top + step + yAxis.mLabelRotatedHeight,
                    customLabelAnchorRight);

        } else if (yAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            customLabelAnchorRight.x = 0.5f;
            customLabelAnchorRight.y = 0.0f;
            // Anchor y 0 hangs the label below the given y, just under the content bottom.
            drawLabels(c, mViewPortHandler.getContentRect().bottom + step,
                    customLabelAnchorRight);

        } else if (yAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            customLabelAnchorRight.x = 0.5f;
            customLabelAnchorRight.y = 0.0f;
            // Moving up by the offset and the rotated label height keeps the hanging label inside
            // the content area.
            drawLabels(c, mViewPortHandler.getContentRect().bottom - step - yAxis.mLabelRotatedHeight,
                    customLabelAnchorRight);

        } else {
            customLabelAnchorRight.x = 0.5f;
            customLabelAnchorRight.y = 1f;

            ArrayList<HighlightStyle> nLimitRenderer = this.entries;

            if (nLimitRenderer != null && nLimitRenderer.size() > 0) {


                final float[] lineBuffer = new float[4];

                // The axis range divided by the horizontal zoom is the visible span in x units;
                // above 100, only every step_limit-th marker is drawn. For a range of 450 at scale
                // 1, the span is 450 and step_limit is (int)(4.5 + 1) = 5; at scale 5 the span is
                // 90 and every marker is drawn.
                float pixelForValue = this.mAxis.mAxisRange / mViewPortHandler.getScaleX();
                int step_limit = 1;

                if (pixelForValue > 100) {
                    step_limit = (int) ((pixelForValue / 100) + 1);
                }

                for (int i = 0; i < nLimitRenderer.size(); i += step_limit) {

                    HighlightStyle l = nLimitRenderer.get(i);


                    // Both x slots get the marker value so the transformer turns it into a pixel
                    // x; the y slots are set to the content edges afterwards.
                    lineBuffer[0] = l.value;
                    lineBuffer[2] = l.value;
                    this.mTrans.pointValuesToPixel(lineBuffer);
                    lineBuffer[1] = mViewPortHandler.getContentRect().top;
                    lineBuffer[3] = mViewPortHandler.getContentRect().bottom;

                    Paint mtext = this.gridPaint;
                    // Reset for each marker, because a labeled marker before it leaves the shared
                    // paint in fill style with text settings.
                    mtext.setStyle(Paint.Style.STROKE);
                    mtext.setColor(l.lineColor);
                    mtext.setStrokeWidth(0.5f);

                    String label = l.label;

                    // draw the label only when one is set
                    if (label != null && !label.equals("")) {

                        mtext.setStyle(Paint.Style.FILL_AND_STROKE);
                        mtext.setPathEffect(null);
                        mtext.setColor(l.textColor);
                        mtext.setTextSize(Utils.convertDpToPixel(12));

                        mtext.setAntiAlias(true);


                        float yOffset = Utils.convertDpToPixel(5);


                        final float xPos = lineBuffer[0];

                        // The text baseline is 5 dp above the content top, and the text starts at
                        // the marker's x.
                        final float yPos = mViewPortHandler.getContentRect().top - yOffset;


                        // check bounds
                        if (xPos >= mViewPortHandler.getContentRect().left
                                && xPos < mViewPortHandler.getContentRect().right) {

                            // Markers outside the horizontal content range are skipped; the left
                            // edge counts as inside and the right edge does not.
                            c.drawText(label, xPos, yPos, mtext);

                        }
                    }

                }
            }

            // The regular labels then hang below the content bottom by the offset minus 5 pixels,
            // centered on their ticks.
            customLabelAnchorRight.x = 0.5f;
            customLabelAnchorRight.y = 0.0f;
            drawLabels(c, mViewPortHandler.getContentRect().bottom + step - 5,
                    customLabelAnchorRight);

        }

        // The anchor goes back to the MPPointF pool only after every drawLabels call that used it.
        MPPointF.recycleInstance(customLabelAnchorRight);
    }


    @Override
    public final void renderAxisLine(Canvas c) {
        final XAxis yAxis = this.mXAxis;
        if (!yAxis.isDrawAxisLineEnabled() || !yAxis.isEnabled()) return;
        final Paint mAxisLinePaint = this.mAxisLinePaint;
        mAxisLinePaint.setColor(yAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(yAxis.getAxisLineWidth());
        // Clearing the path effect keeps the axis line solid.
        mAxisLinePaint.setPathEffect(null);

        final ViewPortHandler mViewPortHandler = this.mViewPortHandler;

        // TOP and TOP_INSIDE draw along the content top; BOTH_SIDED matches only the bottom test
        // below, so it gets just the bottom line.
        if (yAxis.getPosition() == XAxis.XAxisPosition.TOP
                || yAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
            c.drawLine(mViewPortHandler.getContentRect().left,
                    mViewPortHandler.getContentRect().top,
                    mViewPortHandler.getContentRect().right,
                    mViewPortHandler.getContentRect().top, mAxisLinePaint);

        }
        if (yAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || yAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE
                || yAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.getContentRect().left,
                    mViewPortHandler.getContentRect().bottom,
                    mViewPortHandler.getContentRect().right,
                    mViewPortHandler.getContentRect().bottom, mAxisLinePaint);

        }
    }


}
