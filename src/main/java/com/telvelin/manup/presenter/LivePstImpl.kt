/*
 * Presenter for LiveView that adds nothing to BasePresenter.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.model.contract.LiveContract
import com.whr.baseui.mvp.BasePresenter

class LivePstImpl : BasePresenter<LiveContract.LiveView>()
