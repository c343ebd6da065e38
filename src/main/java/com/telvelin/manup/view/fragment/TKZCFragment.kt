/*
 * Builds a scrolling screen with three parts: a header card whose image opens a detail page, an
 * inline video player sized to 16:9, and a two-column grid of items that each open a web page.
 * getTKZCInfo fills all three parts from one entity. The top bar turns from transparent to white
 * as soon as the content scrolls. The player's lifecycle depends on pressedHome, which a home-key
 * watcher sets. When that flag is set, onStop suspends the player so it can be resumed, and any
 * other kind of stop releases it. onStart clears the flag and resumes the player. Hiding the
 * fragment releases the player, and showing it again requests the data anew.
 */
package com.telvelin.manup.view.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.HomeKeyWatcher
import com.telvelin.manup.model.bean.TKZCEntity
import com.telvelin.manup.model.bean.WMZWEntity
import com.telvelin.manup.model.contract.TKZCContract
import com.telvelin.manup.presenter.TKZCPstImpl
import com.telvelin.manup.view.SkyDetailActivity
import com.telvelin.manup.view.WMZWActivity
import com.telvelin.manup.view.X5WebViewActivity
import com.telvelin.manup.view.adapter.CSAdapter
import com.whr.baseui.adapter.BaseRecyclerAdapter
import com.whr.baseui.fragment.BaseMvpFragment
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import com.xiao.nicevideoplayer.TxVideoPlayerController
import kotlinx.android.synthetic.main.fragment_tkzc.*

class TKZCFragment : BaseMvpFragment<TKZCContract.TKZCView, TKZCPstImpl>(), TKZCContract.TKZCView {
    companion object {
        fun newInstance(): TKZCFragment {
            return TKZCFragment()
        }
    }

    private val adapter: CSAdapter by lazy {
        CSAdapter(requireActivity())
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_tkzc
    }

    override fun initView(view: View) {
        setAppBarView(relaOut)
        val gridLayoutManager = GridLayoutManager(requireActivity(), 2)
        recySky.layoutManager = gridLayoutManager
        // Only items narrower than the full row get an inset. The left column (span 0) gets a 5dp
        // right inset and the right column gets a 5dp left inset, which leaves a 10dp gap between
        // columns. Full-width items get no offset.
        recySky.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val params = view.layoutParams as GridLayoutManager.LayoutParams
                    val spanSize = params.spanSize
                    val spanIndex = params.spanIndex
                    if (spanSize !=
                        (recySky.layoutManager as GridLayoutManager).spanCount
                    ) {
                        when (spanIndex) {
                            0 -> outRect.right = ConvertUtils.dp2px(5f)
                            1 -> outRect.left = ConvertUtils.dp2px(5f)
                        }
                    }
                }
            })
        // onStart and onStop dereference this watcher with !!, so they depend on initView having
        // run first.
        mHomeKeyWatcher = HomeKeyWatcher(requireActivity())
        mHomeKeyWatcher!!.setOnHomePressedListener {
            pressedHome = true
        }
        // The flag is cleared before watching starts, so a home press left over from earlier
        // cannot make the next stop suspend the player instead of releasing it.
        pressedHome = false
        mHomeKeyWatcher!!.startWatch()
        recySky.adapter = adapter
    }

    // Stays null until getTKZCInfo runs, so an earlier tap on the image starts the detail page
    // with a null extra.
    private var sky: TKZCEntity.SkyEntity? = null
    override fun initListener() {
        imgVideo.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(), SkyDetailActivity::class.java
                ).putExtra("SKYENTITY", sky)
            )
        }
        relaWmzw.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(), WMZWActivity::class.java
                )
            )
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.onItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                val item = data as WMZWEntity.Item
                // The stored code is appended as another query parameter. For a url of "p?id=1"
                // and a code of "9", the page opened is "p?id=1&code=9", so the url is expected to
                // already contain a query.
                X5WebViewActivity.openH5ValueActivity(requireActivity(),
                    item.url + "&code=" + SPStaticUtils.getString("CODE"), "2")
            }

            override fun onItemLongClick(position: Int, data: Any?) {
            }
        })

        // Any scroll offset above zero makes both bars white with dark title text. Returning to
        // the very top makes them transparent again with a white title.
        skyScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY > 0) {
                    relaOut.setBackgroundColor(resources.getColor(R.color.white))
                    relaOutOne.setBackgroundColor(resources.getColor(R.color.white))
                    tvDjTitle.setTextColor(requireActivity().resources.getColor(R.color.color_333333))
                } else {
                    relaOut.setBackgroundColor(resources.getColor(R.color.color_00000000))
                    relaOutOne.setBackgroundColor(resources.getColor(R.color.color_00000000))
                    tvDjTitle.setTextColor(requireActivity().resources.getColor(R.color.white))
                }
            })
    }

    override fun getTKZCInfo(data: TKZCEntity) {
        sky = data.sky
        // The intro is split on single spaces. The first word goes to tvOne, and the second and
        // third are rejoined for tvTwo. For "a b c d", tvOne shows "a", tvTwo shows "b c", and "d"
        // is dropped; a shorter intro leaves tvTwo with what there is.
        tvOne.text = data.sky.intro.split(" ")[0]
        tvTwo.text = data.sky.intro.split(" ").drop(1).take(2).joinToString(" ")
        // The same pic_url image is the one whose click opens the detail page.
        Glide.with(this).load(data.sky.pic_url).into(imgVideo)
        setVideoInfo(data.king)
        // The grid items are replaced on every call.
        adapter.setDatas(data.list)
    }

    private fun setVideoInfo(data: TKZCEntity.KingEntity) {
        val vto = niceVideoPlayer.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is computed
                // only once. For a measured width of 1080 the height becomes 607, because 607.5 is
                // truncated by toInt.
                niceVideoPlayer.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val width = niceVideoPlayer.measuredWidth
                //假设宽高比是16:9
                val height: Int = (width * 9f / 16).toInt()
                //将上面计算的宽高设置到VideoPlayer上
                val params = niceVideoPlayer.layoutParams
                params.height = height
                niceVideoPlayer.layoutParams = params
            }
        })
        niceVideoPlayer.setUp(data.video_url, null)

        niceVideoPlayer.setVideoRadius(R.drawable.backblack_shaper)
        val controller = TxVideoPlayerController(requireActivity()) { }
        controller.setRadius(true, true)
        // The 36-pixel corner rounding is applied to the cover image that the controller shows.
        val requestOptions = RequestOptions().transform(RoundedCorners(36))
        Glide.with(this).load(data.pic_url).apply(requestOptions).into(controller.imageView())
        niceVideoPlayer.setController(controller)
        niceVideoPlayer.continueFromLastPosition(false)
    }


    private var mHomeKeyWatcher: HomeKeyWatcher? = null
    private var pressedHome = false
    override fun onStop() {
        // Suspending keeps the player so that onStart can resume it after a home press. Any other
        // stop releases it entirely.
        if (pressedHome) {    //点击了home键
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer()
        } else {  //按了其他键，比如返回键
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        }
        super.onStop()
        // Watching stops only after super.onStop, and onStart starts it again.
        mHomeKeyWatcher!!.stopWatch()
    }

    override fun onStart() {
        mHomeKeyWatcher!!.startWatch()
        // The flag is reset on each start, so only a home press during the current visible period
        // affects the next onStop.
        pressedHome = false
        super.onStart()
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, the data is requested anew rather than reused, because
        // the player was released when it was hidden.
        if (hidden) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        } else {
            presenter?.reqTKZCInfo()
        }
    }

}
