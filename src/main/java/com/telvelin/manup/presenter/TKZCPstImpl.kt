/*
 * Fetches the TKZCEntity reply with an empty parameter map and hands it to getTKZCInfo.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.TKZCContract
import com.whr.baseui.mvp.BasePresenter

class TKZCPstImpl : BasePresenter<TKZCContract.TKZCView>() {
    fun reqTKZCInfo() = request({ ApiClient.api.reqTKZCsync(mapOf()) }) { getTKZCInfo(it) }
}
