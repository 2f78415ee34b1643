/*
 * Image span that reserves line height for its drawable and draws it so that the drawable's
 * vertical middle lines up with the middle of the font's ascent-to-descent box.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon inside a text, centred on the text line instead of sitting on the baseline.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drawableHeight = rect.bottom - rect.top;
            // Example: ascent -20 and descent 6 give fontHeight 26 and center -7; a 40px drawable
            // then asks for ascent -27 and descent 13.
            int center = fontFm.ascent + fontHeight / 2;
            fm.ascent = center - drawableHeight / 2;
            fm.descent = center + drawableHeight / 2;
            // When the font is taller than the drawable, the line keeps the font's own metrics, so
            // a small icon never shrinks the line.
            if (fontHeight > drawableHeight) {
                fm.ascent = fontFm.ascent;
                fm.descent = fontFm.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Places the drawable's top half its height above the font's middle; e.g. baseline 100,
        // ascent -20, descent 6 and bounds bottom 40 give 100 - 7 - 20 = 73.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
