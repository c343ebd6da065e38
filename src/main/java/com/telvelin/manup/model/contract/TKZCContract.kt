/*
 * View callback that receives the TKZCEntity reply from TKZCPstImpl.reqTKZCInfo.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.TKZCEntity
import com.whr.baseui.mvp.BaseView

interface TKZCContract {
    interface TKZCView : BaseView {
        fun getTKZCInfo(data: TKZCEntity)
    }
}
