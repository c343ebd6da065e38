// Stand-in for the MPAndroidChart library (not served here): x-axis settings.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    /**
     * Defaults to BOTTOM here; the library's x axis starts at TOP.
     */
    var position = XAxisPosition.BOTTOM
    var axisLineColor = Color.GRAY
    var textSize = 10f
    var valueFormatter: IAxisValueFormatter? = null
    var isGranularityEnabled = false
    var isAvoidFirstLastClippingEnabled = false; private set

    fun setAvoidFirstLastClipping(enabled: Boolean) { isAvoidFirstLastClippingEnabled = enabled }
}
