/*
 * One x-axis marker: its x value, line and text colors, and label; an empty label is not drawn.
 */
package app.chart;

import android.graphics.Color;

public final class HighlightStyle {


    public int value = -1;
    public int lineColor = Color.rgb(237, 91, 91);
    public int textColor = Color.BLACK;
    public String label = "";

    public HighlightStyle(int value) {
        this.value = value;
    }

    
}
