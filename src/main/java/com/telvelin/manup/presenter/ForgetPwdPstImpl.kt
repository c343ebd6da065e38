/*
 * Sends the two password-reset requests through ApiClient.api. It passes maps keyed mobile, code
 * and password, and forwards each reply to the matching ForgetPwdView callback.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.api.ApiClient
import com.telvelin.manup.model.contract.ForgetPwdContract
import com.whr.baseui.mvp.BasePresenter

class ForgetPwdPstImpl : BasePresenter<ForgetPwdContract.ForgetPwdView>() {
    fun reqPhoneCode(phone: String) =
        request({ ApiClient.api.reqForgetCodesync(mapOf("mobile" to phone)) }) { getPhoneCode(it) }

    fun reqResetPwd(mobile: String, code: String, password: String) =
        request({ ApiClient.api.reqResetPwdsync(mapOf("mobile" to mobile, "code" to code, "password" to password)) }) { getResetPwd(it) }
}
