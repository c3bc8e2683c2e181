/*
 * Keeps a list of strokes, each a brush bitmap with the points where it is stamped. A touch down
 * starts a stroke, each move adds stamps, onDraw draws every stamp in order, and the remove and
 * clear calls shorten the list. The brush set by setBrushResFoundMap applies only to strokes begun
 * after the call, and the static flag, shared by every instance, decides whether touches are taken
 * at all.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Paints strokes over the picture by stamping the chosen brush bitmap along the finger's path.
 */
public class OverlayBrushView extends View {

    /**
     * While true, touches pass through this view to the views below it and nothing is painted.
     */
    public static boolean ontouchoverlayWhenBrushView = true;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private Bitmap brush;

    private static class Stroke {
        /**
         * Each stroke keeps the brush it was begun with, so a later brush change leaves earlier
         * strokes as they were.
         */
        final Bitmap brush;
        final ArrayList<PointF> points = new ArrayList<>();

        Stroke(Bitmap brush) {
            this.brush = brush;
        }
    }

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(Bitmap brush) {
        this.brush = brush;
    }

    // Removes the last stroke painted.
    public void RedoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            for (PointF p : stroke.points) {
                // Each stamp is centred on its point, and later strokes are drawn over earlier
                // ones.
                canvas.drawBitmap(stroke.brush, p.x - stroke.brush.getWidth() / 2f, p.y - stroke.brush.getHeight() / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ontouchoverlayWhenBrushView || brush == null) {
            // Returning false on the down event also sends the rest of that gesture to the views
            // below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke(brush);
            stroke.points.add(new PointF(x, y));
            strokes.add(stroke);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Stamps are placed a quarter of the brush width apart, filling in fast moves.
            ArrayList<PointF> points = strokes.get(strokes.size() - 1).points;
            // Distance is measured from the last stamp, not the last finger position. With a 40
            // pixel brush the step is 10, so a move 35 pixels away stamps at 10, 20 and 30, and
            // the leftover 5 counts towards the next move.
            PointF last = points.get(points.size() - 1);
            float step = Math.max(1, brush.getWidth() / 4f);
            float dist = (float) Math.hypot(x - last.x, y - last.y);
            for (float d = step; d <= dist; d += step) {
                points.add(new PointF(last.x + (x - last.x) * d / dist, last.y + (y - last.y) * d / dist));
            }
        }
        invalidate();
        return true;
    }
}
