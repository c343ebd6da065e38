/*
 * Checks MotherActivity: course details loaded from the backend, a poster list whose rows each
 * have a download control, a share panel, and copying the ID. The activity and its DownloadManager
 * are fields, so every test starts from a fresh screen whose Robolectric shadow has recorded no
 * requests yet. tapFirstDownload waits for the posters and taps the first row's download control;
 * whether a download follows depends on the storage permission the test grants or refuses.
 */
package com.telvelin.manup;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvelin.manup.model.bean.MotherEntity;
import com.telvelin.manup.view.MotherActivity;
import com.telvelin.manup.view.adapter.HBAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MotherTest extends AppTest {
    private static final String STORAGE = "android.permission-group.STORAGE";
    private final MotherActivity a = Robolectric.buildActivity(MotherActivity.class).setup().get();
    private final DownloadManager downloads = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);

    private void tapFirstDownload() {
        RecyclerView posters = a.findViewById(R.id.recyHb);
        waitFor("the posters", () -> posters.getChildCount() > 0);
        posters.getChildAt(0).findViewById(R.id.viewDownload).performClick();
    }

    @Test
    public void showsTheCourseFromTheBackend() {
        waitFor("the course", () -> ((TextView) a.findViewById(R.id.tvKsId)).getText().length() > 0);
        // The label adds a prefix to the ID, while copiesTheId expects only 1 on the clipboard.
        assertEquals("快手ID：1", ((TextView) a.findViewById(R.id.tvKsId)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvTime)).getText().length() > 0);
        assertTrue(((NiceVideoPlayer) a.findViewById(R.id.niceVideoPlayer)).getUrl().startsWith("http://"));
        assertEquals(3, rows(a.findViewById(R.id.recyHb)));
    }

    @Test
    public void downloadsAPosterOnceAllowedAndSaysWhenDone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tapFirstDownload();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        String file = shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getLastPathSegment();
        assertTrue(file, file.endsWith(".png"));
        // Robolectric does not finish downloads by itself, so the test sends the completion
        // broadcast the screen listens for.
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitForToast("下载完成");
    }

    @Test
    public void deniedPermissionDownloadsNothing() {
        tapFirstDownload();
        // With nothing granted the tap asks for storage; the test answers with a denial and runs
        // the posted main-looper work before checking that nothing was enqueued.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void sharesTheSavedPictureThroughWeChat() {
        a.findViewById(R.id.imgShare).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relaSharePic).getVisibility());
        a.findViewById(R.id.tvWxShare).performClick();
        waitForToast("正在保存图片，请稍后");
        // Moves the main looper's clock on a second so work posted with a delay runs before the
        // success toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForToast("图片保存成功");
        a.findViewById(R.id.tvQQShare).performClick();
        waitForToast("当前手机没有安装微信应用，请安装后再使用此功能。");
        // Without a package named com.tencent.mm the share tap shows the not-installed toast;
        // after installing one, the next share succeeds and closes the panel.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(weChat);
        a.findViewById(R.id.tvWxPyShare).performClick();
        waitForToast("分享成功");
        assertEquals(View.GONE, a.findViewById(R.id.relaSharePic).getVisibility());
    }

    @Test
    public void aReusedPosterRowKeepsOnlyItsNewPicture() throws Exception {
        RecyclerView posters = a.findViewById(R.id.recyHb);
        waitFor("the posters", () -> posters.getChildCount() > 0);
        View picture = posters.getChildAt(0).findViewById(R.id.imgHB);
        waitFor("the first poster's picture", () -> picture.getBackground() != null);
        Bitmap first = ((BitmapDrawable) picture.getBackground()).getBitmap();
        RecyclerView.ViewHolder row = posters.getChildViewHolder(posters.getChildAt(0));
        ((HBAdapter) posters.getAdapter()).onBind(row, 0, new MotherEntity.DownItem("", "", a.getString(R.string.base_url) + "img/other" + System.nanoTime() + ".png"));
        // onBind first points the row at another picture, then this rebind puts position 0 back,
        // so the row ends on its original poster and the other load must not land on it.
        posters.getAdapter().bindViewHolder(row, 0);
        // Idles the main looper every 20 ms for 1.5 s of real time, giving the abandoned load time
        // to post its result.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
        // The same bitmap object as before shows the late result was dropped.
        assertSame(first, ((BitmapDrawable) picture.getBackground()).getBitmap());
    }

    @Test
    public void copiesTheId() {
        waitFor("the course", () -> ((TextView) a.findViewById(R.id.tvKsId)).getText().length() > 0);
        a.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toastText());
    }
}
