package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import contentserver.ContentServer;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ChangeConstants;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: one configuration for every test, the content stand-in as proxy, and waits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static File content;

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void startContent() throws Exception {
        if (content == null) {
            content = Files.createTempDirectory("content").toFile();
            ContentServer.start(content).useAsProxy();
        }
        online(true);
        Home.adcount = 0;
        // Dir_saved_path is fixed in the first test; later tests get other external dirs, so keep
        // DownloadManager's Pictures the same as the app's.
        ShadowEnvironment.setExternalStoragePublicDirectory(savedDir().getParentFile().getParentFile().toPath());
        clear(savedDir());
    }

    /** Dir_saved_path is fixed once per run, so each test starts with an empty Pictures/KGF. */
    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            clear(f);
            f.delete();
        }
    }

    protected void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Writes a solid PNG that the content stand-in serves at http://host/path. */
    protected static File servePng(String hostAndPath, int color) throws Exception {
        File f = new File(content, hostAndPath);
        f.getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    protected static File savedDir() {
        return new File(ChangeConstants.Dir_saved_path + "KGF/");
    }

    /** Next with a file where Pictures/KGF should be: nothing saved, the failure shown, the screen stays. */
    protected void nextFailsToSave(Activity a) throws Exception {
        savedDir().delete();
        assertTrue(savedDir().createNewFile());
        try {
            a.findViewById(R.id.ll_next).performClick();
            // The save runs on AsyncTask's serial executor: this runs after it.
            AtomicBoolean done = new AtomicBoolean();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
            waitFor(done::get);
            waitFor(() -> true);
            assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(a.isFinishing());
            assertNull(started(a));
        } finally {
            savedDir().delete();
        }
    }

    /** The activity the last startActivity asked for, seen through a chooser. */
    protected Intent started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
        return i;
    }

    /** A list cell, laid out so that the list has its children. */
    protected static View cell(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** A user's tap on a view in a list cell (id 0: the cell), at that view: the list's touch listener sees it, the view clicks. */
    protected void tapCell(RecyclerView rv, int position, int childId) throws Exception {
        View cell = cell(rv, position);
        View v = childId == 0 ? cell : cell.findViewById(childId);
        Rect r = new Rect();
        v.getDrawingRect(r);
        rv.offsetDescendantRectToMyCoords(v, r);
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        waitFor(() -> true);
    }
}
