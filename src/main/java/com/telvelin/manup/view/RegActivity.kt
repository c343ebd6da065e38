package com.telvelin.manup.view

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.SPStaticUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.CodeCountDownTimer
import com.telvelin.manup.model.bean.Empty
import com.telvelin.manup.model.bean.LogEntity
import com.telvelin.manup.model.contract.LogContract
import com.telvelin.manup.presenter.RegPstImpl
import com.whr.baseui.activity.BaseMvpActivity
import com.whr.baseui.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_reg.*

class RegActivity : BaseMvpActivity<LogContract.LogView, RegPstImpl>(), LogContract.LogView {
    private var timer: CodeCountDownTimer? = null

    override fun getLayoutId() = R.layout.activity_reg

    override fun initView(rootView: View) {
        setAppBarView(relaOut)
        tvTitle.text = "注册"
        tvSubmit.text = "注册"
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
                else -> presenter?.reqReg(mobile, code, password)
            }
        }
    }

    override fun getPhoneCode(data: Empty) {
        showToast("验证码已发送，可能会有延后请耐心等待")
        timer?.startCount()
    }

    override fun getLogInfo(data: LogEntity) {
        SPStaticUtils.put("TOKEN", data.auth_token)
        SPStaticUtils.put("KEYSTORE", data.info.k)
        SPStaticUtils.put("CODE", data.info.code)
        SPStaticUtils.put("MOBILE", data.info.mobile)
        startActivity(Intent(this, MainActivity::class.java).putExtra("FLAG", 1))
        LiveEventBus.get<String>("LOGIN").post("LOGIN")
        finish()
    }

    override fun onError() {}

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
