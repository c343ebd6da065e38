package com.telvelin.manup.view

import android.view.View
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.CodeCountDownTimer
import com.telvelin.manup.model.bean.Empty
import com.telvelin.manup.model.bean.EmptyIntEntity
import com.telvelin.manup.model.contract.ForgetPwdContract
import com.telvelin.manup.presenter.ForgetPwdPstImpl
import com.whr.baseui.activity.BaseMvpActivity
import com.whr.baseui.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_reg.*

class ForgetPwdActivity : BaseMvpActivity<ForgetPwdContract.ForgetPwdView, ForgetPwdPstImpl>(),
    ForgetPwdContract.ForgetPwdView {
    private var timer: CodeCountDownTimer? = null

    override fun getLayoutId() = R.layout.activity_reg

    override fun initView(rootView: View) {
        setAppBarView(relaOut)
        tvTitle.text = "找回密码"
        tvSubmit.text = "确定"
        timer = CodeCountDownTimer(tvGetCode)
        imgBack.setOnClickListener { finish() }
        tvGetCode.setOnClickListener {
            val phone = etPhone.text.toString()
            if (phone.isEmpty()) showToast("手机号不能为空") else presenter?.reqPhoneCode(phone)
        }
        tvSubmit.setOnClickListener {
            val mobile = etPhone.text.toString()
            val code = etCode.text.toString()
            val password = etPwd.text.toString()
            when {
                mobile.isEmpty() -> ToastUtil(this, "手机号不能为空").show()
                code.isEmpty() -> ToastUtil(this, "验证码不能为空").show()
                password.isEmpty() -> ToastUtil(this, "密码不能为空").show()
                else -> presenter?.reqResetPwd(mobile, code, password)
            }
        }
    }

    override fun getPhoneCode(data: Empty) {
        showToast("验证码已发送，可能会有延后请耐心等待")
        timer?.startCount()
    }

    override fun getResetPwd(data: EmptyIntEntity) {
        if (data.status == 1) {
            showToast("密码已重置")
            finish()
        } else {
            showToast("重置失败")
        }
    }

    override fun onError() {}

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
