/*
 * Wraps a runtime BroadcastReceiver that forwards Home presses to one listener. The receiver is
 * registered on the given context by startWatch and removed by stopWatch.
 */
package com.telvelin.manup.api.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Watches the system-dialog close broadcast, whose "reason" is "homekey" only for a Home press. */
class HomeKeyWatcher(private val context: Context) {
    fun interface OnHomePressedListener {
        fun onHomePressed()
    }

    /**
     * Only the latest listener is kept; while it is null, presses are dropped.
     */
    private var listener: OnHomePressedListener? = null
    private var watching = false
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS && intent.getStringExtra("reason") == "homekey") {
                listener?.onHomePressed()
            }
        }
    }

    fun setOnHomePressedListener(listener: OnHomePressedListener) {
        this.listener = listener
    }

    fun startWatch() {
        // The watching flag turns repeated start or stop calls into no-ops, since unregistering a
        // receiver that is not registered throws.
        if (watching) return
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        watching = true
    }

    fun stopWatch() {
        if (!watching) return
        context.unregisterReceiver(receiver)
        watching = false
    }
}
