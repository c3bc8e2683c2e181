package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. Screens set mcontext in onCreate.
 */
public class LocalActivity extends AppCompatActivity {

    public Context mcontext;
    protected String TAG = getClass().getSimpleName();

    public Activity getActivity() {
        return this;
    }
}
