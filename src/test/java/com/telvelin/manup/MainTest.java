/*
 * Exercises MainActivity's three tabs, found through their fragment tags tab0 to tab2: the Man
 * tab's two article lists, the sky tab with its card, video and links, and the note tab's PDF
 * downloads. Each test gets a freshly set-up activity in the field a, since JUnit makes a new
 * instance per test method. tapFirstRow waits for rows and clicks the first one, and
 * assertOpensPage checks the resulting web-page intent; the tests that use it store CODE as C1
 * first, because its pattern expects code=C1.
 */
package com.telvelin.manup;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.telvelin.manup.api.utils.Tools;
import com.telvelin.manup.model.bean.TKZCEntity;
import com.telvelin.manup.view.MainActivity;
import com.telvelin.manup.view.SkyDetailActivity;
import com.telvelin.manup.view.WMZWActivity;
import com.telvelin.manup.view.X5WebViewActivity;
import com.telvelin.manup.view.fragment.ManFragment;
import com.telvelin.manup.view.fragment.TKZCFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {
    private final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    private View tab(int i) {
        // findFragmentByTag gives null for a tab never shown and requireView throws for one
        // without a view, so tabs 1 and 2 are opened by clicking before this is called.
        return a.getSupportFragmentManager().findFragmentByTag("tab" + i).requireView();
    }

    private void tapFirstRow(RecyclerView list) {
        waitFor("rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    private void assertOpensPage(Intent web) {
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL"), web.getStringExtra("URL").matches("http://.*/page/article\\?id=\\d+&code=C1"));
    }

    @Test
    public void manTabListsBothArticleTabsAndOpensAnArticle() {
        SPStaticUtils.put("CODE", "C1");
        assertEquals(Tools.INSTANCE.getCurTimeAndWeek(), ((TextView) tab(0).findViewById(R.id.tvTodayTime)).getText().toString());
        ManFragment man = (ManFragment) a.getSupportFragmentManager().findFragmentByTag("tab0");
        // Child fragment 0 holds the hot articles; after showManArt the list at index 1 holds the
        // topics.
        RecyclerView hot = man.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerArt);
        waitFor("hot articles", () -> rows(hot) == 4);
        tapFirstRow(hot);
        assertOpensPage(nextStarted(a));
        man.showManArt();
        Fragment topics = man.getChildFragmentManager().getFragments().get(1);
        waitFor("Man topics", () -> rows(topics.requireView().findViewById(R.id.recyclerArt)) == 3);
    }

    @Test
    public void skyTabLoadsWhenShownAndOpensItsScreens() {
        SPStaticUtils.put("CODE", "C1");
        a.findViewById(R.id.tvTabSky).performClick();
        View sky = tab(1);
        // The card fills in asynchronously, so its text is awaited before it is compared.
        waitFor("the sky card", () -> ((TextView) sky.findViewById(R.id.tvOne)).getText().length() > 0);
        assertEquals("天空之城", ((TextView) sky.findViewById(R.id.tvOne)).getText().toString());
        assertEquals("城市夜跑 每周六晚", ((TextView) sky.findViewById(R.id.tvTwo)).getText().toString());
        assertTrue(((NiceVideoPlayer) sky.findViewById(R.id.niceVideoPlayer)).getUrl().endsWith(".mp4"));
        sky.findViewById(R.id.imgVideo).performClick();
        Intent detail = nextStarted(a);
        assertEquals(SkyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole entity as the serializable extra SKYENTITY.
        assertTrue(((TKZCEntity.SkyEntity) detail.getSerializableExtra("SKYENTITY")).getIntro().startsWith("天空之城"));
        sky.findViewById(R.id.relaWmzw).performClick();
        assertEquals(WMZWActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        tapFirstRow(sky.findViewById(R.id.recySky));
        assertOpensPage(nextStarted(a));
        ((TKZCFragment) a.getSupportFragmentManager().findFragmentByTag("tab1")).getTKZCInfo(
                new TKZCEntity(new TKZCEntity.SkyEntity("天空 之城", "", ""), new TKZCEntity.KingEntity("", ""), Collections.emptyList()));
        // Feeding an entity straight to getTKZCInfo with the intro 天空 之城 shows the split: tvTwo
        // gets the part after the first space, 之城, just as with the backend's intro above.
        assertEquals("之城", ((TextView) sky.findViewById(R.id.tvTwo)).getText().toString());
    }

    @Test
    public void skyDetailMoreListAndWebPage() {
        TKZCEntity.SkyEntity item = new TKZCEntity.SkyEntity("城中 夜跑 课程", "http://127.0.0.1:8360/img/sky.png", "http://127.0.0.1:8360/files/sky.mp4");
        SkyDetailActivity detail = Robolectric.buildActivity(SkyDetailActivity.class,
                new Intent().putExtra("SKYENTITY", item)).setup().get();
        assertEquals("城中 夜跑 课程", ((TextView) detail.findViewById(R.id.tvIntro)).getText().toString());
        // The detail player takes the video URL from the passed entity unchanged.
        assertEquals(item.getVideo_url(), ((NiceVideoPlayer) detail.findViewById(R.id.niceVideoPlayer)).getUrl());

        SPStaticUtils.put("CODE", "C1");
        WMZWActivity more = Robolectric.buildActivity(WMZWActivity.class).setup().get();
        tapFirstRow(more.findViewById(R.id.recyWmzw));
        Intent page = nextStarted(more);
        assertOpensPage(page);

        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class, page).setup().get();
        // The web screen must load the tapped page's URL as given.
        assertEquals(page.getStringExtra("URL"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void noteTabDownloadsTheTappedNoteOnceAllowed() {
        // Storage access is granted up front so the tap downloads at once; MotherTest covers the
        // refused case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission-group.STORAGE");
        a.findViewById(R.id.tvTabNote).performClick();
        RecyclerView notes = tab(2).findViewById(R.id.recyNoteBook);
        waitFor("notes", () -> rows(notes) == 3);
        tapFirstRow(notes);
        // Read after the tap: the file is named by the first note's title plus .pdf.
        String title = ((TextView) notes.getChildAt(0).findViewById(R.id.tvNoteTitle)).getText() + ".pdf";
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request per tap.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().endsWith(".pdf"));
        assertEquals(title, shadowOf(request).getDestination().getLastPathSegment());
    }
}
