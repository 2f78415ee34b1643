/*
 * Marker popup that shows the highlighted entry's y value and floats centered above the touched
 * point.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressLint(value = "ViewConstructor")
public final class ChartMarkerView extends MarkerView {

    public final TextView contentView;

    public ChartMarkerView (Context c) {
        super(c, R.layout.custom_marker_view);

        contentView = (TextView) findViewById(R.id.tvContent);
    }


    // updates the shown value for the highlighted entry
    @Override
    public final void refreshContent( Entry e, Highlight highlight) {
        // The English locale keeps a dot as the decimal separator, and the pattern allows at most
        // one fraction digit, so 12.34 shows "12.3" and 5.0 shows "5".
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        String pattern = "###.#";
        decimalFormat.applyPattern(pattern);

        // Candle entries always show 0.
        if (e instanceof CandleEntry) {

            contentView.setText(decimalFormat.format(0.0F));

        } else {

            contentView.setText(decimalFormat.format(e.getY()));
        }

        // The base call comes after setting the text so the view is measured and laid out for it.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A negative half width centers the view on the point; the negative height minus 10 dp
        // puts its bottom 10 dp above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() - Utils.convertDpToPixel(10));
    }

}
