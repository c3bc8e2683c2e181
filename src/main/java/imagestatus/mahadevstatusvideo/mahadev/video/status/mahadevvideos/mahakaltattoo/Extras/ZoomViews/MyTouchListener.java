package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told about every touch event a MultiTouchListener handles.
 */
public interface MyTouchListener {
    void callback(View view, MotionEvent event);
}
