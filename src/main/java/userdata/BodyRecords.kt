/*
 * Wraps UserSp's current weight and height in Record objects, read anew on each call.
 */
package userdata

/**
 * 最近记录的体重、身高（按用户单位）
 */
object BodyRecords {

    class Record(val value: Double)

    fun getLatestWeight(): Record = Record(UserSp.getWeight())

    fun getLatestHeight(): Record = Record(UserSp.getHeight())
}
