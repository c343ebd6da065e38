/*
 * Fetches the WMZWEntity reply with an empty parameter map and hands it to getWMZWInfo.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.WMZWContract
import com.whr.baseui.mvp.BasePresenter

class WMZWPstImpl : BasePresenter<WMZWContract.WMZWView>() {
    fun reqWMZWInfo() = request({ ApiClient.api.reqWMZWsync(mapOf()) }) { getWMZWInfo(it) }
}
