/*
 * Book-screen callbacks; BookPstImpl passes its notes reply to getNotes as a mutable list.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.BookEntity
import com.whr.baseui.mvp.BaseView

interface BookContract {
    interface BookView : BaseView {
        fun getBooks(data: MutableList<BookEntity>)
        fun getNotes(data: MutableList<BookEntity>)
    }
}
