/*
 * Base for screens with a presenter. onCreate inflates the subclass's layout, builds and attaches
 * the presenter from the class's type arguments, and only then calls initView, so initView may use
 * presenter. onDestroy detaches it, which drops the view and cancels its pending calls.
 */
package com.whr.baseui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.whr.baseui.mvp.BasePresenter
import com.whr.baseui.mvp.BaseView
import com.whr.baseui.utils.ToastUtil

abstract class BaseMvpActivity<V : BaseView, P : BasePresenter<V>> : AppCompatActivity() {
    var presenter: P? = null

    abstract fun getLayoutId(): Int
    abstract fun initView(rootView: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(getLayoutId(), null)
        setContentView(rootView)
        presenter = BasePresenter.create<V, P>(this)
        initView(rootView)
    }

    /** Moves a top bar below the status bar. */
    fun setAppBarView(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    fun showToast(msg: String) = ToastUtil(this, msg).show()

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
}
