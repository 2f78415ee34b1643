package lib.common.explore.manager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.module.ExploreModuleBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import event.ModuleArgs;
import holder.ModuleViewHolder;
import lib.common.explore.callback.ExploreCallback;
import vo.ExploreModuleVo;

/**
 * Knows the explore module types of a page: for every module type the module class that shows it
 * and the data class that reads its config. {@link #init(String)} reads the page's module list
 * (a JSON array in the assets, one module config a element with its "moduleid" and "moduletype"),
 * {@link #show(RecyclerView)} shows the modules of that list in its order.
 */
public class ExploreManager {

    /** The module list of the discover page, in the assets. */
    public static final String DISCOVER_CONFIG = "explore/discover.json";

    public ExploreCallback callback;

    private final Activity activity;
    private final SparseArray<Class<? extends ExploreModuleBase>> moduleClasses = new SparseArray<>();
    private final SparseArray<Class<? extends ExploreModuleVo>> voClasses = new SparseArray<>();
    private final ModuleArgs moduleArgs = new ModuleArgs();
    private List<ExploreModuleBase> modules;

    public ExploreManager(Activity activity) {
        this.activity = activity;
    }

    public void registerModule(int type, Class<? extends ExploreModuleBase> moduleClass,
                               Class<? extends ExploreModuleVo> voClass) {
        moduleClasses.put(type, moduleClass);
        voClasses.put(type, voClass);
    }

    /**
     * Reads the module list at that assets path: every module of a registered type whose config
     * makes a module, in the order of the list.
     */
    @SuppressWarnings("unchecked")
    public void init(String assetPath) {
        List<ExploreModuleBase> list = new ArrayList<>();
        try {
            JSONArray configs = new JSONArray(readAsset(assetPath));
            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                int type = config.optInt("moduletype");
                Class<? extends ExploreModuleBase> moduleClass = moduleClasses.get(type);
                Class<? extends ExploreModuleVo> voClass = voClasses.get(type);
                if (moduleClass == null || voClass == null) {
                    continue;
                }
                ExploreModuleVo vo = voClass.newInstance();
                if (!vo.init(config.optInt("moduleid"), config, moduleArgs, null)) {
                    continue;
                }
                ExploreModuleBase module = moduleClass.getConstructor(Activity.class).newInstance(activity);
                module.initData(vo);
                list.add(module);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read the explore modules " + assetPath, e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        modules = list;
    }

    /** The modules read by {@link #init(String)}, in order. */
    public List<ExploreModuleBase> getModules() {
        return modules;
    }

    /** Shows the modules one under the other in that list. */
    public void show(RecyclerView recyclerView) {
        if (modules == null) {
            throw new RuntimeException("ExploreManager must init");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new ModuleAdapter(modules));
    }

    private String readAsset(String assetPath) throws IOException {
        try (InputStream in = activity.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** One row a module: every module makes its own view once. */
    private static final class ModuleAdapter extends RecyclerView.Adapter<ModuleViewHolder> {
        private final List<ExploreModuleBase> modules;

        ModuleAdapter(List<ExploreModuleBase> modules) {
            this.modules = modules;
        }

        @Override
        public int getItemCount() {
            return modules.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return modules.get(viewType).getViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(ModuleViewHolder holder, int position) {
            modules.get(position).onBindViewHolder(holder);
        }
    }
}
