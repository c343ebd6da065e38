// Stand-in for the NiceVideoPlayer library (not served here): tracks the current player.
package com.xiao.nicevideoplayer

class NiceVideoPlayerManager private constructor() {
    var currentPlayer: NiceVideoPlayer? = null
        internal set(player) {
            if (field !== player) field?.release()
            field = player
        }

    fun suspendNiceVideoPlayer() { currentPlayer?.pause() }
    fun resumeNiceVideoPlayer() { currentPlayer?.resume() }
    fun releaseNiceVideoPlayer() { currentPlayer = null }

    // Back is consumed only to leave full screen, which this stand-in never enters.
    fun onBackPressd() = false

    companion object {
        private val shared = NiceVideoPlayerManager()

        @JvmStatic
        fun instance() = shared
    }
}
