/*
 * A chart marker that shows the highlighted entry's value as text and sits just above the higher
 * of two entries at that x. refreshContent records the entry, then styles and fills the text view
 * from the chart data. draw runs afterwards: it looks the same x up in dataset 0 and anchors the
 * marker to whichever entry is higher. The chart must be a BarChart whose datasets 0 and 1 are
 * WorkoutBarDataSet instances.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import app.unit.common.convert.util.UnitConverter;
import workoutchart.WorkoutBarDataSet;

public class WorkoutMarkerView extends MarkerView {

  /**
   * Set in refreshContent and read in draw, so draw relies on refreshContent having run first.
   */
  public Entry lastEntry = null;

  public final TextView contentText;

  public WorkoutMarkerView(Context context) {
    super(context, R.layout.workout_marker_view);

    contentText = findViewById(R.id.tvContent);
  }

  @Override
  public void refreshContent(Entry e, Highlight highlight) {
    this.lastEntry = e;

    // Dataset 1's largeMarkerText picks 16 sp text over 14 sp. The bold style and the colour are
    // the same either way.
    WorkoutBarDataSet dataSet = (WorkoutBarDataSet) getChartView().getData()
        .getDataSetByIndex(1);
    if (!dataSet.largeMarkerText) {
      contentText.setTextSize(14f);
      contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      contentText.setTextColor(
          ContextCompat.getColor(getContext(), R.color.daily_chart_main_color));
    } else {
      contentText.setTextSize(16f);
      contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      contentText.setTextColor(
          ContextCompat.getColor(getContext(), R.color.daily_chart_main_color));
    }

    float value = e.getY();
    // A value of 0 shows "0", values below 1 (negatives included) show "<1", and all others are
    // formatted with no decimals.
    String resText = value == 0.0f ? "0" : (value < 1.0f ? "<1" : UnitConverter.formatDecimal(value, 0));

    if (e instanceof CandleEntry) {
      CandleEntry ce = (CandleEntry) e;
      contentText.setText("" + resText);
    } else {
      contentText.setText("" + resText);
    }

    if (TextUtils.isEmpty(contentText.getText())) {
      contentText.setVisibility(GONE);
    } else {
      contentText.setVisibility(VISIBLE);
    }

    super.refreshContent(e, highlight);
  }

  @Override
  public MPPointF getOffset() {
    // Centres the marker horizontally and lifts it by its own height plus 5 dp above the anchor
    // point.
    return new MPPointF(-(getWidth() / 2f), -getHeight() - Utils.convertDpToPixel(5f));
  }

  @Override
  public void draw(Canvas canvas, float posX, float posY) {
    // 得到在该点绘制时的偏移
    MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
    int saveId = canvas.save();

    Transformer trans = ((BarChart) getChartView()).getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);

    // The dataset-0 entry at the same x becomes the anchor only if its y is higher. Otherwise the
    // highlighted entry is used.
    Entry dsEntry = ((WorkoutBarDataSet) getChartView().getData()
        .getDataSetByIndex(0)).getEntryForXValue(lastEntry.getX(), 0);
    if (!(dsEntry.getY() > lastEntry.getY())) {
      dsEntry = lastEntry;
    }

    MPPointD posB;
    if (dsEntry != null) {
      // 数据点在画布上的位置
      posB = trans.getPixelForValues(dsEntry.getX(), dsEntry.getY());
    } else {
      posB = MPPointD.getInstance(0.0, 0.0);
    }

    // x comes from the highlight position and y from the anchor's pixel on the left axis. save and
    // restoreToCount keep this translation out of later chart drawing.
    canvas.translate(posX + offset.x, (float) posB.y + offset.y);

    draw(canvas);

    // 恢复画布
    canvas.restoreToCount(saveId);
  }
}
