/*
 * Loads the exercise catalogue for the current language from an app asset, parses it into
 * ActionData objects keyed by id, and caches the result per locale code. loadExercises is the
 * entry point: it asks resolveLocale for a code and returns a cached map when there is one.
 * Otherwise it reads the asset, passes the bytes through the native Decoder and
 * StringCodec.toUtf8, and hands the text to parseExercises. The cache and the two locale lists are
 * shared across the process through this object. Without a custom language, a code is kept only if
 * supportedLocales or extraLocales lists it.
 */
package exercisedata

import analytics.Analytics
import android.content.Context
import android.os.Build
import android.text.TextUtils
import codec.StringCodec
import com.google.android.gms.common.api.n_2
import com.google.firebase.storage.p_2
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import language.ProcessLifecycle
import ltd.sd.decode.Decoder
import org.json.JSONArray
import org.json.JSONException
import localeutil.LocaleUtils

object ExerciseLoader {
    /**
     * Cache from locale code to exercises in name order. It is a concurrent map, so threads can
     * read and store at once. If two threads miss together, both parse and the later put wins.
     */
    val map: ConcurrentHashMap<String, Map<Int, ActionData>> = ConcurrentHashMap()
    /**
     * Locale codes accepted by resolveLocale when no custom language is set. Together with
     * extraLocales, they decide whether a system code is kept or replaced by en.
     */
    val supportedLocales = CopyOnWriteArrayList<String>()
    val extraLocales = CopyOnWriteArrayList<String>()

    /**
     * Turns literal escape sequences in the JSON text into the characters they stand for. A
     * backslash-n becomes a newline, and a backslash before ', ’ or " is dropped, so the text a\nb
     * (a backslash followed by n) becomes a, newline, b. A null input gives an empty string.
     */
    fun unescape(value:String?):String{
        return if(value != null){
            value.replace("\\n","\n").replace("\\'","'").replace("\\’","’").replace("\\\"","\"")
        }else{
            ""
        }
    }
    /**
     * Returns the exercises for the resolved locale code, reading and parsing the asset only on a
     * cache miss. A cached but empty map also counts as a miss. On the first successful load it
     * returns the HashMap from parseExercises, whose order is unspecified; later calls get the
     * cached copy, which iterates in name order.
     */
    fun loadExercises(context: Context, path: String): Map<Int, ActionData> {
        val code = resolveLocale(context)
        var exercises = map[code].orEmpty()
        if (exercises.isEmpty()) {
            var fileName = code
            // With a non-empty path, the asset name is p_2.f(path), a file separator, then the
            // code. Otherwise the bare code, e.g. en, is opened from the asset root.
            if (path.isNotEmpty()) {
                fileName = "${p_2.f(path)}${File.separator}$code"
            }
            var json: String? = null
            var inputStream: InputStream? = null
            try {
                // When the native library isn't loaded, nothing is read and json stays null. An
                // empty map is then returned without caching, so a later call tries again.
                if (Decoder.libraryLoaded) {
                    inputStream = context.assets.open(fileName)
                    // A null result from the decoder leaves json null and leads to the same empty,
                    // uncached return.
                    Decoder.decodeZipNative(n_2.t(inputStream))?.let{
                        json = StringCodec.toUtf8(it)
                    }
                }
            } catch (exception: Throwable) {
                // Any failure, including Errors thrown from native code, is only printed. The
                // empty-result check below then handles it.
                exception.printStackTrace()
            } finally {
                // The stream is closed whether or not decoding succeeded; a failing close is
                // printed and ignored.
                try {
                    inputStream?.close()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            // A failed or empty read returns a fresh map and is not cached.
            if (json.isNullOrEmpty()) {
                return HashMap()
            }
            exercises = parseExercises(context, json!!)
            // Caches a copy ordered by ExerciseNameComparator; toMap on the sorted pairs keeps
            // that order.
            map.put(
                code,
                exercises.toList().sortedWith(ExerciseNameComparator).toMap()
            )

        }
        return exercises
    }

    /**
     * Builds a map from exercise id to ActionData out of a JSON array. The keys id, name, unit,
     * levelid, videoUrl, introduce, imagePath, alternation, speed and tips are read with throwing
     * getters. If an element lacks one of them, parsing stops at that element: the outer catch
     * logs an analytics event, and the map keeps only the earlier elements. An empty string logs
     * the same event and returns an empty map.
     */
    fun parseExercises(context: Context, jsonStr: String): HashMap<Int, ActionData> {
        val map = HashMap<Int, ActionData>()
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                val jsonArray = JSONArray(jsonStr)
                val count = jsonArray.length()
                for (i in 0 until count) {
                    val data = ActionData()

                    val jsonObject = jsonArray.getJSONObject(i)

                    val id = jsonObject.getInt("id")
                    val title = jsonObject.getString("name")
                    val unit = jsonObject.getString("unit")
                    val levelid = jsonObject.getString("levelid")
                    val videoUrl = jsonObject.getString("videoUrl")
                    val introduce = jsonObject.getString("introduce")

                    val imagePath = jsonObject.getString("imagePath")
                    var muscleTags = ""
                    if(jsonObject.has("muscle")) {
                        muscleTags = jsonObject.getString("muscle")
                    }
                    // wmspeed is optional; a missing value or 0 both become 1000, so {"wmspeed":0}
                    // stores 1000.
                    var wmspeed = 0
                    if(jsonObject.has("wmspeed")){
                        wmspeed = jsonObject.getInt("wmspeed")
                    }
                    if (wmspeed == 0) {
                        wmspeed = 1000
                    }
                    val alternation = jsonObject.getBoolean("alternation")
                    var speed = jsonObject.getInt("speed")
                    // speed is required, but a value of 0 is replaced by 1000 in the same way.
                    if (speed == 0) {
                        speed = 1000
                    }

                    //卡路里消耗
                    var kaluli = 0.0
                    // kaluli is read only when present, so a missing key keeps 0.0; optDouble
                    // gives NaN for a value that isn't numeric.
                    if (jsonObject.has("kaluli")) {
                        kaluli = jsonObject.optDouble("kaluli")
                    }

                    var mankaluli = jsonObject.optDouble("mankaluli")
                    var womankaluli = jsonObject.optDouble("womankaluli")

                    var etype = jsonObject.optInt("etype")

                    var qicai = ArrayList<String>()
                    if (jsonObject.has("qicai")) {
                        //器材
                        try {
                            val jarray = jsonObject.optJSONArray("qicai")
                            if (jarray != null) {
                                val length = jarray.length()
                                for (j in 0 until length) {
                                    // optString turns non-string elements into text, so the number
                                    // 3 is stored as "3".
                                    val qicaiId = jarray.optString(j)
                                    qicai.add(qicaiId)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    var manList = ArrayList<ActionRange>()

                    var womanList = ArrayList<ActionRange>()

                    if (jsonObject.has("playspeeds")) {
                        val playspeeds = jsonObject.optJSONObject("playspeeds")
                        if (playspeeds != null) {
                            val man = playspeeds.optJSONArray("man")
                            val woman = playspeeds.optJSONArray("woman")

                            // Both the man and woman arrays must be present; if either is missing,
                            // both lists stay empty. Their entries are read with throwing getters
                            // outside any local try, so one bad entry aborts the whole parse.
                            if (man != null && woman != null) {
                                val manLen = man.length()
                                for (k in 0 until manLen) {
                                    val jobj = man.getJSONObject(k)
                                    val actionRange = ActionRange()
                                    actionRange.name = jobj.getString("name")
                                    actionRange.speed = jobj.getInt("speed")
                                    manList.add(actionRange)
                                }

                                val womanLen = woman.length()
                                for (k in 0 until womanLen) {
                                    val jobj = woman.getJSONObject(k)
                                    val actionRange = ActionRange()
                                    actionRange.name = jobj.getString("name")
                                    actionRange.speed = jobj.getInt("speed")
                                    womanList.add(actionRange)
                                }
                            }
                        }
                    }


                    val actionGroups = ArrayList<Int>()

                    //组合运动
                    try {
                        if (jsonObject.has("groupactions")) {
                            val jarray = jsonObject.optJSONArray("groupactions")
                            if (jarray != null) {
                                val length = jarray.length()
                                for (j in 0 until length) {
                                    // optInt yields 0 for non-numeric elements; the same holds for
                                    // replaceaction below.
                                    actionGroups.add(jarray.optInt(j))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    //可替换动作
                    val replaceActions = ArrayList<Int>()
                    try {
                        if (jsonObject.has("replaceaction")) {
                            val jarray = jsonObject.optJSONArray("replaceaction")
                            if (jarray != null) {
                                val length = jarray.length()
                                for (j in 0 until length) {
                                    replaceActions.add(jarray.optInt(j))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    var classId = 0

                    if (jsonObject.has("classid")) {
                        classId = jsonObject.optInt("classid")
                    }

                    // tips is required: a missing array throws to the outer catch and ends
                    // parsing.
                    val tips = jsonObject.getJSONArray("tips")
                    val stepPoints = ArrayList<ActionPoint>()

                    try {
                        val length = tips.length()
                        for (j in 0 until length) {
                            // A malformed tip stops reading later tips but keeps the earlier ones
                            // and the exercise itself. For example, tips [ok, bad, ok] give one
                            // ActionPoint.
                            try {
                                val stepPoint = tips.getJSONObject(j)
                                val type = stepPoint.getInt("type")
                                var tip = stepPoint.getString("text")
                                tip = unescape(tip)
                                val actionPoint = ActionPoint(type, tip)
                                stepPoints.add(actionPoint)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                break
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    data.id = id
                    data.unit = unit
                    // The name and introduction are unescaped here; tip texts were unescaped as
                    // they were read.
                    data.name = unescape(title)
                    data.videoUrl = videoUrl
                    data.introduce = unescape(introduce)
                    data.imagePath = imagePath
                    data.alternation = alternation
                    data.speed = speed
                    data.tips = stepPoints
                    data.muscle = muscleTags
                    data.wmspeed = wmspeed
                    // prepare() runs once name, speed, tips, muscle and wmspeed are set. The play
                    // speeds, group and replacement lists, calories and equipment are assigned
                    // after it.
                    data.prepare()
                    data.playspeedsMan = manList
                    data.playspeedsWoman = womanList
                    data.groupActions = actionGroups
                    data.replaceActions = replaceActions
                    data.kaluli = kaluli
                    data.qicai = qicai

                    // A repeated id replaces the earlier entry.
                    map[id] = data
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Analytics.logEvent(context, "SO解析", "解析失败")
            }
        } else {
            Analytics.logEvent(context, "SO解析", "解析失败")
        }
        return map
    }

    /**
     * Picks the locale code used as both the asset name and the cache key. With a custom language,
     * the code from ProcessLifecycle is kept only if it matches one of its languages; otherwise
     * the default language's code is used.
     */
    fun resolveLocale(context: Context): String {
        if (ProcessLifecycle.isUseCustomLanguage()) {
            var languageCode = LocaleUtils.toCode(ProcessLifecycle.getLocale())
            if (languageCode.startsWith("zh")) {
                if (languageCode != ProcessLifecycle.getZhCnLanguage().code) {
                    ProcessLifecycle.getZhTwLanguage().code
                }
            }
            if (ProcessLifecycle.getLanguages().firstOrNull {
                    it.code == languageCode
                } == null) {
                languageCode = ProcessLifecycle.getDefaultLanguage().code
            }
            return languageCode
        } else {
            // Without a custom language, the first system locale is used; before API 24 the
            // configuration holds a single locale.
            val locale =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales.get(0) else context.resources.configuration.locale
            var newLocale = LocaleUtils.toCode(locale)
            // Every Chinese code other than zh_CN is mapped to zh_TW, so zh_HK becomes zh_TW.
            if (newLocale.startsWith("zh")) {
                if (newLocale != "zh_CN") {
                    newLocale = "zh_TW"
                }
            }
            // A code found in neither list becomes en, e.g. fr_FR gives en. With both lists empty,
            // every code does.
            if (supportedLocales.contains(newLocale).not() && extraLocales.contains(newLocale).not()) {
                newLocale = "en"
            }
            return newLocale
        }
    }

}
