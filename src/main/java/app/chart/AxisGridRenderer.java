package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import ia.i_2;

import java.util.ArrayList;

import qa.j_2;

public final class AxisGridRenderer extends j_2 {
    public final ArrayList<HighlightStyle> entries = new ArrayList<>();
    public final Paint gridPaint = new Paint();



    public AxisGridRenderer(ra.g_2 viewPortHandler, i_2 yAxis, ra.e_2 trans) {
        super(viewPortHandler, yAxis, trans);
        this.gridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void h(Canvas c) {
        final i_2 yAxis = this.h;

        if (!yAxis.a || !yAxis.u)
            return;

        final float step = yAxis.c;

        e.setTypeface(yAxis.d);
        e.setTextSize(yAxis.e);
        e.setColor(yAxis.f);

        ra.c_2 customLabelAnchorRight = ra.c_2.b(0f, 0f);
        ra.g_2 mViewPortHandler = a;

        if (yAxis.H == 1) {
            customLabelAnchorRight.b = 0.5f;
            customLabelAnchorRight.c = 1f;
            f(c, mViewPortHandler.b.top - step,
                    customLabelAnchorRight);

        } else if (yAxis.H == 4) {
            customLabelAnchorRight.b = 0.5f;
            customLabelAnchorRight.c = 1f;
            f(c, mViewPortHandler.b.top + step + yAxis.G,
                    customLabelAnchorRight);

        } else if (yAxis.H == 2) {
            customLabelAnchorRight.b = 0.5f;
            customLabelAnchorRight.c = 0.0f;
            f(c, mViewPortHandler.b.bottom + step,
                    customLabelAnchorRight);

        } else if (yAxis.H == 5) {
            customLabelAnchorRight.b = 0.5f;
            customLabelAnchorRight.c = 0.0f;
            f(c, mViewPortHandler.b.bottom - step - yAxis.G,
                    customLabelAnchorRight);

        } else {
            customLabelAnchorRight.b = 0.5f;
            customLabelAnchorRight.c = 1f;

            ArrayList<HighlightStyle> nLimitRenderer = this.entries;

            if (nLimitRenderer != null && nLimitRenderer.size() > 0) {


                final float[] lineBuffer = new float[4];

                float pixelForValue = this.b.F / mViewPortHandler.i;
                int step_limit = 1;

                if (pixelForValue > 100) {
                    step_limit = (int) ((pixelForValue / 100) + 1);
                }

                for (int i = 0; i < nLimitRenderer.size(); i += step_limit) {

                    HighlightStyle l = nLimitRenderer.get(i);


                    lineBuffer[0] = l.value;
                    lineBuffer[2] = l.value;
                    this.c.f(lineBuffer);
                    lineBuffer[1] = mViewPortHandler.b.top;
                    lineBuffer[3] = mViewPortHandler.b.bottom;

                    Paint mtext = this.gridPaint;
                    mtext.setStyle(Paint.Style.STROKE);
                    mtext.setColor(l.lineColor);
                    mtext.setStrokeWidth(0.5f);

                    String label = l.label;

                    // draw the label only when one is set
                    if (label != null && !label.equals("")) {

                        mtext.setStyle(Paint.Style.FILL_AND_STROKE);
                        mtext.setPathEffect(null);
                        mtext.setColor(l.textColor);
                        mtext.setTextSize(ra.f_2.c(12));

                        mtext.setAntiAlias(true);


                        float yOffset = ra.f_2.c(5);


                        final float xPos = lineBuffer[0];

                        final float yPos = mViewPortHandler.b.top - yOffset;


                        // check bounds
                        if (xPos >= mViewPortHandler.b.left
                                && xPos < mViewPortHandler.b.right) {

                            c.drawText(label, xPos, yPos, mtext);

                        }
                    }

                }
            }

            customLabelAnchorRight.b = 0.5f;
            customLabelAnchorRight.c = 0.0f;
            f(c, mViewPortHandler.b.bottom + step - 5,
                    customLabelAnchorRight);

        }

        ra.c_2.d(customLabelAnchorRight);
    }


    @Override
    public final void i(Canvas c) {
        final i_2 yAxis = this.h;
        if (!yAxis.t || !yAxis.a) return;
        final Paint mAxisLinePaint = f;
        mAxisLinePaint.setColor(yAxis.j);
        mAxisLinePaint.setStrokeWidth(yAxis.k);
        mAxisLinePaint.setPathEffect(null);

        final ra.g_2 mViewPortHandler = a;

        if (yAxis.H == 1
                || yAxis.H == 4) {
            c.drawLine(mViewPortHandler.b.left,
                    mViewPortHandler.b.top,
                    mViewPortHandler.b.right,
                    mViewPortHandler.b.top, mAxisLinePaint);

        }
        if (yAxis.H == 2
                || yAxis.H == 5
                || yAxis.H == 3) {
            c.drawLine(mViewPortHandler.b.left,
                    mViewPortHandler.b.bottom,
                    mViewPortHandler.b.right,
                    mViewPortHandler.b.bottom, mAxisLinePaint);

        }
    }


}
