/*
 * Shows a two-column grid of items that the presenter fetches. Tapping an item opens its url in
 * the in-app web screen, with the stored CODE setting appended and type "2". The base onCreate
 * builds and attaches the presenter before it calls initView, so the request at the end of
 * initView reaches it. The answer comes back through getWMZWInfo.
 */
package com.telvelin.manup.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPStaticUtils
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.WMZWEntity
import com.telvelin.manup.model.contract.WMZWContract
import com.telvelin.manup.presenter.WMZWPstImpl
import com.telvelin.manup.view.adapter.CSAdapter
import com.whr.baseui.activity.BaseMvpActivity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class WMZWActivity : BaseMvpActivity<WMZWContract.WMZWView, WMZWPstImpl>(), WMZWContract.WMZWView {
    private val adapter by lazy { CSAdapter(this) }

    override fun getLayoutId() = R.layout.activity_wmzw

    override fun initView(rootView: View) {
        setAppBarView(findViewById(R.id.relaOut))
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        val recycler = findViewById<RecyclerView>(R.id.recyWmzw)
        recycler.layoutManager = GridLayoutManager(this, 2)
        recycler.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.onItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                val item = data as WMZWEntity.Item
                // The url is joined with "&code=" rather than "?", so the item url is expected to
                // carry a query part already.
                X5WebViewActivity.openH5ValueActivity(this@WMZWActivity,
                    item.url + "&code=" + SPStaticUtils.getString("CODE"), "2")
            }

            override fun onItemLongClick(position: Int, data: Any?) {}
        })
        presenter?.reqWMZWInfo()
    }

    /**
     * setDatas clears the old rows first, so each answer replaces the whole grid, and a null list
     * leaves it empty.
     */
    override fun getWMZWInfo(data: WMZWEntity) = adapter.setDatas(data.list)

    override fun onError() {}
}
