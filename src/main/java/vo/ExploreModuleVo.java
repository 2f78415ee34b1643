package vo;

import org.json.JSONObject;

import event.ModuleArgs;

/**
 * Data of one explore module, read from its JSON config.
 * @param <T> the extra object the page hands to the module (ads, listeners, …)
 */
public abstract class ExploreModuleVo<T> {

    /**
     * Which kind of explore module the page builds from this data.
     */
    public abstract int getModuleType();

    /**
     * @return false when the config can't make a module (nothing is shown then)
     */
    public abstract boolean init(int moduleId, JSONObject configJson, ModuleArgs args, T extra);
}
