package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Crop;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Home;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MahadevSatus;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MySatus;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MyWorkAlbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void buttonsOpenTheirScreens() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_shiva).performClick();
        assertEquals(MahadevSatus.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.btn_my_status).performClick();
        assertEquals(MySatus.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.btn_my_work).performClick();
        assertEquals(MyWorkAlbum.class.getName(), started(home).getComponent().getClassName());

        home.findViewById(R.id.btn_editor).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/picked/1");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = started(home);
        assertEquals(Crop.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.toString(), crop.getStringExtra("image_uri"));
    }
}
