/*
 * Y-axis renderer that draws only every second label, starting at the bottom one unless that one
 * is turned off.
 */
package app.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.renderer.YAxisRenderer;

public final class ValueLabelRenderer extends YAxisRenderer {
    public ValueLabelRenderer(ViewPortHandler viewPortHandler, YAxis yAxisValueLabels, Transformer trans) {
        super(viewPortHandler, yAxisValueLabels, trans);
    }

    @Override
    public final void drawYLabels(Canvas c, float x, float[] positions, float offset) {
        YAxis yAxis = this.mYAxis;
        int from = !yAxis.isDrawBottomYLabelEntryEnabled() ? 1 : 0;
        int to = yAxis.isDrawTopYLabelEntryEnabled() ? yAxis.mEntryCount : yAxis.mEntryCount - 1;

        // positions holds x,y pairs, so label i's y is at 2i+1. With 5 entries and both ends on,
        // labels 0, 2 and 4 are drawn; with the bottom off, labels 1 and 3.
        for (int i = from; i < to; i += 2) {
            String text = yAxis.getFormattedLabel(i);
            c.drawText(text, x, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }
}
