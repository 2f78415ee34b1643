package results

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A card of the workout result list. Its type picks the card (and its layout in ResultAdapter):
 * 0 the figures (exercises, calories, time), 1 the reminder, 2 "how do you feel", 3 the header.
 */
open class ResultItem(val type: Int) : MultiItemEntity {

    override fun getItemType(): Int = type
}
