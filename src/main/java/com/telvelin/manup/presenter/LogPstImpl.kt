/*
 * Login presenter. It requests an SMS code, or logs in by password or by code; both login calls
 * send push_id and pass the LogEntity reply to getLogInfo.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.LogContract
import com.whr.baseui.mvp.BasePresenter

class LogPstImpl : BasePresenter<LogContract.LogView>() {
    /**
     * Uses reqLogPhoneCodesync, a different endpoint from registration's reqPhoneCodesync.
     */
    fun reqPhoneCode(phone: String) =
        request({ ApiClient.api.reqLogPhoneCodesync(mapOf("mobile" to phone)) }) { getPhoneCode(it) }

    fun reqPwdLog(mobile: String, password: String, pushId: String) =
        request({ ApiClient.api.reqLogsync(mapOf("mobile" to mobile, "password" to password, "push_id" to pushId)) }) { getLogInfo(it) }

    fun reqCodeLog(mobile: String, code: String, pushId: String) =
        request({ ApiClient.api.reqYzmsync(mapOf("mobile" to mobile, "code" to code, "push_id" to pushId)) }) { getLogInfo(it) }
}
