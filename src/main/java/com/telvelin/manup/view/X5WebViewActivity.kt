/*
 * Opens a url in an embedded WebView with JavaScript and DOM storage enabled, and shows the page
 * title in the header as it arrives. The companion's two entry points build the launching intent,
 * with the url under "URL" and, from openH5ValueActivity, a "TYPE" extra; onCreate then loads that
 * url. Back walks the WebView's history first and closes the screen only when there is no earlier
 * page. The WebView is paused, resumed and destroyed together with the activity.
 */
package com.telvelin.manup.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telvelin.manup.R

class X5WebViewActivity : AppCompatActivity() {
    companion object {
        fun openH5(context: Context, url: String) = start(context, url, null)

        fun openH5ValueActivity(context: Context, url: String, type: String) = start(context, url, type)

        private fun start(context: Context, url: String, type: String?) {
            val intent = Intent(context, X5WebViewActivity::class.java).putExtra("URL", url)
            if (type != null) intent.putExtra("TYPE", type)
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                tvTitle.text = title
            }
        }
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackPressed() }
        webView.loadUrl(intent.getStringExtra("URL").orEmpty())
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
