/*
 * Launches Home through Robolectric and forces a 1080 by 1920 pixel layout on its window's decor
 * view. It then walks that tree depth-first to standard output and draws the same tree into a
 * bitmap the same size as the layout.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Home;

/**
 * The app's start under its host (README: mvn test -Dtest=Start; left out of the test run):
 * launches Home, prints each visible view and saves target/home.png.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().visible().get();
        View root = home.getWindow().getDecorView();
        // Measure and then layout must both run before draw: until they do, the views have no
        // size, and drawing would leave the bitmap empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root, "");
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    private void print(View v, String indent) {
        // Returning before the children are visited drops an invisible or gone view together with
        // its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // The id is printed by its resource entry name. A view with NO_ID gets no tag, because
        // looking up an entry name for it would throw.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            // Each level down adds two spaces, so the indent shows depth, for example a child of
            // the root prints with two spaces and its own child with four.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
