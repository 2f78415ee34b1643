package images

import android.widget.ImageView
import androidx.annotation.DrawableRes
import item.DataItem

/** A workout record's picture: a drawable of the app, or a picture found by its path. */
class ImageSource private constructor(path: String, @DrawableRes val resId: Int) : DataItem(path) {

    constructor(path: String) : this(path, 0)

    constructor(@DrawableRes resId: Int) : this("", resId)

    override fun loadInto(imageView: ImageView) {
        if (resId != 0) {
            imageView.setImageResource(resId)
        } else {
            super.loadInto(imageView)
        }
    }
}
