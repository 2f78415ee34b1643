package tts

/**
 * App 的语音播放器（设置到 VoiceConfig.player）
 */
class AppVoicePlayer
