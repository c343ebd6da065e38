/*
 * Fetches the hot article list with an empty parameter map and hands the reply to getManArtInfo.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.ManArtContract
import com.whr.baseui.mvp.BasePresenter

class HotArtPstImpl : BasePresenter<ManArtContract.ManArtView>() {
    fun reqHotArtInfo() = request({ ApiClient.api.reqHotArtsync(mapOf()) }) { getManArtInfo(it) }
}
