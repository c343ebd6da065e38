/*
 * Shows one SkyEntity from the SKYENTITY extra: its image, its intro and, when video_url is not
 * empty, a video player. The player is managed through the NiceVideoPlayerManager singleton:
 * suspended on stop, released when the activity is finishing, resumed on restart, and given first
 * chance at Back.
 */
package com.telvelin.manup.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.TKZCEntity
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import com.xiao.nicevideoplayer.TxVideoPlayerController

class SkyDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val sky = intent.getSerializableExtra("SKYENTITY") as? TKZCEntity.SkyEntity
        // A missing extra or one of the wrong type makes as? yield null, and the screen closes
        // before any layout is set.
        if (sky == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_skydetail)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        Glide.with(this).load(sky.pic_url).into(findViewById<ImageView>(R.id.imgSky))
        findViewById<TextView>(R.id.tvIntro).text = sky.intro
        if (sky.video_url.isNotEmpty()) setVideo(sky)
    }

    private fun setVideo(sky: TKZCEntity.SkyEntity) {
        val player = findViewById<NiceVideoPlayer>(R.id.niceVideoPlayer)
        player.visibility = View.VISIBLE
        // Posted so it runs after layout, when the width is known. The height is set to 16:9 with
        // integer division, e.g. width 1080 gives 607.
        player.post {
            if (player.width > 0) {
                player.layoutParams.height = player.width * 9 / 16
                player.requestLayout()
            }
        }
        player.setUp(sky.video_url, null)
        val controller = TxVideoPlayerController(this) {}
        Glide.with(this).load(sky.pic_url).into(controller.imageView())
        player.setController(controller)
        player.continueFromLastPosition(false)
    }

    override fun onStop() {
        val manager = NiceVideoPlayerManager.instance()
        // isFinishing separates leaving for good, which releases the player, from going to the
        // background, which suspends it for onRestart.
        if (isFinishing) manager.releaseNiceVideoPlayer() else manager.suspendNiceVideoPlayer()
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer()
    }

    override fun onBackPressed() {
        // When the manager reports it handled Back, the activity stays open.
        if (!NiceVideoPlayerManager.instance().onBackPressd()) super.onBackPressed()
    }
}
