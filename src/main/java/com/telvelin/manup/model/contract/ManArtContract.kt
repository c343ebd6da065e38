/*
 * Article callback, shared by ManArtPstImpl and HotArtPstImpl for their replies.
 */
package com.telvelin.manup.model.contract

import com.telvelin.manup.model.bean.ManArtEntity
import com.whr.baseui.mvp.BaseView

interface ManArtContract {
    interface ManArtView : BaseView {
        fun getManArtInfo(data: ManArtEntity)
    }
}
