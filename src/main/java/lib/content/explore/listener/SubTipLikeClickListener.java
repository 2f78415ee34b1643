package lib.content.explore.listener;

import android.view.View;

import com.cylalor.explore.view.SubTipView;

/**
 * Tap on the like button of a tip in the sub list: toggles the like and tells the view's listener.
 */
public class SubTipLikeClickListener implements View.OnClickListener {
    private final SubTipView view;

    public SubTipLikeClickListener(SubTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.item == null) {
            return;
        }
        view.item.likeState = view.item.likeState == 1 ? 0 : 1;
        view.likeButton.setLiked(view.item.likeState == 1, true);
        if (view.clickListener != null) {
            view.clickListener.onLiked(view.item.id, view.item.likeState);
        }
    }
}
