// Stand-in for Pikolo's HSLColorPicker: a hue disc where a touch picks the colour under it, hue
// from the angle around the centre and saturation from the distance to it, at half lightness.
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.madrapps.pikolo.listeners.OnColorSelectionListener;

public class HSLColorPicker extends View {

    /**
     * Lightness is fixed at one half in this stub, so a touch picks only hue and saturation from a
     * disc, unlike Pikolo's HSLColorPicker, which also lets the user set lightness.
     */
    private static final float LIGHTNESS = 0.5f;

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectionListener listener;
    private float markerX = -1, markerY = -1;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.WHITE);
    }

    public void setColorSelectionListener(OnColorSelectionListener listener) {
        this.listener = listener;
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        return getHeight() / 2f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (radius() <= 0) {
            return;
        }
        // Android's sweep starts at 3 o'clock and turns clockwise on screen, matching colorAt.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = hslToColor(i * 60f, 1f, LIGHTNESS);
        }
        huePaint.setShader(new SweepGradient(centerX(), centerY(), hues, null));
        greyPaint.setShader(new RadialGradient(centerX(), centerY(), radius(),
                hslToColor(0f, 0f, LIGHTNESS), Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX(), centerY(), radius(), huePaint);
        canvas.drawCircle(centerX(), centerY(), radius(), greyPaint);
        if (markerX >= 0) {
            canvas.drawCircle(markerX, markerY, radius() / 12, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (radius() <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return true;
        }
        int color = colorAt(event.getX(), event.getY());
        invalidate();
        if (listener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onColorSelectionStart(color);
                listener.onColorSelected(color);
            } else if (action == MotionEvent.ACTION_MOVE) {
                listener.onColorSelected(color);
            } else {
                listener.onColorSelectionEnd(color);
            }
        }
        return true;
    }

    /**
     * Hue is the clockwise angle from 3 o'clock, saturation the distance from the centre over the
     * radius (capped at 1). Also moves the marker there, kept on the disc.
     */
    private int colorAt(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        float distance = (float) Math.hypot(dx, dy);
        float saturation = Math.min(1f, distance / radius());
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        float k = distance > radius() ? radius() / distance : 1f;
        markerX = centerX() + dx * k;
        markerY = centerY() + dy * k;
        return hslToColor(hue, saturation, LIGHTNESS);
    }

    private static int hslToColor(float hue, float saturation, float lightness) {
        float chroma = (1 - Math.abs(2 * lightness - 1)) * saturation;
        float second = chroma * (1 - Math.abs((hue / 60f) % 2 - 1));
        float r = 0, g = 0, b = 0;
        switch ((int) (hue / 60f) % 6) {
            case 0: r = chroma; g = second; break;
            case 1: r = second; g = chroma; break;
            case 2: g = chroma; b = second; break;
            case 3: g = second; b = chroma; break;
            case 4: r = second; b = chroma; break;
            default: r = chroma; b = second; break;
        }
        float m = lightness - chroma / 2;
        return Color.rgb(Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255));
    }
}
