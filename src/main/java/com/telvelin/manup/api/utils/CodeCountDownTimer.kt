package com.telvelin.manup.api.utils

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView

/** A 60 s countdown on a get-code button: disabled while it runs, "重新获取" when it ends. */
class CodeCountDownTimer(private val view: TextView) : CountDownTimer(60_000L, 1000L) {

    fun startCount() {
        view.isEnabled = false
        start()
    }

    override fun onTick(l: Long) {
        view.text = "${l / 1000}s"
        view.setTextColor(Color.parseColor("#AAAAAA"))
    }

    override fun onFinish() {
        view.isEnabled = true
        view.text = "重新获取"
        view.setTextColor(Color.parseColor("#0AB445"))
    }
}
