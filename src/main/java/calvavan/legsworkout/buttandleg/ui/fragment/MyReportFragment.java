/*
 * A report page with a fixed title and layout. Each time the page is shown it refreshes only if
 * the stored report state is 1, and it empties its view cache when its view is destroyed.
 */
package calvavan.legsworkout.buttandleg.ui.fragment;

import app.workout.main.data.AppPrefs;

import calvavan.legsworkout.buttandleg.R;

import com.zaldadex.workout.base.BaseMainFragment;

import java.util.HashMap;

public final class MyReportFragment extends BaseMainFragment {
    public HashMap viewCache;

    @Override
    public void initToolbar() {
        setToolbarTitle("报告");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_report;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (AppPrefs.settings.getReportState() == 1) {
            refreshPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewCache();
    }

    @Override
    public void clearFindViewCache() {
        HashMap hashMap = this.viewCache;
        // The cache may never have been created, so a null map is skipped.
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
