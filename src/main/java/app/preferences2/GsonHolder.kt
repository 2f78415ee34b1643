package app.preferences2

import com.google.gson.Gson

/**
 * Set your Gson instance to Kotpref.
 */
object GsonHolder {

    /**
     * Nullable: if set to null, preference properties throw IllegalStateException on use.
     */
    var gson: Gson? = Gson()
}
