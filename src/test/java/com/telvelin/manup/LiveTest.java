/*
 * Tests the live-detail screen and three list adapters without using the backend. The first test
 * builds the detail screen from a LiveEntity extra and checks its labels and the clipboard copy.
 * It then drives the video player through a home-key exit and a recent-apps exit: the player
 * pauses after the first and is released after the second. The second test lays each adapter's
 * rows out in a fixed-size list and checks their text, their click callbacks and an image view.
 */
package com.telvelin.manup;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.telvelin.manup.model.bean.BookEntity;
import com.telvelin.manup.model.bean.LiveEntity;
import com.telvelin.manup.model.bean.MainInfoEntity;
import com.telvelin.manup.view.LiveDetailActivity;
import com.telvelin.manup.view.adapter.BookAdapter;
import com.telvelin.manup.view.adapter.LiveAdapter;
import com.telvelin.manup.view.adapter.MainBbxAdapter;
import com.whr.baseui.adapter.BaseRecyclerAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppTest {
    private static final LiveEntity ITEM = new LiveEntity("http://127.0.0.1:8360/files/live.mp4", "http://127.0.0.1:8360/img/live.png",
            "http://127.0.0.1:8360/img/list.png", "ks2024", "2024年12月17日 20:00", "王教练", "夜跑入门");

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void closeSystemDialogs(Context context, String reason) {
        // Sends the broadcast the system uses when home or recent apps is pressed, with that key
        // as the reason, then idles the looper so receivers run before the next lifecycle step.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsTheItemAndItsPlayerFollowsHomeAndStop() {
        ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class,
                new Intent().putExtra("LIVEITEM", ITEM)).setup();
        LiveDetailActivity a = c.get();
        assertEquals("快手ID：ks2024", text(a.getWindow().getDecorView(), R.id.tvKsId));
        assertEquals(ITEM.getTimes(), text(a.getWindow().getDecorView(), R.id.tvTime));
        assertEquals("王教练", text(a.getWindow().getDecorView(), R.id.tvYear));
        assertEquals("夜跑入门", text(a.getWindow().getDecorView(), R.id.tvXsContent));
        a.findViewById(R.id.tvCopy).performClick();
        // The copy control puts the ID alone on the clipboard, without the label prefix shown in
        // tvKsId.
        assertEquals("ks2024", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        NiceVideoPlayer player = a.findViewById(R.id.niceVideoPlayer);
        assertEquals(ITEM.getVideo_url(), player.getUrl());
        // Clicking the player's first child starts playback.
        player.getChildAt(0).performClick();
        assertEquals(NiceVideoPlayer.State.PLAYING, player.getState());
        // With the reason "homekey", stopping the screen pauses the player, and resuming plays it
        // again.
        closeSystemDialogs(a, "homekey");
        c.pause().stop();
        assertEquals(NiceVideoPlayer.State.PAUSED, player.getState());
        c.restart().start().resume();
        assertEquals(NiceVideoPlayer.State.PLAYING, player.getState());
        // With the reason "recentapps", stopping releases the player instead of pausing it.
        closeSystemDialogs(a, "recentapps");
        c.pause().stop();
        assertEquals(NiceVideoPlayer.State.RELEASED, player.getState());
        c.restart().start().resume();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private static RecyclerView list(Context context, BaseRecyclerAdapter<?> adapter, List<?> items) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setDatas(items);
        // An exact 480×4000 pixel size leaves room for all the rows, so the child count equals the
        // item count and each row is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals(items.size(), list.getChildCount());
        return list;
    }

    @Test
    public void unusedAdaptersBindTheirRows() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView lives = list(context, new LiveAdapter(context), Arrays.asList(ITEM, ITEM));
        // The second row is bound from its own item, and its time label splits the text after the
        // year.
        assertEquals("2024\n年12月17日 20:00", text(lives.getChildAt(1), R.id.liveTime));
        assertEquals("王教练", text(lives.getChildAt(1), R.id.tvTitle));

        List<String> calls = new ArrayList<>();
        BookEntity book = new BookEntity("http://127.0.0.1:8360/img/b.png", "跑步笔记", "李老师", "从零开始", "");
        // The callback receives a type and the item, and the test records them joined, e.g.
        // "0跑步笔记".
        RecyclerView books = list(context, new BookAdapter(context, (type, item) -> {
            calls.add(type + item.getTitle());
            return Unit.INSTANCE;
        }), Arrays.asList(book));
        View row = books.getChildAt(0);
        assertEquals("跑步笔记", text(row, R.id.tvBookName));
        assertEquals("李老师", text(row, R.id.tvZZ));
        assertEquals("从零开始", text(row, R.id.tvMs));
        row.findViewById(R.id.tvLineRead).performClick();
        row.findViewById(R.id.tvDownLoad).performClick();
        // The read control reports type 0 and the download control type 1, in click order.
        assertEquals(Arrays.asList("0跑步笔记", "1跑步笔记"), calls);

        RecyclerView focus = list(context, new MainBbxAdapter(context), Arrays.asList(new MainInfoEntity.FocusItem("http://127.0.0.1:8360/img/f.png")));
        // The focus row holds only an image, so the test just checks that the view exists.
        assertNotNull(focus.getChildAt(0).findViewById(R.id.imgBbx));
    }
}
