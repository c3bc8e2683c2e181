package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view with one finger; two fingers also pinch-scale it and turn it around its centre.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private final MyTouchListener myTouchListener;
    // Finger positions of the last event in the parent's coordinates: x, y for each finger.
    private float[] last = new float[0];

    public MultiTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Event positions are in the view's own, moved and scaled, coordinates; the view's matrix
        // takes them to the parent's, where the fingers' real movement is measured.
        float[] p = new float[Math.min(event.getPointerCount(), 2) * 2];
        for (int i = 0; i < p.length / 2; i++) {
            p[2 * i] = event.getX(i);
            p[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(p);
        // A move with the same number of fingers as last time is applied; other events only
        // record the fingers.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && p.length == last.length) {
            if (p.length == 2) {
                view.setTranslationX(view.getTranslationX() + p[0] - last[0]);
                view.setTranslationY(view.getTranslationY() + p[1] - last[1]);
            } else {
                float scale = (float) (Math.hypot(p[2] - p[0], p[3] - p[1]) / Math.hypot(last[2] - last[0], last[3] - last[1]));
                double angle = Math.atan2(p[3] - p[1], p[2] - p[0]) - Math.atan2(last[3] - last[1], last[2] - last[0]);
                view.setScaleX(view.getScaleX() * scale);
                view.setScaleY(view.getScaleY() * scale);
                view.setRotation(view.getRotation() + (float) Math.toDegrees(angle));
                view.setTranslationX(view.getTranslationX() + (p[0] + p[2] - last[0] - last[2]) / 2);
                view.setTranslationY(view.getTranslationY() + (p[1] + p[3] - last[1] - last[3]) / 2);
            }
        }
        last = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? new float[0] : p;
        myTouchListener.callback(view, event);
        return true;
    }
}
