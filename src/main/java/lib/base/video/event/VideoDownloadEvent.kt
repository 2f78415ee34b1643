package lib.base.video.event

/** Progress (0-100) of the video download [id], posted on EventBus; [finished] once it has ended. */
class VideoDownloadEvent(val id: Long, val progress: Int, val finished: Boolean)
