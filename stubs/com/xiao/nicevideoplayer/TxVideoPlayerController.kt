// Stand-in for the NiceVideoPlayer library (not served here): a cover image; a tap starts the player.
package com.xiao.nicevideoplayer

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView

class TxVideoPlayerController(context: Context, listener: OnVideoTimeListener) : FrameLayout(context) {
    fun interface OnVideoTimeListener {
        fun onCallBack(times: Long)
    }

    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun imageView() = cover

    // No video surface here to round.
    fun setRadius(top: Boolean, bottom: Boolean) {}
}
