package action

import core.AppContext
import org.json.JSONArray
import workoutlib.WorkoutLib
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream

/**
 * An exercise's picture by its id, for the cards of the user's own plans: the first frame of the exercise's images
 * in the workout content (the language file `config.label/<language>`, a zip with the exercises' json, names each
 * exercise's image folder under `config.path`).
 */
object ActionNames {
    private const val ASSET_URL = "file:///android_asset/"
    private val imageNames = ConcurrentHashMap<String, Map<Int, String>>()

    /** The uri of the exercise's first frame, "" when the content has no such exercise. */
    @JvmStatic
    fun getActionName(actionId: Int): String {
        val imageName = getImageNames()[actionId] ?: return ""
        val folder = WorkoutLib.config.path.removePrefix(ASSET_URL) + imageName
        val first = try {
            AppContext.context.assets.list(folder)?.sorted()?.firstOrNull()
        } catch (e: Exception) {
            null
        } ?: return ""
        return ASSET_URL + folder + File.separator + first
    }

    /** Image folder of each exercise id, in the device's language or else in English. */
    private fun getImageNames(): Map<Int, String> {
        val language = Locale.getDefault().language
        imageNames[language]?.let { return it }
        val names = readImageNames(language) ?: readImageNames("en") ?: return HashMap()
        imageNames[language] = names
        return names
    }

    private fun readImageNames(language: String): Map<Int, String>? {
        val json = try {
            AppContext.context.assets.open(WorkoutLib.config.label + File.separator + language).use { input ->
                ZipInputStream(input).use { zip ->
                    if (zip.nextEntry == null) null else String(zip.readBytes(), Charsets.UTF_8)
                }
            }
        } catch (e: Exception) {
            null
        } ?: return null
        val map = HashMap<Int, String>()
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                map[item.getInt("id")] = item.getString("imagePath")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return map
    }
}
