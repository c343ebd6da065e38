/*
 * Shows note entries in a vertical list and requests them from the presenter at most once, and
 * only when the fragment is both laid out and visible to the user. initView and setUserVisibleHint
 * each set their own flag and then call loadLazy, so whichever of the two runs last triggers the
 * request. getNotes hands the received list to the adapter. Tapping an entry with a non-empty
 * download URL first asks for the storage permission group, and only after it is granted is the
 * file downloaded under the entry's title plus ".pdf".
 */
package com.telvelin.manup.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.DownloadHelper
import com.telvelin.manup.model.bean.BookEntity
import com.telvelin.manup.model.contract.BookContract
import com.telvelin.manup.presenter.BookPstImpl
import com.telvelin.manup.view.adapter.NoteAdapter
import com.whr.baseui.fragment.BaseMvpFragment
import com.whr.baseui.widget.permissionutil.PermissionManager
import android.view.View
import kotlinx.android.synthetic.main.fragment_book.*

class NoteFragment : BaseMvpFragment<BookContract.BookView, BookPstImpl>(), BookContract.BookView {
    companion object {
        fun newInstance(): NoteFragment {
            return NoteFragment()
        }
    }


    // Entries with an empty down_url are ignored on tap, so they never start the permission
    // request.
    private val adapter: NoteAdapter by lazy {
        NoteAdapter(requireActivity()) {
            if (it.down_url.length > 0) {
                checkStoragePermission(it)
            }
        }
    }

    fun checkStoragePermission(data: BookEntity) {
        PermissionManager.permission(
            requireActivity(),
            object : PermissionManager.OnPermissionGrantCallback {
                // For a title of "Intro", the file is saved as "Intro.pdf".
                override fun onGranted() {
                    val downloadHelper = DownloadHelper()
                    downloadHelper.downloadFile(requireActivity(), data.down_url, data.title + ".pdf")
                }

                // A denial does nothing, so no download starts and no message is shown.
                override fun onDenied() {

                }

            },
            "android.permission-group.STORAGE"
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book
    }

    override fun initListener() {
    }

    // isLoadOver is set before the request is made and is never cleared, so later visibility
    // changes never reload the list.
    private var isInit = false
    private var isLoadOver = false
    private var isVisibleUser = false
    override fun initView(view: View) {
        isInit = true
        recyNoteBook.layoutManager = LinearLayoutManager(requireActivity())
        recyNoteBook.adapter = adapter
        loadLazy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleUser = isVisibleToUser
        loadLazy()
    }


    fun loadLazy() {
        // All three conditions must hold, so a visibility hint that arrives before initView cannot
        // touch the list view yet.
        if (isInit && !isLoadOver && isVisibleUser) {
            isLoadOver = true
            presenter?.reqNotes()
        }
    }

    override fun getBooks(data: MutableList<BookEntity>) {

    }

    override fun getNotes(data: MutableList<BookEntity>) {
        // The cast needs the list to be an ArrayList at runtime; any other MutableList
        // implementation throws here.
        adapter.setDatas(data as ArrayList<BookEntity>)
    }


}
