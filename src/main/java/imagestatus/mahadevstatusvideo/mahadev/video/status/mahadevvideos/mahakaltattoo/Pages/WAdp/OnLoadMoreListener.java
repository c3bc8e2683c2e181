/*
 * Callback the adapter fires when scrolling nears the list's end.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.WAdp;

public interface OnLoadMoreListener {
    void onLoadMore();
}
