// Stand-in for the MPAndroidChart library (not served here): value texts.
package com.github.mikephil.charting.formatter

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toInt().toString()
}
