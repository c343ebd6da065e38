/*
 * Presenter for ManView that adds nothing to BasePresenter.
 */
package com.telvelin.manup.presenter

import com.telvelin.manup.model.contract.ManContract
import com.whr.baseui.mvp.BasePresenter

class ManPstImpl : BasePresenter<ManContract.ManView>()
