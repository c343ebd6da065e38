/*
 * Dialog for typing one danmaku line; its layout must contain etDmContent, tvSendDm and
 * tvSendCancle.
 */
package com.telvelin.manup.api.widget

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.telvelin.manup.R

class CustomSendDmDialog(context: Context, themeResId: Int, private val layoutResId: Int) :
    Dialog(context, themeResId) {
    interface OnBtnClickListener {
        fun onOkClick(dmContent: String)
        fun onCancleClick()
    }

    fun showChooseDialog(listener: OnBtnClickListener) {
        setContentView(layoutResId)
        val etDmContent = findViewById<EditText>(R.id.etDmContent)
        findViewById<TextView>(R.id.tvSendDm).setOnClickListener {
            // The text is trimmed but may be empty. The listener receives it as is, and this
            // dialog does not dismiss itself.
            listener.onOkClick(etDmContent.text.toString().trim())
        }
        findViewById<TextView>(R.id.tvSendCancle).setOnClickListener { listener.onCancleClick() }
    }
}
