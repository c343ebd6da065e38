/*
 * Contract adding no callbacks beyond BaseView; ManPstImpl is typed on it.
 */
package com.telvelin.manup.model.contract

import com.whr.baseui.mvp.BaseView

interface ManContract {
    interface ManView : BaseView
}
