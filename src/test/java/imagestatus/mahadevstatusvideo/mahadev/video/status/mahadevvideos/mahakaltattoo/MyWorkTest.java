package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.ImageListPager;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MyWorkAlbum;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.SavedImageList;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.SavedVideoList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWorkTest extends AppTest {

    @Test
    public void imagesTabListsSavedKgfPngsOpensSharesAndDeletes() throws Exception {
        File a = png("KGF_1.png", Color.RED), b = png("sub/KGF_2.png", Color.BLUE);
        png("other.png", Color.GREEN);
        file("KGF_3.jpg");
        MyWorkAlbum w = Robolectric.buildActivity(MyWorkAlbum.class).setup().get();
        RecyclerView rv = list(w, SavedImageList.class, 2);
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(SavedImageList.fileList));
        int ib = SavedImageList.fileList.indexOf(b.getPath());

        tapCell(rv, ib, R.id.img);
        Intent open = started(w);
        assertEquals(ImageListPager.class.getName(), open.getComponent().getClassName());
        assertEquals(SavedImageList.fileList, open.getSerializableExtra("imagepager"));
        assertEquals(ib, open.getIntExtra("currentPos", -1));
        assertEquals(2, open.getIntExtra("tabtype", 0));
        // AsyncTask's worker is held, so the rescan after the delete is still under way at the share.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        try {
            tapCell(rv, 1 - ib, R.id.ll_delete);
            assertEquals("Successfully Deleted.", ShadowToast.getTextOfLatestToast());
            assertFalse(a.exists());
            tapCell(rv, ib, R.id.ll_share);
            assertEquals(b, shared(w, "image/*"));
        } finally {
            hold.countDown();
        }
        list(w, SavedImageList.class, 1);
        assertTrue(b.delete());
        tapCell(rv, 0, R.id.ll_delete);
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagerDeletesSavedImageAndGridRescansOnResume() throws Exception {
        File a = png("KGF_1.png", Color.RED), b = png("KGF_2.png", Color.BLUE);
        ActivityController<MyWorkAlbum> c = Robolectric.buildActivity(MyWorkAlbum.class).setup();
        RecyclerView rv = list(c.get(), SavedImageList.class, 2);
        int ib = SavedImageList.fileList.indexOf(b.getPath());
        tapCell(rv, ib, R.id.img);
        Intent open = started(c.get());
        c.pause();
        ImageListPager p = Robolectric.buildActivity(ImageListPager.class, open).setup().get();
        ViewPager pages = p.findViewById(R.id.pager);
        assertEquals(ib, pages.getCurrentItem());
        waitFor(() -> shown(pages) == Color.BLUE);

        p.findViewById(R.id.btn_delete).performClick();
        assertEquals("Successfully Deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(b.exists());
        assertEquals(1, pages.getAdapter().getCount());
        waitFor(() -> shown(pages) == Color.RED);
        p.findViewById(R.id.btn_delete).performClick();
        assertFalse(a.exists());
        assertTrue(p.isFinishing());

        c.resume();
        list(c.get(), SavedImageList.class, 0);
        assertEquals(View.VISIBLE, fragment(c.get(), SavedImageList.class).getView().findViewById(R.id.txt_no_photo).getVisibility());
    }

    @Test
    public void videosTabPlaysSharesAndDeletesSavedVideos() throws Exception {
        File a = file("KGF_a.mp4"), b = file("KGF_b.mp4");
        png("KGF_c.png", Color.RED);
        MyWorkAlbum w = Robolectric.buildActivity(MyWorkAlbum.class).setup().get();
        ViewPager tabs = w.findViewById(R.id.pager);
        tabs.setCurrentItem(1);
        RecyclerView rv = list(w, SavedVideoList.class, 2);
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(SavedVideoList.VfileList));
        String first = SavedVideoList.VfileList.get(0);
        JCVideoPlayerStandard player = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.videoplayer);
        assertEquals(first, player.url);

        player.startButton.performClick();
        assertNotEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        tabs.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        tabs.setCurrentItem(1);

        tapCell(rv, 0, R.id.ll_share);
        assertEquals(new File(first), shared(w, "video/*"));
        tapCell(rv, 0, R.id.ll_delete);
        assertEquals("Successfully Deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(first).exists());
        list(w, SavedVideoList.class, 1);
    }

    private static File file(String name) throws Exception {
        File f = new File(savedDir(), name);
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        return f;
    }

    private static File png(String name, int color) throws Exception {
        File f = file(name);
        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static Fragment fragment(MyWorkAlbum w, Class<?> tab) {
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f;
        }
        return null;
    }

    /** The tab's list once its folder scan shows n entries. */
    private RecyclerView list(MyWorkAlbum w, Class<?> tab, int n) throws Exception {
        RecyclerView rv = fragment(w, tab).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    private File shared(Activity a, String type) {
        Intent i = started(a);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(type, i.getType());
        return new File(((Uri) i.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /** Colour of the page the pager shows. */
    private static int shown(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView v = (ImageView) pages.getChildAt(i);
            if (v.getLeft() == pages.getScrollX() && v.getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        return 0;
    }

}
