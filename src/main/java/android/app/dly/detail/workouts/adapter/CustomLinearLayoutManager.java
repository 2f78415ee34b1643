/*
 * Overrides the l0 measurement hook so the list takes its size from one measured child. A view is
 * fetched through mRecycle.i and measured against UNSPECIFIED specs, with J()+K() and L()+I()
 * passed as padding. The axis chosen by p takes the child's size unless its spec is EXACTLY. The
 * result is passed to RecyclerView.h with b.
 */
package android.app.dly.detail.workouts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final void l0(RecyclerView.Recycler mRecycle, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        if (G() > 0) {
            // with items present, the first child is measured to size the list
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childWidth = 0;
            int childHeight = 0;
            try {
                // Any exception is printed and swallowed, so childWidth and childHeight stay 0 and
                // a non-EXACTLY axis collapses to zero.
                View view = mRecycle.i(Long.MAX_VALUE, 0).itemView;
                if (view != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // With an UNSPECIFIED parent, a fixed lp.width gives an EXACTLY spec of that
                    // size, while MATCH_PARENT or WRAP_CONTENT give UNSPECIFIED, so the child
                    // reports its natural size.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(unspecifiedSpec,
                            J() + K(),
                            lp.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(unspecifiedSpec,
                            L() + I(),
                            lp.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    childWidth = view.getMeasuredWidth();
                    childHeight = view.getMeasuredHeight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only one axis comes from the child: height when p is 0, otherwise width. The other
            // axis keeps its incoming size whatever its mode. Example: p 0, heightSpec AT_MOST 800
            // and a 120-high child give height 120.
            if (p == 0) {
                heightSize = (heightMode == View.MeasureSpec.EXACTLY) ? heightSize : childHeight;
            } else {
                widthSize = (widthMode == View.MeasureSpec.EXACTLY) ? widthSize : childWidth;
            }
            RecyclerView.h(this.b, widthSize, heightSize);
        } else {
            // With G() not positive nothing is measured, and each non-EXACTLY axis becomes 0.
            widthSize = (widthMode == View.MeasureSpec.EXACTLY) ? widthSize : 0;
            heightSize = (heightMode == View.MeasureSpec.EXACTLY) ? heightSize : 0;
            RecyclerView.h(this.b, widthSize, heightSize);
        }
    }

}
