package lib.base.video.model

/** A download of the videos of the exercises [actionIds], reported under [id]. */
class VideoDownloadParam(val id: Long, val actionIds: ArrayList<String>, val callback: Callback?) {

    interface Callback {
        fun onComplete(id: Long, success: Boolean)
    }
}
