/*
 * Inflates a daily chart layout into this RelativeLayout and drives its WorkoutChartView child
 * plus two text views, one for the average and one for today's value. The attribute constructors
 * parse the XML flags first; setupChart then hands them to the chart and calls initChart. The
 * one-argument constructor uses the field defaults. Every child lookup goes through
 * findChildView's id cache. updateChart pushes the values into the chart, then formats the chart's
 * computed average and the list entry for the last day passed.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.lg.R;

import common.core.app.time.DateUtils;
import common.core.app.user.data.UserData;
import common.core.format.NumberUtils;
import common.widget.chart.base.ChartStyleable;

import java.util.HashMap;
import java.util.List;

public class DailyChartLayout extends RelativeLayout {

  public boolean autoFillData = true;

  public float targetValue;
  public boolean showShadow;
  public int shadowColor = Color.parseColor("#EEEEEE");
  public boolean showMarker;
  /**
   * Maps boxed view ids to views under this layout and is created on first lookup. A null result
   * is stored too, but it reads back as a miss, so an absent id is searched again on every call.
   */
  public HashMap viewCache;

  public DailyChartLayout(Context context) {
    super(context);

    setupChart();
  }

  public DailyChartLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    readAttributes(attrs);
    setupChart();
  }

  public DailyChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    readAttributes(attrs);
    setupChart();
  }

  /**
   * Every chart and text access below goes through here, so the ids must exist in the layout
   * inflated by setupChart or the casts' callers hit a null view.
   */
  public View findChildView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  /**
   * A non-positive stored time skips the range check. A time outside the period also falls through
   * to 1; both ends of the period count as inside.
   */
  public final float computeProgressRatio(long forDate) {
    // 新用户时间落在所给日期的区间内时，返回它在区间中的序号
    long newUserTime = UserData.INSTANCE.getUpdateTime(R.string.key_is_new_user);
    if (newUserTime > 0) {
      long startTime = DateUtils.getPeriodStart(forDate);
      long endTime = DateUtils.getPeriodEnd(forDate);
      if (startTime <= newUserTime && endTime >= newUserTime) {
        return DateUtils.getDayIndex(newUserTime);
      }
    }

    return 1f;
  }

  public final void readAttributes(AttributeSet attrs) {
    if (attrs == null) return;
    // getIndexCount and getIndex list only the attributes actually set in XML, so unset ones keep
    // their field initializers. The TypedArray must be recycled once read.
    TypedArray a = getContext().obtainStyledAttributes(attrs, ChartStyleable.dailyChartAttrs);
    int n = a.getIndexCount();
    // 下标为属性在 dailyChartAttrs 中的位置
    for (int i = 0; i < n; i++) {
      int attr = a.getIndex(i);
      if (attr == 0) {
        autoFillData = a.getBoolean(attr, true);
      } else if (attr == 3) {
        showShadow = a.getBoolean(attr, false);
      } else if (attr == 2) {
        showMarker = a.getBoolean(attr, false);
      } else if (attr == 1) {
        shadowColor = a.getColor(attr, Color.parseColor("#EEEEEE"));
      }
    }
    a.recycle();
  }

  /**
   * Constructors call this after readAttributes, so the values pushed here are the XML ones, and
   * they are set before initChart. The layout's own setters change only the fields and do not
   * reach an already initialised chart.
   */
  public void setupChart() {
    LayoutInflater.from(getContext())
        .inflate(calvavan.legsworkout.buttandleg.R.layout.layout_daily_chart, this);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setShowShadow(showShadow);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setShowMarker(showMarker);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setShadowColor(shadowColor);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .initChart();
  }

  public final float getTargetValue() {
    return targetValue;
  }

  /**
   * Unlike the other setters, this forwards the value straight to the chart.
   */
  public final void setTargetValue(float targetValue) {
    this.targetValue = targetValue;
    ((WorkoutChartView) this.findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setTargetValue(targetValue);
  }

  /**
   * daysPassed is both the highlighted x and the fourth chart argument. It also picks today's
   * value as yVals[daysPassed - 1], so it must lie between 1 and yVals.size(). The average is read
   * back from the chart after updateData, so this order matters.
   */
  public final void updateChart(List<Float> yVals, int daysPassed, float progress) {
    ((WorkoutChartView) this.findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .updateData(yVals, (float) daysPassed, progress, (float) daysPassed);

    float averageValue;
    setAverage:
    {
      averageValue = ((WorkoutChartView) this.findChildView(
          calvavan.legsworkout.buttandleg.R.id.workoutChartView)).getAverageValue();
      // Exactly 0 prints "0", values of 1 or more go through formatNumber with no decimals, and
      // any other value, such as 0.4 or a negative, prints "<1". The break skips the "<1" branch.
      if (averageValue == 0.0F) {
        TextView tvAverageValue = (TextView) this.findChildView(
            calvavan.legsworkout.buttandleg.R.id.tvAverageValue);
        tvAverageValue.setText("0");
      } else {
        if (averageValue >= 1) {
          TextView tvAverageValue = (TextView) this.findChildView(
              calvavan.legsworkout.buttandleg.R.id.tvAverageValue);
          tvAverageValue.setText(NumberUtils.formatNumber(averageValue, 0));
          break setAverage;
        }

        TextView tvAverageValue = (TextView) this.findChildView(
            calvavan.legsworkout.buttandleg.R.id.tvAverageValue);
        tvAverageValue.setText("<1");
      }
    }

    // Uses the same three-way formatting as the average. For example, daysPassed 3 reads yVals[2],
    // and a value of 0.5 shows "<1".
    float todayValue = ((Number) yVals.get(daysPassed - 1)).floatValue();
    if (todayValue == 0.0F) {
      TextView tvTodayValue = (TextView) this.findChildView(
          calvavan.legsworkout.buttandleg.R.id.tvTodayValue);
      tvTodayValue.setText("0");
    } else {
      if (todayValue >= (float) 1) {
        TextView tvTodayValue = (TextView) this.findChildView(
            calvavan.legsworkout.buttandleg.R.id.tvTodayValue);
        tvTodayValue.setText(NumberUtils.formatNumber(todayValue, 0));
        return;
      }

      TextView tvTodayValue = (TextView) this.findChildView(
          calvavan.legsworkout.buttandleg.R.id.tvTodayValue);
      tvTodayValue.setText("<1");
    }
  }

  public final boolean getAutoFillData() {
    return this.autoFillData;
  }

  public final int getShadowColor() {
    return this.shadowColor;
  }

  public final boolean getShowMarker() {
    return this.showMarker;
  }

  public final boolean getShowShadow() {
    return this.showShadow;
  }

  public final void setAutoFillData(boolean autoFillData) {
    this.autoFillData = autoFillData;
  }

  public final void setShadowColor(int shadowColor) {
    this.shadowColor = shadowColor;
  }

  public final void setShowMarker(boolean showMarker) {
    this.showMarker = showMarker;
  }

  public final void setShowShadow(boolean showShadow) {
    this.showShadow = showShadow;
  }

  /**
   * Returning true claims every touch event for this layout, so the chart and other children never
   * receive touches.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return true;
  }
}
