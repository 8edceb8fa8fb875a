/*
 * Robolectric tests of the update flow from the user page. Start-up marks a newer version, the
 * check-update row shows a dialog from the server's reply, its download button queues an apk with
 * the system DownloadManager, and the completion broadcast opens the installer. The @Before waits
 * for the start-up flag, builds ViewPagerActivity and opens the user tab. Tests then call
 * checkUpdate, downloadNow and downloadComplete in that order. The flag lives in preferences under
 * bk_new_version plus the installed versionCode, and the apk's path is fixed by the app name.
 */
package com.just.vning.home;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import com.just.core.util.IoUtil;
import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.activity.ViewPagerActivity;
import com.just.vning.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import static com.just.vning.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UpdateTest {

    private Application app;
    private String flagKey;
    /**
     * Kept so that a test can destroy the activity and check that its receiver is unregistered.
     */
    private ActivityController<ViewPagerActivity> controller;
    private ViewPagerActivity main;

    /** App start: ConfigManager's app_basecfg names version 5 > versionCode 1; then the main screen's 我的 page. */
    @Before
    public void openUserPage() {
        app = RuntimeEnvironment.getApplication();
        // With versionCode 1 the key is bk_new_version1. Start-up stores "1" under it when the
        // server names a higher version.
        flagKey = "bk_new_version" + 1;
        // The flag is written during app start off the test's path, so the wait comes before
        // building the screen that reads it for the red dot.
        TestUtil.waitFor("new-version flag", () -> "1".equals(PrefsUtil.getString(app, flagKey)));
        controller = Robolectric.buildActivity(ViewPagerActivity.class).setup();
        main = controller.get();
        TestUtil.click(main.findViewById(R.id.rl_menu_my));
    }

    /** Taps the row "检查更新"; returns the dialog that follows. */
    private Dialog checkUpdate() {
        // Remembers the latest dialog, so the wait ends only on a new dialog that has a content
        // view.
        final Dialog before = ShadowDialog.getLatestDialog();
        TestUtil.click(main.findViewById(R.id.cv_user_update).findViewById(R.id.ll_info));
        TestUtil.waitFor("update reply", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_con) != null);
        return ShadowDialog.getLatestDialog();
    }

    private File apk() {
        // Public external folder just, holding a file named after the app with .apk. The download
        // destination must equal this path.
        return new File(Environment.getExternalStoragePublicDirectory("just"), app.getString(R.string.app_name) + ".apk");
    }

    private long downloadNow() {
        // Taps the left button, which downloads. The unfiltered query must return a row, and the
        // first row's id is taken as the queued download.
        TestUtil.click(checkUpdate().findViewById(R.id.btn_dialog_left));
        Cursor c = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(c.moveToNext());
        return c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
    }

    private void downloadComplete(long id) {
        // Sends the broadcast the system downloader sends on completion, and idle lets the
        // receiver run.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestUtil.idle();
    }

    /** J10: the red dot and tag show; the check gives "应用更新" with the note, deletes an old apk, clears flag and dot. */
    @Test
    public void checkUpdateShowsNote() throws Exception {
        View dot = main.findViewById(R.id.v_menu_my_dot);
        View tag = main.findViewById(R.id.cv_user_update).findViewById(R.id.info_tv_tag);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.VISIBLE, tag.getVisibility());
        // Places an old apk at the download path, which the check must delete.
        apk().getParentFile().mkdirs();
        assertTrue(apk().createNewFile());

        Dialog dialog = checkUpdate();
        assertEquals("应用更新", text(dialog, R.id.tv_dialog_title));
        assertEquals("1. 新增用药提醒同步到系统日历\n2. 优化扫码识别速度\n3. 修复已知问题", text(dialog, R.id.tv_dialog_con));
        assertEquals("立即下载", text(dialog, R.id.btn_dialog_left));
        assertEquals("下次再说", text(dialog, R.id.btn_dialog_right));
        assertFalse(apk().exists());
        assertEquals("0", PrefsUtil.getString(app, flagKey));
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(View.GONE, tag.getVisibility());
    }

    /** Server rule: a client already at the latest versionCode gets the server's message, and the flag is cleared. */
    @Test
    public void latestVersionGetsMessage() {
        // Raises the installed versionCode to 5, so the key becomes bk_new_version5. It is set to
        // "1" first to show that the reply clears it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        PrefsUtil.putString(app, "bk_new_version5", "1");
        Dialog dialog = checkUpdate();
        assertEquals("当前已是最新版本", text(dialog, R.id.tv_dialog_con));
        assertEquals("0", PrefsUtil.getString(app, "bk_new_version5"));
    }

    /**
     * J11: "立即下载" queues the apk into just/<app name>.apk; the system downloader's part (fetch the URI through the
     * proxy setting into the destination) leaves the served release there; its completion opens the installer.
     */
    @Test
    public void downloadOpensInstaller() throws Exception {
        long id = downloadNow();
        assertEquals("正在下载更新包", ShadowToast.getTextOfLatestToast());
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        assertEquals("http://mobile.vendor.example:8581/rmip_a015/apk/vning-2.1.0.apk", shadowOf(request).getUri().toString());
        // The destination must be the very path apk() builds.
        assertEquals(apk().getPath(), shadowOf(request).getDestination().getPath());
        apk().getParentFile().mkdirs();
        // The shadow downloader fetches nothing, so the test does the fetch itself. Files.copy
        // without options fails if the destination already exists, so no earlier apk may be there.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, Paths.get(shadowOf(request).getDestination().getPath()));
        }
        try (ZipFile zip = new ZipFile(apk())) {
            // The first line of release.txt is the version name. The escaped \\n shows that the
            // notes in the file hold literal backslash-n sequences, not line breaks.
            assertEquals("2.1.0\n" + "1. 新增用药提醒同步到系统日历\\n2. 优化扫码识别速度\\n3. 修复已知问题",
                    IoUtil.readString(zip.getInputStream(zip.getEntry("release.txt"))));
        }

        downloadComplete(id);
        // A completion with the matching id opens a VIEW intent for the apk with the
        // package-archive MIME type.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk().getPath(), install.getData().getPath());

        // Destroying the activity must unregister the completion receiver, so afterwards no
        // receiver matches the action.
        controller.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    /** Receiver rules: another download's id is ignored; with no installer the apk's place is shown. */
    @Test
    public void receiverFiltersIdAndFallsBack() {
        long id = downloadNow();
        // id + 1 is a download this screen did not queue, so nothing is started.
        downloadComplete(id + 1);
        assertNull(shadowOf(main).getNextStartedActivity());

        // checkActivities(true) makes startActivity fail for intents no activity resolves. The
        // installer intent then falls back to the dialog that shows the apk's place.
        shadowOf(app).checkActivities(true);
        downloadComplete(id);
        assertEquals("更新包已下载到 储存卡/just/" + app.getString(R.string.app_name) + ".apk",
                text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_con));
    }
}
