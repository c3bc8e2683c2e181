/*
 * Builds a fixed list of 90 asset thumbnail paths, shows them in a vertical RecyclerView through
 * ADPvideo, and records which row was last tapped. The item touch listener only watches taps and
 * never consumes them, so the rows still get their own touch events. Each visibility change
 * releases all JCVideoPlayer instances and stores the category preference.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.ADPvideo;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.Collections;

public class VideoListMahadev extends BaseFragment {

    /**
     * getClass().getName() gives the fully qualified class name, which is used as the log tag.
     */
    public String TAG = getClass().getName();

    View ChildView;
    /**
     * Written by the touch listener on each tap together with singleimgpath, and kept as the
     * record of the last tapped row.
     */
    int rvimPosition;

    String singleimgpath;
    ADPvideo aDPvideo;

    private ArrayList<String> VideoPaths = new ArrayList<>();


    /**
     * Detaching and re-attaching the fragment in one transaction tears down its view and runs
     * onCreateView again.
     */
    private void refresh() {
        getFragmentManager()
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_list, container, false);

        // VideoPaths is a field that outlives the view, so without clearing it each onCreateView
        // would append another 90 paths.
        VideoPaths.clear();


        // x runs from 0 through 89 inclusive, which gives 90 entries.
        for (int x = 0; x <= 89; x++) {
            VideoPaths.add("file:///android_asset/thumb/1%20(" + x + ").jpg");
        }

        // After reversing, position 0 holds the x = 89 path and position 89 holds the x = 0 path.
        Collections.reverse(VideoPaths);

        RecyclerView rv_images_list = rootView.findViewById(R.id.recycler_view);
        rv_images_list.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        aDPvideo = new ADPvideo(getLifecycleActivity());
        rv_images_list.setAdapter(aDPvideo);
        aDPvideo.addAll(VideoPaths);

        rv_images_list.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Only onSingleTapUp returns true, so gestureDetector.onTouchEvent is true just for
            // the finger-up event of a plain tap, not for scrolls or long presses.
            GestureDetector gestureDetector = new GestureDetector(getLifecycleActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // Returns null when the touch lands outside every row, and then the tap is
                // ignored.
                ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {

                    // The adapter position is used directly as an index into VideoPaths, which was
                    // handed to the adapter in the same order.
                    rvimPosition = Recyclerview.getChildAdapterPosition(ChildView);

                    Debug.e(TAG, "rvimPosition-------->" + rvimPosition);
                    Debug.e(TAG, "IMG PATH -------->" + VideoPaths.get(rvimPosition));
                    singleimgpath = VideoPaths.get(rvimPosition);


                    Debug.e(TAG, "singleimgpath-------->" + singleimgpath);
                }
                // Returning false leaves the event with the rows and the normal scrolling, so this
                // listener only observes.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs on every visibility change, both when the tab is shown and when it is hidden.
        JCVideoPlayer.releaseAllVideos();

        if (isVisibleToUser) {
            Debug.e(TAG, "----TAB1 setUserVisibleHint");
            JCVideoPlayer.releaseAllVideos();
        }

        // Written whatever the value of isVisibleToUser.
        Utils.setPref(getLifecycleActivity(), "VIDEO_CAEGOURY_NAME", "Mahadev");
    }

}
