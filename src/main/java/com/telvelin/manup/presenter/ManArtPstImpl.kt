/*
 * Fetches the article list with an empty parameter map and hands the reply to getManArtInfo.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.ManArtContract
import com.whr.baseui.mvp.BasePresenter

class ManArtPstImpl : BasePresenter<ManArtContract.ManArtView>() {
    fun reqManArtInfo() = request({ ApiClient.api.reqManArtsync(mapOf()) }) { getManArtInfo(it) }
}
