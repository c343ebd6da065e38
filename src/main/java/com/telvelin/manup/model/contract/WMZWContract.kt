/*
 * View callback that receives the WMZWEntity reply from WMZWPstImpl.reqWMZWInfo.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.WMZWEntity
import com.whr.baseui.mvp.BaseView

interface WMZWContract {
    interface WMZWView : BaseView {
        fun getWMZWInfo(data: WMZWEntity)
    }
}
