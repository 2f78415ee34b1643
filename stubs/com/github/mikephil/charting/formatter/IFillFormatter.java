// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {
    // the y value the area below a line is filled down (or up) to
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
