package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.ImageListPager;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MySatus;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.ImageList;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.WAdp.StatusList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyStatusTest extends AppTest {

    @Test
    public void statusTabPagesOpensSharesAndDownloads() throws Exception {
        for (int i = 1; i <= 20; i++) {
            servePng("status.example/Status/MyStatus/" + i + "_o.jpg", Color.rgb(0, 0, i));
            servePng("status.example/Status/MyStatus/" + i + "_t.jpg", Color.GREEN);
        }
        MySatus a = Robolectric.buildActivity(MySatus.class).setup().get();
        RecyclerView rv = list(a, StatusList.class);
        // First page of 6, the spinner row already asking for the next.
        assertEquals(MySatus.statusList.subList(0, 6), StatusList.statusListHalf.subList(0, 6));
        assertEquals(7, rv.getAdapter().getItemCount());
        int spinner = rv.getAdapter().getItemViewType(6);
        assertNotNull(rv.getAdapter().onCreateViewHolder(rv, spinner).itemView.findViewById(R.id.progressBar1));
        waitFor(() -> shows(rv, 0, Color.GREEN));

        later();
        assertEquals(12, rv.getAdapter().getItemCount());
        rv.scrollToPosition(11);
        later();
        assertEquals(18, rv.getAdapter().getItemCount());
        rv.scrollToPosition(17);
        later();
        assertEquals(MySatus.statusList, StatusList.statusListHalf);
        rv.scrollToPosition(19);
        later();
        assertEquals("Loading Images Completed ", ShadowToast.getTextOfLatestToast());

        rv.scrollToPosition(0);
        later();
        opens(a, rv, 3, StatusList.statusListHalf);
        sharesAndDownloads(a, rv, Color.rgb(0, 0, 2), Color.rgb(0, 0, 3));
        new File(content, "status.example/Status/MyStatus/4_o.jpg").delete();
        tapCell(rv, 3, R.id.ll_download);
        waitFor(() -> "Failed to save".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void imagesTabOpensSharesAndDownloads() throws Exception {
        servePng("images.example/Status/Images/mahadev/1 (1).jpg", Color.rgb(0, 0, 1));
        servePng("images.example/Status/Images/mahadev/1 (2).jpg", Color.rgb(0, 0, 2));
        MySatus a = images();
        RecyclerView rv = list(a, ImageList.class);
        assertEquals(107, rv.getAdapter().getItemCount());
        assertEquals("http://images.example/Status/Images/mahadev/1%20(106).jpg", ImageList.ImagePaths.get(106));
        waitFor(() -> shows(rv, 1, Color.rgb(0, 0, 1)));
        opens(a, rv, 2, ImageList.ImagePaths);
        sharesAndDownloads(a, rv, Color.rgb(0, 0, 1), Color.rgb(0, 0, 2));
    }

    @Test
    public void shareRefusedOfflineAndNothingSharedWhenDownloadFails() throws Exception {
        MySatus a = images();
        RecyclerView rv = list(a, ImageList.class);
        online(false);
        tapCell(rv, 5, R.id.ll_share);
        assertEquals("Please Connect the Internet.", ShadowToast.getTextOfLatestToast());
        online(true);
        tapCell(rv, 5, R.id.ll_share);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        assertTrue(!savedDir().exists() || savedDir().list().length == 0);
    }

    private MySatus images() {
        MySatus a = Robolectric.buildActivity(MySatus.class).setup().get();
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private RecyclerView list(MySatus a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    private static boolean shows(RecyclerView rv, int pos, int color) {
        ImageView img = rv.getLayoutManager().findViewByPosition(pos).findViewById(R.id.img);
        return img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0) == color;
    }

    private void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap on the image opens the pager on the list from there; web images have no Delete. */
    private void opens(Activity a, RecyclerView rv, int pos, ArrayList<String> list) throws Exception {
        tapCell(rv, pos, R.id.img);
        Intent i = started(a);
        assertEquals(ImageListPager.class.getName(), i.getComponent().getClassName());
        assertEquals(list, i.getSerializableExtra("imagepager"));
        assertEquals(1, i.getIntExtra("tabtype", 0));
        ImageListPager p = Robolectric.buildActivity(ImageListPager.class, i).setup().get();
        assertEquals(pos, ((ViewPager) p.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, p.findViewById(R.id.btn_delete).getVisibility());
    }

    /** Share at position 1 shares the KGF_<seconds>.png it saved; Download at 2 saves its original. */
    private void sharesAndDownloads(Activity a, RecyclerView rv, int color1, int color2) throws Exception {
        tapCell(rv, 1, R.id.ll_share);
        waitFor(() -> "Successfully Saved.".equals(ShadowToast.getTextOfLatestToast()));
        Intent share = started(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(savedDir().getAbsoluteFile(), shared.getParentFile());
        assertTrue(shared.getName().matches("KGF_\\d+\\.png"));
        assertEquals(color1, BitmapFactory.decodeFile(shared.getPath()).getPixel(0, 0));

        assertTrue(shared.delete());
        tapCell(rv, 2, R.id.ll_download);
        waitFor(() -> "Download completed.".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("KGF_\\d+\\.png"));
        assertEquals(color2, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(0, 0));
        assertNull(started(a));
    }

}
