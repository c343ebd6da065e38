package com.whr.baseui.bean

/** The envelope of every server answer: code 200 is success, any other code carries msg. */
class Result<T>(val code: Int = 0, val msg: String = "", val data: T? = null) {
    fun isSuccess() = code == 200
}
