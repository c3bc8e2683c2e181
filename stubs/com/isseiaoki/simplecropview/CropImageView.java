// Stand-in for SimpleCropView's CropImageView: shows a bitmap under a crop frame of the chosen
// aspect ratio, rotates it in quarter turns, lets the frame be moved or resized by its corners,
// and cuts out exactly the pixels inside the frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    /**
     * The library's CropMode also has FIT_IMAGE, CUSTOM, CIRCLE and CIRCLE_SQUARE. This stub
     * offers only these six modes, so code that uses any of the others will not compile against
     * it.
     */
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_16_9(16, 9), RATIO_3_4(3, 4), RATIO_9_16(9, 16);

        final int width;
        final int height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The library's ShowMode also has NOT_SHOW. Here handles and guides can only be shown always
     * or while touched.
     */
    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH
    }

    /**
     * The library also offers ROTATE_M90D and ROTATE_M180D, which are missing here.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M270D(-270);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int NONE = -1;
    private static final int MOVE = 4;
    private static final float MIN_FRAME = 16;

    private Bitmap bitmap;
    // The frame is kept in bitmap pixels, so the crop does not depend on how the view is laid out.
    private final RectF frame = new RectF();
    // Where the bitmap is drawn in the view, and view pixels per bitmap pixel.
    private final RectF shown = new RectF();
    private float scale;

    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private int frameColor = Color.WHITE;
    private int handleColor = Color.WHITE;
    private int guideColor = 0xAAFFFFFF;

    // Corner 0..3 (top-left, top-right, bottom-right, bottom-left), MOVE, or NONE.
    private int dragging = NONE;
    private float lastX, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Pixels are read back when rotating and cropping, which a hardware bitmap cannot do.
        if (bm != null && Build.VERSION.SDK_INT >= 26 && bm.getConfig() == Bitmap.Config.HARDWARE) {
            bm = bm.copy(Bitmap.Config.ARGB_8888, false);
        }
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    /**
     * Turns the image by the given degrees (clockwise, added to any earlier turns) and puts the
     * frame back to the largest centred one of the mode's ratio.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        int quarterTurns = ((degrees.degrees / 90) % 4 + 4) % 4;
        Bitmap turned = bitmap;
        for (int i = 0; i < quarterTurns; i++) {
            turned = rotateClockwise(turned);
        }
        setImageBitmap(turned);
    }

    /**
     * The bitmap's pixels inside the frame, or null before any image is set.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap source = bitmap;
        if (source == null) {
            return null;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(source.getWidth(), Math.round(frame.right)) - left);
        int height = Math.max(1, Math.min(source.getHeight(), Math.round(frame.bottom)) - top);
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, left, top, width, height);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, width, 0, 0, width, height);
        return cropped;
    }

    /**
     * Decodes the Uri through the ContentResolver on the calling thread, shows it, then reports.
     */
    public void startLoad(Uri uri, LoadCallback callback) {
        // The library's startLoad decodes off the main thread and calls back later. Here the image
        // is decoded and shown, and onSuccess or onError runs, before startLoad returns.
        Bitmap loaded;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            try {
                loaded = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (loaded == null) {
                throw new IOException("Cannot decode " + uri);
            }
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        setImageBitmap(loaded);
        callback.onSuccess();
    }

    private static Bitmap rotateClockwise(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        // Pixel (x, y) goes to (h - 1 - y, x) in the turned image, which is h wide and w tall.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[x * h + (h - 1 - y)] = in[y * w + x];
            }
        }
        Bitmap turned = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        turned.setPixels(out, 0, h, 0, 0, h, w);
        return turned;
    }

    /**
     * Largest centred frame of the mode's ratio, in whole pixels; FREE takes the whole image.
     */
    private void resetFrame() {
        if (bitmap != null) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            int w = bw;
            int h = bh;
            if (cropMode != CropMode.FREE) {
                if ((long) bw * cropMode.height > (long) bh * cropMode.width) {
                    w = Math.max(1, Math.round((float) bh * cropMode.width / cropMode.height));
                } else {
                    h = Math.max(1, Math.round((float) bw * cropMode.height / cropMode.width));
                }
            }
            frame.set((bw - w) / 2, (bh - h) / 2, (bw - w) / 2 + w, (bh - h) / 2 + h);
        }
        invalidate();
    }

    /**
     * Fits the bitmap inside the padding, centred. False while there is nothing to show.
     */
    private boolean layoutImage() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || w <= 0 || h <= 0) {
            return false;
        }
        scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        float left = getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2;
        float top = getPaddingTop() + (h - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!layoutImage()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, shown, paint);
        RectF f = new RectF(shown.left + frame.left * scale, shown.top + frame.top * scale,
                shown.left + frame.right * scale, shown.top + frame.bottom * scale);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, f.top, paint);
        canvas.drawRect(shown.left, f.bottom, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, shown.right, f.bottom, paint);

        boolean touching = dragging != NONE;
        paint.setStyle(Paint.Style.STROKE);
        if (guideShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setColor(guideColor);
            paint.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3;
                float y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, paint);
                canvas.drawLine(f.left, y, f.right, y, paint);
            }
        }
        paint.setColor(frameColor);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(f, paint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            for (int corner = 0; corner < 4; corner++) {
                canvas.drawCircle(cornerX(f, corner), cornerY(f, corner), 7 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!layoutImage()) {
            return false;
        }
        // Touch position in bitmap pixels.
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = pick(x, y, 24 * density / scale);
                lastX = x;
                lastY = y;
                invalidate();
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragging != NONE) {
                    dragCorner(dragging, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                invalidate();
                return true;
        }
        return false;
    }

    private int pick(float x, float y, float reach) {
        for (int corner = 0; corner < 4; corner++) {
            if (Math.abs(x - cornerX(frame, corner)) <= reach && Math.abs(y - cornerY(frame, corner)) <= reach) {
                return corner;
            }
        }
        return frame.contains(x, y) ? MOVE : NONE;
    }

    /**
     * Moves one corner to (x, y) while the opposite corner stays put, keeping the mode's ratio
     * and the frame inside the image.
     */
    private void dragCorner(int corner, float x, float y) {
        boolean left = corner == 0 || corner == 3;
        boolean top = corner < 2;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float maxW = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxH = top ? anchorY : bitmap.getHeight() - anchorY;
        float w = Math.min(maxW, Math.max(MIN_FRAME, left ? anchorX - x : x - anchorX));
        float h = Math.min(maxH, Math.max(MIN_FRAME, top ? anchorY - y : y - anchorY));
        if (cropMode != CropMode.FREE) {
            float ratio = (float) cropMode.width / cropMode.height;
            if (w / h > ratio) {
                h = w / ratio;
            } else {
                w = h * ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
        }
        frame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }

    private static float cornerX(RectF r, int corner) {
        return corner == 0 || corner == 3 ? r.left : r.right;
    }

    private static float cornerY(RectF r, int corner) {
        return corner < 2 ? r.top : r.bottom;
    }
}
