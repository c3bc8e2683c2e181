/*
 * Builds share intents for a file path. ShareImage and ShareVideo send the file as an image or
 * video stream through the system chooser, shareImageDialog sends an image straight to one
 * package, and all three start the intent through startIntent.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class ChangeConstants {

    /**
     * The public Pictures folder with a trailing "/". Saved files live in its "KGF/" subfolder,
     * the same place MahadevSatus downloads to.
     */
    public static String Dir_saved_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";

    public static void ShareImage(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startIntent(context, Intent.createChooser(intent, "Share Image"));
    }

    public static void ShareVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startIntent(context, Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Shares the image straight to the app named by packageName.
     */
    public static void shareImageDialog(Context context, String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // With the intent limited to that package no chooser appears, and if no installed activity
        // there accepts it, startActivity throws ActivityNotFoundException.
        intent.setPackage(packageName);
        startIntent(context, intent);
    }

    private static void startIntent(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
