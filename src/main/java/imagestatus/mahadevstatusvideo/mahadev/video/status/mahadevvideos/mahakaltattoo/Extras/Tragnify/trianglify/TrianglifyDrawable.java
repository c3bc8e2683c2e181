package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.trianglify;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.manolovn.colorbrewer.ColorBrewer;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.BrewerColorGenerator;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.ColorGenerator;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.PointGenerator;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.PointGeneratorFactory;

import java.util.ArrayList;

/**
 * A mesh of triangles, two per cell of the point grid, each filled with the colour the colour
 * generator gives for its centre. The mesh is built again, with new random points, whenever a
 * setting or the size changes.
 */
public class TrianglifyDrawable extends Drawable {

    private int cellSize = 50;
    private int variance = 12;
    private ColorGenerator colorGenerator = new BrewerColorGenerator(ColorBrewer.values()[0]);
    private PointGenerator pointGenerator = PointGeneratorFactory.from(PointGeneratorFactory.Type.values()[0].name());
    private int alpha = 255;
    private final Paint paint = new Paint(0);
    private final ArrayList<Path> triangles = new ArrayList<>();
    private final ArrayList<Integer> colors = new ArrayList<>();

    public TrianglifyDrawable() {
        // Without anti-aliasing and with a one pixel outline in the fill colour, neighbouring
        // triangles meet without a seam or a gap.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
        generate();
    }

    public void setVariance(int variance) {
        this.variance = variance;
        generate();
    }

    public void setColorGenerator(ColorGenerator colorGenerator) {
        this.colorGenerator = colorGenerator;
        generate();
    }

    public void setPointGenerator(PointGenerator pointGenerator) {
        this.pointGenerator = pointGenerator;
        generate();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        generate();
    }

    private void generate() {
        triangles.clear();
        colors.clear();
        int w = getBounds().width(), h = getBounds().height();
        if (w > 0 && h > 0) {
            PointF[][] p = pointGenerator.generatePoints(w, h, cellSize, variance);
            for (int r = 0; r + 1 < p.length; r++) {
                for (int c = 0; c + 1 < p[r].length; c++) {
                    addCell(p[r][c], p[r][c + 1], p[r + 1][c + 1], p[r + 1][c], w, h);
                }
            }
        }
        invalidateSelf();
    }

    /**
     * Splits the cell a-b-c-d (clockwise) into two triangles along its shorter diagonal, or along
     * the only diagonal inside it when the jitter has bent the cell inwards.
     */
    private void addCell(PointF a, PointF b, PointF c, PointF d, int w, int h) {
        boolean acInside = side(a, c, b) * side(a, c, d) < 0;
        boolean bdInside = side(b, d, a) * side(b, d, c) < 0;
        if (acInside && (!bdInside || Math.hypot(c.x - a.x, c.y - a.y) < Math.hypot(d.x - b.x, d.y - b.y))) {
            addTriangle(a, b, c, w, h);
            addTriangle(a, c, d, w, h);
        } else {
            addTriangle(a, b, d, w, h);
            addTriangle(b, c, d, w, h);
        }
    }

    // Positive on one side of the line from p to q, negative on the other.
    private static float side(PointF p, PointF q, PointF r) {
        return (q.x - p.x) * (r.y - p.y) - (q.y - p.y) * (r.x - p.x);
    }

    private void addTriangle(PointF a, PointF b, PointF c, int w, int h) {
        Path path = new Path();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.close();
        triangles.add(path);
        colors.add(colorGenerator.getColor((a.x + b.x + c.x) / 3 / w, (a.y + b.y + c.y) / 3 / h));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        for (int i = 0; i < triangles.size(); i++) {
            paint.setColor(colors.get(i));
            paint.setAlpha(alpha);
            canvas.drawPath(triangles.get(i), paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
