// Stand-in for the MPAndroidChart library (not served here): one set of bars.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarDataSet(var values: List<BarEntry>, val label: String) : IBarDataSet {
    /**
     * Bars stay gray here unless a gradient is set; the library uses the set's color.
     */
    var gradientStart = Color.GRAY; private set
    var gradientEnd = Color.GRAY; private set
    var valueFormatter: ValueFormatter = ValueFormatter()
    private var showValues = true

    override val isDrawValuesEnabled get() = showValues

    override fun setDrawValues(enabled: Boolean) { showValues = enabled }

    fun setGradientColor(startColor: Int, endColor: Int) {
        gradientStart = startColor
        gradientEnd = endColor
    }
}
