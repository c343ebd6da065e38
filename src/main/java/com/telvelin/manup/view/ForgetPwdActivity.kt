/*
 * Password-reset form: the code and submit actions go to ForgetPwdPstImpl, and getPhoneCode comes
 * from CodeFormActivity. Status 1 shows a toast and closes the screen; any other status keeps the
 * form open.
 */
package com.telvelin.manup.view

import com.telvelin.manup.model.bean.EmptyIntEntity
import com.telvelin.manup.model.contract.ForgetPwdContract
import com.telvelin.manup.presenter.ForgetPwdPstImpl

class ForgetPwdActivity : CodeFormActivity<ForgetPwdContract.ForgetPwdView, ForgetPwdPstImpl>("找回密码", "确定"),
    ForgetPwdContract.ForgetPwdView {
    override fun reqCode(phone: String) {
        // If presenter is null, the safe call drops the request without notice.
        presenter?.reqPhoneCode(phone)
    }

    override fun submit(mobile: String, code: String, password: String) {
        presenter?.reqResetPwd(mobile, code, password)
    }

    override fun getResetPwd(data: EmptyIntEntity) {
        if (data.status == 1) {
            showToast("密码已重置")
            finish()
        } else {
            showToast("重置失败")
        }
    }
}
