package playback

/**
 * The playback speed chosen in the players, for this process.
 */
object PlaybackSettings {
    var speed = 1.0f
    var isDoubleSpeed = false

    /** False once the user has chosen a speed. */
    var isDefaultSpeed = true
}
