/*
 * Labels chart values as whole counts with 人 appended, e.g. 12.6 gives "13人".
 */
package com.telvelin.manup.api.utils

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class MyValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()}人"
}
