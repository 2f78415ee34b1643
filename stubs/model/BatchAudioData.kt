// Stand-in for the workout downloader library (not served): only the members this app calls.
package model

/** A batch of coach-voice audios to download under one id. */
class BatchAudioData(
    val id: Long,
    val audioNames: List<String>,
    val extraAudioNames: List<String>,
    val isMan: Boolean
)
