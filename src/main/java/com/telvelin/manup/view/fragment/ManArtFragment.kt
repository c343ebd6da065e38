/*
 * Shows a list of man-topic articles in a RecyclerView and opens the tapped article in a web view.
 * The first request is deferred until the view is built and the page is visible to the user, and
 * it is sent at most once by that path. After that, pull-to-refresh sends the request again. The
 * presenter delivers results through getManArtInfo, which replaces the adapter's contents.
 */
package com.telvelin.manup.view.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPStaticUtils
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.ManArtEntity
import com.telvelin.manup.model.contract.ManArtContract
import com.telvelin.manup.presenter.ManArtPstImpl
import com.telvelin.manup.view.X5WebViewActivity
import com.telvelin.manup.view.adapter.ManArtAdapter
import com.whr.baseui.adapter.BaseRecyclerAdapter
import com.whr.baseui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_art.*

class ManArtFragment : BaseMvpFragment<ManArtContract.ManArtView, ManArtPstImpl>(),
    ManArtContract.ManArtView {
    // The three flags gate the lazy first load: view built, load already sent, and visible to the
    // user.
    private var isInit = false
    private var isLoadOver = false
    private var isVisibleUser = false
    private val adapter: ManArtAdapter by lazy {
        ManArtAdapter(requireActivity())
    }
    companion object {
        fun newInstance(): ManArtFragment {
            return ManArtFragment()
        }
    }

    override fun initView(view: View) {
        isInit = true
        recyclerArt.layoutManager = LinearLayoutManager(requireActivity())
        recyclerArt.adapter = adapter
        loadLazy()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleUser = isVisibleToUser
        loadLazy()
    }

    // initView and setUserVisibleHint can arrive in either order and both call this, so the
    // request goes out on whichever call completes the condition. isLoadOver is set first, so
    // later visibility changes do not send it again.
    fun loadLazy() {
        if (isInit && !isLoadOver && isVisibleUser) {
            isLoadOver = true
            presenter?.reqManArtInfo()
        }
    }

    override fun initListener() {
        manArtRefreshLayout.setEnableScrollContentWhenLoaded(true)
        // Load-more is disabled, so the load-more listener below only closes the footer.
        manArtRefreshLayout.setEnableLoadMore(false)
        manArtRefreshLayout.setOnRefreshListener{
            presenter?.reqManArtInfo()
            // The refresh header closes after 1000 ms whether or not the response has arrived.
            manArtRefreshLayout.finishRefresh(1000)
        }
        manArtRefreshLayout.setOnLoadMoreListener {
            manArtRefreshLayout.finishLoadMore(1000)
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.onItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // The cast assumes every adapter item is a ManArtItem.
                val item: ManArtEntity.ManArtItem = data as ManArtEntity.ManArtItem
                // The stored CODE value is appended with "&", so it joins an existing query string
                // in item.url.
                X5WebViewActivity.openH5ValueActivity(
                    requireActivity(),
                    item.url + "&code=" + SPStaticUtils.getString("CODE"),
                    "2"
                )
            }

            override fun onItemLongClick(position: Int, data: Any?) {}
        })
    }

    override fun getManArtInfo(data: ManArtEntity) {
        adapter.setDatas(data.list as ArrayList<*>?)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_art
    }
}
