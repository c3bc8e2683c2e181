/*
 * Wraps one TrianglifyDrawable as the view's background, so changing it through getDrawable
 * changes what the view shows.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.trianglify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a TrianglifyDrawable as its background, sized to the view.
 */
public class TrianglifyView extends View {

    private final TrianglifyDrawable drawable = new TrianglifyDrawable();

    public TrianglifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As the background, its bounds follow the view's size, and each bounds change rebuilds
        // the mesh.
        setBackground(drawable);
    }

    public TrianglifyDrawable getDrawable() {
        return drawable;
    }
}
