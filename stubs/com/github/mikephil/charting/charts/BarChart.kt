// Stand-in for the MPAndroidChart library (not served here): holds data and settings, draws plain bars.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.*
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.*
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet

class BarChart(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val legend = Legend()
    val description = Description()
    var data: BarData? = null
        set(value) { field = value; invalidate() }
    var extraBottomOffset = 0f
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /**
     * These only redraw here, while the library's setFitBars widens the x range by half a bar
     * width and animateXY animates the bars.
     */
    fun setFitBars(enabled: Boolean) = invalidate()
    fun animateXY(durationMillisX: Int, durationMillisY: Int) = invalidate()
    fun notifyDataSetChanged() = invalidate()

    // This view draws no grid background or borders and has no gestures: nothing to turn off.
    fun setDrawGridBackground(enabled: Boolean) {}
    fun setDrawBorders(enabled: Boolean) {}
    fun setTouchEnabled(enabled: Boolean) {}
    fun setScaleEnabled(enabled: Boolean) {}

    /**
     * Draws no grid lines, y axis, legend or description, unlike the library, which draws each of
     * them by default.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barData = data ?: return
        val sets = barData.dataSets.filterIsInstance<BarDataSet>()
        val entries = sets.flatMap { it.values }
        if (entries.isEmpty()) return
        val dp = resources.displayMetrics.density
        val labelPx = if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) xAxis.textSize * dp else 0f
        val valuePx = barData.textSize * dp
        val areaTop = paddingTop + valuePx * 1.5f
        val base = height - paddingBottom - extraBottomOffset * dp - labelPx * 1.5f
        val minX = entries.minOf { it.x }
        val slot = (width - paddingLeft - paddingRight) / (entries.maxOf { it.x } - minX + 1)
        val minY = axisLeft.axisMinimum
        val span = (entries.maxOf { it.y } - minY).takeIf { it > 0f } ?: 1f
        fun center(x: Float) = paddingLeft + (x - minX + 0.5f) * slot
        fun barTop(y: Float) = base - ((y - minY) / span).coerceIn(0f, 1f) * (base - areaTop)

        for (set in sets) {
            fill.shader = LinearGradient(0f, base, 0f, areaTop, set.gradientStart, set.gradientEnd, Shader.TileMode.CLAMP)
            for (e in set.values) canvas.drawRect(center(e.x) - slot * 0.35f, barTop(e.y), center(e.x) + slot * 0.35f, base, fill)
        }
        fill.shader = null
        text.textSize = valuePx
        text.color = barData.textColor
        for (set in sets) if (set.isDrawValuesEnabled) for (e in set.values) {
            canvas.drawText(set.valueFormatter.getFormattedValue(e.y), center(e.x), barTop(e.y) - valuePx * 0.4f, text)
        }
        if (labelPx > 0f) {
            text.textSize = labelPx
            text.color = Color.DKGRAY
            for (x in entries.map { it.x }.distinct()) {
                val label = xAxis.valueFormatter?.getFormattedValue(x, xAxis) ?: x.toInt().toString()
                canvas.drawText(label, center(x), base + labelPx * 1.2f, text)
            }
        }
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) {
            fill.color = xAxis.axisLineColor
            canvas.drawLine(paddingLeft.toFloat(), base, (width - paddingRight).toFloat(), base, fill)
        }
    }
}
