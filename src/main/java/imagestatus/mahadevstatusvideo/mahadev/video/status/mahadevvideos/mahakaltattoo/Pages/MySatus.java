package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.os.Bundle;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.ImageList;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.WAdp.StatusList;

import java.util.ArrayList;

/**
 * Two tabs: the paged status images (StatusList) and the image grid (ImageList).
 */
public class MySatus extends TabScreen {

    /**
     * Original images on the content host, read by StatusList page by page. Each name ends in
     * "_o", which StatusAdapter swaps for "_t" to get the thumbnail.
     */
    public static ArrayList<String> statusList = new ArrayList<>();
    public static int TotalLength = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before any StatusList view can be created, e.g. "http://status.example/Status/MyStatus/1_o.jpg".
        statusList.clear();
        for (int i = 1; i <= TotalLength; i++) {
            statusList.add("http://status.example/Status/MyStatus/" + i + "_o.jpg");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addTabs(MahadevSatus.ViewPagerAdapter adapter) {
        adapter.addFragment(new StatusList(), "Status");
        adapter.addFragment(new ImageList(), "Images");
    }

    @Override
    protected String title() {
        return "My Status";
    }
}
