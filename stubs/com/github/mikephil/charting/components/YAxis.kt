// Stand-in for the MPAndroidChart library (not served here): y-axis settings.
package com.github.mikephil.charting.components

class YAxis : AxisBase() {
    var axisMinimum = 0f

    fun setStartAtZero(startAtZero: Boolean) { if (startAtZero) axisMinimum = 0f }
}
