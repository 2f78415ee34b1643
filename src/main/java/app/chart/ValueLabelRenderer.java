package app.chart;

import android.graphics.Canvas;

import ia.j_2;

import qa.k_2;

public final class ValueLabelRenderer extends k_2 {
    public ValueLabelRenderer(ra.g_2 viewPortHandler, j_2 yAxisValueLabels, ra.e_2 trans) {
        super(viewPortHandler, yAxisValueLabels, trans);
    }

    @Override
    public final void c(Canvas c, float x, float[] positions, float offset) {
        j_2 yAxis = this.h;
        int from = !yAxis.G ? 1 : 0;
        int to = yAxis.H ? yAxis.m : yAxis.m - 1;

        for (int i = from; i < to; i += 2) {
            String text = yAxis.d(i);
            c.drawText(text, x, positions[i * 2 + 1] + offset, e);
        }
    }
}
