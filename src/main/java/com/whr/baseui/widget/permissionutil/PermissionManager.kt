/*
 * Answers at once when all the permissions are already granted. Otherwise it registers a one-shot
 * launcher, asks the user, and unregisters the launcher when the result arrives.
 */
package com.whr.baseui.widget.permissionutil

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Asks for the named permissions, as given, and reports whether all of them were granted. */
object PermissionManager {
    /**
     * Gives each registration a distinct key, because keys in the activity result registry must
     * not clash.
     */
    private var requests = 0

    interface OnPermissionGrantCallback {
        fun onGranted()
        fun onDenied()
    }

    fun permission(activity: FragmentActivity, callback: OnPermissionGrantCallback, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        // lateinit lets the result callback refer to its own launcher so it can unregister it
        // after the one answer.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("permission#" + requests++, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher.unregister()
            // An empty result counts as denied, as does any single refusal.
            if (result.isNotEmpty() && result.values.all { it }) callback.onGranted() else callback.onDenied()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
