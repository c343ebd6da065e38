/*
 * Subclasses pass the title and button text to the constructor, and implement reqCode and submit
 * to route the form to their presenter. This base wires the views, validates the input and starts
 * the countdown once a code has been sent.
 */
package com.telvelin.manup.view

import android.view.View
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.Empty
import com.whr.baseui.activity.BaseMvpActivity
import com.whr.baseui.mvp.BasePresenter
import com.whr.baseui.mvp.BaseView
import com.whr.baseui.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_reg.*

/** The form that registration and password reset share: phone, SMS code with its countdown, and password. */
abstract class CodeFormActivity<V : BaseView, P : BasePresenter<V>>(private val title: String, private val submitText: String) :
    BaseMvpActivity<V, P>() {
    // Created in initView and cancelled in onDestroy; it is null before initView runs.
    private var timer: LogActivity.MyCountDownTimer? = null

    abstract fun reqCode(phone: String)
    abstract fun submit(mobile: String, code: String, password: String)

    override fun getLayoutId() = R.layout.activity_reg

    override fun initView(rootView: View) {
        setAppBarView(relaOut)
        tvTitle.text = title
        tvSubmit.text = submitText
        // 60000 ms in total with a 1000 ms tick, i.e. 60 one-second steps; the timer receives
        // tvGetCode.
        timer = LogActivity.MyCountDownTimer(60000L, 1000L, tvGetCode)
        imgBack.setOnClickListener { finish() }
        tvGetCode.setOnClickListener {
            val phone = etPhone.text.toString()
            if (phone.isEmpty()) showToast("手机号不能为空") else reqCode(phone)
        }
        tvSubmit.setOnClickListener {
            val mobile = etPhone.text.toString()
            val code = etCode.text.toString()
            val password = etPwd.text.toString()
            // Fields are checked in order, and only the first empty one is reported. With both
            // phone and code empty, only the phone message shows.
            when {
                mobile.isEmpty() -> ToastUtil(this, "手机号不能为空").show()
                code.isEmpty() -> ToastUtil(this, "验证码不能为空").show()
                password.isEmpty() -> ToastUtil(this, "密码不能为空").show()
                else -> submit(mobile, code, password)
            }
        }
    }

    // Open, and matches getPhoneCode in both LogView and ForgetPwdView, so subclasses get that
    // callback from here.
    open fun getPhoneCode(data: Empty) {
        showToast("验证码已发送，可能会有延后请耐心等待")
        // This class never makes the code button clickable again.
        tvGetCode.isClickable = false
        timer?.start()
    }

    open fun onError() {}

    override fun onDestroy() {
        // Stops a running countdown before the views go away; the safe call covers a timer that
        // was never created.
        timer?.cancel()
        super.onDestroy()
    }
}
