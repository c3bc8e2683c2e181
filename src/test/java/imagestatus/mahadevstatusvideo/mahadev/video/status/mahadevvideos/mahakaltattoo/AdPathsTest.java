package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.EditerMaker;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MoreEffect;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MySatus;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MyWorkAlbum;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.TextMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens with a banner other than Shiva Status (ShivaStatusTest): content loads on each ad path. */
public class AdPathsTest extends AppTest {

    @Test
    public void everyScreenLoadsItsContentOnEachAdPath() throws Exception {
        String photo = servePng("local/photo.png", 0xFF336699).getAbsolutePath();
        Class<?>[] screens = {MySatus.class, MyWorkAlbum.class, TextMaker.class, EditerMaker.class, MoreEffect.class};
        // DEFAULT_ADS / DEFAULT_Loader: FB with loader "0" and "1", Google, no banner, offline.
        String[][] cases = {{"2", "0"}, {"2", "1"}, {"1", "0"}, {"5", "0"}, {"off", "0"}};
        for (Class<?> screen : screens) {
            for (String[] c : cases) {
                online(!c[0].equals("off"));
                Utils.setPref(app(), "DEFAULT_ADS", c[0]);
                Utils.setPref(app(), "DEFAULT_Loader", c[1]);
                Intent intent = new Intent(app(), screen).putExtra("image_uri", photo);
                @SuppressWarnings("unchecked")
                ActivityController<Activity> ctl = Robolectric.buildActivity((Class<Activity>) screen, intent).setup();
                Activity a = ctl.get();
                waitFor(() -> a.findViewById(R.id.txt_ad).getVisibility() == View.GONE);
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(screen + " " + c[0] + c[1], d == null || !d.isShowing());
                boolean banner = c[0].equals("2") || c[0].equals("1");
                assertEquals(banner ? View.VISIBLE : View.GONE, a.findViewById(R.id.ll_ad).getVisibility());
                // Let delayed work (StatusList's next page) end while the screen is still there.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                ctl.destroy();
            }
        }
    }
}
