/*
 * Link-style span that opens, in X5WebViewActivity, a URL taken from string resources.
 */
package com.telvelin.manup.api.widget

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.telvelin.manup.R
import com.telvelin.manup.view.X5WebViewActivity

/** Opens the privacy policy when the title mentions "隐私", otherwise the service agreement. */
class MyClickableSpan(private val context: Context, private val text: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // text is the title given at construction, not the characters the span covers.
        val url = context.getString(if (text.contains("隐私")) R.string.privacy_url else R.string.service_url)
        X5WebViewActivity.openH5(context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#0AB445")
        // ClickableSpan underlines by default; here the link shows as green text only.
        ds.isUnderlineText = false
    }
}
