// Stand-in for the MPAndroidChart library (not served here): parts of the chart.
package com.github.mikephil.charting.components

/**
 * Only the enabled flag here; the library's also keeps text size, color, offsets.
 */
open class ComponentBase {
    var isEnabled = true
}

class Legend : ComponentBase()

class Description : ComponentBase()

open class AxisBase : ComponentBase() {
    var isDrawAxisLineEnabled = true; private set
    var isDrawGridLinesEnabled = true; private set
    var isDrawLabelsEnabled = true; private set

    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setDrawLabels(enabled: Boolean) { isDrawLabelsEnabled = enabled }
}
