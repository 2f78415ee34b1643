// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public abstract class Utils {
    private static DisplayMetrics mMetrics;

    public static void init(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        if (mMetrics == null) return dp;
        return dp * mMetrics.density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    // rounds to the next number with one significant digit, as axis intervals need
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0;
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    // draws a label whose anchor (0..1 of its width and line height) lies at x, y
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor) {
        // Unlike the library's version, this one takes no angleDegrees argument and never rotates
        // the text.
        Paint.Align originalAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = getLineHeight(paint);
        float drawX = x - paint.measureText(text) * anchor.x;
        float drawY = y - paint.getFontMetrics().ascent - lineHeight * anchor.y;
        c.drawText(text, drawX, drawY, paint);
        paint.setTextAlign(originalAlign);
    }
}
