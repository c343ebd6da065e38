/*
 * Shows one live item passed in the launching intent under "LIVEITEM": a video player sized to
 * 16:9 with a rounded cover image, plus text fields and a button that copies the item's id.
 * initView reads the item and fills the views. It also makes both top bars white once the page
 * scrolls, and starts the Home key watcher. The pressedHome flag set by that watcher decides in
 * onStop whether the shared player manager suspends or releases the player. onRestart clears the
 * flag, restarts watching and resumes playback.
 */
package com.telvelin.manup.view

import android.view.View
import android.view.ViewTreeObserver

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.HomeKeyWatcher
import com.telvelin.manup.api.utils.Tools
import com.telvelin.manup.model.bean.LiveEntity
import com.telvelin.manup.model.contract.LiveContract
import com.telvelin.manup.presenter.LivePstImpl
import com.whr.baseui.activity.BaseMvpActivity
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import com.xiao.nicevideoplayer.TxVideoPlayerController
import kotlinx.android.synthetic.main.activity_livedetail.*

class LiveDetailActivity : BaseMvpActivity<LiveContract.LiveView, LivePstImpl>(), LiveContract.LiveView {

    private var item : LiveEntity? = null
    // 自定义的Home键监听器
    private var mHomeKeyWatcher: HomeKeyWatcher? = null
    // 是否已点击Home键
    private var pressedHome = false

    override fun initView(rootView: View) {
        setAppBarView(relaOut)
        if (intent.hasExtra("LIVEITEM")) {
            item = intent.getSerializableExtra("LIVEITEM") as LiveEntity
        }
        setDetailInfo(item!!)
        // Any scroll position below the top turns both bars white; at scrollY 0 they go back to
        // color_00000000.
        liveScrollview.setOnScrollChangeListener{v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if(scrollY>0){
                relaOut.setBackgroundColor(resources.getColor(R.color.white))
                relaOutOne.setBackgroundColor(resources.getColor(R.color.white))
            }else{
                relaOut.setBackgroundColor(resources.getColor(R.color.color_00000000))
                relaOutOne.setBackgroundColor(resources.getColor(R.color.color_00000000))
            }
        }

        // The listener only sets the flag; onStop reads it and onRestart clears it.
        mHomeKeyWatcher = HomeKeyWatcher(this)
        mHomeKeyWatcher!!.setOnHomePressedListener {
            pressedHome = true
        }
        pressedHome = false
        mHomeKeyWatcher!!.startWatch()

    }

    private fun setDetailInfo(data: LiveEntity) {
        niceVideoPlayer.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        // Removing the listener on its first call makes the resize run once, after
                        // the width is known.
                        niceVideoPlayer.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        val width = niceVideoPlayer.measuredWidth
                        val layoutParams = niceVideoPlayer.layoutParams
                        // Height follows the measured width, e.g. a 1080 px wide player gets 1080
                        // * 9 / 16 = 607.5, truncated to 607 px.
                        layoutParams.height = (width * 9f / 16f).toInt()
                        niceVideoPlayer.layoutParams = layoutParams
                    }
                }
        )
        niceVideoPlayer.setUp(data.video_url, null)
        niceVideoPlayer.setVideoRadius(R.drawable.backblack_shaper)
        val controller = TxVideoPlayerController(this, object : TxVideoPlayerController.OnVideoTimeListener{
            override fun onCallBack(times: Long) {

            }
        })
        controller.setRadius(true, true)
        // The cover image is loaded with corners rounded by 36 px into the controller's image
        // view.
        val options = RequestOptions().transform(RoundedCorners(36))
        Glide.with(this).load(data.pic_url).apply(options)
                .into(controller.imageView())
        niceVideoPlayer.setController(controller)
        niceVideoPlayer.continueFromLastPosition(false)
        tvKsId.text = "快手ID：" + data.id
        tvTime.text = data.times
        tvYear.text = data.author
        tvXsContent.text = data.intro
        tvCopy.setOnClickListener{
            Tools.copy(data.id, this)
        }
        imgBack.setOnClickListener{
            finish()
        }
    }

    override fun getLiveList(data: MutableList<LiveEntity>) {
    }

    override fun onError() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_livedetail
    }

    // The watcher stops only after the player is suspended or released, and watching resumes in
    // onRestart.
    override fun onStop() {
        if (pressedHome) {//如果点击了Home，则暂停播放
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer()
        } else {//否则释放播放器
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        }
        super.onStop()
        mHomeKeyWatcher!!.stopWatch()
    }

    // Clearing pressedHome before resuming means the next stop releases the player unless Home is
    // pressed again.
    override fun onRestart() {
        mHomeKeyWatcher!!.startWatch()
        pressedHome = false
        super.onRestart()
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer()
    }

    override fun onBackPressed() {
        // The player manager handles Back first; when it returns true the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return
        super.onBackPressed()
    }
}
