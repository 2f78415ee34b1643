// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    void calcMinMax();

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    T getEntryForXValue(float xValue, float closestToY);

    T getEntryForIndex(int index);

    int getEntryIndex(T e);

    String getLabel();

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    int getHighLightColor();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    int getValueTextColor();

    float getValueTextSize();

    boolean isDrawValuesEnabled();

    boolean isVisible();
}
