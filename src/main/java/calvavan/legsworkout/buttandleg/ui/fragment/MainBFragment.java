/*
 * Hosts the main screen's three tabs (daily, training, settings) in fl_tab_container under a
 * BottomBar. initView either creates the three child fragments and loads them together, or reuses
 * existing children when a StageFragment child is already present. The bottom bar's listener swaps
 * which child is visible, records currentTab, and clears the daily tab's new-arrival badge when
 * that tab is opened. currentTab also picks the status bar style on resume and tells
 * showTrainingTab which child to hide.
 */
package calvavan.legsworkout.buttandleg.ui.fragment;

import app.core.common.prefs.AppPreferences;
import app.core.common.utils.ActionUtils;

import android.os.Bundle;
import android.view.View;

import com.zaldadex.workout.base.BaseMainFragment;

import calvavan.legsworkout.buttandleg.R;
import app.stage.StageFragment;

import com.zaldadex.workout.framework.widget.BottomBar;

import lib.framework.core.view.binding.ViewFinder;
import lib.framework.core.widget.tab.BottomBarTab;
import lib.framework.utils.AppUtils;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 底部Tab切换, 注意切换是show()和hide(), 不走fragment的声明周期
 */
public final class MainBFragment extends BaseMainFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the property reference passed as the key when reading bottomBar$delegate.
     */
    public static final KProperty[] $$delegatedProperties;
    /**
     * Indexes shared by tabFragments and the bottom bar: 0 daily, 1 training (TAB_TRAINING), 2
     * settings (TAB_SETTING).
     */
    public static final int TAB_TRAINING;
    public static final int TAB_SETTING;
    public HashMap _$_findViewCache;
    public final ReadOnlyProperty bottomBar$delegate;
    /**
     * Index of the visible tab. It is set from the "page" argument or TAB_TRAINING at start and
     * updated on each tab selection.
     */
    public int currentTab;
    /**
     * Slots follow the order the tabs are added to the bottom bar, so a bottom bar position
     * indexes this array directly.
     */
    public final BaseMainFragment[] tabFragments = new BaseMainFragment[3];

    public static final class Companion {
        public Companion(DefaultConstructorMarker fVar) {
        }
    }

    static {
        KProperty[] iVarArr = new KProperty[1];
        PropertyReference1Impl rVar = new PropertyReference1Impl(MainBFragment.class, "mBottomBar", "getMBottomBar()Lcom/zaldadex/workout/framework/widget/BottomBar;", 0);
        Reflection.property1(rVar);
        iVarArr[0] = rVar;
        $$delegatedProperties = iVarArr;
        TAB_TRAINING = 1;
        TAB_SETTING = 2;
    }

    public MainBFragment() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this, "$this$bindView");
        // The bottom bar is found by R.id.bottomBar through the delegate, so getBottomBar needs
        // the fragment's view.
        this.bottomBar$delegate = AppUtils.bindView(R.id.bottomBar, ViewFinder.INSTANCE);
    }

    public final BottomBar getBottomBar() {
        return (BottomBar) this.bottomBar$delegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.appcompat.ui.base.BaseMainFragment
    public int getLayout() {
        return R.layout.fragment_main_b;
    }

    @Override // androidx.appcompat.ui.base.BaseMainFragment, me.yokeyword.fragmentation.SupportFragment
    public void initView() {
        Integer page;
        super.initView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing. Arguments without "page" therefore open
            // the daily tab (0), while no arguments at all give null and fall back to
            // TAB_TRAINING.
            page = Integer.valueOf(arguments.getInt("page"));
        } else {
            page = null;
        }
        // A StageFragment child means the tab children already exist in the child fragment
        // manager, so they are looked up instead of being created and loaded again.
        StageFragment trainingFragment = findChildFragment(StageFragment.class);
        if (trainingFragment == null) {
            this.tabFragments[0] = new MyDailyFragment();
            this.tabFragments[TAB_TRAINING] = new StageFragment();
            this.tabFragments[TAB_SETTING] = new SettingFragment();
            // Index of the child shown first; for example, page 2 shows settings and the other two
            // are loaded hidden.
            int i = page != null ? page.intValue() : TAB_TRAINING;
            BaseMainFragment[] baseMainFragmentArr = this.tabFragments;
            BaseMainFragment baseMainFragment = baseMainFragmentArr[0];
            kotlin.jvm.internal.Intrinsics.checkNotNull(baseMainFragment);
            BaseMainFragment baseMainFragment2 = baseMainFragmentArr[TAB_TRAINING];
            kotlin.jvm.internal.Intrinsics.checkNotNull(baseMainFragment2);
            BaseMainFragment baseMainFragment3 = baseMainFragmentArr[TAB_SETTING];
            kotlin.jvm.internal.Intrinsics.checkNotNull(baseMainFragment3);
            loadMultipleRootFragment(R.id.fl_tab_container, i, baseMainFragment, baseMainFragment2, baseMainFragment3);
        } else {
            this.tabFragments[0] = findChildFragment(MyDailyFragment.class);
            this.tabFragments[TAB_TRAINING] = trainingFragment;
            this.tabFragments[TAB_SETTING] = findChildFragment(SettingFragment.class);
        }
        // The daily tab shows its new-arrival badge until the seen flag is stored; this is the
        // last BottomBarTab argument.
        boolean dailyTabSeen = AppPreferences.INSTANCE.isDailyTabSeen();
        BottomBar bottomBar = getBottomBar();
        BottomBarTab bottomBarTab = new BottomBarTab(getMActivity(), R.drawable.icon_botbar_daily_g, R.drawable.icon_botbar_daily_b, R.color.gray_888, R.color.black, R.font.lato_regular, getString(R.string.daily), !dailyTabSeen);
        // Tabs are added in index order 0, 1, 2 to line up with tabFragments.
        bottomBar.addItem(bottomBarTab);
        BottomBar bottomBar2 = getBottomBar();
        BottomBarTab bottomBarTab2 = new BottomBarTab(getMActivity(), R.drawable.icon_botbar_work_g, R.drawable.icon_botbar_work_b, R.color.gray_888, R.color.black, R.font.lato_regular, getString(R.string.training), false);
        bottomBar2.addItem(bottomBarTab2);
        BottomBar bottomBar3 = getBottomBar();
        BottomBarTab bottomBarTab3 = new BottomBarTab(getMActivity(), R.drawable.icon_botbar_me_g, R.drawable.icon_botbar_me_b, R.color.gray_888, R.color.black, R.font.lato_regular, getString(R.string.mine), false);
        bottomBar3.addItem(bottomBarTab3);
        getBottomBar().setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override // com.zaldadex.workout.framework.widget.BottomBar.OnTabSelectedListener
            public void onTabSelected(int i2, int i3) {
                if (!MainBFragment.this.isAdded()) {
                    return;
                }
                BaseMainFragment selectedFragment = MainBFragment.this.tabFragments[i2];
                kotlin.jvm.internal.Intrinsics.checkNotNull(selectedFragment);
                BaseMainFragment previousFragment = MainBFragment.this.tabFragments[i3];
                kotlin.jvm.internal.Intrinsics.checkNotNull(previousFragment);
                MainBFragment.this.showHideFragment(selectedFragment, previousFragment);
                MainBFragment.this.currentTab = i2;
                // The badge is cleared only when the daily tab is opened, the flag is not yet
                // stored and newArrivalEnabled is on. The flag is then saved as true, so this runs
                // once.
                if (i2 == 0) {
                    AppPreferences appPreferences = AppPreferences.INSTANCE;
                    if (!appPreferences.isDailyTabSeen() && ActionUtils.newArrivalEnabled) {
                        AppPreferences.dailyTabSeen.setValue(appPreferences, AppPreferences.$$delegatedProperties[0], Boolean.TRUE);
                        BottomBar bottomBar4 = MainBFragment.this.getBottomBar();
                        (bottomBar4.tabs.size() < 0 ? null : (BottomBarTab) bottomBar4.tabs.get(0)).setNewArrival(false);
                    }
                }
            }

            @Override // com.zaldadex.workout.framework.widget.BottomBar.OnTabSelectedListener
            public void onTabUnselected(int i2) {
            }

            @Override // com.zaldadex.workout.framework.widget.BottomBar.OnTabSelectedListener
            public void onTabReselected(int i2) {
            }
        });
        // Uses the same index given to loadMultipleRootFragment when children are created, so the
        // highlighted tab matches the shown child.
        if (page != null) {
            this.currentTab = page.intValue();
        } else {
            this.currentTab = TAB_TRAINING;
        }
        getBottomBar().setCurrentItem(this.currentTab);
    }

    @Override // me.yokeyword.fragmentation.SupportFragment
    public void onFragmentResult(int i, int i2, Bundle bundle) {
        // A null data bundle throws here before the base method runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "data");
        super.onFragmentResult(i, i2, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // The training tab gets a light status bar and the other two get a dark one. The choice is
        // made on resume only.
        if (this.currentTab == TAB_TRAINING) {
            AppUtils.setLightStatusBar(getMActivity());
        } else {
            AppUtils.setDarkStatusBar(getMActivity());
        }
    }

    public final void showTrainingTab() {
        // Shows training and hides the child at currentTab; if training is already current, the
        // same fragment is passed as both. currentTab itself is not assigned in this method.
        BaseMainFragment[] baseMainFragmentArr = this.tabFragments;
        BaseMainFragment baseMainFragment = baseMainFragmentArr[TAB_TRAINING];
        kotlin.jvm.internal.Intrinsics.checkNotNull(baseMainFragment);
        BaseMainFragment baseMainFragment2 = baseMainFragmentArr[this.currentTab];
        kotlin.jvm.internal.Intrinsics.checkNotNull(baseMainFragment2);
        showHideFragment(baseMainFragment, baseMainFragment2);
        getBottomBar().setCurrentItem(TAB_TRAINING);
    }
}
