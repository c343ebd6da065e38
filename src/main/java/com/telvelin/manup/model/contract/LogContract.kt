/*
 * Callbacks shared by login and registration: LogPstImpl and RegPstImpl both deliver LogEntity to
 * getLogInfo.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.Empty
import com.telvelin.manup.model.bean.LogEntity
import com.whr.baseui.mvp.BaseView

interface LogContract {
    interface LogView : BaseView {
        fun getLogInfo(data: LogEntity)
        fun getPhoneCode(data: Empty)
    }
}
