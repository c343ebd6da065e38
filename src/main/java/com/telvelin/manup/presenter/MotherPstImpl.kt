/*
 * Fetches the MotherEntity reply with an empty parameter map and passes it to the view's
 * getMotherList.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.MotherContract
import com.whr.baseui.mvp.BasePresenter

class MotherPstImpl : BasePresenter<MotherContract.MotherView>() {
    fun reqMotherList() = request({ ApiClient.api.reqMotherListsync(mapOf()) }) { getMotherList(it) }
}
