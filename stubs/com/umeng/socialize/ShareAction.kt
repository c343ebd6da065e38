// Stand-in for the UMeng share SDK (not served here): sends nothing; reports whether the image file could be shared.
package com.umeng.socialize

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class ShareAction(activity: Activity) {
    private var media: UMImage? = null
    private var target: SHARE_MEDIA? = null
    private var callback: UMShareListener? = null

    fun withMedia(image: UMImage) = apply { media = image }
    fun setPlatform(platform: SHARE_MEDIA) = apply { target = platform }
    fun setCallback(listener: UMShareListener) = apply { callback = listener }

    fun share() {
        val platform = checkNotNull(target) { "no platform set" }
        val listener = callback ?: return
        listener.onStart(platform)
        val file = media?.file
        if (file != null && file.isFile && file.canRead()) listener.onResult(platform)
        else listener.onError(platform, Throwable("image file not found: ${file?.path}"))
    }
}
