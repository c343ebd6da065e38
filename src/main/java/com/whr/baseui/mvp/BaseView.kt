/*
 * Contract every presenter view meets: a callback for failed requests.
 */
package com.whr.baseui.mvp

interface BaseView {
    fun onError()
}
