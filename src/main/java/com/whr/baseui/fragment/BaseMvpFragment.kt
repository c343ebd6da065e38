/*
 * Base for fragments with a presenter. onCreateView inflates the layout, and once the view exists
 * the presenter is built and attached, then initView and initListener run in that order.
 * onDestroyView detaches the presenter, clearing its view and cancelling its pending requests.
 */
package com.whr.baseui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.whr.baseui.mvp.BasePresenter
import com.whr.baseui.mvp.BaseView

abstract class BaseMvpFragment<V : BaseView, P : BasePresenter<V>> : Fragment() {
    var presenter: P? = null

    abstract fun getLayoutId(): Int
    abstract fun initView(view: View)
    abstract fun initListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // create reads the type arguments of the concrete class's direct superclass, so a fragment
        // must extend this class directly and name its presenter type there.
        presenter = BasePresenter.create<V, P>(this)
        initView(view)
        initListener()
    }

    fun setAppBarView(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    /** A failed request has been shown to the user already; a screen may do more. */
    open fun onError() {}

    override fun onDestroyView() {
        presenter?.detachView()
        super.onDestroyView()
    }
}
