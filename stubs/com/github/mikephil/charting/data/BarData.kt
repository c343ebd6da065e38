// Stand-in for the MPAndroidChart library (not served here): the chart's data sets.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarData(val dataSets: List<IBarDataSet>) {
    var textSize = 10f; private set
    var textColor = Color.BLACK; private set
    val dataSetCount get() = dataSets.size

    fun getDataSetByIndex(index: Int) = dataSets[index]
    fun setValueTextSize(size: Float) { textSize = size }
    fun setValueTextColor(color: Int) { textColor = color }

    // BarChart reads the values when it draws, so there is nothing cached to refresh.
    fun notifyDataChanged() {}
}
