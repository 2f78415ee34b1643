/*
 * Parses a JSON object string that describes an exercise's muscles when an instance is
 * constructed. The init block reads six optional integer arrays into separate lists: muscle_tag,
 * muscle_major, musclepart_major, muscle_minor, musclepart_minor and work_part. Each array is read
 * in its own try, so a failure in one leaves the others unaffected. It then reads three integer
 * fields with defaults. The constructor string is kept as the json property, and the class is
 * Serializable.
 */
package exercisedata

import java.io.Serializable
import java.util.ArrayList
import org.json.JSONObject

/**
 * 运动肌肉信息
 */
class ExerciseMuscleInfo(val json: String) : Serializable {

    init {

        // This is built outside any try, so text that isn't a JSON object makes the constructor
        // throw JSONException.
        val obj = JSONObject(json)

        val muscleTag = ArrayList<Int>()

        val muscleMajor = ArrayList<Int>()

        val musclePartMajor = ArrayList<Int>()

        val muscleMinor = ArrayList<Int>()

        val musclePartMinor = ArrayList<Int>()

        val workPart = ArrayList<Int>()

        try {
            if (obj.has("muscle_tag")) {
                val jarray = obj.optJSONArray("muscle_tag")
                // A missing, empty or non-array value leaves the list empty, because optJSONArray
                // returns null for a value that isn't an array.
                if (jarray != null && jarray.length() > 0) {
                    val len = jarray.length()
                    for (i in 0 until len) {
                        // optInt stores 0 for elements that aren't numbers, so [3, "x"] gives [3,
                        // 0]; the other five arrays are read the same way.
                        val `val` = jarray.optInt(i)
                        muscleTag.add(`val`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        try {
            if (obj.has("muscle_major")) {
                val jarray = obj.optJSONArray("muscle_major")
                if (jarray != null && jarray.length() > 0) {
                    val len = jarray.length()
                    for (i in 0 until len) {
                        val `val` = jarray.optInt(i)
                        muscleMajor.add(`val`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        try {
            if (obj.has("musclepart_major")) {
                val jarray = obj.optJSONArray("musclepart_major")
                if (jarray != null && jarray.length() > 0) {
                    val len = jarray.length()
                    for (i in 0 until len) {
                        val `val` = jarray.optInt(i)
                        musclePartMajor.add(`val`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        try {
            if (obj.has("muscle_minor")) {
                val jarray = obj.optJSONArray("muscle_minor")
                if (jarray != null && jarray.length() > 0) {
                    val len = jarray.length()
                    for (i in 0 until len) {
                        val `val` = jarray.optInt(i)
                        muscleMinor.add(`val`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }


        try {
            if (obj.has("musclepart_minor")) {
                val jarray = obj.optJSONArray("musclepart_minor")
                if (jarray != null && jarray.length() > 0) {
                    val len = jarray.length()
                    for (i in 0 until len) {
                        val `val` = jarray.optInt(i)
                        musclePartMinor.add(`val`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }


        try {
            if (obj.has("work_part")) {
                val jarray = obj.optJSONArray("work_part")
                if (jarray != null && jarray.length() > 0) {
                    val len = jarray.length()
                    for (i in 0 until len) {
                        val `val` = jarray.optInt(i)
                        workPart.add(`val`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        //运动类型
        val type_tag = obj.optInt("type_tag")

        //动作类型
        val classic = obj.optInt("classic", 2)

        // Missing keys fall back to defaults: type_tag to 0, classic to 2 and oneside to 1.
        val oneside = obj.optInt("oneside", 1)
    }


}
