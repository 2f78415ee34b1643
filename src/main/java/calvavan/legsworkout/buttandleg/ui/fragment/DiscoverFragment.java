/*
 * Builds the Discover tab. In initView an ExploreManager is created and each explore module class
 * is registered under an integer type together with its value-object class. The manager is then
 * initialised with DISCOVER_CONFIG and rendered into the explore_recycler RecyclerView. The
 * toolbar gets its title and, when the saved discover mode is 1, navigation. Views are looked up
 * through a per-fragment cache that is emptied in onDestroyView.
 */
package calvavan.legsworkout.buttandleg.ui.fragment;

import app.core.common.prefs.AppPreferences;

import android.view.View;

import com.zaldadex.workout.base.BaseMainFragment;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.explore.module.AdsCardModule;
import com.cylalor.explore.module.BigCardBottomModule;
import com.cylalor.explore.module.BigCardCenterModule;
import com.cylalor.explore.module.BigCardTopModule;
import com.cylalor.explore.module.DoubleCardListModule;
import com.cylalor.explore.module.GridCardListModule;
import com.cylalor.explore.module.HorizontalListModule;
import com.cylalor.explore.module.HorizontalListWithSublistModule;
import com.cylalor.explore.module.ItemListModule;
import com.cylalor.explore.module.MyTrainingModule;
import com.cylalor.explore.module.PageListModule;
import com.cylalor.explore.module.SelectHListModule;
import com.cylalor.explore.module.SelfSpreadModule;
import com.cylalor.explore.module.SimpleCardModule;
import com.cylalor.explore.module.TipsCardModule;
import com.cylalor.explore.module.TipsListModule;

import lib.common.explore.callback.ExploreCallback;
import lib.common.explore.manager.ExploreManager;

import java.util.HashMap;

public final class DiscoverFragment extends BaseMainFragment {
    /**
     * Maps view id to the View found under getView(). It is filled lazily and cleared when the
     * view is destroyed, so views from an old hierarchy are not handed back.
     */
    public HashMap _$_findViewCache;

    @Override // androidx.appcompat.ui.base.BaseMainFragment
    public void initView() {
        super.initView();
        ExploreManager exploreManager = new ExploreManager(getActivity());
        // An anonymous ExploreCallback with no overrides.
        exploreManager.callback = new ExploreCallback() {
        };
        // Each call pairs one numeric type with a module class and its value-object class. The 16
        // types are registered out of order, none repeats, and 7 and 17 are not registered.
        exploreManager.registerModule(10, BigCardBottomModule.class, BigCardBottomModule.BigCardBottomModuleVo.class);

        exploreManager.registerModule(1, BigCardTopModule.class, BigCardTopModule.BigCardTopModuleVo.class);

        exploreManager.registerModule(11, BigCardCenterModule.class, BigCardCenterModule.ModuleVo.class);

        exploreManager.registerModule(2, TipsCardModule.class, TipsCardModule.TipsModuleVo.class);

        exploreManager.registerModule(3, PageListModule.class, PageListModule.ListModuleVo.class);

        exploreManager.registerModule(4, AdsCardModule.class, AdsCardModule.AdsCardModuleVo.class);

        exploreManager.registerModule(5, SelfSpreadModule.class, SelfSpreadModule.SelfSpreadModuleVo.class);

        exploreManager.registerModule(6, MyTrainingModule.class, MyTrainingModule.MyTrainingModuleVo.class);

        exploreManager.registerModule(8, SelectHListModule.class, SelectHListModule.SelectHListModuleVo.class);
        exploreManager.registerModule(9, HorizontalListModule.class, HorizontalListModule.ModuleVo.class);
        exploreManager.registerModule(18, HorizontalListWithSublistModule.class, HorizontalListWithSublistModule.ModuleVo.class);
        exploreManager.registerModule(13, ItemListModule.class, ItemListModule.ItemListModuleVo.class);
        exploreManager.registerModule(12, DoubleCardListModule.class, DoubleCardListModule.ModuleVo.class);
        exploreManager.registerModule(14, SimpleCardModule.class, SimpleCardModule.SimpleCardModuleVo.class);
        exploreManager.registerModule(15, GridCardListModule.class, GridCardListModule.ModuleVo.class);
        exploreManager.registerModule(16, TipsListModule.class, TipsListModule.TipsListModuleVo.class);
        // init and show come after every registration. The recycler comes from the view cache,
        // which returns null if the fragment's view does not exist yet.
        exploreManager.init(ExploreManager.DISCOVER_CONFIG);
        exploreManager.show((androidx.recyclerview.widget.RecyclerView) _$_findCachedViewById(R.id.explore_recycler));
    }

    @Override // androidx.appcompat.ui.base.BaseMainFragment
    public void setToolbar() {
        super.setToolbar();
        setToolbarTitle("发现");
        // Navigation is set up only for discover mode 1; with any other mode only the title is
        // set.
        if (AppPreferences.INSTANCE.getDiscoverMode() == 1) {
            initNavigation();
        }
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
        // The map is created on first use. On a miss, the id is looked up under getView() and the
        // result is stored. A null result from findViewById is stored too, but get returns null
        // for it again, so that id is looked up afresh on every call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                // Returns without caching when there is no view, so a later call made once the
                // view exists still finds it.
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.appcompat.ui.base.BaseMainFragment
    public int getLayout() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so the next onCreateView hierarchy is looked up
        // fresh.
        _$_clearFindViewByIdCache();
    }
}
