package lib.content.explore.listener;

import android.view.View;

import com.cylalor.explore.view.SubTipView;

/**
 * Tap on a tip of the sub list: tells the view's listener which tip.
 */
public class SubTipClickListener implements View.OnClickListener {
    private final SubTipView view;

    public SubTipClickListener(SubTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.clickListener != null && view.item != null) {
            view.clickListener.onClick(view.item.id);
        }
    }
}
