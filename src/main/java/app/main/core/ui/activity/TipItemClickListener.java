/*
 * position indexes the tips list given at construction, so that list must follow the adapter's
 * order, and a position past its end throws IndexOutOfBoundsException. LENGTH_LONG keeps long tips
 * on screen longer.
 */
package app.main.core.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;

/**
 * Shows the clicked tip of the detail screen in full.
 */
public final class TipItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DebugActionDetailActivity activity;
    public final List<String> tips;

    public TipItemClickListener(DebugActionDetailActivity activity, List<String> tips) {
        this.activity = activity;
        this.tips = tips;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Toast.makeText(activity, tips.get(position), Toast.LENGTH_LONG).show();
    }
}
