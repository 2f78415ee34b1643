/*
 * Supplies a RecyclerTabLayout strip with one tab per page of the attached ViewPager, inflating
 * each tab from stage_tab_item_layout into a BaseViewHolder. The tab count follows the pager's
 * adapter. Binding hides the leading spacer on the first tab and puts the rest icon and the
 * secondary day label back to full opacity.
 */
package calvavan.legsworkout.buttandleg.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calvavan.legsworkout.buttandleg.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class StageTabAdapter extends RecyclerTabLayout.Adapter {
    @Override
    public int getItemCount() {
        // mViewPager is inherited from the base adapter. With no pager, or a pager that has no
        // adapter, the strip reports zero tabs.
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on onCreateViewHolder, which always builds a BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        TextView textView = (TextView) baseViewHolder.getView(R.id.tvDay);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.tvOtherDay);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.ivRest);
        // Only position 0 loses the left margin view, so the first tab sits flush with the strip's
        // start while positions 1, 2, … keep the gap.
        if (position == 0) {
            baseViewHolder.setGone(R.id.viewLeftMargin, true);
        } else {
            baseViewHolder.setGone(R.id.viewLeftMargin, false);
        }
        Intrinsics.checkNotNullExpressionValue(imageView, "ivRest");
        // Alpha is set on every bind, so a reused holder starts at full opacity whatever an
        // earlier bind left on it.
        imageView.setAlpha(1.0f);
        Intrinsics.checkNotNullExpressionValue(textView2, "tvOtherDay");
        textView2.setAlpha(1.0f);
        throw null;
    }

    @Override // com.nshmura.recyclertablayout.RecyclerTabLayout.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the XML layout params apply.
        return new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stage_tab_item_layout, viewGroup, false));
    }

    /**
     * Passes null to the base constructor; getItemCount handles a null mViewPager by returning 0.
     */
    protected StageTabAdapter() {
        super(null);
    }
}
