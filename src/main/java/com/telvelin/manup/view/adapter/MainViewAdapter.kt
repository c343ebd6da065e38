package com.telvelin.manup.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/** Uses the one-argument constructor on purpose: the current page gets setUserVisibleHint(true). */
@Suppress("DEPRECATION")
class MainViewAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments = ArrayList<Fragment>()

    /** [viewPager] is not read; call this before the adapter is set on it, as pages already added stay cached. */
    fun setFragments(@Suppress("UNUSED_PARAMETER") viewPager: ViewPager, fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size
}
