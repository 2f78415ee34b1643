package loader

/**
 * 级别 id -> 数据文件
 */
object LevelNames {
    val names = HashMap<Long, String>()
}
