package lib.common.explore.manager;

import android.app.Activity;
import android.util.SparseArray;

import com.cylalor.explore.module.ExploreModuleBase;

import lib.common.explore.callback.ExploreCallback;
import vo.ExploreModuleVo;

/**
 * Knows the explore module types of a page: for every module type the module class that shows it
 * and the data class that reads its config.
 */
public class ExploreManager {

    public ExploreCallback callback;

    private final Activity activity;
    private final SparseArray<Class<? extends ExploreModuleBase>> moduleClasses = new SparseArray<>();
    private final SparseArray<Class<? extends ExploreModuleVo>> voClasses = new SparseArray<>();

    public ExploreManager(Activity activity) {
        this.activity = activity;
    }

    public void registerModule(int type, Class<? extends ExploreModuleBase> moduleClass,
                               Class<? extends ExploreModuleVo> voClass) {
        moduleClasses.put(type, moduleClass);
        voClasses.put(type, voClass);
    }
}
