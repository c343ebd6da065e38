/*
 * Requests notes with an empty parameter map and passes the reply, copied into a new mutable list,
 * to getNotes.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.BookContract
import com.whr.baseui.mvp.BasePresenter

class BookPstImpl : BasePresenter<BookContract.BookView>() {
    fun reqNotes() = request({ ApiClient.api.reqZdNotessync(mapOf()) }) { getNotes(it.toMutableList()) }
}
