/*
 * Lists the file names in the asset folder named by EMOJI_TYPE and turns each into a full asset
 * URI. The URIs are shown in a four-column grid through ADPFrames. A single tap on a cell sets
 * that URI as the result and closes the screen. ADPFrames receives this same list, so the tapped
 * adapter position indexes stickerList directly. Leaving with back sets no result, so the caller
 * gets RESULT_CANCELED.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.ADPFrames;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of the pictures in the asset folder named by the EMOJI_TYPE preference. A tap returns the
 * picture to EditerMaker as "emoji_path".
 */
public class Sticker extends LocalActivity {

    ArrayList<String> stickerList = new ArrayList<>();
    View ChildView;
    int rvimPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker);
        mcontext = getActivity();

        // EditerMaker sets this before each launch: emojis, MEN, women, tattoo, frame or blend.
        String type = Utils.getPref(getActivity(), "EMOJI_TYPE", "emojis");
        try {
            // AssetManager.list returns names without their folder, so the scheme and folder are
            // added here. A folder with no files leaves the grid empty.
            for (String name : getAssets().list(type)) {
                stickerList.add("file:///android_asset/" + type + "/" + name);
            }
        } catch (IOException e) {
            // A failed listing is only logged, and the grid shows whatever names were added before
            // the failure, possibly none.
            Debug.PrintException(e);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ADPFrames adpFrames = new ADPFrames(getActivity(), type);
        recyclerView.setAdapter(adpFrames);
        // Passing this same list keeps adapter positions equal to the stickerList indexes read on
        // tap.
        adpFrames.addAll(stickerList);

        // ADPFrames has no click callback, so taps are read here, as the lists elsewhere do.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector returns true only on the event that completes a single tap. A drag or a
            // long press over a cell therefore selects nothing.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // Returns null over empty grid space, and the check below then ignores the touch.
                ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPosition = Recyclerview.getChildAdapterPosition(ChildView);
                    Intent intent = new Intent();
                    intent.putExtra("emoji_path", stickerList.get(rvimPosition));
                    // The result is set before finish, so the caller receives it when this screen
                    // closes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returning false never claims the touch, so the RecyclerView keeps scrolling
                // normally.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
