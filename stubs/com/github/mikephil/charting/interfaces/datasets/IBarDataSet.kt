// Stand-in for the MPAndroidChart library (not served here): a set of bars.
package com.github.mikephil.charting.interfaces.datasets

interface IBarDataSet {
    val isDrawValuesEnabled: Boolean
    fun setDrawValues(enabled: Boolean)
}
