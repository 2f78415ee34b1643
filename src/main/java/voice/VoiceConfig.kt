/*
 * Holds one app-wide, nullable voice player that stays null until some caller assigns it.
 */
package voice

import tts.AppVoicePlayer

object VoiceConfig {
    var player: AppVoicePlayer? = null
}
