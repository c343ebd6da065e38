package com.whr.baseui.mvp

import com.blankj.utilcode.util.Utils
import com.whr.baseui.bean.Result
import com.whr.baseui.utils.ToastUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/**
 * Holds the view between attach and detach. [request] runs a call on the main scope and hands a
 * successful answer's data on; a failure shows the server's message and calls onError.
 */
open class BasePresenter<V : BaseView> {
    var view: V? = null
        private set
    private val scope = MainScope()

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
        scope.cancel()
    }

    protected fun <T> request(call: suspend () -> Result<T>, onSuccess: V.(T) -> Unit) {
        scope.launch {
            val msg = try {
                val result = call()
                val data = result.data
                if (result.isSuccess() && data != null) {
                    view?.onSuccess(data)
                    return@launch
                }
                result.msg
            } catch (e: Exception) {
                "网络异常，请稍后重试"
            }
            ToastUtil(Utils.getApp(), msg).show()
            view?.onError()
        }
    }

    companion object {
        /** Builds the presenter named by the second type argument of [owner]'s generic superclass. */
        @Suppress("UNCHECKED_CAST")
        fun <V : BaseView, P : BasePresenter<V>> create(owner: Any): P {
            val type = owner.javaClass.genericSuperclass as ParameterizedType
            val presenter = (type.actualTypeArguments[1] as Class<P>).newInstance()
            presenter.attachView(owner as V)
            return presenter
        }
    }
}
