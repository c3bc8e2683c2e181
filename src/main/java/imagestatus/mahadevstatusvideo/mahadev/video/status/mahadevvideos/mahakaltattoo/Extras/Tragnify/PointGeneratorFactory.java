package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify;

import android.graphics.PointF;

import java.util.Random;

public class PointGeneratorFactory {

    /**
     * GRID puts the points on a square grid; SHIFTED moves every other row by half a cell. Both
     * move each point randomly by up to the variance (at most a quarter of a cell) in x and y, so
     * neighbouring points never pass each other.
     */
    public enum Type {
        GRID, SHIFTED
    }

    // type is a Type's name, as the spinner shows it.
    public static PointGenerator from(String type) {
        final boolean shifted = Type.valueOf(type) == Type.SHIFTED;
        return (width, height, cellSize, variance) -> {
            Random random = new Random();
            float jitter = Math.min(variance, cellSize / 4f);
            int rows = height / cellSize + 3;
            int cols = width / cellSize + 3;
            PointF[][] points = new PointF[rows][cols];
            for (int r = 0; r < rows; r++) {
                float shift = shifted && r % 2 == 1 ? cellSize / 2f : 0;
                for (int c = 0; c < cols; c++) {
                    points[r][c] = new PointF((c - 1) * cellSize + shift + (random.nextFloat() * 2 - 1) * jitter,
                            (r - 1) * cellSize + (random.nextFloat() * 2 - 1) * jitter);
                }
            }
            return points;
        };
    }
}
