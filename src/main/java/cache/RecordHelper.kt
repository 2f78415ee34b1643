package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** How the exercise images (files of the app's content) are cached when loaded: not on disk again. */
object RecordHelper {
    /**
     * NONE: neither source nor transformed images are written to Glide's disk cache.
     */
    @JvmField
    val cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.NONE
}
