// Stand-in for the photofilters library's native image processor: the Java face of
// libNativeImageProcessor (stubs/native/NativeImageProcessor.c).
package com.zomato.photofilters.imageprocessors;

class NativeImageProcessor {

    static {
        // The app loads it too; loading again from the same class loader does nothing.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Replaces each ARGB pixel's red, green and blue by matrix rows (r, g, b, offset), clamped to
     * 0..255; alpha stays.
     */
    static native void applyColorMatrix(int[] pixels, float[] matrix);
}
