/*
 * View callback for a list of LiveEntity; LivePstImpl declares no requests.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.LiveEntity
import com.whr.baseui.mvp.BaseView

interface LiveContract {
    interface LiveView : BaseView {
        fun getLiveList(data: MutableList<LiveEntity>)
    }
}
