// Part of the photofilters library stand-in: one step of a Filter, as a colour matrix applied to
// every pixel.
package com.zomato.photofilters.imageprocessors;

public class SubFilter {

    // Rows for red, green and blue: weight of r, weight of g, weight of b, then an offset.
    final float[] matrix;

    private SubFilter(float[] matrix) {
        this.matrix = matrix;
    }

    /**
     * Adds amount (-255..255) to each channel.
     */
    public static SubFilter brightness(int amount) {
        return new SubFilter(new float[]{
                1, 0, 0, amount,
                0, 1, 0, amount,
                0, 0, 1, amount});
    }

    /**
     * Stretches (above 1) or flattens (below 1) each channel around mid grey.
     */
    public static SubFilter contrast(float factor) {
        float offset = 128 * (1 - factor);
        return new SubFilter(new float[]{
                factor, 0, 0, offset,
                0, factor, 0, offset,
                0, 0, factor, offset});
    }

    /**
     * Mixes each pixel with its luminance: 0 gives grey, 1 leaves it, above 1 strengthens colour.
     */
    public static SubFilter saturation(float factor) {
        float r = 0.299f * (1 - factor);
        float g = 0.587f * (1 - factor);
        float b = 0.114f * (1 - factor);
        return new SubFilter(new float[]{
                r + factor, g, b, 0,
                r, g + factor, b, 0,
                r, g, b + factor, 0});
    }

    /**
     * Blends the colour (0xRRGGBB) over the pixel with the given strength (0..1).
     */
    public static SubFilter colorOverlay(int color, float strength) {
        float keep = 1 - strength;
        return new SubFilter(new float[]{
                keep, 0, 0, ((color >> 16) & 0xff) * strength,
                0, keep, 0, ((color >> 8) & 0xff) * strength,
                0, 0, keep, (color & 0xff) * strength});
    }
}
