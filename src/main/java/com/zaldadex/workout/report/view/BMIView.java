/*
 * Draws a horizontal BMI scale: six colored zones separated by small gaps, threshold numbers under
 * them, the category name for the current value, and a vertical ruler marking that value with its
 * number above. onMeasure lays everything out from the width alone: zone bounds, band height, gap,
 * the four paints, and the view height and top padding. onDraw reads that shared state, so it
 * depends on a measure pass having run first. setBMIValue rounds the value, picks the zone index
 * and requests a redraw. Text sizes, colors, blankPercent and rectHeightPx are read in onMeasure,
 * so changes to them show after the next measure.
 */
package com.zaldadex.workout.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.workout.module.report.R;

import java.math.BigDecimal;

public class BMIView extends View {
    /**
     * Width of each gap between neighboring zones, as a fraction of the view width. onMeasure also
     * shrinks the six zones by the space of five such gaps.
     */
    public float blankPercent = 0.009f;
    /**
     * Holds the value rounded to two decimals by setBMIValue. bmiText is its plain-string form,
     * drawn above the ruler.
     */
    public float bmiValue = 0;
    public String bmiText = "0";
    public String unitText;
    /**
     * For these style fields, zero or a null or empty string means unset. The matching getter then
     * fills in a default and stores it.
     */
    public float stateTextSize;
    public float rulerWidth;
    public float rulerOffsetHeight;
    public float rulerValueTextSize;
    public float unitTextSize;
    public float xCoordinateSize;
    public String unitTextColor;
    public String xCoordinateColor;
    public String rulerColor;
    public String viewBackgroundColor;
    public float density;

    /**
     * Created in onMeasure and null until the first measure pass.
     */
    public Paint unitPaint;
    public Paint xCoordinatePaint;
    public Paint statePaint;
    public Paint rulerPaint;
    /**
     * Running vertical cursor. onMeasure and onDraw both move it down line by line.
     */
    public float currentY = 0;
    public int viewWidth;
    public float viewHeight;
    /**
     * Top of the color band, recorded during onDraw so the ruler can be placed against it.
     */
    public float rulerBaseY = 0;
    public float zoneHeight;
    public float zoneGap;
    /**
     * Ranges over 0 to 5 and indexes zoneColors, categoryLabels and the lower bound in thresholds.
     */
    public int zoneIndex = 0;

    /**
     * English defaults; initResources replaces them with string resources.
     */
    public String underweightLabel = "Very severely underweight";
    public String[] categoryLabels = {"Severely underweight", "Underweight", "healthy weight",
            "Overweight", "Moderately obese", "Severely obese"};
    public String obeseLabel = "Very severely obese";

    /**
     * Seven boundaries: zone i spans thresholds[i] to thresholds[i + 1], and xLabels holds the
     * text for each boundary at the same index.
     */
    public final float[] thresholds = new float[]{15, 16, 18.5f, 25, 30, 35, 40};
    public final String[] xLabels = {"15", "16", "18.5", "25", "30", "35", "40"};
    /**
     * Start and end x of each of the six zones: index 2i is the start and 2i + 1 the end.
     */
    public float[] zoneBounds = new float[12];
    public int[] zoneColors;

    /**
     * Band height relative to a reference width of 425, so zoneHeight = width × rectHeightPx /
     * 425. A width of 850 gives 112 px.
     */
    public float rectHeightPx = 56f;
    /**
     * Space above the unit line, set in onMeasure when the ruler value text needs more room than
     * the unit text.
     */
    public float topPadding;

    public BMIView(Context context) {
        super(context);
        this.initResources(context);
    }

    public BMIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initResources(context);
    }

    /**
     * categoryLabels is overwritten in place, so its order must keep matching zoneIndex and
     * zoneColors.
     */
    public final void initResources(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.unitText = context.getString(R.string.bmi_unit);
        this.underweightLabel = context.getString(R.string.bmi_very_severely_underweight);
        this.categoryLabels[0] = context.getString(R.string.bmi_severely_underweight);
        this.categoryLabels[1] = context.getString(R.string.bmi_underweight);
        this.categoryLabels[2] = context.getString(R.string.bmi_healthy_weight);
        this.categoryLabels[3] = context.getString(R.string.bmi_overweight);
        this.categoryLabels[4] = context.getString(R.string.bmi_moderately_obese);
        this.categoryLabels[5] = context.getString(R.string.bmi_severely_obese);
        this.obeseLabel = context.getString(R.string.bmi_very_severely_obese);

        this.zoneColors = new int[]{Color.rgb(176, 211, 205), Color.rgb(76, 108, 148),
                Color.rgb(117, 221, 119), Color.rgb(220, 230, 130), Color.rgb(254, 181, 70),
                Color.rgb(234, 68, 78)};
    }

    public float getBMIValue() {
        return this.bmiValue;
    }

    public float getBlankPercent() {
        return this.blankPercent;
    }

    /**
     * A null or empty color falls back to the default and is stored, so setting null or an empty
     * string restores it on the next read.
     */
    public String getRulerColor() {
        if (this.rulerColor == null || this.rulerColor.equals("")) {
            this.rulerColor = "#3B3B3B";
        }

        return this.rulerColor;
    }

    /**
     * Zero means unset: the getter stores 2 × density and returns it, so setting 0 restores the
     * default on the next read.
     */
    public float getRulerOffsetHeight() {
        if (this.rulerOffsetHeight == 0) {
            this.rulerOffsetHeight = (density) * 2;
        }

        return this.rulerOffsetHeight;
    }

    public float getRulerValueTextSize() {
        if (this.rulerValueTextSize == 0) {
            this.rulerValueTextSize = 16 * this.density;
        }

        return this.rulerValueTextSize;
    }

    /**
     * With a density of 3 the default ruler width is 12 px.
     */
    public float getRulerWidth() {
        if (this.rulerWidth == 0) {
            this.rulerWidth = (density) * 4;//标尺的宽度
        }

        return this.rulerWidth;
    }

    public float getStateTextSize() {
        if (this.stateTextSize == 0) {
            this.stateTextSize = 14 * this.density;//字体大小(sp)
        }

        return this.stateTextSize;
    }

    public String getUnitTextColor() {
        if (this.unitTextColor == null || this.unitTextColor.equals("")) {
            this.unitTextColor = "#796145";
        }

        return this.unitTextColor;
    }

    public float getUnitTextSize() {
        if (this.unitTextSize == 0) {
            this.unitTextSize = 16 * this.density;//默认字体大小(sp)
        }

        return this.unitTextSize;
    }

    public String getViewBackGroundColor() {
        if (this.viewBackgroundColor == null || this.viewBackgroundColor.equals("")) {
            this.viewBackgroundColor = "#FFFFFF";
        }

        return this.viewBackgroundColor;
    }

    public String getxCoordinateColor() {
        if (this.xCoordinateColor == null || this.xCoordinateColor.equals("")) {
            this.xCoordinateColor = "#3B3B3B";
        }

        return this.xCoordinateColor;
    }

    public float getxCoordinateSize() {
        if (this.xCoordinateSize == 0) {
            this.xCoordinateSize = 9 * this.density;
        }

        return this.xCoordinateSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint backgroundPaint = new Paint();//绘制background
        backgroundPaint.setColor(Color.parseColor(this.getViewBackGroundColor()));
        canvas.drawRect(0f, 0f, (float) this.viewWidth, this.viewHeight, backgroundPaint);
        // Drawing starts at topPadding so the ruler value text above the band fits inside the
        // view.
        this.currentY = topPadding;
        // The unit text baseline sits one font spacing minus the descent below the cursor.
        this.currentY += this.unitPaint.getFontSpacing() - this.unitPaint.descent();
        // Zones 0 to 2 span roughly the left 44% of the width, so for them the unit text goes to
        // the right edge, away from the ruler. Otherwise it goes to the left edge.
        if (this.zoneIndex <= 2) {
            this.unitPaint.setTextAlign(Align.RIGHT);
            canvas.drawText(this.unitText, (float) this.viewWidth, this.currentY, this.unitPaint);
        } else {
            this.unitPaint.setTextAlign(Align.LEFT);
            canvas.drawText(this.unitText, 0.0F, this.currentY, this.unitPaint);
        }

        // After the descent the cursor is at the top of the band, which the ruler uses as its
        // base.
        this.currentY += this.unitPaint.descent();
        this.rulerBaseY = this.currentY;

        Paint zonePaint;
        // Each zone fills its start and end pair from zoneBounds over the full band height.
        for (int i = 0; i < this.zoneColors.length; ++i) {
            zonePaint = new Paint();
            zonePaint.setColor(this.zoneColors[i]);
            canvas.drawRect(this.zoneBounds[i * 2], this.currentY, this.zoneBounds[i * 2 + 1], this.currentY + this.zoneHeight, zonePaint);
        }

        this.currentY += this.zoneHeight;
        this.currentY += this.xCoordinatePaint.getFontSpacing();

        // The first label is left-aligned at the start of zone 0. Each later label is centered in
        // the gap before its zone.
        for (int i = 0; i < this.zoneColors.length; ++i) {
            if (i == 0) {
                this.xCoordinatePaint.setTextAlign(Align.LEFT);
                canvas.drawText(this.xLabels[i], this.zoneBounds[i * 2], this.currentY, this.xCoordinatePaint);
            } else {
                this.xCoordinatePaint.setTextAlign(Align.CENTER);
                canvas.drawText(this.xLabels[i], this.zoneBounds[i * 2] - this.zoneGap / 2.0F, this.currentY, this.xCoordinatePaint);
            }
        }

        // The last boundary label has no gap after it, so it is right-aligned at the end of the
        // last zone.
        this.xCoordinatePaint.setTextAlign(Align.RIGHT);
        canvas.drawText(this.xLabels[this.xLabels.length - 1], this.zoneBounds[this.zoneBounds.length - 1], this.currentY, this.xCoordinatePaint);
        this.currentY += this.xCoordinatePaint.descent();
        this.statePaint.setTextAlign(Align.CENTER);
        this.currentY += this.statePaint.getFontSpacing();

        // If the font file cannot be loaded, the exception is ignored and statePaint keeps its
        // previous typeface.
        try {
            this.statePaint.setTypeface(Typeface.createFromFile("/system/fonts/Roboto-Medium.ttf"));
        } catch (Exception e) {
        }

        this.statePaint.setColor(this.zoneColors[this.zoneIndex]);
        // The label choice uses the rounded bmiValue, while zoneIndex came from the raw value.
        // Out-of-range values get their own label and a fixed color in place of the zone color.
        if (this.bmiValue < 15) {
            this.statePaint.setColor(Color.rgb(75, 51, 51));
            canvas.drawText(this.underweightLabel, (float) (this.viewWidth / 2), this.currentY, this.statePaint);
        } else if (this.bmiValue > 40) {
            this.statePaint.setColor(Color.rgb(148, 148, 76));
            canvas.drawText(this.obeseLabel, (float) (this.viewWidth / 2), this.currentY, this.statePaint);
        } else {
            canvas.drawText(this.categoryLabels[this.zoneIndex], (float) (this.viewWidth / 2), this.currentY, this.statePaint);
        }

        // Inside the range, the ruler sits at the same fraction of its zone as the value sits
        // between that zone's thresholds. For BMI 22 on a 1000-px view: (22 − 18.5) / 6.5 ≈ 0.538
        // of zone 2 (194.8 to 442.4), so rulerX ≈ 328.1. A value of exactly 40 falls in zone 5
        // with fraction 1, at the right end of the last zone.
        float rulerX;
        if (this.bmiValue < this.thresholds[0]) {
            rulerX = 0.0F;
        } else if (this.bmiValue > this.thresholds[this.thresholds.length - 1]) {
            rulerX = (float) this.viewWidth;
        } else {
            float fraction = (this.bmiValue - this.thresholds[this.zoneIndex]) / (this.thresholds[this.zoneIndex + 1] - this.thresholds[this.zoneIndex]);
            float zoneStart = this.zoneBounds[this.zoneIndex * 2];
            rulerX = zoneStart + fraction * (this.zoneBounds[this.zoneIndex * 2 + 1] - zoneStart);
        }

        // The bar reaches past the band by the offset height at both ends, and the two circles
        // round off those ends.
        canvas.drawRect(rulerX - this.getRulerWidth() / 2.0F, this.rulerBaseY - this.getRulerOffsetHeight(),
                rulerX + this.getRulerWidth() / 2.0F, this.rulerBaseY + this.zoneHeight + this.getRulerOffsetHeight(), this.rulerPaint);
        canvas.drawCircle(rulerX, this.rulerBaseY - this.getRulerOffsetHeight(), this.getRulerWidth() / 2.0F, this.rulerPaint);
        canvas.drawCircle(rulerX, this.rulerBaseY + this.zoneHeight + this.getRulerOffsetHeight(), this.getRulerWidth() / 2.0F, this.rulerPaint);
        // Keeps the value text inside the view. For example, with rulerX 10 and half the text
        // width 20, centered text would start at −10, so it is left-aligned at the ruler instead.
        float halfTextWidth = this.rulerPaint.measureText(this.bmiText) / 2.0F;
        if (rulerX - halfTextWidth < 0.0F) {
            this.rulerPaint.setTextAlign(Align.LEFT);
        } else if (rulerX + halfTextWidth - (float) this.viewWidth > 0.0F) {
            this.rulerPaint.setTextAlign(Align.RIGHT);
        } else {
            this.rulerPaint.setTextAlign(Align.CENTER);
        }

        // The text baseline sits one descent above the center of the top cap.
        canvas.drawText(this.bmiText, rulerX, this.rulerBaseY - this.getRulerOffsetHeight() - this.rulerPaint.descent(), this.rulerPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = this.getMeasuredWidth();
        // Falls back to the current width when measuring reports 0.
        if (this.viewWidth == 0) {
            this.viewWidth = this.getWidth();
        }

        float heightRatio = this.rectHeightPx / 425.0f;
        float gapPercent = this.getBlankPercent();
        // The six fractions sum to 1 and are scaled by 1 − 5 × gap. The zones plus five gaps
        // therefore fill the width: at 1000 px with gap 0.009, the zones are about 70.7, 106.1,
        // 247.6 and three of 176.9, with five gaps of 9.
        float[] widthPercents = new float[]{0.074074075F * (1 - 5 * this.getBlankPercent()), 0.11111111F * (1 - 5 * this.getBlankPercent()), 0.25925925F * (1 - 5 * this.getBlankPercent()), 0.18518518F * (1 - 5 * this.getBlankPercent()), 0.18518518F * (1 - 5 * this.getBlankPercent()), 0.18518518F * (1 - 5 * this.getBlankPercent())};
        float[] zoneWidths = new float[widthPercents.length];

        int i;
        for (i = 0; i < widthPercents.length; ++i) {
            zoneWidths[i] = (float) this.viewWidth * widthPercents[i];
        }

        this.zoneHeight = (float) this.viewWidth * heightRatio;
        this.zoneGap = (float) this.viewWidth * gapPercent;
        float extent = 0.0F;

        // Lays the zones out left to right with a gap after each. At 1000 px: zone 0 runs 0 to
        // 70.7, zone 1 runs 79.7 to 185.8, zone 2 runs 194.8 to 442.4.
        for (i = 0; i < zoneWidths.length; ++i) {
            this.zoneBounds[i * 2] = extent;
            this.zoneBounds[i * 2 + 1] = extent + zoneWidths[i];
            extent += zoneWidths[i] + this.zoneGap;
        }

        // The cursor is reset here, and by the end of onMeasure it holds the top padding.
        this.currentY = 0.0F;
        this.unitPaint = new Paint();
        this.unitPaint.setAntiAlias(true);
        this.unitPaint.setColor(Color.parseColor(this.getUnitTextColor()));
        this.unitPaint.setTextSize(this.getUnitTextSize());
        this.xCoordinatePaint = new Paint();
        this.xCoordinatePaint.setAntiAlias(true);
        this.xCoordinatePaint.setColor(Color.parseColor(this.getxCoordinateColor()));
        this.xCoordinatePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.xCoordinatePaint.setTextSize(this.getxCoordinateSize());
        this.statePaint = new Paint();
        this.statePaint.setAntiAlias(true);
        this.statePaint.setTextSize(this.getStateTextSize());
        this.rulerPaint = new Paint();
        this.rulerPaint.setAntiAlias(true);
        this.rulerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.rulerPaint.setColor(Color.parseColor(this.getRulerColor()));
        this.rulerPaint.setTextSize(this.getRulerValueTextSize());
        // View height is the sum of the unit line, the band, the x-label line and the state line,
        // each including its descent.
        this.viewHeight = (this.unitPaint.getFontSpacing() - this.unitPaint.descent());
        // extent is reused here for the space above the band taken by the unit line.
        extent = this.viewHeight + this.unitPaint.descent();
        this.viewHeight += this.unitPaint.descent();
        this.viewHeight += this.zoneHeight;
        this.viewHeight += this.xCoordinatePaint.getFontSpacing();
        this.viewHeight += this.xCoordinatePaint.descent();
        this.viewHeight += this.statePaint.getFontSpacing();
        this.viewHeight += this.statePaint.descent();
        // The descent terms cancel, leaving the ruler font spacing plus the offset height that the
        // value text needs above the band.
        float rulerTextHeight = this.rulerPaint.getFontSpacing() + this.rulerPaint.descent() + this.getRulerOffsetHeight() - this.rulerPaint.descent();
        // Extra top space when the ruler value text is taller than the unit text.
        if (rulerTextHeight > extent) {
            // If the ruler text needs 50 px and the unit line gives 40, the view grows by 10 and
            // drawing starts 10 px lower.
            this.viewHeight += rulerTextHeight - extent;
            currentY = rulerTextHeight - extent;
        }

        topPadding = currentY;
        // The + 1 makes up for the fraction dropped by the int cast.
        this.setMeasuredDimension(this.viewWidth, (int) this.viewHeight + 1);
    }

    /**
     * Rounds half up to two places, so 22.456 becomes bmiValue 22.46 with text "22.46", and 22
     * gives the text "22.00". The zone is picked from the raw value: 18.5 gives zone 2, anything
     * below 16 gives zone 0, and 35 or above gives zone 5. postInvalidate can be called from a
     * non-UI thread.
     */
    public void setBMIValue(double value) {
        BigDecimal decimal = (new BigDecimal(value)).setScale(2, BigDecimal.ROUND_HALF_UP);
        this.bmiValue = decimal.floatValue();
        this.bmiText = decimal.toPlainString();
        if (value < this.thresholds[1]) {
            this.zoneIndex = 0;
        } else if (value < this.thresholds[2]) {
            this.zoneIndex = 1;
        } else if (value < this.thresholds[3]) {
            this.zoneIndex = 2;
        } else if (value < this.thresholds[4]) {
            this.zoneIndex = 3;
        } else if (value < this.thresholds[5]) {
            this.zoneIndex = 4;
        } else {
            this.zoneIndex = 5;
        }

        this.postInvalidate();
    }

    /**
     * Read only in onMeasure, so a new value shows after the next layout pass.
     */
    public void setBlankPercent(float blankPercent) {
        this.blankPercent = blankPercent;
    }

    /**
     * Used in onMeasure as band height per 425 px of width, so it applies from the next layout
     * pass.
     */
    public void setRectHeightPx(float rectHeightPx) {
        this.rectHeightPx = rectHeightPx;
    }

    public void setRulerColor(String rulerColor) {
        this.rulerColor = rulerColor;
    }

    /**
     * Setting 0 brings back the density-based default, because the getter treats 0 as unset.
     */
    public void setRulerOffsetHeight(float rulerOffsetHeight) {
        this.rulerOffsetHeight = rulerOffsetHeight;
    }

    public void setRulerValueTextSize(float rulerValueTextSize) {
        this.rulerValueTextSize = rulerValueTextSize;
    }

    public void setRulerWidth(float rulerWidth) {
        this.rulerWidth = rulerWidth;
    }

    public void setStateTextSize(float stateTextSize) {
        this.stateTextSize = stateTextSize;
    }

    public void setUnitTextColor(String unitTextColor) {
        this.unitTextColor = unitTextColor;
    }

    public void setUnitTextSize(float unitTextSize) {
        this.unitTextSize = unitTextSize;
    }

    public void setViewBackGroundColor(String viewBackgroundColor) {
        this.viewBackgroundColor = viewBackgroundColor;
    }

    public void setxCoordinateColor(String xCoordinateColor) {
        this.xCoordinateColor = xCoordinateColor;
    }

    public void setxCoordinateSize(float xCoordinateSize) {
        this.xCoordinateSize = xCoordinateSize;
    }
}
