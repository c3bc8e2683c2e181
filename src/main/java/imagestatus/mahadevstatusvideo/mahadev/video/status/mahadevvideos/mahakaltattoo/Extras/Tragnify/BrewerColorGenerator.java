/*
 * Maps a point's place along the top-left to bottom-right diagonal to a blend of two neighbouring
 * palette colours.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify;

import android.animation.ArgbEvaluator;

import com.manolovn.colorbrewer.ColorBrewer;

/**
 * Runs through the palette's colours from the top left corner to the bottom right one.
 */
public class BrewerColorGenerator implements ColorGenerator {

    private final int[] colors;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public BrewerColorGenerator(ColorBrewer palette) {
        colors = palette.getColorPalette(9);
    }

    @Override
    public int getColor(float x, float y) {
        float t = Math.max(0, Math.min(1, (x + y) / 2)) * (colors.length - 1);
        // Capping i keeps i + 1 in range at the bottom-right corner, where t is the last index and
        // the blend fraction becomes 1.
        int i = Math.min((int) t, colors.length - 2);
        return (Integer) evaluator.evaluate(t - i, colors[i], colors[i + 1]);
    }
}
