/*
 * Themed confirm dialog whose layout must contain tvDjTsMsg, tvDjTsOk and tvDjTsCancle.
 */
package com.telvelin.manup.api.widget

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.telvelin.manup.R

class CustomDjTsDialog(
    context: Context,
    themeResId: Int,
    private val layoutResId: Int,
    private val msg: String
) : Dialog(context, themeResId) {
    interface OnBtnClickListener {
        fun onOkClick()
        fun onCancleClick()
    }

    /**
     * Call this before show(): it inflates the layout, fills in the message and wires both
     * buttons. Neither click dismisses the dialog here.
     */
    fun showChooseDialog(listener: OnBtnClickListener) {
        setContentView(layoutResId)
        findViewById<TextView>(R.id.tvDjTsMsg).text = msg
        findViewById<TextView>(R.id.tvDjTsOk).setOnClickListener { listener.onOkClick() }
        findViewById<TextView>(R.id.tvDjTsCancle).setOnClickListener { listener.onCancleClick() }
    }
}
