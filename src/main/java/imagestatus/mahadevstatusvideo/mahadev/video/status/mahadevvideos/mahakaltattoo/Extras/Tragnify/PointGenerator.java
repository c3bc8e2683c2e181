package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify;

import android.graphics.PointF;

/**
 * Lays out the mesh points as rows of the same length, reaching one cell past every edge of a
 * width x height area so the triangles between them cover it all.
 */
public interface PointGenerator {
    PointF[][] generatePoints(int width, int height, int cellSize, int variance);
}
