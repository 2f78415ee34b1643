/*
 * Holds one of two image sources: the URL constructor leaves imageRes at 0, and the resource
 * constructor leaves imageUrl null.
 */
package lib.core.daily.view.calendar.model

/**
 * 周卡片上一天的训练缩略图：图片地址（或图标名）或者图片资源
 */
open class WeekItemData {
    val imageUrl: String?
    val imageRes: Int

    constructor(imageUrl: String?) {
        this.imageUrl = imageUrl
        this.imageRes = 0
    }

    constructor(imageRes: Int) {
        this.imageUrl = null
        this.imageRes = imageRes
    }
}
