/*
 * Caches findViewById results in a map keyed by view id. The map is created on first lookup.
 * onDestroyView clears it, so views from a destroyed hierarchy are not returned.
 */
package calvavan.legsworkout.buttandleg.ui.fragment;

import android.view.View;

import androidx.appcompat.ui.base.WorkoutSupportFragment;

import java.util.HashMap;

public abstract class NewUserGuideBaseFragment extends WorkoutSupportFragment {

    public HashMap _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A null result is stored too, but it reads back as a miss, so that id is looked up again on
     * the next call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
