package supportlang

/**
 * assets 中 support_languages.properties 配置的语言代码：普通语言和带地区的语言（含 "_"）
 */
object SupportLanguages {
    val languages = ArrayList<String>()
    val regionLanguages = ArrayList<String>()
}
