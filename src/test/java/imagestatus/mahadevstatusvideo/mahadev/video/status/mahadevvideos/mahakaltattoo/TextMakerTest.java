/*
 * Drives the TextMaker screen through Robolectric after calling online(false). The tests cover
 * picking a font from the font list, saving to the saved folder and moving on to MyWorkAlbum,
 * handing a PNG path back to a caller, the edit dialog's empty-text check, and the colour, size
 * and style controls. The helpers read state only after the main looper has gone idle, and they
 * decode saved files back into bitmaps so that sizes and pixels can be checked.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MyWorkAlbum;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.TextMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TextMakerTest extends AppTest {

    /**
     * Every test opens the screen through setup(), so the create, start and resume steps have all
     * run before any view is read.
     */
    private TextMaker open(Intent intent) {
        online(false);
        return Robolectric.buildActivity(TextMaker.class, intent).setup().get();
    }

    private static Bitmap decode(String path) throws Exception {
        byte[] png = Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static boolean monospaced(TextView t) {
        // A proportional face draws four i characters narrower than four W characters, so equal
        // widths are how the test tells the mono font apart from the default.
        return t.getPaint().measureText("iiii") == t.getPaint().measureText("WWWW");
    }

    private static boolean marked(RecyclerView rv, int position) {
        // The looper is idled first so pending RecyclerView layout has run. findViewByPosition
        // returns null for a row that is not laid out, and the chained call would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void textTabLineTakesTappedFontAndSavesToMyWork() throws Exception {
        // Seconds taken before and after opening bracket the KGF_<seconds>.png name. Both the
        // clean-up and the search below try every second from t0 to t1, so the test expects the
        // name's timestamp to fall within that window.
        long t0 = System.currentTimeMillis() / 1000;
        TextMaker tm = open(new Intent(app(), TextMaker.class).putExtra("text_lines", "Om Namah Shivaya"));
        long t1 = System.currentTimeMillis() / 1000;
        TextView text = tm.findViewById(R.id.textView);
        assertEquals("Om Namah Shivaya", text.getText().toString());

        tm.findViewById(R.id.btn_font).performClick();
        RecyclerView fonts = tm.findViewById(R.id.recyclerView_font);
        String[] family = tm.getResources().getStringArray(R.array.FontFamily);
        // The mono font's position in FontFamily is used as its cell position in the font list.
        int mono = Arrays.asList(family).indexOf("fonts/mono.ttf");
        // Before any tap, row 0 is the marked one and the text is not monospaced.
        assertTrue(marked(fonts, 0));
        assertFalse(monospaced(text));
        tapCell(fonts, mono, 0);
        assertTrue(monospaced(text));
        assertTrue(marked(fonts, mono));
        assertFalse(marked(fonts, 0));

        // Any leftover file with a candidate name is deleted first, so a stale file cannot satisfy
        // the existence check below.
        for (long s = t0; s <= t1; s++) new File(savedDir(), "KGF_" + s + ".png").delete();
        tm.findViewById(R.id.ll_next).performClick();
        waitFor(tm::isFinishing);
        assertEquals(MyWorkAlbum.class.getName(), started(tm).getComponent().getClassName());
        File saved = null;
        for (long s = t0; s <= t1; s++) {
            File f = new File(savedDir(), "KGF_" + s + ".png");
            if (f.exists()) saved = f;
        }
        View layout = tm.findViewById(R.id.textviewLayout);
        // If no candidate file exists, saved stays null and the test fails here.
        Bitmap bm = decode(saved.getPath());
        // The PNG must match the text layout's on-screen width and height exactly.
        assertEquals(layout.getWidth(), bm.getWidth());
        assertEquals(layout.getHeight(), bm.getHeight());
        saved.delete();
    }

    @Test
    public void editorGetsTextPngAsTextPath() throws Exception {
        TextMaker tm = open(new Intent(app(), TextMaker.class));
        TextView text = tm.findViewById(R.id.textView);
        // Without a text_lines extra, the text view shows the title_write string.
        assertEquals(tm.getString(R.string.title_write), text.getText().toString());
        tm.findViewById(R.id.ll_next).performClick();
        // In this flow the screen ends with RESULT_OK, and the PNG's path is carried in the
        // text_path extra.
        assertEquals(Activity.RESULT_OK, shadowOf(tm).getResultCode());
        Bitmap bm = decode(shadowOf(tm).getResultIntent().getStringExtra("text_path"));
        assertEquals(tm.findViewById(R.id.textviewLayout).getWidth(), bm.getWidth());
        // Pixels with alpha above 128 are counted, so an image that is entirely transparent fails
        // the check below.
        int ink = 0;
        for (int x = 0; x < bm.getWidth(); x++) {
            for (int y = 0; y < bm.getHeight(); y++) if (Color.alpha(bm.getPixel(x, y)) > 128) ink++;
        }
        assertTrue(ink > 0);
        assertTrue(tm.isFinishing());
    }

    @Test
    public void editDialogRefusesEmptyText() {
        TextMaker tm = open(new Intent(app(), TextMaker.class).putExtra("text_lines", "Har Har"));
        TextView text = tm.findViewById(R.id.textView);
        tm.findViewById(R.id.inputKet).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.edit_textview);
        // Pressing OK with an empty field must leave the dialog open, set the error text and leave
        // the shown text unchanged.
        d.findViewById(R.id.img_ok).performClick();
        assertTrue(d.isShowing());
        assertEquals("Please Enter Text", edit.getError().toString());
        assertEquals("Har Har", text.getText().toString());
        edit.setText("Bam Bhole");
        d.findViewById(R.id.img_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals("Bam Bhole", text.getText().toString());
    }

    @Test
    public void pickedColourSizeAndStylesApply() {
        TextMaker tm = open(new Intent(app(), TextMaker.class).putExtra("text_lines", "Mahakal"));
        TextView text = tm.findViewById(R.id.textView);
        // OK with the picker untouched: an opaque colour.
        tm.findViewById(R.id.btn_textColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals(255, Color.alpha(text.getCurrentTextColor()));
        tm.findViewById(R.id.btn_textColor).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is idled before the picker's size is read; otherwise its width and height may
        // still be zero, and so would both touch coordinates.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = d.findViewById(R.id.colorPicker);
        // Right of the disc's centre: hue 0 at full saturation, red.
        float x = picker.getWidth() * 2, y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        d.findViewById(R.id.txt_ok).performClick();
        assertEquals(Color.RED, text.getCurrentTextColor());

        tm.findViewById(R.id.btn_textStyle).performClick();
        ((SeekBar) tm.findViewById(R.id.seekBar)).setProgress(45);
        // Progress 45 is expected to become 45 sp, converted with the screen's display metrics,
        // within 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 45, tm.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01f);

        tm.findViewById(R.id.btn_normal_bold_font).performClick();
        tm.findViewById(R.id.ll_text_bold).performClick();
        assertTrue(text.getTypeface().isBold());
        tm.findViewById(R.id.ll_text_italic).performClick();
        assertTrue(text.getTypeface().isItalic());
        tm.findViewById(R.id.ll_text_normal).performClick();
        // Normal must give back the Typeface.SERIF instance itself, not just some face without
        // bold or italic.
        assertSame(Typeface.SERIF, text.getTypeface());
    }
}
