/*
 * Lets a ViewPager hand the window insets to every child page. The pager first applies the insets
 * itself; if they are not consumed, each child receives the same insets and the smallest remaining
 * value per side is returned as what the pager left unconsumed.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Allocated once and overwritten on every call.
     */
    public final Rect insets;
    public final ViewPager pager;

    public InsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insets = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, originalInsets);
        // Consumed insets are returned as they are, without reaching the children.
        if (insets.isConsumed()) {
            return insets;
        }
        // Seeding with the pager's own values caps each side, so with no children the insets come
        // back unchanged.
        Rect outRect = this.insets;
        outRect.left = insets.getSystemWindowInsetLeft();
        outRect.top = insets.getSystemWindowInsetTop();
        outRect.right = insets.getSystemWindowInsetRight();
        outRect.bottom = insets.getSystemWindowInsetBottom();
        ViewPager vp = this.pager;
        int count = vp.getChildCount();
        // Dispatch to every child and keep the smallest inset per side
        for (int i = 0; i < count; i++) {
            // Each child gets the pager's insets rather than what an earlier child left, so
            // siblings do not affect each other.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(vp.getChildAt(i), insets);
            // With top 48 and children leaving 0 and 48, the result's top is 0.
            outRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), outRect.left);
            outRect.top = Math.min(childInsets.getSystemWindowInsetTop(), outRect.top);
            outRect.right = Math.min(childInsets.getSystemWindowInsetRight(), outRect.right);
            outRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), outRect.bottom);
        }
        return insets.replaceSystemWindowInsets(outRect.left, outRect.top, outRect.right, outRect.bottom);
    }
}
