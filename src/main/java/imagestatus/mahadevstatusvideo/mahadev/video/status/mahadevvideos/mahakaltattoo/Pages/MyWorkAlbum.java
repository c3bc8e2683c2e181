package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.SavedImageList;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.SavedVideoList;

/**
 * The user's saved work in two tabs: images (SavedImageList) and videos (SavedVideoList).
 */
public class MyWorkAlbum extends TabScreen {

    @Override
    protected void addTabs(MahadevSatus.ViewPagerAdapter adapter) {
        adapter.addFragment(new SavedImageList(), "Images");
        adapter.addFragment(new SavedVideoList(), "Videos");
    }

    @Override
    protected String title() {
        return "My Work";
    }

    @Override
    public void onBackPressed() {
        // As in MahadevSatus: stop playback first; a full-screen player takes the back press.
        JCVideoPlayer.releaseAllVideos();
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
    }
}
