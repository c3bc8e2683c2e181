package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the adjustment bars. Each value runs from -100 to 100, and 0 gives a filter
 * that leaves the colours unchanged.
 */
public class ColorFilterGenerator {

    // Adds value (out of 255) to every channel: 100 lightens by 100, -100 darkens by 100.
    public static ColorFilter adjustBrightness(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0}));
    }

    // Stretches the channels around mid grey 128: -100 gives flat grey, 100 doubles the contrast.
    public static ColorFilter adjustContrast(int value) {
        float scale = (100 + value) / 100f;
        float offset = 128 * (1 - scale);
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
    }

    // One stop either way: -100 halves every channel, 100 doubles it.
    public static ColorFilter adjustExposure(int value) {
        float scale = (float) Math.pow(2, value / 100f);
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(scale, scale, scale, 1);
        return new ColorMatrixColorFilter(cm);
    }

    // -100 gives grey, 100 doubles the saturation.
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation((100 + value) / 100f);
        return new ColorMatrixColorFilter(cm);
    }

    // Turns the hue around the grey axis by up to 180 degrees either way; the luminance weights keep
    // the brightness of each colour.
    public static ColorFilter adjustHue(int value) {
        double angle = Math.toRadians(value * 1.8);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Scales each channel by the given colour's component over 255, so white changes nothing,
    // orange warms the image and light blue cools it.
    public static ColorFilter adjustTemperature(int r, int g, int b) {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(r / 255f, g / 255f, b / 255f, 1);
        return new ColorMatrixColorFilter(cm);
    }
}
