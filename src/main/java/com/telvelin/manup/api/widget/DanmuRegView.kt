package com.telvelin.manup.api.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.telvelin.manup.model.bean.DmEntity

/** One danmaku row: its texts run from the right edge to beyond the left edge. */
class DanmuRegView(context: Context) : FrameLayout(context) {
    private val animators = ArrayList<Animator>()
    private val gap = dp(24f)
    private val speed = dp(0.08f) // px per ms

    init {
        clipChildren = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(32f).toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * All texts move at one speed and repeat with one period, long enough for every text to leave
     * the row, so the spacing set by the start delays holds on every loop and texts never overlap.
     */
    fun enqueueDanMuList(list: ArrayList<DmEntity>, loop: Boolean) {
        val rowWidth = (if (width > 0) width else resources.displayMetrics.widthPixels).toFloat()
        val texts = list.map { createText(it.content) }
        val widths = texts.map { it.measuredWidth.toFloat() }
        val distance = maxOf(widths.sum() + gap * widths.size, rowWidth + (widths.maxOrNull() ?: 0f) + gap)
        var offset = 0f
        texts.forEachIndexed { i, tv ->
            tv.translationX = rowWidth
            addView(tv)
            val anim = ObjectAnimator.ofFloat(tv, View.TRANSLATION_X, rowWidth, rowWidth - distance)
            anim.duration = (distance / speed).toLong()
            anim.startDelay = (offset / speed).toLong()
            anim.interpolator = LinearInterpolator()
            if (loop) anim.repeatCount = ValueAnimator.INFINITE
            animators.add(anim)
            anim.start()
            offset += widths[i] + gap
        }
    }

    fun init() {
        animators.forEach { it.cancel() }
        animators.clear()
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animators.forEach { it.resume() }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.pause() }
        super.onDetachedFromWindow()
    }

    /** The text is measured unbounded and given that exact width, so a long text is not cut at the row's width. */
    private fun createText(content: String) = TextView(context).apply {
        text = content
        textSize = 14f
        setTextColor(Color.parseColor("#333333"))
        setSingleLine()
        setPadding(dp(10f).toInt(), 0, dp(10f).toInt(), 0)
        background = GradientDrawable().apply {
            cornerRadius = dp(13f)
            setColor(Color.parseColor("#99FFFFFF"))
        }
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        layoutParams = LayoutParams(measuredWidth, dp(26f).toInt(), Gravity.CENTER_VERTICAL)
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
