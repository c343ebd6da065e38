/*
 * Callbacks for the registration-data screen, one for each RegDataPstImpl request. They receive
 * province and age lists, the total counts, the danmaku list, the result of sending a danmaku, and
 * the YqCodeEntity reply.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.AgeEntity
import com.telvelin.manup.model.bean.DmEntity
import com.telvelin.manup.model.bean.EmptyIntEntity
import com.telvelin.manup.model.bean.ProvEntity
import com.telvelin.manup.model.bean.RegNumEntity
import com.telvelin.manup.model.bean.YqCodeEntity
import com.whr.baseui.mvp.BaseView

interface RegDataContract {
    interface RegDataView : BaseView {
        fun getProvList(data: List<ProvEntity>)
        fun getAgeList(data: List<AgeEntity>)
        fun getRegTotalNum(data: RegNumEntity)
        fun getDmList(data: List<DmEntity>)
        fun getSendDmRes(data: EmptyIntEntity)
        fun getYqCode(data: YqCodeEntity)
    }
}
