/*
 * Tests the registration-statistics screen and its danmaku: the figures, province list, age chart
 * and scrolling messages the backend supplies, and sending a message. logIn bypasses the login
 * screen by posting to the backend's password-login endpoint and storing the returned auth_token
 * as TOKEN. open waits until the total-count text is filled, taken as the sign that the statistics
 * arrived, and danmaku gathers the texts of both message rows.
 */
package com.telvelin.manup;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.telvelin.manup.api.widget.CustomSendDmDialog;
import com.telvelin.manup.api.widget.DanmuRegView;
import com.telvelin.manup.view.LogActivity;
import com.telvelin.manup.view.RegDataActivity;
import com.telvelin.manup.view.X5WebViewActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegDataTest extends AppTest {
    private static void logIn(String mobile, String password) throws Exception {
        // Accepts the token with or without a space after the colon: a body holding
        // "auth_token":"a1b2" gives a1b2.
        Matcher m = Pattern.compile("\"auth_token\": ?\"(\\w+)\"").matcher(post("v1/login/pass-login", "mobile=" + mobile + "&password=" + password));
        // A failed login stops the test here rather than later with no token.
        assertTrue(m.find());
        SPStaticUtils.put("TOKEN", m.group(1));
    }

    private static RegDataActivity open() {
        return open(Robolectric.buildActivity(RegDataActivity.class));
    }

    /**
     * Takes the controller so a test can drive the same screen's lifecycle afterwards.
     */
    private static RegDataActivity open(ActivityController<RegDataActivity> screen) {
        RegDataActivity a = screen.setup().get();
        waitFor("the statistics", () -> ((TextView) a.findViewById(R.id.tvTotalNum)).getText().length() > 0);
        return a;
    }

    /** The texts of both danmaku rows, once the second row has had its second. */
    private static List<String> danmaku(RegDataActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = new ArrayList<>();
        for (DanmuRegView row : new DanmuRegView[]{a.getAddViewOne(), a.getAddViewTwo()}) {
            for (int i = 0; i < row.getChildCount(); i++) texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsStatisticsComputedByTheBackend() {
        RegDataActivity a = open();
        // The backend's figures: 40 registered in total, 31 of them men, so the bar is filled 31
        // of 40.
        assertEquals("登记总人数·40", ((TextView) a.findViewById(R.id.tvTotalNum)).getText().toString());
        assertEquals("31人", ((TextView) a.findViewById(R.id.tvManNum)).getText().toString());
        ProgressBar split = a.findViewById(R.id.progress);
        assertEquals(40, split.getMax());
        assertEquals(31, split.getProgress());
        waitFor("the provinces", () -> rows(a.findViewById(R.id.provinceRecycler)) > 1);
        BarChart chart = a.findViewById(R.id.chart);
        waitFor("the age bars", () -> chart.getData() != null);
        BarDataSet bars = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
        assertEquals(5, bars.getValues().size());
        // The five age bars must add up exactly to the 40 total.
        assertEquals(40f, (float) bars.getValues().stream().mapToDouble(BarEntry::getY).sum(), 0f);
        // Index 0 on the x axis must be labelled 18-25 by the screen's formatter.
        assertEquals("18-25", chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis()));
        assertTrue(bars.isDrawValuesEnabled());
        List<String> texts = danmaku(a);
        assertTrue(texts.toString(), texts.size() > 2);
        assertTrue(a.getAddViewTwo().getChildCount() > 0);

        // The age tab shows the age block and hides the province block.
        a.findViewById(R.id.tvAgeNor).performClick();
        assertEquals(ViewGroup.VISIBLE, a.findViewById(R.id.linAge).getVisibility());
        assertEquals(ViewGroup.GONE, a.findViewById(R.id.relaProvince).getVisibility());
        a.findViewById(R.id.imgBack).performClick();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.linearDm)).getChildCount());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sendsADanmakuWhenBooked() throws Exception {
        logIn("13800000000", "123456");
        RegDataActivity a = open();
        // Taps until the newest dialog is the send dialog, since an early tap may not open it.
        waitFor("the send dialog", () -> {
            a.findViewById(R.id.tvSendm).performClick();
            return ShadowDialog.getLatestDialog() instanceof CustomSendDmDialog;
        });
        Dialog send = ShadowDialog.getLatestDialog();
        // Sending empty content fails and keeps the dialog open.
        send.findViewById(R.id.tvSendDm).performClick();
        waitForToast("发送失败");
        assertTrue(send.isShowing());
        // The nanoTime suffix makes the text unique, so it can only be found once this send shows
        // up.
        String text = "加油" + System.nanoTime();
        ((TextView) send.findViewById(R.id.etDmContent)).setText(text);
        send.findViewById(R.id.tvSendDm).performClick();
        waitForToast("发送成功");
        assertFalse(send.isShowing());
        // Each poll of danmaku also moves the clock on a second.
        waitFor("the new danmaku", () -> danmaku(a).contains(text));
    }

    @Test
    public void sendWithoutTokenOrBookingGoesToLoginOrRegistration() throws Exception {
        ActivityController<RegDataActivity> screen = Robolectric.buildActivity(RegDataActivity.class);
        RegDataActivity a = open(screen);
        // Without a token the tap opens the login screen instead.
        a.findViewById(R.id.tvSendm).performClick();
        assertEquals(LogActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        logIn("13800000000", "123456");
        // Cycles the screen through stop and restart as a return from the login screen would.
        screen.pause().stop().restart().start().resume();
        waitFor("the send dialog after logging in", () -> {
            a.findViewById(R.id.tvSendm).performClick();
            return ShadowDialog.getLatestDialog() instanceof CustomSendDmDialog;
        });

        // This second account can log in but, per the tip below, has not completed registration,
        // so the tap shows a tip whose OK opens a web page and whose cancel closes it.
        logIn("13900000000", "abc123");
        RegDataActivity b = open();
        b.findViewById(R.id.tvSendm).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您尚未完成登记确权\n暂不可发送弹幕", ((TextView) tip.findViewById(R.id.tvDjTsMsg)).getText().toString());
        tip.findViewById(R.id.tvDjTsOk).performClick();
        assertEquals(X5WebViewActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        tip.findViewById(R.id.tvDjTsCancle).performClick();
        assertFalse(tip.isShowing());
    }
}
