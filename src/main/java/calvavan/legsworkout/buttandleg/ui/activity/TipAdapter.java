/*
 * Binds a list of tip strings, one row each, writing the text into tvTip of the
 * item_debug_action_tips layout.
 */
package calvavan.legsworkout.buttandleg.ui.activity;

import calvavan.legsworkout.buttandleg.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class TipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvTip, item);
    }

    /**
     * The given list becomes the adapter's data.
     */
    public TipAdapter(List<String> dataList) {
        super(R.layout.item_debug_action_tips, dataList);
    }
}
