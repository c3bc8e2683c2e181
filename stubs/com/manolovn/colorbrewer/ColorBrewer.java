// Stand-in for the colorbrewer library's ColorBrewer: a few of Cynthia Brewer's ColorBrewer
// palettes, with evenly spread colours picked from each.
package com.manolovn.colorbrewer;

public enum ColorBrewer {

    YlGnBu(0xffffd9, 0xedf8b1, 0xc7e9b4, 0x7fcdbb, 0x41b6c4, 0x1d91c0, 0x225ea8, 0x253494, 0x081d58),
    YlOrRd(0xffffcc, 0xffeda0, 0xfed976, 0xfeb24c, 0xfd8d3c, 0xfc4e2a, 0xe31a1c, 0xbd0026, 0x800026),
    Blues(0xf7fbff, 0xdeebf7, 0xc6dbef, 0x9ecae1, 0x6baed6, 0x4292c6, 0x2171b5, 0x08519c, 0x08306b),
    Greens(0xf7fcf5, 0xe5f5e0, 0xc7e9c0, 0xa1d99b, 0x74c476, 0x41ab5d, 0x238b45, 0x006d2c, 0x00441b),
    PuRd(0xf7f4f9, 0xe7e1ef, 0xd4b9da, 0xc994c7, 0xdf65b0, 0xe7298a, 0xce1256, 0x980043, 0x67001f),
    RdBu(0x67001f, 0xb2182b, 0xd6604d, 0xf4a582, 0xfddbc7, 0xf7f7f7, 0xd1e5f0, 0x92c5de, 0x4393c3, 0x2166ac, 0x053061),
    PiYG(0x8e0152, 0xc51b7d, 0xde77ae, 0xf1b6da, 0xfde0ef, 0xf7f7f7, 0xe6f5d0, 0xb8e186, 0x7fbc41, 0x4d9221, 0x276419),
    Spectral(0x9e0142, 0xd53e4f, 0xf46d43, 0xfdae61, 0xfee08b, 0xffffbf, 0xe6f598, 0xabdda4, 0x66c2a5, 0x3288bd, 0x5e4fa2);

    private final int[] colors;

    ColorBrewer(int... rgb) {
        colors = new int[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            colors[i] = 0xff000000 | rgb[i];
        }
    }

    /**
     * All the palette's colours (opaque ARGB), light to dark or end to end.
     */
    public int[] getColorPalette() {
        return colors.clone();
    }

    /**
     * colorCount colours spread evenly from the palette's first to its last, blending neighbours
     * where a point falls between two.
     */
    public int[] getColorPalette(int colorCount) {
        int[] result = new int[Math.max(0, colorCount)];
        for (int i = 0; i < result.length; i++) {
            float position = result.length == 1 ? 0 : (float) i * (colors.length - 1) / (result.length - 1);
            int low = (int) position;
            int high = Math.min(low + 1, colors.length - 1);
            result[i] = blend(colors[low], colors[high], position - low);
        }
        return result;
    }

    private static int blend(int from, int to, float t) {
        int color = 0xff000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xff;
            int b = (to >> shift) & 0xff;
            color |= Math.round(a + (b - a) * t) << shift;
        }
        return color;
    }
}
