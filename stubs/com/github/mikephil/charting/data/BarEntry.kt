// Stand-in for the MPAndroidChart library (not served here): one bar.
package com.github.mikephil.charting.data

class BarEntry(val x: Float, val y: Float)
