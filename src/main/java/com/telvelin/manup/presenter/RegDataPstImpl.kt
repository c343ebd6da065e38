/*
 * Issues each registration-data request through ApiClient.api and routes the reply to the
 * RegDataView callback on the same topic. Every call sends an empty map except reqSendDm.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.RegDataContract
import com.whr.baseui.mvp.BasePresenter

class RegDataPstImpl : BasePresenter<RegDataContract.RegDataView>() {
    fun reqProvList() = request({ ApiClient.api.reqProvListsync(mapOf()) }) { getProvList(it) }

    fun reqAgeList() = request({ ApiClient.api.reqAgeListsync(mapOf()) }) { getAgeList(it) }

    fun reqRegTotalNum() = request({ ApiClient.api.reqTotalNumsync(mapOf()) }) { getRegTotalNum(it) }

    fun reqDmList() = request({ ApiClient.api.reqDmListsync(mapOf()) }) { getDmList(it) }

    fun reqYqCode() = request({ ApiClient.api.reqYqCodesync(mapOf()) }) { getYqCode(it) }

    /**
     * The content is sent under the key "content", and the status reply goes to getSendDmRes.
     */
    fun reqSendDm(content: String) = request({ ApiClient.api.reqSendDmsync(mapOf("content" to content)) }) { getSendDmRes(it) }
}
