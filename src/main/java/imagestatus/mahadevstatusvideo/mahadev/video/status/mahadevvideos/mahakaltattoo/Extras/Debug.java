package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras;

import android.content.Context;
import android.util.Log;

/**
 * Logging helpers used across the app; everything goes to android.util.Log.
 */
public class Debug {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void PrintException(Exception e) {
        Log.e("Exception", "" + e.getMessage(), e);
    }

    /**
     * Also called from background threads, so it only logs.
     */
    public static void printStackTrace(Context context, String tag, Exception e) {
        Log.e(tag, "" + e.getMessage(), e);
    }
}
