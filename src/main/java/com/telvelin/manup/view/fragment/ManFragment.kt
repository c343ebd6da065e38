/*
 * Hosts a collapsing app bar over a ViewPager with two child pages, hot articles and
 * ManArtFragment, linked to a TabLayout that uses custom tab views. initView gives the fragments
 * to the adapter, then initListener attaches the adapter, binds the tabs, inflates the custom tab
 * views and styles the first tab as selected. The tab listener swaps styling: the selected tab
 * gets 18sp bold dark text and a visible underline, and the others get 16sp grey text. showManArt
 * lets outside code jump straight to the second page.
 */
package com.telvelin.manup.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.Tools
import com.telvelin.manup.model.contract.ManContract
import com.telvelin.manup.presenter.ManPstImpl
import com.telvelin.manup.view.adapter.MainViewAdapter
import com.whr.baseui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_man.*

class ManFragment : BaseMvpFragment<ManContract.ManView, ManPstImpl>(), ManContract.ManView {
    private val mAdapter: MainViewAdapter by lazy {
        MainViewAdapter(childFragmentManager)
    }
    // The titles must match tabFragments index for index, because getTabView looks up each tab's
    // title by its position.
    private val mTitles = arrayOf("热点文章", "Man话题")
    private val tabFragments: MutableList<Fragment> =
        mutableListOf(HotArtFragment.newInstance(), ManArtFragment.newInstance())

    companion object {
        fun newInstance(): ManFragment {
            return ManFragment()
        }
    }

    override fun initView(view: View) {
        setAppBarView(relaOut)
        mAdapter.setFragments(vpArtPager, tabFragments)
        /*获取当前周*/
        tvTodayTime.text = Tools.getCurTimeAndWeek()

    }

    // Index 1 is ManArtFragment in tabFragments, and the switch happens without a page animation.
    fun showManArt() {
        vpArtPager.setCurrentItem(1, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_man
    }

    override fun initListener() {

        // The offset is zero when the bar is fully expanded and grows more negative as it
        // collapses. For example, -500 shows relaOutOne and -300 hides it.
        appbar.addOnOffsetChangedListener { appBarLayout: AppBarLayout?, i: Int ->
            relaOutOne.visibility = if (i <= -480) View.VISIBLE else View.GONE
        }

        vpArtPager.adapter =  mAdapter
        vpArtPager.currentItem = 0
        // A limit of 2 keeps both child pages alive, so a child's view is not torn down when the
        // user switches tabs.
        vpArtPager.offscreenPageLimit = tabFragments.size

        // Tabs are created from the adapter here, so the custom views can only be set after this
        // call.
        tabs.setupWithViewPager(vpArtPager)
        tabs.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                view?.findViewById<ImageView>(R.id.img_line)?.visibility = View.VISIBLE
                val tv_tab = view!!.findViewById<TextView>(R.id.tv_tab)
                initTableText(true, tv_tab, 18f,  R.color.color_333333)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                view?.findViewById<ImageView>(R.id.img_line)?.visibility = View.INVISIBLE
                val tv_tab = view!!.findViewById<TextView>(R.id.tv_tab)
                initTableText(false, tv_tab, 16f, R.color.color_888888)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        for (i in mTitles.indices) {
           tabs.getTabAt(i)?.customView = getTabView(i)
        }
        // The selection listener reacts only to changes, so the tab that starts selected is styled
        // by hand here.
        val view: View? = tabs.getTabAt(0)?.customView
        val tv_tab_title = view!!.findViewById<TextView>(R.id.tv_tab)
        initTableText(true, tv_tab_title, 18f, R.color.color_333333)
        view.findViewById<ImageView>(R.id.img_line).visibility = View.VISIBLE

    }

    private fun getTabView(position: Int): View? {
        val view =
            layoutInflater.inflate(R.layout.tab_man_item, tabs, false)
        val tv_tab = view.findViewById<TextView>(R.id.tv_tab)
        tv_tab.text = mTitles[position]
        initTableText(false, tv_tab, 16f, R.color.color_888888)
        view.findViewById<ImageView>(R.id.img_line).visibility = View.INVISIBLE
        return view
    }

    // Text size is in sp, and fake bold makes selected tabs bold without switching typeface.
    private fun initTableText(isSelected: Boolean, tv: TextView?, textSize: Float, color: Int) {
        tv?.isSelected = isSelected
        tv!!.textSize = textSize
        tv.setTextColor(resources.getColor(color))
        tv.paint.isFakeBoldText = isSelected
    }
}
