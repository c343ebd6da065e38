/*
 * Shows a video, a QR code image and a two-column grid of downloadable items, and lets the user
 * share a snapshot of a layout to WeChat, WeChat Moments, QQ or QZone. initView wires the grid,
 * header, share panel and home-key watcher, then asks the presenter for data; getMotherList then
 * fills the player, the QR image and the grid. Sharing is two-step: showing the panel schedules
 * savePic, whose success callback sets imgPath, and the share buttons refuse to act until imgPath
 * is set. onStart/onStop pair the download receiver registration, and pressedHome decides whether
 * onStop suspends or releases the player.
 */
package com.telvelin.manup.view

import android.app.DownloadManager
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.DownloadHelper
import com.telvelin.manup.api.utils.HomeKeyWatcher
import com.telvelin.manup.api.utils.SaveLayoutBitUtil
import com.telvelin.manup.api.utils.Tools
import com.telvelin.manup.model.bean.MotherEntity
import com.telvelin.manup.model.contract.MotherContract
import com.telvelin.manup.presenter.MotherPstImpl
import com.telvelin.manup.push.DownloadReceiver
import com.telvelin.manup.view.adapter.HBAdapter
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.whr.baseui.activity.BaseMvpActivity
import com.whr.baseui.utils.ToastUtil
import com.whr.baseui.widget.permissionutil.PermissionManager
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import com.xiao.nicevideoplayer.TxVideoPlayerController
import kotlinx.android.synthetic.main.activity_mother.*

import java.io.File

class MotherActivity : BaseMvpActivity<MotherContract.MotherView, MotherPstImpl>(), MotherContract.MotherView
{


    // Created in initView and later dereferenced with !! in onRestart and onStop, so those
    // callbacks rely on initView having already run.
    private var  mHomeKeyWatcher: HomeKeyWatcher? = null
    // Set true only by the home-key listener and reset to false in initView and onRestart; onStop
    // reads it to choose between suspending and releasing the video player.
    private var pressedHome = false
    // Built on first use; tapping any grid item routes that item into checkStoragePermission.
    private val adapter: HBAdapter by lazy {
        HBAdapter(this) { item ->
            checkStoragePermission(item)
        }
    }

    // Stays empty until savePic's success callback stores the saved file path; each share button
    // checks it first and only shows a wait message while it is empty.
    private var imgPath = ""
    override fun getLayoutId() = R.layout.activity_mother


    // Downloads item.url to a file named from the item title plus ".png" only after the storage
    // permission group is granted; on denial nothing happens.
    fun checkStoragePermission(item: MotherEntity.DownItem) {
        PermissionManager.permission(this, object : PermissionManager.OnPermissionGrantCallback {
            override fun onGranted() {

                DownloadHelper().downloadFile(this@MotherActivity, item.url, item.title + ".png")
            }

            override fun onDenied() {
            }

        }, "android.permission-group.STORAGE")

    }

    // setDetailInfo handles the video and text, the QR image is loaded asynchronously as
    // imgTwoCodeTwo's background, and down_url_arr replaces the grid contents.
    override fun getMotherList(data: MotherEntity) {
        setDetailInfo(data)
        Glide.with(this).load(data.qrcode_url).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imgTwoCodeTwo.background = resource
            }            })
        adapter.setDatas(data.down_url_arr)
    }
    // Lazy so the single instance registered in onStart is the same one unregistered in onStop.
    private   val downloadReceiver by lazy { DownloadReceiver() }
    override fun initView(rootView: View) {
        setAppBarView(relaOut)
       val  manager = GridLayoutManager(this, 2)
        recyHb.layoutManager = manager
        recyHb.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Splits a 10dp gutter between the two columns: column 0 gets 5dp on its right and
            // column 1 gets 5dp on its left, so neighbours sit 10dp apart with no outer padding;
            // an item spanning both columns (spanSize 2) returns early and gets no offset.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams

                val spanSize = layoutParams.spanSize
                val spanIndex = layoutParams.spanIndex
                val manager = recyHb.layoutManager as GridLayoutManager
                if (spanSize == manager.spanCount) {
                    return
                }
                when (spanIndex) {
                    0 -> {
                        outRect.right = ConvertUtils.dp2px(5f)
                    }
                    1 -> outRect.left = ConvertUtils.dp2px(5f)
                    else -> {
                    }
                }

            }

        })
        recyHb.adapter = adapter
        // Any scroll below the top (scrollY > 0) turns the header bars white with a dark back icon
        // and title; back at scrollY 0 they become transparent with a white icon and title.
        motherScrollview.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                relaOut.setBackgroundColor(resources.getColor(R.color.white))
                relaOutOne.setBackgroundColor(resources.getColor(R.color.white))

                imgBack.setImageResource(R.mipmap.go_back)
                tvDjTitle.setTextColor(resources.getColor(R.color.color_333333, null))
            } else {

                relaOut.setBackgroundColor(resources.getColor(R.color.color_00000000))
                relaOutOne.setBackgroundColor(resources.getColor(R.color.color_00000000))
                imgBack.setImageResource(R.mipmap.icon_dv_arrow_left_white_back)
                tvDjTitle.setTextColor(resources.getColor(R.color.white, null))
            }
        }
        imgShare.setOnClickListener {
            // The panel is made visible first and the capture runs 1000 ms later on the main
            // looper, giving the panel time to lay out before relaShareOut is drawn to a bitmap.
            relaSharePic.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                savePic()
            }, 1000)
        }
        tvTwoCancle.setOnClickListener {
            relaSharePic.visibility = View.GONE
        }
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        relaSharePic.setOnClickListener {
        }
        // Checks a saved image exists, then that WeChat is installed, then shares to a WeChat
        // chat; the panel hides right after share() is called, and the outcome arrives later
        // through mShareListener.
        tvWxShare.setOnClickListener {
            if (imgPath.isEmpty()) {
                ToastUtils.showShort("正在保存图片，请稍后")
                return@setOnClickListener
            }
            val image = UMImage(this, File(imgPath)//本地文件
            )

            if (!Tools.isWeChatAppInstalled(this)) {
                ToastUtils.showShort("当前手机没有安装微信应用，请安装后再使用此功能。")
                return@setOnClickListener
            }
            ShareAction(this).withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(mShareListener).share()
            relaSharePic.visibility = View.GONE
        }
        // Same guard and share sequence as tvWxShare, targeting WeChat Moments.
        tvWxPyShare.setOnClickListener {
            if (imgPath.isEmpty()) {
                ToastUtils.showShort("正在保存图片，请稍后")
                return@setOnClickListener
            }
            val image = UMImage(this, File(imgPath)//本地文件
            )
            if (!Tools.isWeChatAppInstalled(this)) {
                ToastUtils.showShort("当前手机没有安装微信应用，请安装后再使用此功能。")
                return@setOnClickListener
            }
            ShareAction(this).withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(mShareListener).share()
            relaSharePic.visibility = View.GONE
        }
        // Same guard and share sequence as tvWxShare, targeting QQ.
        tvQQShare.setOnClickListener {
            if (imgPath.isEmpty()) {
                ToastUtils.showShort("正在保存图片，请稍后")
                return@setOnClickListener
            }
            val image = UMImage(this, File(imgPath)//本地文件
            )
            if (!Tools.isWeChatAppInstalled(this)) {
                ToastUtils.showShort("当前手机没有安装微信应用，请安装后再使用此功能。")
                return@setOnClickListener
            }
            ShareAction(this).withMedia(image)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mShareListener).share()
            relaSharePic.visibility = View.GONE

        }
        // Same guard and share sequence as tvWxShare, targeting QZone.
        tvQQZoneShare.setOnClickListener {
            if (imgPath.isEmpty()) {
                ToastUtils.showShort("正在保存图片，请稍后")
                return@setOnClickListener
            }
            val image = UMImage(this, File(imgPath)//本地文件
            )
            if (!Tools.isWeChatAppInstalled(this)) {
                ToastUtils.showShort("当前手机没有安装微信应用，请安装后再使用此功能。")
                return@setOnClickListener
            }
            ShareAction(this).withMedia(image)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(mShareListener).share()
            relaSharePic.visibility = View.GONE

        }

        // The flag is cleared before watching starts, so only a home press from this point on
        // marks pressedHome.
        mHomeKeyWatcher= HomeKeyWatcher(this)
        mHomeKeyWatcher!!.setOnHomePressedListener { pressedHome = true }
        pressedHome = false
        mHomeKeyWatcher!!.startWatch()
        // Runs last, after the grid adapter and listeners are attached; if presenter is null no
        // request is made and the screen stays unfilled.
        presenter?.reqMotherList()
    }

    // Converts each share outcome into a text Message posted to handler, which shows it as a
    // toast; onStart is ignored.
    private val mShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            if (handler != null) {
                val msg = handler!!.obtainMessage()
                msg.obj = "分享成功"
                handler!!.sendMessage(msg)
            }
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            if (handler != null) {
                val msg = handler!!.obtainMessage()
                msg.obj = "分享取消"
                handler!!.sendMessage(msg)
            }
        }

        override fun onError(platform: SHARE_MEDIA, error: Throwable) {
            Log.e("MainActivity.TAG", "platform:" + platform + ",msg:" + error)
            if (handler != null) {
                val msg = handler!!.obtainMessage()
                msg.obj = "分享失败:" + error.message
                handler!!.sendMessage(msg)
            }
        }
    }

    // Constructed without a Looper, so it binds to the thread creating the activity; handleMessage
    // casts obj to String, so every message sent here must carry a String.
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            val content = msg.obj as String
            Toast.makeText(this@MotherActivity, content, Toast.LENGTH_SHORT).show()
        }
    }

    // The layout listener removes itself after the first pass and sets the player height to a 16:9
    // ratio of its measured width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607.5, truncated to 607
    // px.
    private fun setDetailInfo(data: MotherEntity) {
        val vto = niceVideoPlayer.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                niceVideoPlayer.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val width = niceVideoPlayer.measuredWidth
                val params = niceVideoPlayer.layoutParams
                params.height = (width * 9f / 16f).toInt()
                niceVideoPlayer.layoutParams = params
            }
        })


        niceVideoPlayer.setUp(data.video_url, null)
        niceVideoPlayer.setVideoRadius(R.drawable.backblack_shaper)
        // The controller gets rounded corners and its cover image is loaded with a 36 px
        // RoundedCorners transform before being attached to the player.
        val controller = TxVideoPlayerController(this) {}
        controller.setRadius(true, true)
        val options = RequestOptions().transform(RoundedCorners(36))
        Glide.with(this).load(data.pic_url).apply(options).into(controller.imageView())
        niceVideoPlayer.setController(controller)
        niceVideoPlayer.continueFromLastPosition(false)
        tvKsId.text = "快手ID：" + data.id
        tvTime.text = data.intro

        // These listeners are reassigned on each data delivery, so the copy button always uses the
        // id of the latest data.
        tvCopy.setOnClickListener {
            Tools.copy(data.id,this)
        }
        imgBack.setOnClickListener {
            finish()
        }
    }

    // The player manager handles back first; only when it returns false does the activity's normal
    // back handling run.
    override fun onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return
        }
        super.onBackPressed()
    }

    // Registered on every start and unregistered on every stop, keeping exactly one registration
    // while visible.
    override fun onStart() {
        super.onStart()
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }


    // Restarts home-key watching and clears the flag before resuming a player that onStop
    // suspended.
    override fun onRestart() {
        mHomeKeyWatcher!!.startWatch()
        pressedHome = false
        super.onRestart()
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer()
    }
    // After a home press the player is only suspended so onRestart can resume it; any other stop
    // releases it; watching then stops and the receiver is unregistered.
    override fun onStop() {
        if (pressedHome) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer()
        } else {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        }
        super.onStop()
        mHomeKeyWatcher!!.stopWatch()
        unregisterReceiver(downloadReceiver)

    }

    // Builds relaShareOut's drawing cache, fills that bitmap with color_f1f2f4, draws the layout
    // over it, and passes the bitmap to SaveLayoutBitUtil.
    fun savePic() {
        val layout = relaShareOut
        layout.isDrawingCacheEnabled = true
        layout.buildDrawingCache()
        val bitmap = layout.drawingCache
        val c = Canvas(bitmap)
        c.drawColor(resources.getColor(R.color.color_f1f2f4))
        layout.draw(c)

        // imgPath is set only when the save succeeds; on failure it keeps its previous value and
        // the reason is shown.
        SaveLayoutBitUtil(object : SaveLayoutBitUtil.OnLoadCallBack {
            // Only the first path is kept; pubPath and type are not used here.
            override fun onSavePriSuc(path: String, pubPath: String, type: Int) {
                imgPath = path
                ToastUtil(this@MotherActivity, "图片保存成功").show()
            }

            override fun onSaveFail(reason: String) {
                ToastUtil(this@MotherActivity, "图片保存失败：$reason").show()
            }
        }).saveBitmap(this, bitmap)
    }

    // The contract's error callback takes no action on this screen.
    override fun onError() {
    }
}
