/*
 * Small stateless helpers: an install check for the com.tencent.mm package, a clipboard copy with
 * a toast, and a date-and-weekday label.
 */
package com.telvelin.manup.api.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import com.whr.baseui.utils.ToastUtil
import java.util.Calendar

object Tools {
    fun isWeChatAppInstalled(context: Context): Boolean = try {
        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next line means it is installed.
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun copy(text: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtil(context, "复制成功").show()
    }

    /** Today as "12月17日 星期四"; the weekday is spelled out so it does not depend on the locale. */
    fun getCurTimeAndWeek(): String {
        val c = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one indexes the string:
        // Thursday is 5, which gives index 4 and 四.
        val week = "日一二三四五六"[c.get(Calendar.DAY_OF_WEEK) - 1]
        // Calendar.MONTH is zero-based, hence the +1.
        return "${c.get(Calendar.MONTH) + 1}月${c.get(Calendar.DAY_OF_MONTH)}日 星期$week"
    }
}
