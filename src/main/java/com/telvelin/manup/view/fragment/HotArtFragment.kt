/*
 * Shows a vertical list of hot articles fetched by the presenter, with pull-to-refresh and
 * load-more turned off. The first request waits for both initView and a visible hint. A pull asks
 * again, and both an answer and a failure end the refresh spinner. Tapping a row opens its url in
 * the web screen with the stored CODE appended and type "2".
 */
package com.telvelin.manup.view.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPStaticUtils
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.ManArtEntity
import com.telvelin.manup.model.contract.ManArtContract
import com.telvelin.manup.presenter.HotArtPstImpl
import com.telvelin.manup.view.X5WebViewActivity
import com.telvelin.manup.view.adapter.ManArtAdapter
import com.whr.baseui.adapter.BaseRecyclerAdapter
import com.whr.baseui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_art.*

/** The hot-article tab: loads once when both its view exists and it is the visible page. */
class HotArtFragment : BaseMvpFragment<ManArtContract.ManArtView, HotArtPstImpl>(),
    ManArtContract.ManArtView {
    private var isInit = false
    // Set when the first request is sent, so later visibility changes do not load again; refresh
    // calls the presenter directly instead.
    private var isLoadOver = false
    private var isVisibleUser = false
    private val adapter by lazy { ManArtAdapter(requireActivity()) }

    companion object {
        fun newInstance() = HotArtFragment()
    }

    override fun getLayoutId() = R.layout.fragment_art

    override fun initView(view: View) {
        isInit = true
        recyclerArt.layoutManager = LinearLayoutManager(requireActivity())
        recyclerArt.adapter = adapter
        loadLazy()
    }

    // The pager can call this before the view exists. isInit is then still false, and loadLazy
    // waits for initView.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleUser = isVisibleToUser
        loadLazy()
    }

    // For example, a true hint that arrives first does nothing, then initView sets isInit and
    // loads once. If the view is created off-screen, the later true hint triggers the load.
    private fun loadLazy() {
        if (isInit && !isLoadOver && isVisibleUser) {
            isLoadOver = true
            presenter?.reqHotArtInfo()
        }
    }

    override fun initListener() {
        manArtRefreshLayout.setEnableLoadMore(false)
        // A refresh asks again whatever isLoadOver holds, and its answer replaces all rows in
        // getManArtInfo.
        manArtRefreshLayout.setOnRefreshListener { presenter?.reqHotArtInfo() }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.onItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                val item = data as ManArtEntity.ManArtItem
                X5WebViewActivity.openH5ValueActivity(requireActivity(),
                    item.url + "&code=" + SPStaticUtils.getString("CODE"), "2")
            }

            override fun onItemLongClick(position: Int, data: Any?) {}
        })
    }

    override fun getManArtInfo(data: ManArtEntity) {
        adapter.setDatas(data.list)
        finishRefresh()
    }

    override fun onError() = finishRefresh()

    private fun finishRefresh() {
        manArtRefreshLayout?.finishRefresh()
    }
}
