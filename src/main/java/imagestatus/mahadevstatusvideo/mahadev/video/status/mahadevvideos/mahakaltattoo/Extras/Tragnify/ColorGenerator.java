package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify;

/**
 * Gives the fill colour of a triangle from its centre, as fractions 0..1 of the width and height.
 */
public interface ColorGenerator {
    int getColor(float x, float y);
}
