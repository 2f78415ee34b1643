/*
 * A week-calendar item image, made either from an image address or from an image resource id.
 */
package lib.common.daily.view.week.item

import lib.core.daily.view.calendar.model.WeekItemData

/**
 * App 的训练缩略图（内置训练的图标、远程训练的图片地址或等级图片资源）
 */
class ThumbImage : WeekItemData {
    constructor(imageUrl: String?) : super(imageUrl)
    constructor(imageRes: Int) : super(imageRes)
}
