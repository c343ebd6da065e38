// Stand-in for the NiceVideoPlayer library (not served here): plays nothing; holds the URL, controller and a play state.
package com.xiao.nicevideoplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NiceVideoPlayer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class State { IDLE, PLAYING, PAUSED, RELEASED }

    var url: String? = null; private set
    var state = State.IDLE; private set
    private var controllerView: TxVideoPlayerController? = null

    fun setUp(url: String, headers: Map<String, String>?) {
        this.url = url
        state = State.IDLE
    }

    fun setVideoRadius(resId: Int) = setBackgroundResource(resId)

    fun setController(controller: TxVideoPlayerController) {
        controllerView?.let { removeView(it) }
        controllerView = controller
        controller.setOnClickListener { start() }
        addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    // Nothing plays, so there is no position to continue from.
    fun continueFromLastPosition(continueFromLastPosition: Boolean) {}

    fun start() {
        if (url == null) return
        NiceVideoPlayerManager.instance().currentPlayer = this
        state = State.PLAYING
    }

    fun pause() { if (state == State.PLAYING) state = State.PAUSED }
    fun resume() { if (state == State.PAUSED) state = State.PLAYING }
    fun release() { state = State.RELEASED }
}
