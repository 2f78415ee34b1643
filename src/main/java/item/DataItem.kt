package item

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The picture shown for a workout record, found by [path] (a file or asset uri); an empty path shows none.
 */
open class DataItem(val path: String) {

    /** Shows the picture in [imageView]. */
    open fun loadInto(imageView: ImageView) {
        if (path.isNotEmpty()) {
            Glide.with(imageView).load(path).into(imageView)
        } else {
            imageView.setImageDrawable(null)
        }
    }
}
