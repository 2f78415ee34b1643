package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;

import app.util2.AppUtils;

import ja.h;
import ja.j_2;

public final class CubicLineRenderer extends qa.f_2 {
    public CubicLineRenderer(LineChart chart, fa.a_2 animator, ra.g_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
        new PathMeasure();
    }

    @Override
    public final void d(Canvas c, la.c_2[] indices) {
        ma.d_2 mChart = h;
        h lineData = mChart.getLineData();

        for (la.c_2 high : indices) {
            na.e_2 set = (na.e_2) lineData.c(high.f);
            if (set == null || !set.g0()) continue;
            j_2 e = set.l(high.a, high.b);
            if (h(e, set)) {
                b.getClass();
                ra.b_2 mPt = mChart.c(set.b0()).a(e.b(), e.a());
                float x = (float) mPt.b;
                float y = (float) mPt.c;
                high.i = x;
                high.j = y;
                j(c, x, y, set);
            }
        }
    }

    @Override
    public final void j(Canvas c, float x, float y, na.e_2 set) {
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.WHITE);
        c.drawCircle(x, y, ra.f_2.c(5.5f), d);

        d.setColor(set.Z());
        c.drawCircle(x, y, ra.f_2.c(1.6f), d);
        d.setStyle(Paint.Style.STROKE);
        d.setStrokeWidth(set.r());
        c.drawCircle(x, y, ra.f_2.c(5.5f), d);
    }

    public Path cubicPath;

    @Override
    public final void m(na.e_2 dataSet) {
        ia.j_2.a_2 mode = dataSet.b0();

        ma.d_2 mChart = h;
        ra.e_2 mTrans = mChart.c(mode);

        qa.c_2.a_2 mXBounds = this.f;

        mXBounds.a(mChart, dataSet);

        int range = mXBounds.c;
        Path linePath = m;
        fa.a_2 mAnimator = this.b;

        if (range >= 1) {
            if (cubicPath == null)
                cubicPath = new Path(linePath);

            mAnimator.getClass();
            linePath.reset();

            int j = mXBounds.a;

            float curX = Float.NaN;
            float carriedPrevX = Float.NaN;
            float curY = Float.NaN;
            float prevPrevX = Float.NaN;
            float prevY = Float.NaN;
            float prevPrevY = Float.NaN;

            // cubic bezier through the visible entries; the handles' x stay within each segment
            while (j <= mXBounds.c + mXBounds.a) {
                if (Float.isNaN(curX)) {
                    j_2 cur = dataSet.B(j);
                    curX = cur.b();
                    curY = cur.a();
                }
                float prevX;
                if (Float.isNaN(carriedPrevX)) {
                    if (j > 0) {
                        j_2 previous = dataSet.B(j - 1);
                        prevX = previous.b();
                        prevY = previous.a();
                    } else {
                        prevY = curY;
                        prevX = curX;
                    }
                } else {
                    prevX = carriedPrevX;
                }
                if (Float.isNaN(prevPrevX)) {
                    if (j > 1) {
                        j_2 prevPrev = dataSet.B(j - 2);
                        prevPrevX = prevPrev.b();
                        prevPrevY = prevPrev.a();
                    } else {
                        prevPrevX = prevX;
                        prevPrevY = prevY;
                    }
                }
                float nextY;
                float nextX;
                if (j < dataSet.c0() - 1) {
                    j_2 next = dataSet.B(j + 1);
                    nextX = next.b();
                    nextY = next.a();
                } else {
                    nextY = curY;
                    nextX = curX;
                }
                float newPrevY;
                if (j == 0) {
                    linePath.moveTo(curX, curY);
                    newPrevY = curY;
                } else {
                    // the starting handles
                    float firstX = (curX - prevPrevX) * 0.16F + prevX;
                    float firstY = (curY - prevPrevY) * 0.16F + prevY;

                    // the ending handles
                    float lastX = curX - (nextX - prevX) * 0.16F;
                    float lastY = curY - (nextY - prevY) * 0.16F;
                    if (firstX > curX) {
                        firstX = curX;
                    }
                    if (lastX > curX) {
                        lastX = curX;
                    }
                    newPrevY = curY;
                    linePath.cubicTo(firstX < prevX ? prevX : firstX, firstY, lastX < prevX ? prevX : lastX, lastY, curX, curY);
                }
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
        if (dataSet.D()) {


            Path spline = n;
            spline.set(linePath);

            Canvas mBitmapCanvas = k;

            dataSet.g().getClass();
            final float fillMin = AppUtils.getFillTarget(dataSet, mChart);

            spline.lineTo(dataSet.B(mXBounds.a + mXBounds.c).b(), fillMin);
            spline.lineTo(dataSet.B(mXBounds.a).b(), fillMin);
            spline.close();

            mTrans.d(spline);

            final Drawable drawable = dataSet.w();

            if (drawable != null) {
                mAnimator.getClass();
                drawable.setAlpha((int) (1f * 255));
                l(mBitmapCanvas, spline, drawable);

            } else {
                qa.g_2.k(mBitmapCanvas, spline, dataSet.c(), dataSet.d());
            }
        }


        Paint mRenderPaint = c;
        mRenderPaint.setColor(dataSet.e0());
        mRenderPaint.setStyle(Paint.Style.STROKE);

        mTrans.d(linePath);

        Canvas mBitmapCanvas = k;

        mAnimator.getClass();
        mRenderPaint.setAlpha((int) (1f * 255));
        mBitmapCanvas.drawPath(linePath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
        linePath.reset();
    }
}
