package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.colorSeekBar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar running through a fixed list of colours with a round thumb. The thumb position is
 * 0..100, and every move reports the colour under the thumb.
 */
public class ColorSeekBar extends View {

    // Cool on the left, white (no change) in the middle at 50, warm on the right.
    private static final int[] COLORS = {0xFF8FB8FF, Color.WHITE, 0xFFFFB060};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private OnColorChangeListener listener;
    private int colorBarPosition;

    public interface OnColorChangeListener {
        /**
         * This bar has no alpha bar, so alphaBarPosition is always 0 and the colour is opaque.
         */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(100, position));
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, 0, getColor());
        }
    }

    // Blends between the two list colours either side of the position.
    private int getColor() {
        float p = colorBarPosition / 100f * (COLORS.length - 1);
        int i = Math.min((int) p, COLORS.length - 2);
        return (Integer) evaluator.evaluate(p - i, COLORS[i], COLORS[i + 1]);
    }

    private float radius() {
        return getHeight() / 2f - thumbPaint.getStrokeWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(radius(), 0, w - radius(), 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cy = getHeight() / 2f;
        canvas.drawRoundRect(r, cy - r / 2, getWidth() - r, cy + r / 2, r / 2, r / 2, barPaint);
        float x = r + (getWidth() - 2 * r) * colorBarPosition / 100f;
        fillPaint.setColor(getColor());
        canvas.drawCircle(x, cy, r, fillPaint);
        canvas.drawCircle(x, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        setColorBarPosition(Math.round((event.getX() - r) * 100 / (getWidth() - 2 * r)));
        return true;
    }
}
