package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    private static final String PREF_NAME = "app_pref";
    private static ProgressDialog progressDialog;

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Pagers call setUserVisibleHint, which writes a preference, before the fragment is attached;
     * with no context yet there is nothing to write to.
     */
    public static void setPref(Context context, String key, String value) {
        if (context == null) return;
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void setPref(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static int getPref(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    /**
     * Only one progress dialog exists at a time; a new call replaces the one still showing.
     */
    public static void progressDialog(Context context) {
        progressDialogDismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    /**
     * Safe to call when nothing is showing.
     */
    public static void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static Context GetDialogContext(Activity activity) {
        return activity;
    }

    public static Typeface getHINDIFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/hindi.ttf");
    }

    /**
     * Draws the view at its current size into a new bitmap.
     */
    public static Bitmap getCacheBitMap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes bitmap to Dir_saved_path + "KGF/" + name + "." + format ("png" as PNG, anything else
     * as JPEG) and returns that file's path. Returns null, writing nothing, for a null bitmap or
     * when the write fails.
     */
    public static String savePicture(Context context, Bitmap bitmap, String name, int quality, String format) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(ChangeConstants.Dir_saved_path + "KGF/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + "." + format);
        Bitmap.CompressFormat compressFormat = format.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            Debug.PrintException(e);
            return null;
        }
        refreshdeleteGallery(context, file);
        return file.getAbsolutePath();
    }

    /**
     * Lets the media scanner pick up a new, changed or deleted file.
     */
    public static void refreshdeleteGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
