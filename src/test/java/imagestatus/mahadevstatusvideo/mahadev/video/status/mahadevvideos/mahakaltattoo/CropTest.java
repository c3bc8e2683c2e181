package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Crop;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.EditerMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CropTest extends AppTest {

    @Test
    public void modesSetRatioAndDoneOpensEditorWithRotatedCrop() throws Exception {
        // 300 x 200: red left half, blue right half.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 150, 200, red);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The gallery picker's answer, as Home passes it on.
        Uri picked = Uri.parse("content://media/picked/7");
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(out.toByteArray()));

        Crop crop = Robolectric.buildActivity(Crop.class, new Intent(app(), Crop.class)
                .putExtra("image_uri", picked.toString())).setup().get();
        CropImageView view = crop.findViewById(R.id.cropimageview);
        waitFor(() -> view.getDrawable() != null);

        int[] buttons = {R.id.free_crop_btn, R.id.crop_43_btn, R.id.crop_169_btn, R.id.crop_34_btn, R.id.crop_916_btn,
                R.id.crop_11_btn};
        float[] ratios = {1.5f, 4 / 3f, 16 / 9f, 3 / 4f, 9 / 16f, 1f};
        for (int i = 0; i < buttons.length; i++) {
            crop.findViewById(buttons[i]).performClick();
            Bitmap cut = view.getCroppedBitmap();
            assertEquals(ratios[i], cut.getWidth() / (float) cut.getHeight(), 0.01f);
        }
        // Five quarter turns clockwise make one: the red half on top; the 1:1 frame is its middle 200 x 200.
        for (int i = 0; i < 5; i++) crop.findViewById(R.id.frm_rotate).performClick();
        crop.findViewById(R.id.btn_done).performClick();
        waitFor(crop::isFinishing);
        Intent editor = started(crop);
        assertEquals(EditerMaker.class.getName(), editor.getComponent().getClassName());
        byte[] png = Files.readAllBytes(new File(editor.getStringExtra("image_uri")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(100, 10));
        assertEquals(Color.BLUE, saved.getPixel(100, 190));

        // Done before any image is there: nothing to crop, the failure shown, the screen stays.
        Crop empty = Robolectric.buildActivity(Crop.class).setup().get();
        empty.findViewById(R.id.btn_done).performClick();
        waitFor(() -> "Failed to save".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing());
        assertNull(started(empty));
    }
}
