/*
 * Hosts three tab fragments in flContent and switches between them with hide and show, so none is
 * recreated on a switch. On first creation it adds all three hidden, tagged tab0 to tab2, and
 * shows tab 0. After recreation it finds them by those tags and restores the saved tab index.
 */
package com.telvelin.manup.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.telvelin.manup.R
import com.telvelin.manup.view.fragment.ManFragment
import com.telvelin.manup.view.fragment.NoteFragment
import com.telvelin.manup.view.fragment.TKZCFragment

class MainActivity : AppCompatActivity() {
    private val fragments = ArrayList<Fragment>()
    /**
     * -1 means no tab is shown yet, so the first showTab(0) neither returns early nor hides
     * anything.
     */
    private var current = -1
    private lateinit var tabs: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabs = listOf(R.id.tvTabMan, R.id.tvTabSky, R.id.tvTabNote).map { findViewById<TextView>(it) }
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { showTab(i) } }
        if (savedInstanceState == null) {
            fragments.addAll(listOf<Fragment>(ManFragment.newInstance(), TKZCFragment.newInstance(), NoteFragment.newInstance()))
            val ft = supportFragmentManager.beginTransaction()
            // The tag "tab$i" must match the lookup made after recreation.
            fragments.forEachIndexed { i, f -> ft.add(R.id.flContent, f, "tab$i").hide(f) }
            ft.commit()
            showTab(0)
        } else {
            // The restored FragmentManager already holds the fragments, so adding them again would
            // duplicate them; !! relies on all three tags being present.
            tabs.indices.mapTo(fragments) { supportFragmentManager.findFragmentByTag("tab$it")!! }
            current = savedInstanceState.getInt("TAB")
            // showTab is not called here: FragmentManager restores which fragments are hidden, so
            // only the tab colours and the NoteFragment hint are reapplied.
            mark(current)
        }
    }

    private fun showTab(i: Int) {
        // Tapping the current tab does nothing.
        if (i == current) return
        val ft = supportFragmentManager.beginTransaction()
        if (current >= 0) ft.hide(fragments[current])
        ft.show(fragments[i]).commit()
        current = i
        mark(i)
    }

    /** Colours tab [i]; NoteFragment loads only once it is told it is visible. */
    @Suppress("DEPRECATION")
    private fun mark(i: Int) {
        tabs.forEachIndexed { k, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (k == i) R.color.color_0AB445 else R.color.color_888888))
        }
        (fragments[i] as? NoteFragment)?.setUserVisibleHint(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same "TAB" key in onCreate.
        outState.putInt("TAB", current)
    }
}
