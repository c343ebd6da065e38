/*
 * Registration presenter typed on LogView. The reqReg reply is a LogEntity passed to getLogInfo,
 * the same callback login uses, so RegActivity stores it as a login.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.LogContract
import com.whr.baseui.mvp.BasePresenter

class RegPstImpl : BasePresenter<LogContract.LogView>() {
    fun reqPhoneCode(phone: String) =
        request({ ApiClient.api.reqPhoneCodesync(mapOf("mobile" to phone)) }) { getPhoneCode(it) }

    fun reqReg(mobile: String, code: String, password: String) =
        request({ ApiClient.api.reqRegsync(mapOf("mobile" to mobile, "code" to code, "password" to password)) }) { getLogInfo(it) }
}
