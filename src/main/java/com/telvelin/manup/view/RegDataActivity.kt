/*
 * Shows registration statistics: a province list, an age bar chart, boy and girl totals with a
 * slanted progress bar, and two rows of scrolling danmu. initView builds the danmu rows and then
 * asks the presenter for each data set. The presenter answers through the RegDataView callbacks,
 * and each callback fills its own views. getYqCode stores isBook, which decides what the send
 * button opens. A successful send rebuilds both danmu rows and requests the list again.
 */
package com.telvelin.manup.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPStaticUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.telvelin.manup.R
import com.telvelin.manup.api.utils.MyValueFormatter
import com.telvelin.manup.api.widget.CustomDjTsDialog
import com.telvelin.manup.api.widget.CustomSendDmDialog
import com.telvelin.manup.api.widget.DanmuRegView
import com.telvelin.manup.model.bean.AgeEntity
import com.telvelin.manup.model.bean.DmEntity
import com.telvelin.manup.model.bean.EmptyIntEntity
import com.telvelin.manup.model.bean.ProvEntity
import com.telvelin.manup.model.bean.RegNumEntity
import com.telvelin.manup.model.bean.YqCodeEntity
import com.telvelin.manup.model.contract.RegDataContract
import com.telvelin.manup.presenter.RegDataPstImpl
import com.telvelin.manup.view.adapter.ProvAdapter
import com.whr.baseui.activity.BaseMvpActivity
import com.whr.baseui.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_regdata.*

class RegDataActivity : BaseMvpActivity<RegDataContract.RegDataView, RegDataPstImpl>(),
    RegDataContract.RegDataView {
    // Created on first use in initView, and filled with the province list in getProvList.
    private val adapter by lazy { ProvAdapter(this) }
    // Both rows are replaced by addDanmuView, so any code holding an older reference sees a view
    // that is no longer attached once a send succeeds.
    var addViewOne: DanmuRegView? = null
    var addViewTwo: DanmuRegView? = null
    // Used as view ids. Every rebuild reuses 1 and 2, so the old pair is removed before
    // addDanmuView adds a new one.
    var idOne = 1
    var idTwo = 2
    // 0 makes the send button open the notice dialog and 1 opens the send dialog. Any other value
    // makes the button do nothing.
    private var isBook = 0
    private var customDjTsDialog: CustomDjTsDialog? = null
    private var customSendDmDialog: CustomSendDmDialog? = null

    override fun initView(rootView: View) {
        setAppBarView(relaOut)
        provinceRecycler.layoutManager = LinearLayoutManager(this)
        provinceRecycler.adapter = adapter
        // Must run before reqDmList. getDmList reaches the rows through ?. calls, so if the rows
        // were missing the list would be dropped with no error.
        addDanmuView()
        presenter?.reqProvList()
        presenter?.reqAgeList()
        presenter?.reqRegTotalNum()
        presenter?.reqDmList()
        // Without a token isBook stays 0 and the send button routes to login; onRestart asks again
        // on the way back.
        if (SPStaticUtils.getString("TOKEN").isNotEmpty()) presenter?.reqYqCode()
        initListener()
    }

    // Asks again on return so that isBook picks up a registration finished in the login screen or
    // in the H5 page opened from the notice dialog.
    override fun onRestart() {
        super.onRestart()
        if (SPStaticUtils.getString("TOKEN").isNotEmpty()) presenter?.reqYqCode()
    }

    private fun initListener() {
        // The two tabs switch between the province panel and the age panel, and each shows its own
        // selected label.
        tvProvinceNor.setOnClickListener {
            relaProvince.visibility = View.VISIBLE
            tvProvinceSel.visibility = View.VISIBLE
            linAge.visibility = View.GONE
            tvAgeSel.visibility = View.GONE
        }
        tvAgeNor.setOnClickListener {
            relaProvince.visibility = View.GONE
            tvProvinceSel.visibility = View.GONE
            linAge.visibility = View.VISIBLE
            tvAgeSel.visibility = View.VISIBLE
        }
        // Calls init on both danmu rows and detaches them before closing the screen.
        imgBack.setOnClickListener {
            addViewOne?.init()
            addViewTwo?.init()
            linearDm.removeView(addViewOne)
            linearDm.removeView(addViewTwo)
            finish()
        }
        tvSendm.setOnClickListener {
            if (SPStaticUtils.getString("TOKEN")
                    .isEmpty()
            ) startActivity(Intent(this@RegDataActivity, LogActivity::class.java)) else {
                when (isBook) {
                    0 -> {
                        showDjTsPop()
                    }

                    1 -> {
                        showSendDmPop()
                    }
                }
            }
        }

        // Any scroll offset above zero makes both top bars white. Returning to scrollY 0 makes
        // them transparent again.
        nestScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                relaOut.setBackgroundColor(resources.getColor(R.color.white))
                relaOutOne.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                relaOut.setBackgroundColor(resources.getColor(R.color.color_00000000))
                relaOutOne.setBackgroundColor(resources.getColor(R.color.color_00000000))
            }
        })
    }

    // Builds a new dialog on every call. OK opens the H5 page with the stored CODE value as the
    // code query parameter. Cancel only dismisses the dialog.
    fun showDjTsPop() {
        customDjTsDialog = CustomDjTsDialog(
            this@RegDataActivity,
            R.style.MyDialog,
            R.layout.pop_djts,
            "您尚未完成登记确权\n暂不可发送弹幕"
        )
        customDjTsDialog?.showChooseDialog(object : CustomDjTsDialog.OnBtnClickListener {
            override fun onOkClick() {
                X5WebViewActivity.openH5(
                    this@RegDataActivity,
                    "https://m.h5site.example/baipis?code=${
                        SPStaticUtils.getString(
                            "CODE"
                        )
                    }"
                )
            }

            override fun onCancleClick() {
                customDjTsDialog?.dismiss()
            }
        })
        setFinishOnTouchOutside(false)
        customDjTsDialog?.show()
    }

    // OK passes the typed text to the presenter but leaves the dialog open. Only getSendDmRes with
    // status 1 dismisses it.
    fun showSendDmPop() {
        customSendDmDialog = CustomSendDmDialog(this@RegDataActivity, R.style.MyDialog, R.layout.pop_senddm)
        customSendDmDialog?.showChooseDialog(object : CustomSendDmDialog.OnBtnClickListener {
            override fun onOkClick(dmContent: String) {
                presenter?.reqSendDm(dmContent)
            }

            override fun onCancleClick() {
                customSendDmDialog?.dismiss()
            }
        })
        setFinishOnTouchOutside(false)
        customSendDmDialog?.show()
    }

    override fun onError() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_regdata
    }

    override fun getProvList(data: List<ProvEntity>) {
        // The list must really be an ArrayList for this cast to succeed.
        adapter.setDatas(data as ArrayList<ProvEntity>)
    }

    override fun getAgeList(data: List<AgeEntity>) {
        //柱形图
        columnar(data)
    }

    override fun getRegTotalNum(data: RegNumEntity) {
        val man = "<font color='#555555'>${data.boy}人</font>"
        val woman = "<font color='#555555'>${data.girl}人</font>"
        tvManNum.text = Html.fromHtml(man, Html.FROM_HTML_MODE_LEGACY)
        tvWomanNum.text = Html.fromHtml(woman, Html.FROM_HTML_MODE_LEGACY)
        tvTotalNum.text = "登记总人数·${data.sum}"
        // Tilts the divider 20 degrees and shifts it 2 px left so it lines up with the slanted
        // progress drawable.
        viewFg.rotation = 20f
        viewFg.translationX = -2f
        // With no registrations, a grey drawable is shown and both sides get weight 1, so the
        // split is 1:1 instead of both weights being 0.
        if (data.sum.toInt() == 0) {
            progress.progressDrawable = resources.getDrawable(R.drawable.progressbar_nonum)
            progress.progress = 0
            viewLeft.changeWeight(1f)
            viewRight.changeWeight(1f)
        } else {
            progress.progressDrawable = resources.getDrawable(R.drawable.progressbar_slanted)
            // The boy share is progress over max. With sum 40 and boy 30 the bar is 75 percent
            // full.
            progress.max = data.sum.toInt()
            progress.progress = data.boy.toInt()
            // The weights are crossed: the left view takes the girl count and the right view takes
            // the boy count. With boy 30 and girl 10, left to right is 1:3. The layout turns the bar
            // 180 degrees, so it fills the boy share from the right and meets the divider there.
            viewLeft.changeWeight(data.girl.toFloat())
            viewRight.changeWeight(data.boy.toFloat())

        }
    }

    @SuppressLint("HandlerLeak")
    override fun getDmList(data: List<DmEntity>) {
        // Even indices go to the first row at once. Odd indices go to the second row 1000 ms later
        // through a main-looper handler, which staggers the rows. With five items, indices 0, 2
        // and 4 go to row one and 1 and 3 go to row two. An empty list changes nothing.
        if (data.isNotEmpty()) {
            addViewOne?.enqueueDanMuList(evensList(data) as ArrayList<DmEntity>, true)
            var handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    addViewTwo?.enqueueDanMuList(oddsList(data) as ArrayList<DmEntity>, true)
                }
            }
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    override fun getSendDmRes(data: EmptyIntEntity) {
        // Status 0 shows a failure toast. Status 1 closes the dialog, rebuilds both rows and
        // fetches the list again so the new message appears. Other values are ignored.
        when (data.status) {
            0 -> ToastUtil(this, "发送失败").show()
            1 -> {
                customSendDmDialog?.dismiss()
                ToastUtil(this, "发送成功").show()
                linearDm.removeView(addViewOne)
                linearDm.removeView(addViewTwo)
                addDanmuView()
                presenter?.reqDmList()
            }
        }
    }

    override fun getYqCode(data: YqCodeEntity) {
        isBook = data.is_book
    }

    // Both rows fill the width. The first row sits 104 dp below the content above it, and the
    // second row sits 10 dp below the first.
    private fun addDanmuView() {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  // 宽度
            LinearLayout.LayoutParams.WRAP_CONTENT // 高度
        )
        addViewOne = DanmuRegView(this)
        addViewOne!!.id = idOne
        // 设置动态添加的元素本身的marginTop

        params.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 104f,
            this.resources.displayMetrics
        ).toInt()
        addViewOne!!.layoutParams = params
        linearDm.addView(addViewOne)

        val params2 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  // 宽度
            LinearLayout.LayoutParams.WRAP_CONTENT // 高度
        )
        addViewTwo = DanmuRegView(this)
        addViewTwo!!.id = idTwo
        // 设置动态添加的元素本身的marginTop
        params2.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            this.resources.displayMetrics
        ).toInt()
        addViewTwo!!.layoutParams = params2
        linearDm.addView(addViewTwo)
    }

    // 按下标奇偶拆分：偶数下标一组，奇数下标一组
    private fun separateEvensAndOdds(list: List<DmEntity>): Pair<List<DmEntity>, List<DmEntity>> {
        val evens = list.filterIndexed { index, _ -> index % 2 == 0 }
        val odds = list.filterIndexed { index, _ -> index % 2 != 0 }
        return Pair(evens, odds)
    }

    // The cast holds because the standard filterIndexed collects into an ArrayList. Each call
    // splits the whole list again.
    fun evensList(oldList: List<DmEntity>): List<DmEntity> {
        val (evens, _) = separateEvensAndOdds(oldList)
        return evens as ArrayList<DmEntity>
    }

    fun oddsList(oldList: List<DmEntity>): List<DmEntity> {
        val (_, odds) = separateEvensAndOdds(oldList)
        return odds as ArrayList<DmEntity>
    }

    // Assigning the params back requests a new layout, so the weight takes effect. The view's
    // parent must be a LinearLayout or the cast throws.
    private fun View.changeWeight(w: Float) {
        val layoutParam = this.layoutParams as LinearLayout.LayoutParams
        layoutParam.weight = w
        this.layoutParams = layoutParam
    }

    // Sets up the axes and disables all touch, then loads the bars through getData. Value text
    // settings are applied to chart.data only after getData has set it.
    private fun columnar(data: List<AgeEntity>) {
        //取消图形背景线框
        chart.setDrawGridBackground(false)
        val xAxis = chart.xAxis
        xAxis.apply {
            setDrawAxisLine(true)
            axisLineColor = resources.getColor(R.color.color_0CCB89)
            setDrawGridLines(false)
            //底部横坐标
            position = XAxis.XAxisPosition.BOTTOM
            setAvoidFirstLastClipping(false)
            setDrawLabels(true)
            textSize = 12f
            // Maps the bar position to its label: x 2.0 shows data[2].age. Granularity keeps the
            // axis steps whole, so value.toInt() lands on an index.
            valueFormatter = IAxisValueFormatter { value, axis -> data[value.toInt()].age }
            isGranularityEnabled = true
        }

        //隐藏右侧Y轴
        val rightYAxis = chart.axisRight
        rightYAxis.apply {
            setDrawGridLines(false)//不绘画内表格
            setDrawAxisLine(false)//不绘画轴
            setDrawLabels(false)
        }

        val yAxis = chart.axisLeft
        yAxis.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setStartAtZero(true)
            axisMinimum = 0f
        }
        //不绘画内表格
        chart.extraBottomOffset = 6f
        chart.axisLeft.setDrawGridLines(false)
        chart.axisRight.setDrawGridLines(false)
        chart.animateXY(600, 600)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        //关闭拖动
        chart.setTouchEnabled(false)
        //关闭点击
        chart.isClickable = false
        //关闭缩放
        chart.setScaleEnabled(false)
        //柱形图数据
        getData(data)
        //数值文字大小
        (chart.data as BarData).setValueTextSize(12f)
        //设置图中文本字体颜色
        (chart.data as BarData).setValueTextColor(resources.getColor(R.color.color_20B280))
        chart.setDrawBorders(false)
        // Flips each data set's value-label flag. A set newly created in getData starts with
        // labels off, so its labels end up shown.
        for (iSet in (chart.data as BarData).dataSets) {
            if (iSet.isDrawValuesEnabled) iSet.setDrawValues(false)
            else iSet.setDrawValues(true)
        }
    }

    // Bar i sits at x = i with height count, so counts 5 and 8 give the entries (0, 5) and (1, 8).
    // If the chart already has a data set, only its values are swapped and the chart is notified;
    // otherwise a new gradient set is built.
    fun getData(ages: List<AgeEntity>) {
        val values = ArrayList<BarEntry>()
        for (i in 0 until ages.size) {
            values.add(BarEntry(i.toFloat(), ages[i].count.toFloat()))
        }

        if (chart.data != null && (chart.data as BarData).dataSetCount > 0) {
            val set1 = (chart.data as BarData).getDataSetByIndex(0) as BarDataSet
            set1.values = values
            (chart.data as BarData).notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(values, "点折水")
            //设置渐变颜色
            val endColor1 = Color.parseColor("#20B280")
            // The gradient runs from the light start color to the darker end color, and the end
            // color matches the value text color.
            val startColor1 = Color.parseColor("#B6EFDB")
            set1.setGradientColor(startColor1, endColor1)

            set1.setDrawValues(false)//隐藏值
            set1.valueFormatter = MyValueFormatter()

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            chart.data = data
            // Pads the x range so the first and last bars are not cut in half at the edges.
            chart.setFitBars(true)
        }
        chart.invalidate()
    }

}
