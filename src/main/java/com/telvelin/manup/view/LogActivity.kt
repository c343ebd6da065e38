/*
 * Runs a login screen with two modes, password and SMS code, that share one input field, and
 * tvPwdBtn.isSelected records which mode is active. Clicks check the inputs and pass them to the
 * presenter's reqPwdLog, reqCodeLog or reqPhoneCode. The presenter answers through getLogInfo,
 * which saves the session and opens MainActivity, or through getPhoneCode, which starts a
 * 60-second resend countdown on tvGetCode. initView(rootView) must run before getPhoneCode,
 * because that callback dereferences the timer created there. Two text watchers and a focus
 * listener keep the login button's look and the password-eye icon in step with the fields.
 */
package com.telvelin.manup.view

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import java.util.regex.Pattern

import com.blankj.utilcode.util.SPStaticUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telvelin.manup.R
import com.telvelin.manup.api.widget.MyClickableSpan
import com.telvelin.manup.model.bean.Empty
import com.telvelin.manup.model.bean.LogEntity
import com.telvelin.manup.model.contract.LogContract
import com.telvelin.manup.presenter.LogPstImpl
import com.whr.baseui.activity.BaseMvpActivity
import com.whr.baseui.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_log.*

class LogActivity:BaseMvpActivity<LogContract.LogView,LogPstImpl>(),LogContract.LogView {
    // Created in initView(rootView) and cancelled in onDestroy. It stays null before initView
    // runs.
    private var myCountDownTimer:MyCountDownTimer?=null
    // Mirrors etPwdOrCode's focus state so the text watcher shows the eye icon only while the
    // field is focused.
    private var pwdFocus=false
    // Filled from the fields only when the login button is clicked, so these hold the last
    // submitted values and do not track the live text.
    private var mobile=""
    private var password=""
    private var code=""
    override fun initView(rootView: View) {
        setAppBarView(relaOut)
        // Counts down 60 s with a 1 s tick, updating tvGetCode. It is not started until the
        // presenter confirms that a code was sent.
        myCountDownTimer= MyCountDownTimer(60000L,1000L,tvGetCode)
        etPwdOrCode.transformationMethod= PasswordTransformationMethod.getInstance()
        // No input filter is set here, so until a mode tab is tapped (see viewChange), the field
        // accepts any characters.
        etPwdOrCode.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
        initView()
        initListener()
    }

    private fun initListener(){
        tvPwdBtn.setOnClickListener {
            viewChange(1)
        }
        imgBack.setOnClickListener {
            finish()
        }
        tvCodeBtn.setOnClickListener {
            viewChange(2)
        }
        // Acts as the agreement checkbox: its selected state is the only gate the login button
        // checks first.
        imgLogChoice.setOnClickListener {
            imgLogChoice.isSelected=!imgLogChoice.isSelected
        }
        img_pwd_sel.setOnClickListener {
            // Selected means the password is shown as plain text, and each tap flips between the
            // two states.
            if(img_pwd_sel.isSelected){//凸显状态
                img_pwd_sel.isSelected=false
                etPwdOrCode.transformationMethod= PasswordTransformationMethod.getInstance()
                // Puts the cursor back at the end of the text after the transformation is swapped.
                etPwdOrCode.setSelection(etPwdOrCode.text.length)
            }else{//隐藏状态
                img_pwd_sel.isSelected=true
                etPwdOrCode.transformationMethod=HideReturnsTransformationMethod.getInstance()
                etPwdOrCode.setSelection(etPwdOrCode.text.length)
            }
        }
        tvGetCode.setOnClickListener {
            val phone=etPhone.text.toString()
            // Checks only for an empty number. Any other content goes to the presenter unchanged.
            if(phone.isEmpty()){
                showToast("手机号不能为空")
                return@setOnClickListener
            }
            presenter!!.reqPhoneCode(phone)
        }
        tvForgetPwd.setOnClickListener {
            startActivity(Intent(this,ForgetPwdActivity::class.java))
        }
        tvLogBtn.setOnClickListener {
           // The login button's selected look, set by the watchers, does not block this handler,
           // which runs its own empty checks.
           if(!imgLogChoice.isSelected) {
               ToastUtil(this, "请先阅读并勾选隐私政策及服务协议").show()
               return@setOnClickListener
           }
            // The mode is read from the tab's selected state, which viewChange and initView set.
            if(tvPwdBtn.isSelected){//密码登陆
                mobile=etPhone.text.toString()
                password=etPwdOrCode.text.toString()
                if(mobile.isEmpty()){
                    ToastUtil(this,"手机号不能为空").show()
                    return@setOnClickListener
                }
                if(password.isEmpty()){
                    ToastUtil(this,"密码不能为空").show()
                    return@setOnClickListener
                }
                // Passes the push id saved under "PUSHID" along with the credentials.
                presenter?.reqPwdLog(mobile,password, SPStaticUtils.getString("PUSHID"))
            }else{//验证码登陆
                // Shows code input in plain text and hides the eye icon before submitting a code
                // login.
                etPwdOrCode.transformationMethod=HideReturnsTransformationMethod.getInstance()
                etPwdOrCode.setSelection(etPwdOrCode.text.length)
                img_pwd_sel.visibility=View.GONE
                mobile=etPhone.text.toString()
                code= etPwdOrCode.text.toString()
                if(mobile.isEmpty()){
                    ToastUtil(this,"手机号不能为空").show()
                    return@setOnClickListener
                }
                if(code.isEmpty()){
                    ToastUtil(this,"验证码不能为空").show()
                    return@setOnClickListener
                }
                presenter?.reqCodeLog(mobile,code, SPStaticUtils.getString("PUSHID"))
            }
        }
        tvGoReg.setOnClickListener {
            startActivity(Intent(this,RegActivity::class.java))
        }
        etPhone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }
            override fun beforeTextChanged(p0: CharSequence?,
                                           p1: Int,
                                           p2: Int,
                                           p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?,
                                       p1: Int,
                                       p2: Int,
                                       p3: Int) {
                // Looks as active only when both fields are non-empty. The same rule is repeated
                // in the other field's watcher, so editing either field updates it.
                if(etPhone.text.toString().isNotEmpty()&&etPwdOrCode.text.toString().isNotEmpty()){
                    tvLogBtn.isSelected=true
                    tvLogBtn.setTextColor(resources.getColor(R.color.white))
                }else{
                    tvLogBtn.isSelected=false
                    tvLogBtn.setTextColor(resources.getColor(R.color.white_50))
                }
            }
        })
        etPwdOrCode.setOnFocusChangeListener { _, b ->
            pwdFocus=b
            if (b){
                if(etPwdOrCode.text.toString().isNotEmpty()){
                    // The eye icon applies only in password mode. In code mode, it stays hidden
                    // even when there is text.
                    if(tvPwdBtn.isSelected){//密码登陆
                        img_pwd_sel.visibility=View.VISIBLE
                    }else{
                        img_pwd_sel.visibility=View.GONE
                    }
                }else{
                    img_pwd_sel.visibility=View.GONE
                }
            }else{
                img_pwd_sel.visibility=View.GONE
            }
        }
        etPwdOrCode.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?,
                                           p1: Int,
                                           p2: Int,
                                           p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?,
                                       p1: Int,
                                       p2: Int,
                                       p3: Int) {
                if(etPhone.text.toString().isNotEmpty()&&etPwdOrCode.text.toString().isNotEmpty()){
                    tvLogBtn.isSelected=true
                    tvLogBtn.setTextColor(resources.getColor(R.color.white))
                }else{
                    tvLogBtn.isSelected=false
                    tvLogBtn.setTextColor(resources.getColor(R.color.white_50))
                }
                // Same visibility rule as the focus listener: focused, non-empty and password mode
                // shows the icon, and every other case hides it.
                if (pwdFocus){
                    if(p0.toString().isNotEmpty()){
                        if(tvPwdBtn.isSelected){//密码登陆
                            img_pwd_sel.visibility=View.VISIBLE
                        }else{
                            img_pwd_sel.visibility=View.GONE
                        }
                    }else{
                        img_pwd_sel.visibility=View.GONE
                    }
                }else{
                    img_pwd_sel.visibility=View.GONE
                }
            }
        })
    }

    // Drops typed text that does not match the characters allowed for the current mode
    private fun inputFilter(k: Int){
        // source is the chunk being inserted. Returning "" drops the whole chunk and returning
        // null keeps it. In mode 2, typing "5" is kept, but pasting "12a" is rejected as a whole
        // because matches() needs every character to fit.
        var filter=InputFilter{ source, _, _, _, _, _ ->
            val regex=when(k){
                1->{
                    "[0-9a-zA-Z]+"
                }
                2->{
                    "[0-9]+"
                }
                else->{
                   ""
                }
            }
            // Deletions arrive with an empty source and always pass.
            if(source.isNotEmpty()){
                val pattern:Pattern= Pattern.compile(regex)
                val m=pattern.matcher(source.toString())
                if(!m.matches()){
                    return@InputFilter ""
                }
                null
            }else {
                null
            }
        }
        // Replaces the whole filter array, so any filters set earlier on this field are discarded.
        etPwdOrCode.filters= arrayOf(filter)
    }

    // Switches the field's masking, filter, input type, hint, tab colours and the get-code button
    // to match mode 1 (password) or 2 (code). Any other value changes nothing.
    private fun viewChange(i:Int){
        if(i==1){//密码登陆模式
            tvPwdBtn.isSelected=true
            tvCodeBtn.isSelected=false
            img_pwd_sel.visibility=View.VISIBLE
            etPwdOrCode.transformationMethod=PasswordTransformationMethod.getInstance()
            inputFilter(1)
            etPwdOrCode.inputType= EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
            etPwdOrCode.hint="请输入登录密码"
            tvPwdBtn.setTextColor(resources.getColor(R.color.white))
            tvCodeBtn.setTextColor(resources.getColor(R.color.color_0AB445))
            tvGetCode.visibility=View.GONE
            imgPass.setImageResource(R.mipmap.pass)
        }else if(i==2){//验证码登陆模式
            tvPwdBtn.isSelected=false
            tvCodeBtn.isSelected=true
            img_pwd_sel.visibility=View.GONE
            etPwdOrCode.transformationMethod=HideReturnsTransformationMethod.getInstance()
            inputFilter(2)
            etPwdOrCode.hint="请输入短信验证码"
            // TYPE_TEXT_VARIATION_NORMAL is 0, so this requests the numeric keyboard.
            etPwdOrCode.inputType= EditorInfo.TYPE_TEXT_VARIATION_NORMAL or EditorInfo.TYPE_CLASS_NUMBER
            tvPwdBtn.setTextColor(resources.getColor(R.color.color_0AB445))
            tvCodeBtn.setTextColor(resources.getColor(R.color.white))
            tvGetCode.visibility=View.VISIBLE
            imgPass.setImageResource(R.mipmap.yz_ma)
        }
    }

    // Sets the screen's starting state to password mode without calling viewChange, so no input
    // filter is installed yet.
    private fun initView(){
        tvPwdBtn.isSelected=true
        tvPwdBtn.setTextColor(resources.getColor(R.color.white))
        tvCodeBtn.isSelected=false
        tvCodeBtn.setTextColor(resources.getColor(R.color.color_0AB445))
        tvGetCode.visibility=View.GONE
        imgPass.setImageResource(R.mipmap.pass)
        // initTip appends to tvLogXy, so calling it again would duplicate the agreement text.
        initTip()
        tvGoReg.text= Html.fromHtml("没有账号？"+"<font color='#0AB445'>"+"去注册"+"</font>")
    }

    // Builds the agreement line from four appended pieces. Only the two bracketed titles carry a
    // MyClickableSpan, each covering its whole string from 0 to its length.
    private fun initTip(){
        val msg="我已认真阅读并同意"
        val yszc="《Man Up隐私政策》"
        val anld="及"
        val fwxy="《Man Up服务协议》"
        var spanMsg=SpannableString(msg)
        var spanYszc=SpannableString(yszc)
        var spanAnld=SpannableString(anld)
        var spanFwxy=SpannableString(fwxy)
        val yszcMnc=MyClickableSpan(this,yszc)
        val fwxyMnc=MyClickableSpan(this,fwxy)
        spanYszc.setSpan(yszcMnc,0,yszc.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanFwxy.setSpan(fwxyMnc,0,fwxy.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvLogXy.append(spanMsg)
        tvLogXy.append(spanYszc)
        tvLogXy.append(spanAnld)
        tvLogXy.append(spanFwxy)
        // A ClickableSpan does not receive taps unless the TextView uses LinkMovementMethod.
        tvLogXy.movementMethod=LinkMovementMethod.getInstance()
    }

    // Left empty, so presenter errors cause no change on this screen.
    override fun onError() {

    }

    override fun onDestroy() {
        // Stops ticks from updating tvGetCode after the activity is destroyed.
        myCountDownTimer?.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_log
    }

    // Saves the token and the user fields to preferences before starting MainActivity with FLAG 1.
    // It then posts "LOGIN" on the "LOGIN" bus channel so that listeners can react, and closes
    // this screen.
    override fun getLogInfo(data: LogEntity) {
        SPStaticUtils.put("TOKEN",data.auth_token)
        SPStaticUtils.put("KEYSTORE",data.info.k)
        SPStaticUtils.put("CODE",data.info.code)
        SPStaticUtils.put("MOBILE",data.info.mobile)
        val intent=Intent(this,MainActivity::class.java)
        intent.putExtra("FLAG",1)
        startActivity(intent)
        LiveEventBus.get<String>("LOGIN").post("LOGIN")
        finish()
    }

    override fun getPhoneCode(data: Empty) {
        showToast("验证码已发送，可能会有延后请耐心等待")
        // Blocks repeat requests until the timer's onFinish makes the button clickable again.
        tvGetCode.isClickable=false
        myCountDownTimer!!.start()
    }

    // Each tick shows the remaining whole seconds in grey, and on finish it restores the green
    // "resend" text and clickability.
    class MyCountDownTimer(millisInFuture:Long, //总时间
                           countDownInterval:Long, //间隔时间
                           var view: TextView):CountDownTimer(millisInFuture, countDownInterval){

        override fun onTick(l: Long) {
            view.isClickable=false
            // Integer division truncates, for example 59500 ms shows "59s".
            view.text="${l/1000}s"
            view.setTextColor(Color.parseColor("#AAAAAA"))
        }
        override fun onFinish() {
            view.text="重新获取"
            view.isClickable=true
            view.setTextColor(Color.parseColor("#0AB445"))

        }
    }


}
