/*
 * View callback that receives the MotherEntity reply from MotherPstImpl.reqMotherList.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.MotherEntity
import com.whr.baseui.mvp.BaseView

interface MotherContract {
    interface MotherView : BaseView {
        fun getMotherList(data: MotherEntity)
    }
}
