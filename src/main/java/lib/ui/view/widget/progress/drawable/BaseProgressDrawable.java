/*
 * Gives progress drawables the common Drawable plumbing: alpha, an explicit color filter, and a
 * tint list turned into a PorterDuff filter for the current state. draw skips empty bounds and
 * shifts the canvas, so that subclasses paint in local coordinates and take their filter from
 * getEffectiveColorFilter. A state change rebuilds the tint filter and reports whether a redraw is
 * needed.
 */
package lib.ui.view.widget.progress.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylalor.explore.view.progress.internal.TintableDrawable;

/**
 * Base of the progress drawables: keeps alpha, color filter and tint, and lets a subclass draw its shape
 * in {@link #onDraw(Canvas, int, int)} within the bounds, with the tint applied.
 */
public abstract class BaseProgressDrawable extends Drawable implements TintableDrawable {

    protected int alpha = 0xFF;
    protected ColorFilter colorFilter;
    protected ColorStateList tintList;
    /**
     * SRC_IN replaces the shape's colour with the tint and keeps the shape's own alpha.
     */
    protected PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    protected PorterDuffColorFilter tintFilter;

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        // Restoring to this count undoes the translate and anything onDraw leaves behind, even
        // saves it didn't restore.
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        onDraw(canvas, bounds.width(), bounds.height());
        canvas.restoreToCount(saveCount);
    }

    /** Draws the shape with (0, 0) at the top left of the bounds. */
    protected abstract void onDraw(Canvas canvas, int width, int height);

    /** The filter to paint with: the color filter if set, else the tint. */
    protected ColorFilter getEffectiveColorFilter() {
        // An explicit color filter wins over the tint; the tint takes effect again only once the
        // filter is set back to null.
        return colorFilter != null ? colorFilter : tintFilter;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public void setTint(int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        tintList = tint;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return tintList != null && tintList.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateTintFilter();
    }

    private boolean updateTintFilter() {
        // With no tint list or no mode, the filter is cleared. The method returns true only if a
        // filter was there before, so a redraw is asked for only when the look changed.
        if (tintList == null || tintMode == null) {
            boolean had = tintFilter != null;
            tintFilter = null;
            return had;
        }
        // Takes the colour for the current state and falls back to the default colour; a list with
        // a red pressed colour and a grey default gives red while pressed.
        int color = tintList.getColorForState(getState(), tintList.getDefaultColor());
        tintFilter = new PorterDuffColorFilter(color, tintMode);
        return true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
