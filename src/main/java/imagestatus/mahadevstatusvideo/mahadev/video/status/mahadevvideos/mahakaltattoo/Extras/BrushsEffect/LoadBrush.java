package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;

import java.io.InputStream;

/**
 * Loads the brush stamps. The stamp for list position p is the asset brushthumb/b(p+1).png, the
 * same picture the brush list shows for it.
 */
public class LoadBrush {

    private static LoadBrush instance;
    private Context context;

    private LoadBrush(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoadBrush loadBrushInstance(Context context) {
        if (instance == null) {
            instance = new LoadBrush(context);
        }
        return instance;
    }

    // Null when the asset cannot be read.
    public Bitmap loadBrushInstance(int position) {
        try (InputStream in = context.getAssets().open("brushthumb/b" + (position + 1) + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
    }
}
