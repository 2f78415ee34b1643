/*
 * Custom-drawn wheel for choosing one integer from minValue..maxValue. The scroll position is kept
 * in currY, where item i (counted from minValue) is centred at i * itemHeight. onDraw paints the
 * rows around that position, touch moves it, and a Scroller animates flings and snaps. When motion
 * stops on an item, settle turns currY into value and notifies the e_2 listener; the setters
 * change value directly and never notify. Text comes from displayedValues by index, or else is the
 * number itself, passed through the optional c_2 formatter.
 */
package androidx.appcompat.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮式数字选择器：竖直排列若干行，中间一行为当前选中值，上下两条分割线。
 * 手指拖动/快速滑动后自动对齐到最近的一项，停稳后回调 {@link e_2}。
 * 没有设置 displayedValues 时显示 minValue..maxValue 的数字本身。
 */
public class NumberPickerView extends View {

    /** 选中值变化监听（停稳后回调）：(picker, oldVal, newVal) */
    public interface e_2 {
        void a(NumberPickerView picker, int oldVal, int newVal);
    }

    /** 显示内容格式化：把某一项的文字转换成要绘制的文字 */
    public interface c_2 {
        String c(String value);
    }

    // 同时显示的行数（奇数，中间一行为选中项）
    private static final int SHOWN_COUNT = 5;
    private static final int DEFAULT_NORMAL_TEXT_COLOR = 0xFF999999;
    private static final int DEFAULT_SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int DEFAULT_DIVIDER_COLOR = 0xFFDDDDDD;
    private static final int SNAP_DURATION = 300;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private c_2 formatter;
    private e_2 onValueChangeListener;
    private Typeface contentNormalTextTypeface;
    private Typeface contentSelectedTextTypeface;

    /**
     * Height of one row in pixels, set in onSizeChanged to a fifth of the padded height. It stays
     * 0 until layout, and several calculations guard against that.
     */
    private int itemHeight;
    // 当前滚动位置：第 i 项（相对 minValue）居中时为 i * itemHeight
    private int currY;
    private float lastTouchY;
    private float downY;
    /**
     * Becomes true once the finger has moved more than the touch slop since ACTION_DOWN, so small
     * moves do not scroll.
     */
    private boolean dragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(DEFAULT_NORMAL_TEXT_COLOR);
        normalPaint.setTextSize(sp(16));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(DEFAULT_SELECTED_TEXT_COLOR);
        selectedPaint.setTextSize(sp(22));
        dividerPaint.setColor(DEFAULT_DIVIDER_COLOR);
        // Keeps the divider at least 1 pixel thick on screens where 1dp is less than a pixel.
        dividerPaint.setStrokeWidth(Math.max(1f, dp(1)));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- 数据

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        requestLayout();
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /** 换一组显示内容：maxValue 随之变为 minValue + 长度 - 1，当前值超出时取最后一项 */
    public void refreshByNewDisplayedValues(String[] newDisplayedValues) {
        // Stops a running fling so it cannot settle on a position taken from the old list.
        scroller.forceFinished(true);
        this.displayedValues = newDisplayedValues;
        // maxValue follows the list length, so minValue 1 with 30 entries gives 1..30; value only
        // moves down to fit.
        this.maxValue = minValue + newDisplayedValues.length - 1;
        if (value > maxValue) {
            value = maxValue;
        }
        syncScrollToValue();
        requestLayout();
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Keeps minValue <= maxValue and value inside the range; changes made here never call the
        // listener.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        // currY must follow value, or the next draw and settle would read the old position.
        syncScrollToValue();
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        syncScrollToValue();
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    /** 直接跳到某个值（不回调监听） */
    public void setValue(int value) {
        scroller.forceFinished(true);
        // Out-of-range input is clamped: with 1900..2100, setValue(1800) selects 1900.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        syncScrollToValue();
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** 当前选中项的文字（未经 formatter 处理） */
    public String getContentByCurrValue() {
        return contentOf(value);
    }

    public void setOnValueChangedListener(e_2 listener) {
        this.onValueChangeListener = listener;
    }

    public void setFormatter(c_2 formatter) {
        this.formatter = formatter;
        invalidate();
    }

    // ---------------------------------------------------------------- 外观

    public void setContentNormalTextTypeface(Typeface typeface) {
        this.contentNormalTextTypeface = typeface;
        normalPaint.setTypeface(typeface);
        invalidate();
    }

    public Typeface getContentNormalTextTypeface() {
        return contentNormalTextTypeface;
    }

    public void setContentSelectedTextTypeface(Typeface typeface) {
        this.contentSelectedTextTypeface = typeface;
        selectedPaint.setTypeface(typeface);
        invalidate();
    }

    public Typeface getContentSelectedTextTypeface() {
        return contentSelectedTextTypeface;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    // ---------------------------------------------------------------- 内部

    private String contentOf(int itemValue) {
        if (displayedValues == null) {
            return String.valueOf(itemValue);
        }
        int index = itemValue - minValue;
        // Values outside the list show as empty text instead of throwing.
        return index >= 0 && index < displayedValues.length ? displayedValues[index] : "";
    }

    private String textOf(int itemValue) {
        String content = contentOf(itemValue);
        return formatter != null ? formatter.c(content) : content;
    }

    private int maxScrollY() {
        // Largest currY, reached when maxValue is centred; for example, 0..11 with itemHeight 100
        // gives 1100.
        return (maxValue - minValue) * itemHeight;
    }

    private void syncScrollToValue() {
        // Before the first layout itemHeight is 0, so this yields 0; onSizeChanged calls it again
        // once the height is known.
        currY = (value - minValue) * itemHeight;
    }

    private int nearestAlignedY(int y) {
        if (itemHeight == 0) {
            return 0;
        }
        // Rounds to the nearest item and clamps to the scroll range: with itemHeight 100, y 240
        // gives 200 and y -30 gives 0.
        int index = Math.round((float) y / itemHeight);
        return Math.max(0, Math.min(maxScrollY(), index * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = selectedPaint.getFontMetrics();
        // A row is twice the height of the selected text, and the view asks for SHOWN_COUNT rows.
        int wantedItemHeight = (int) Math.ceil((metrics.descent - metrics.ascent) * 2);
        float widest = 0;
        // The wanted width fits the widest formatted text over the whole range plus 16dp, measured
        // with the larger selected paint.
        for (int v = minValue; v <= maxValue; v++) {
            widest = Math.max(widest, selectedPaint.measureText(textOf(v)));
        }
        int wantedWidth = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight() + (int) dp(16);
        int wantedHeight = wantedItemHeight * SHOWN_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.forceFinished(true);
        // itemHeight comes from the height actually given, split into SHOWN_COUNT rows. currY is
        // rebuilt from value because the old one used the old row height.
        itemHeight = (h - getPaddingTop() - getPaddingBottom()) / SHOWN_COUNT;
        syncScrollToValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // centerIndex is the row closest to the centre. half is 3, so seven rows are drawn, one
        // more on each side than fit, so rows sliding in during a scroll are painted.
        int centerIndex = Math.round((float) currY / itemHeight);
        int half = SHOWN_COUNT / 2 + 1;
        for (int index = centerIndex - half; index <= centerIndex + half; index++) {
            int itemValue = minValue + index;
            // Positions past either end are skipped, leaving blank rows above the first value and
            // below the last.
            if (itemValue < minValue || itemValue > maxValue) {
                continue;
            }
            float offset = index * itemHeight - currY;
            float itemCenterY = centerY + offset;
            // 离中间越近越接近选中样式
            float fraction = Math.min(1f, Math.abs(offset) / itemHeight);
            Paint paint = fraction < 0.5f ? selectedPaint : normalPaint;
            float savedSize = paint.getTextSize();
            float size = selectedPaint.getTextSize()
                    + (normalPaint.getTextSize() - selectedPaint.getTextSize()) * fraction;
            // The shared paint's size changes only for this row and is restored after drawing, so
            // the next row and onMeasure see the base size.
            paint.setTextSize(size);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Subtracting half of ascent+descent centres the glyphs vertically on the row centre.
            float baseline = itemCenterY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(textOf(itemValue), centerX, baseline, paint);
            paint.setTextSize(savedSize);
        }

        // The two dividers frame the centre row, one item height apart.
        float dividerTop = centerY - itemHeight / 2f;
        float dividerBottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), dividerTop, getWidth() - getPaddingRight(), dividerTop, dividerPaint);
        canvas.drawLine(getPaddingLeft(), dividerBottom, getWidth() - getPaddingRight(), dividerBottom, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemHeight == 0) {
            // A disabled view, or one not yet laid out, falls back to default touch handling.
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = event.getY();
                lastTouchY = downY;
                dragging = false;
                // Stops parents such as scroll views from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down lowers currY and shows smaller values; currY is kept
                    // within 0..maxScrollY, so dragging past an end stops there.
                    currY = Math.max(0, Math.min(maxScrollY(), currY - Math.round(y - lastTouchY)));
                    invalidate();
                }
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Velocity is in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocityY) > minFlingVelocity) {
                    // The velocity is negated because an upward swipe must raise currY; the fling
                    // end is then moved onto an item so the fling stops aligned.
                    scroller.fling(0, currY, 0, -velocityY, 0, 0, 0, maxScrollY());
                    scroller.setFinalY(nearestAlignedY(scroller.getFinalY()));
                    invalidate();
                } else {
                    // Slow releases and taps snap to the nearest item; a tap that is already
                    // aligned settles at once with no change of value.
                    snapToNearest();
                }
                releaseVelocityTracker();
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                releaseVelocityTracker();
                dragging = false;
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void snapToNearest() {
        int target = nearestAlignedY(currY);
        // For example, with itemHeight 100 and currY 240, this scrolls -40 over SNAP_DURATION.
        // When that ends, computeScroll calls here again, the position is now aligned, and it
        // settles.
        if (target == currY) {
            settle();
        } else {
            scroller.startScroll(0, currY, 0, target - currY, SNAP_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Returns when no animation runs, so the settle path below runs once per animation.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            currY = scroller.getCurrY();
            invalidate();
        }
        // After the last frame of a fling or snap, snapToNearest either settles or, if the
        // position is off an item, starts one more snap.
        if (scroller.isFinished()) {
            snapToNearest();
        }
    }

    // 停稳：更新选中值，有变化时回调
    private void settle() {
        int oldValue = value;
        // Integer division is exact because settle is reached only from aligned positions: currY
        // 200 with itemHeight 100 and minValue 1 gives 3.
        int newValue = minValue + (itemHeight == 0 ? 0 : currY / itemHeight);
        value = Math.max(minValue, Math.min(maxValue, newValue));
        invalidate();
        if (value != oldValue && onValueChangeListener != null) {
            onValueChangeListener.a(this, oldValue, value);
        }
    }
}
