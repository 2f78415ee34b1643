/*
 * Inflates an overridable weekly chart layout, passes XML-parsed colours and flags to its
 * WorkoutChartView, initialises the chart and seeds it with today's progress. updateWeek then
 * fills the chart for one span between two times. It highlights today only when that span contains
 * the current time, and it sets the range, average and year texts. computeProgressRatio serves
 * both paths: it returns the stored new-user time's day index when that time lies in the given
 * period, and 1 otherwise. Child views are found through an id cache.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class WeekChartLayout extends RelativeLayout {

  public boolean autoFillData = true;

  public boolean showMarker = true;

  public float targetValue;
  /**
   * This initializer carries an alpha byte, while the fallback passed in readAttributes does not.
   */
  public int emptyColor = Color.parseColor("#88FFD4B3");
  public int highLightColor = Color.parseColor("#FF7000");
  public int dataColor = Color.parseColor("#FFA000");

  public boolean showShadow;
  public int shadowColor = Color.parseColor("#EEEEEE");

  public boolean showBottomIndicator = true;
  /**
   * When true, the weekly average always shows one decimal instead of following the 0, "<1" or
   * whole-number rule.
   */
  public boolean supportDecimal;
  /**
   * Maps boxed view ids to found views. A null result is stored but reads back as a miss, so a
   * missing id is searched again on each call.
   */
  public HashMap viewCache;

  public WeekChartLayout(Context context) {
    super(context);

    setupChart();
  }

  public WeekChartLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    readAttributes(attrs);
    setupChart();
  }

  public WeekChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    readAttributes(attrs);
    setupChart();
  }

  /**
   * Called with the current time from setupChart and with mondayTime from updateWeek. A
   * non-positive stored time, or one outside that period (ends inclusive), gives 1.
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
    // Only attributes actually set in XML are listed by getIndexCount, so unset ones keep their
    // field initializers. The indexes 0 to 8 are the positions in weekChartAttrs, and the array is
    // recycled once read.
    TypedArray a = getContext().obtainStyledAttributes(attrs, ChartStyleable.weekChartAttrs);
    int n = a.getIndexCount();
    // 下标为属性在 weekChartAttrs 中的位置
    for (int i = 0; i < n; i++) {
      int attr = a.getIndex(i);
      if (attr == 0) {
        autoFillData = a.getBoolean(attr, false);
      } else if (attr == 7) {
        showShadow = a.getBoolean(attr, false);
      } else if (attr == 6) {
        showMarker = a.getBoolean(attr, true);
      } else if (attr == 2) {
        emptyColor = a.getColor(attr, Color.parseColor("#FFD4B3"));
      } else if (attr == 3) {
        highLightColor = a.getColor(attr, Color.parseColor("#FF7000"));
      } else if (attr == 1) {
        dataColor = a.getColor(attr, Color.parseColor("#FFA000"));
      } else if (attr == 4) {
        shadowColor = a.getColor(attr, Color.parseColor("#EEEEEE"));
      } else if (attr == 5) {
        showBottomIndicator = a.getBoolean(attr, true);
      } else if (attr == 8) {
        supportDecimal = a.getBoolean(attr, false);
      }
    }
    a.recycle();
  }

  /**
   * setupChart calls this from the constructors, so an override runs before the subclass's own
   * fields are initialised and must not depend on them. The layout it returns must still contain
   * every id looked up here.
   */
  public int getChartLayoutRes() {
    return calvavan.legsworkout.buttandleg.R.layout.layout_week_chart;
  }

  /**
   * Values read from XML reach the chart before initChart. The layout setters used afterwards
   * change only the fields.
   */
  public void setupChart() {
    LayoutInflater.from(getContext())
        .inflate(getChartLayoutRes(), this);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setShowShadow(showShadow);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setShowMarker(showMarker);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setEmptyColor(emptyColor);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setHighLightColor(highLightColor);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setDataColor(dataColor);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setShadowColor(shadowColor);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setShowBottomIndicator(showBottomIndicator);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .initChart();

    // Seeds the chart before any week data arrives. It passes the progress for now and today's day
    // index for both of updateProgress's last two arguments.
    long currentTimeMillis = System.currentTimeMillis();
    int todayIndex = DateUtils.getDayIndex(currentTimeMillis);
    float progress = computeProgressRatio(currentTimeMillis);
    ((WorkoutChartView) findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .updateProgress(progress, todayIndex, todayIndex);
  }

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

  public final float getTargetValue() {
    return targetValue;
  }

  /**
   * Kept in the field and also forwarded straight to the chart.
   */
  public final void setTargetValue(float targetValue) {
    this.targetValue = targetValue;
    ((WorkoutChartView) this.findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
        .setTargetValue(targetValue);
  }

  /**
   * mondayTime alone drives the progress ratio, the range label and the year. sundayTime is used
   * only to test whether the current time falls in the week.
   */
  public final void updateWeek(long mondayTime, long sundayTime, List<Float> yVals) {
    // 计算进度
    float ratio = computeProgressRatio(mondayTime);

    // 设置周区间
    TextView tvWeekRange = (TextView) this.findChildView(
        calvavan.legsworkout.buttandleg.R.id.tvWeekRange);
    tvWeekRange.setText(DateUtils.formatWeekRange(mondayTime));

    // 设置数字
    long currentTimeMillis = System.currentTimeMillis();
    // Both ends are inclusive. For the current week, today's index is highlighted and also passed
    // as the fourth argument. For any other week the highlight is -1 and the fourth argument is 7,
    // so a past week gets updateData(yVals, -1, ratio, 7).
    if (mondayTime <= currentTimeMillis && sundayTime >= currentTimeMillis) {
      // 时间选到了今天
      int todayIndex = DateUtils.getDayIndex(currentTimeMillis);
      ((WorkoutChartView) this.findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
          .updateData(yVals, (float) todayIndex, ratio, (float) todayIndex);
    } else {
      int noHighlight = WorkoutChartView.NO_HIGHLIGHT;
      ((WorkoutChartView) this.findChildView(calvavan.legsworkout.buttandleg.R.id.workoutChartView))
          .updateData(yVals, -1.0F, ratio, (float) 7);
    }

    // 设置平均值
    float averageValue =
        ((WorkoutChartView) this.findChildView(
            calvavan.legsworkout.buttandleg.R.id.workoutChartView)).getAverageValue();
    // The average is read back after updateData. Without supportDecimal, exactly 0 shows "0", 1 or
    // more is formatted with no decimals, and any other value, such as 0.3 or a negative, shows
    // "<1".
    if (supportDecimal) {
      TextView tvAverageValue = (TextView) this.findChildView(
          calvavan.legsworkout.buttandleg.R.id.tvAverageValue);
      tvAverageValue.setText(NumberUtils.formatNumber(averageValue, 1));
    } else {
      if (averageValue == 0f) {
        TextView tvAverageValue = (TextView) this.findChildView(
            calvavan.legsworkout.buttandleg.R.id.tvAverageValue);
        tvAverageValue.setText("0");
      } else if (averageValue >= 1) {
        TextView tvAverageValue = (TextView) this.findChildView(
            calvavan.legsworkout.buttandleg.R.id.tvAverageValue);
        tvAverageValue.setText(NumberUtils.formatNumber(averageValue, 0));
      } else {
        TextView tvAverageValue = (TextView) this.findChildView(
            calvavan.legsworkout.buttandleg.R.id.tvAverageValue);
        tvAverageValue.setText("<1");
      }
    }

    // 设置年
    TextView tvYear = (TextView) this.findChildView(calvavan.legsworkout.buttandleg.R.id.tvYear);
    // The year is taken from mondayTime only, so a week crossing New Year shows the Monday's year.
    tvYear.setText(String.valueOf(DateUtils.getYear(mondayTime)));
  }

  public final int getDataColor() {
    return this.dataColor;
  }

  public final int getEmptyColor() {
    return this.emptyColor;
  }

  public final int getHighLightColor() {
    return this.highLightColor;
  }

  public final int getShadowColor() {
    return this.shadowColor;
  }

  public final boolean getShowBottomIndicator() {
    return this.showBottomIndicator;
  }

  public final boolean getShowMarker() {
    return this.showMarker;
  }

  public final boolean getShowShadow() {
    return this.showShadow;
  }

  public final boolean getSupportDecimal() {
    return this.supportDecimal;
  }

  public final boolean getAutoFillData() {
    return this.autoFillData;
  }

  /**
   * These setters store the field only. The chart received the values in setupChart and is not
   * updated here.
   */
  public final void setAutoFillData(boolean autoFillData) {
    this.autoFillData = autoFillData;
  }

  public final void setDataColor(int dataColor) {
    this.dataColor = dataColor;
  }

  public final void setEmptyColor(int emptyColor) {
    this.emptyColor = emptyColor;
  }

  public final void setHighLightColor(int highLightColor) {
    this.highLightColor = highLightColor;
  }

  public final void setShadowColor(int shadowColor) {
    this.shadowColor = shadowColor;
  }

  public final void setShowBottomIndicator(boolean showBottomIndicator) {
    this.showBottomIndicator = showBottomIndicator;
  }

  public final void setShowMarker(boolean showMarker) {
    this.showMarker = showMarker;
  }

  public final void setShowShadow(boolean showShadow) {
    this.showShadow = showShadow;
  }

  public final void setSupportDecimal(boolean supportDecimal) {
    this.supportDecimal = supportDecimal;
  }
}
