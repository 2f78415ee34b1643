/*
 * Looks for an already transformed resource in the disk cache and starts fetching it. startNext
 * walks every pair of source key and candidate resource class and builds a ResourceCacheKey for
 * each pair. On a cache hit, it tries the model loaders for that File until one can start a load.
 * The indices persist between calls, so calling startNext again resumes with the next loader or
 * pair instead of starting over. Results return through onDataReady and onLoadFailed, which report
 * RESOURCE_DISK_CACHE to the callback.
 */
package cache.loader;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.ArrayMap;
import load.DataSource;
import load.Key;
import load.Transformation;
import model.ModelLoader;
import provider.ResourceClassCache;
import util.MultiClassKey;

public final class DataCacheGenerator implements FetcherGenerator, DataFetcher.DataCallback<Object> {
    public int sourceIdIndex;
    public Key sourceKey;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;
    public ResourceCacheKey currentKey;
    /**
     * Starts at -1 so the first pre-increment in startNext lands on class 0.
     */
    public int resourceClassIndex = -1;
    public final LoadHelper<?> helper;
    public final FetcherGenerator.Callback callback;

    public DataCacheGenerator(LoadHelper<?> helper, FetcherGenerator.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        ArrayList sourceKeys = helper.getCacheKeys();
        if (sourceKeys.isEmpty()) {
            return false;
        }
        LoadHelper<?> loadHelper = helper;
        Registry registry = loadHelper.glideContext.b;
        Class modelClass = loadHelper.model.getClass();
        Class<?> resourceClass = loadHelper.resourceClass;
        Class<?> transcodeClass = loadHelper.transcodeClass;
        ResourceClassCache classCache = registry.h;
        // borrow the pooled lookup key, or make one if it is in use
        MultiClassKey classKey = (MultiClassKey) ((AtomicReference) classCache.keyRef).getAndSet(null);
        if (classKey == null) {
            classKey = new MultiClassKey(modelClass, resourceClass, transcodeClass);
        } else {
            classKey.first = modelClass;
            classKey.second = resourceClass;
            classKey.third = transcodeClass;
        }
        List resourceClasses;
        synchronized ((ArrayMap) classCache.classes) {
            resourceClasses = (List) ((ArrayMap) classCache.classes).getOrDefault(classKey, null);
        }
        ((AtomicReference) classCache.keyRef).set(classKey);
        // On a cache miss, each resource class reachable from any data class of the model that has
        // a transcode path is added once, in first-seen order, and stored unmodifiable.
        if (resourceClasses == null) {
            ArrayList found = new ArrayList<>();
            resourceClasses = found;
            for (Class dataClass : (ArrayList<Class>) registry.a.getDataClasses(modelClass)) {
                for (Class registeredClass : (ArrayList<Class>) registry.c.getResourceClasses(dataClass, resourceClass)) {
                    if (!registry.f.getTranscodeClasses(registeredClass, transcodeClass).isEmpty()
                            && !found.contains(registeredClass)) {
                        found.add(registeredClass);
                    }
                }
            }
            registry.h.put(modelClass, resourceClass, transcodeClass, Collections.unmodifiableList(resourceClasses));
        }
        if (resourceClasses.isEmpty()) {
            // An empty class list throws, unless the transcode class is File, in which case no
            // load is started.
            if (!File.class.equals(helper.transcodeClass)) {
                throw new IllegalStateException("Failed to find any load path from "
                        + String.valueOf(helper.model.getClass()) + " to " + helper.transcodeClass);
            }
            return false;
        }
        while (true) {
            List loaders = this.modelLoaders;
            if (loaders != null && modelLoaderIndex < loaders.size()) {
                loadData = null;
                boolean started = false;
                while (!started && modelLoaderIndex < this.modelLoaders.size()) {
                    ModelLoader modelLoader = this.modelLoaders.get(modelLoaderIndex++);
                    File cached = cacheFile;
                    LoadHelper<?> current = helper;
                    loadData = modelLoader.buildLoadData(cached, current.width, current.height, current.options);
                    // A loader counts only if its load data has a fetcher with a load path. For
                    // example, if loader 1 returns null and loader 2 starts, loader 3 is left for
                    // a later call.
                    if (loadData != null && helper.getLoadPath(loadData.fetcher.getDataClass()) != null) {
                        loadData.fetcher.loadData(helper.priority, this);
                        started = true;
                    }
                }
                return started;
            }
            // Advances the class index, wrapping to 0 and moving to the next key when the classes
            // run out. With 2 keys and 3 classes, the pairs go
            // (0,0),(0,1),(0,2),(1,0),(1,1),(1,2), and false comes after (1,2).
            if (++resourceClassIndex >= resourceClasses.size()) {
                if (++sourceIdIndex >= sourceKeys.size()) {
                    return false;
                }
                resourceClassIndex = 0;
            }
            Key key = (Key) sourceKeys.get(sourceIdIndex);
            Class candidateClass = (Class) resourceClasses.get(resourceClassIndex);
            Transformation transformation = helper.getTransformation(candidateClass);
            LoadHelper current = helper;
            currentKey = new ResourceCacheKey(current.glideContext.a, key, current.signature, current.width,
                    current.height, transformation, candidateClass, current.options);
            File file = ((DecodeTask.DiskCacheProvider) current.diskCacheProvider).getDiskCache().get(currentKey);
            cacheFile = file;
            // A miss leaves modelLoaders exhausted or null, so the loop moves on to the next pair.
            if (file != null) {
                this.sourceKey = key;
                // A hit replaces modelLoaders with the registry's list for the cached file and
                // resets the index, so the next loop pass tries those loaders.
                this.modelLoaders = helper.glideContext.b.g(file);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public final void onDataReady(Object data) {
        callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, currentKey);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        callback.onDataFetcherFailed(currentKey, exc, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    public final void cancel() {
        ModelLoader.LoadData<?> current = this.loadData;
        if (current != null) {
            current.fetcher.cancel();
        }
    }
}
