package playback

/** 播放器的倍速设置，在各播放页之间共享。 */
object PlaybackSettings {
    var speed = 1.0f
    var isDoubleSpeed = false
    var isDefaultSpeed = true
}
