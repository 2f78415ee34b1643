/*
 * First screen of the new-user guide, offering a lose-weight option and a keep-fit option.
 * initView puts both options into the unselected look: white rounded background, hidden check mark
 * and black label. It then attaches a GuideOptionClickListener to each option, built with the
 * index 0 or 1 and this fragment. Each time the screen becomes visible it tracks the guide_s1_show
 * event.
 */
package calvavan.legsworkout.buttandleg.ui.fragment;

import workoutlib.core.app.utils.ActionUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.GuideOptionClickListener;

public final class Guide1Fragment extends NewUserGuideBaseFragment {
    public boolean optionSelected;
    public HashMap _$_findViewCache;

    public final void resetButtons() {
        // Leaves the views untouched when the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        // Both options get the same white background, so neither looks selected.
        _$_findCachedViewById(R.id.bg_lose_weight).setBackgroundResource(R.drawable.bg_btn_white_r_18);
        _$_findCachedViewById(R.id.bg_keep_fit).setBackgroundResource(R.drawable.bg_btn_white_r_18);
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.iv_check_lose_weight);
        Intrinsics.checkNotNullExpressionValue(imageView, "iv_check_lose_weight");
        imageView.setVisibility(View.GONE);
        ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.iv_check_keep_fit);
        Intrinsics.checkNotNullExpressionValue(imageView2, "iv_check_keep_fit");
        imageView2.setVisibility(View.GONE);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_lose_weight);
        // isAdded above means the fragment has a host, so getContext() is expected to be non-null;
        // checkNotNull throws if it is not.
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tv_keep_fit);
        Context context2 = getContext();
        Intrinsics.checkNotNull(context2);
        textView2.setTextColor(ContextCompat.getColor(context2, R.color.black));
    }

    @Override // calvavan.legsworkout.buttandleg.ui.fragment.NewUserGuideBaseFragment
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // calvavan.legsworkout.buttandleg.ui.fragment.NewUserGuideBaseFragment
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Per-id cache; a miss looks up under getView() and stores the result, including a null,
        // which is looked up again next time.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                // No view yet: returns null without caching.
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // calvavan.legsworkout.buttandleg.ui.fragment.NewUserGuideBaseFragment
    public int getLayout() {
        return R.layout.layout_guide_1;
    }

    @Override // calvavan.legsworkout.buttandleg.ui.fragment.NewUserGuideBaseFragment
    public void initView() {
        // Buttons are reset before the listeners are attached, so the screen opens with nothing
        // selected. Options 0 and 1 share one listener class and differ only in the index passed
        // in.
        resetButtons();
        _$_findCachedViewById(R.id.bg_lose_weight).setOnClickListener(new GuideOptionClickListener(0, this));
        _$_findCachedViewById(R.id.bg_keep_fit).setOnClickListener(new GuideOptionClickListener(1, this));
    }

    @Override // calvavan.legsworkout.buttandleg.ui.fragment.NewUserGuideBaseFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so a recreated view hierarchy is not served old references.
        _$_clearFindViewByIdCache();
    }

    @Override // calvavan.legsworkout.buttandleg.ui.fragment.NewUserGuideBaseFragment, me.yokeyword.fragmentation.SupportFragment
    public void onSupportVisible() {
        super.onSupportVisible();
        // Fires on each onSupportVisible call, not only when the fragment is first created.
        ActionUtils.trackEvent(this, "guide_s1_show");
    }
}
