/*
 * Robolectric tests drive the MahadevSatus screen's three pages (videos, images, text lines) and
 * check ad handling, downloads, sharing, copying and editing. Each test opens the screen through
 * open, picks a page with tab, then taps cells and reads the started intents, toasts,
 * notifications and DownloadManager requests. State lives in statics that outlast a screen:
 * Home.adcount and MahadevSatus.refid. Preferences and connectivity must be set before open for a
 * case to start with them.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ChangeConstants;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Home;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.ImageListPager;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MahadevSatus;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MyWorkAlbum;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.TextMaker;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.ImageMahadev;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.SavedVideoList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShivaStatusTest extends AppTest {

    /**
     * Builds the screen and runs it through setup, then calls waitFor with a condition that
     * already holds, so checks start only after that call has returned.
     */
    private ActivityController<MahadevSatus> open() throws Exception {
        ActivityController<MahadevSatus> c = Robolectric.buildActivity(MahadevSatus.class,
                new Intent(app(), MahadevSatus.class)).setup();
        waitFor(() -> true);
        return c;
    }

    /**
     * Shows page i and returns that page's list by asking the pager's adapter for fragment i and
     * looking up R.id.recycler_view in its view.
     */
    private RecyclerView tab(MahadevSatus a, int i) throws Exception {
        ViewPager pager = a.findViewById(R.id.pager);
        pager.setCurrentItem(i);
        waitFor(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Counts the application's receivers for ACTION_DOWNLOAD_COMPLETE; an open screen must hold
     * exactly one and a destroyed one none.
     */
    private int downloadReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size();
    }

    /**
     * Broadcasts a finished download with the given id; passing an id other than
     * MahadevSatus.refid checks that the screen ignores downloads it did not start.
     */
    private void finished(long id) throws Exception {
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> true);
    }

    /**
     * Decodes the saved image and returns its top-left pixel as ARGB, enough to tell which served
     * image was saved, since each is one solid colour.
     */
    private static int png(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length).getPixel(0, 0);
    }

    /**
     * Gives red 3n, green 2n and blue n at full alpha; channels never carry into each other for n
     * up to 85, and n=69 gives 0xFFCF8A45.
     */
    private static int colour(int n) {
        return 0xFF000000 | n * 0x030201;
    }

    /** Ads "2" (default) with loader "0" and "1", ads "1", ads "5", offline: content once, banners answered. */
    @Test
    public void everyAdPathLoadsTheContentOnce() throws Exception {
        // Each case is {DEFAULT_ADS, DEFAULT_Loader}; null keeps the stored default, and "off"
        // goes offline without writing DEFAULT_ADS.
        String[][] cases = {{null, null}, {null, "1"}, {"1", "1"}, {"5", "1"}, {"off", "1"}};
        for (String[] c : cases) {
            // Resets the shared counter so an earlier case cannot push this one past
            // Home.adcountRepate.
            Home.adcount = 0;
            online(!"off".equals(c[0]));
            if (c[0] != null) Utils.setPref(app(), "DEFAULT_ADS", c[0]);
            if (c[1] != null) Utils.setPref(app(), "DEFAULT_Loader", c[1]);
            ActivityController<MahadevSatus> ctl = open();
            MahadevSatus a = ctl.get();
            ViewPager pager = a.findViewById(R.id.pager);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(3, ((TabLayout) a.findViewById(R.id.tabs)).getTabCount());
            assertEquals(1, downloadReceivers());
            assertEquals(View.GONE, a.findViewById(R.id.txt_ad).getVisibility());
            // The native ad answered no fill: no ad dialog on a page change; the progress dialog is gone.
            pager.setCurrentItem(1);
            waitFor(() -> true);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d == null || !d.isShowing());
            // A banner row is expected only when DEFAULT_ADS is left at its default or set to "1".
            boolean banner = c[0] == null || c[0].equals("1");
            assertEquals(banner ? View.VISIBLE : View.GONE, a.findViewById(R.id.ll_ad).getVisibility());
            if (banner) {
                // FB answered no fill (or was skipped), Google was tried and answered no fill too.
                assertEquals(View.GONE, a.findViewById(R.id.banner_container).getVisibility());
                assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
                // Only the default path adds a Facebook banner view to the container; with "1" the
                // Facebook step is skipped and the container stays empty.
                assertEquals(c[0] == null ? 1 : 0, ((ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());
            }
            ctl.destroy();
            // Destroying the screen must unregister its download receiver, or later broadcasts
            // would reach a dead screen.
            assertEquals(0, downloadReceivers());
        }
    }

    @Test
    public void fullScreenAdOnceCountReachesRepeat() throws Exception {
        Utils.setPref(app(), "DEFAULT_Loader", "1");
        // One below the threshold: this open brings the count up to adcountRepate without trying a
        // full-screen ad, so no "Home" log appears.
        Home.adcount = Home.adcountRepate - 1;
        open();
        assertEquals(Home.adcountRepate, Home.adcount);
        assertTrue(ShadowLog.getLogsForTag("Home").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // Clears the recorded dialogs so the null check below sees only what the second open
        // shows.
        ShadowDialog.reset();
        open();
        // loadAd started the count again, then the banner counted itself.
        assertEquals(1, Home.adcount);
        assertEquals("Interstitial Error No fill", ShadowLog.getLogsForTag("Home").get(0).msg);
        // Loader "0" at the threshold: content at once, no progress dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ShadowLog.clear();
        online(false);
        // Offline at the threshold: nothing is logged and the count just rises by one, so no
        // full-screen ad is tried without a connection.
        Home.adcount = Home.adcountRepate;
        open();
        assertTrue(ShadowLog.getLogsForTag("Home").isEmpty());
        assertEquals(Home.adcountRepate + 1, Home.adcount);
    }

    @Test
    public void videoTabDownloadsThenSharesTheSameFile() throws Exception {
        MahadevSatus a = open().get();
        RecyclerView rv = tab(a, 0);
        // The video page lists 90 clips, and cell p plays file "1 (89-p).mp4": cell 0 is 89, cell
        // 1 is 88.
        assertEquals(90, rv.getAdapter().getItemCount());
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        JCVideoPlayerStandard player = cell(rv, 0).findViewById(R.id.videoplayer);
        tapCell(rv, 0, R.id.ll_share);
        assertEquals("http://videos.example/Status/Videos/Final/Mahadev/1%20(89).mp4", player.url);
        waitFor(() -> player.thumbImageView.getDrawable() != null);
        // MahadevSatus.refid holds the id of the download most recently queued, which is how the
        // request is found.
        DownloadManager.Request req = shadowOf(dm).getRequest(MahadevSatus.refid);
        assertEquals(player.url, shadowOf(req).getUri().toString());
        File dest = new File(shadowOf(req).getDestination().getPath());
        assertEquals(savedDir(), dest.getParentFile());
        // The file is named KGF_<epoch seconds>.mp4; the seconds are pulled out and must be within
        // two seconds of now.
        long secs = Long.parseLong(dest.getName().replaceAll("KGF_(\\d+)\\.mp4", "$1"));
        assertTrue(System.currentTimeMillis() / 1000 - secs <= 2);

        finished(MahadevSatus.refid + 100);
        assertNull(shadowOf(nm).getNotification(455));
        assertNull(started(a));
        // Only the awaited id gives notification 455 and, since the tap was a share, a send intent
        // for the downloaded file.
        finished(MahadevSatus.refid);
        Notification n = shadowOf(nm).getNotification(455);
        assertEquals("Download completed", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent share = started(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(dest), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The same id again is no longer awaited: nothing announced or shared.
        nm.cancelAll();
        finished(MahadevSatus.refid);
        assertEquals(0, shadowOf(nm).size());
        assertNull(started(a));
        // A download tap queues a second request (cell 1, file 88) whose completion notifies but
        // starts no share.
        tapCell(rv, 1, R.id.ll_download);
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertTrue(shadowOf(shadowOf(dm).getRequest(MahadevSatus.refid)).getUri().toString().endsWith("1%20(88).mp4"));
        finished(MahadevSatus.refid);
        assertEquals(1, shadowOf(nm).size());
        assertNull(started(a));

        online(false);
        // Offline, a share tap only shows a toast and queues no request, so the count stays at 2.
        tapCell(rv, 2, R.id.ll_share);
        assertEquals("Please Connect the Internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(dm).getRequestCount());
    }

    @Test
    public void imagesTabOpensSharesAndSavesWebImages() throws Exception {
        // Serves images 0 to 72, each filled with colour(i), so a saved file's pixel tells which
        // image it came from.
        for (int i = 0; i <= 72; i++) servePng("status.example/Status/Images/mahadev/1 (" + i + ").jpg", colour(i));
        MahadevSatus a = open().get();
        RecyclerView rv = tab(a, 1);
        assertEquals(73, rv.getAdapter().getItemCount());

        ImageView img = cell(rv, 0).findViewById(R.id.img);
        waitFor(() -> img.getDrawable() != null);
        tapCell(rv, 5, R.id.img);
        Intent pager = started(a);
        assertEquals(ImageListPager.class.getName(), pager.getComponent().getClassName());
        assertEquals(5, pager.getIntExtra("currentPos", -1));
        ArrayList<?> list = (ArrayList<?>) pager.getSerializableExtra("imagepager");
        assertEquals(73, list.size());
        // The image page lists files in reverse: cell p is "1 (72-p).jpg", so cell 5 is 67, cell 3
        // is 69 and cell 4 is 68.
        assertEquals("http://status.example/Status/Images/mahadev/1%20(67).jpg", list.get(5));

        savedDir().mkdirs();
        // Empties the saved folder so the share below leaves exactly one file to check.
        for (File f : savedDir().listFiles()) f.delete();
        tapCell(rv, 3, R.id.ll_share);
        // A one-slot array lets the waitFor lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = started(a)) != null);
        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("KGF_\\d+\\.png"));
        assertEquals(colour(69), png(saved[0]));
        assertEquals(Uri.fromFile(saved[0]), got[0].getParcelableExtra(Intent.EXTRA_STREAM));

        saved[0].delete();
        tapCell(rv, 4, R.id.ll_download);
        waitFor(() -> savedDir().listFiles().length == 1);
        assertEquals(colour(68), png(savedDir().listFiles()[0]));
        assertEquals("Download completed.", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));

        // Removes the image behind cell 6 (72-6=66), so the server answers 404 and saving it
        // fails.
        new File(content, "status.example/Status/Images/mahadev/1 (66).jpg").delete();
        tapCell(rv, 6, R.id.ll_download);
        waitFor(() -> "Failed to save".equals(ShadowToast.getTextOfLatestToast()));
        online(false);
        tapCell(rv, 6, R.id.ll_download);
        assertEquals("Please Connect the Internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textTabSharesCopiesAndEditsTheTappedLine() throws Exception {
        MahadevSatus a = open().get();
        RecyclerView rv = tab(a, 2);
        // Text cells map straight to the resource array with no reversal: cell i carries lines[i].
        String[] lines = a.getResources().getStringArray(R.array.mahadev_status);
        assertEquals(lines.length, rv.getAdapter().getItemCount());

        tapCell(rv, 1, R.id.ll_share);
        Intent send = started(a);
        assertEquals("text/plain", send.getType());
        assertEquals(lines[1], send.getStringExtra(Intent.EXTRA_TEXT));

        tapCell(rv, 2, R.id.ll_copy);
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(lines[2], cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        tapCell(rv, 3, R.id.ll_edit);
        Intent edit = started(a);
        assertEquals(TextMaker.class.getName(), edit.getComponent().getClassName());
        assertEquals(lines[3], edit.getStringExtra("text_lines"));

        online(false);
        // Even sharing plain text needs a connection: offline it shows the toast and starts
        // nothing.
        tapCell(rv, 4, R.id.ll_share);
        assertEquals("Please Connect the Internet.", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
    }

    @Test
    public void statusShareAimsAtTheGivenApp() throws Exception {
        savedDir().mkdirs();
        // An empty file is enough, since only its path goes into the share intent.
        File img = new File(savedDir(), "KGF_1.png");
        img.createNewFile();
        MahadevSatus a = open().get();
        ImageMahadev.StatusW(img.getPath());
        // StatusW is a static call, so the started intent is read from the activity opened just
        // before it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(Uri.fromFile(img), i.getParcelableExtra(Intent.EXTRA_STREAM));

        // SavedVideoList.StatusW is checked from a freshly built MyWorkAlbum, and it also aims its
        // send intent at com.whatsapp.
        MyWorkAlbum w = Robolectric.buildActivity(MyWorkAlbum.class).setup().get();
        waitFor(() -> true);
        SavedVideoList.StatusW(img.getPath());
        i = shadowOf(w).getNextStartedActivity();
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals(Uri.fromFile(img), i.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
