/*
 * Callbacks ForgetPwdPstImpl invokes: an empty reply once the code request returns, then the reset
 * status.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.Empty
import com.telvelin.manup.model.bean.EmptyIntEntity
import com.whr.baseui.mvp.BaseView

interface ForgetPwdContract {
    interface ForgetPwdView : BaseView {
        fun getPhoneCode(data: Empty)
        fun getResetPwd(data: EmptyIntEntity)
    }
}
