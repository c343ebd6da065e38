/*
 * Registration form: code and submit requests go to RegPstImpl. On the LogEntity reply it stores
 * four values in preferences, opens MainActivity with FLAG 1, posts LOGIN on LiveEventBus and
 * closes itself.
 */
package com.telvelin.manup.view

import android.content.Intent
import com.blankj.utilcode.util.SPStaticUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telvelin.manup.model.bean.LogEntity
import com.telvelin.manup.model.contract.LogContract
import com.telvelin.manup.presenter.RegPstImpl

class RegActivity : CodeFormActivity<LogContract.LogView, RegPstImpl>("注册", "注册"), LogContract.LogView {
    override fun reqCode(phone: String) {
        presenter?.reqPhoneCode(phone)
    }

    override fun submit(mobile: String, code: String, password: String) {
        presenter?.reqReg(mobile, code, password)
    }

    override fun getLogInfo(data: LogEntity) {
        // TOKEN is the value ApiClient sends in the token header on later requests.
        SPStaticUtils.put("TOKEN", data.auth_token)
        SPStaticUtils.put("KEYSTORE", data.info.k)
        SPStaticUtils.put("CODE", data.info.code)
        SPStaticUtils.put("MOBILE", data.info.mobile)
        // Posted after MainActivity is started, so the event goes out before this screen finishes.
        startActivity(Intent(this, MainActivity::class.java).putExtra("FLAG", 1))
        LiveEventBus.get<String>("LOGIN").post("LOGIN")
        finish()
    }
}
