/*
 * Lists every ".mp4" file under the save folder in a vertical list and offers delete and share
 * helpers. GetingFile clears VfileList on the main thread, walks the folder on a worker thread,
 * and setRecycleView then shows the empty-state text or a fresh ADPvideoF built from the list. A
 * tap records the path from the adapter shown at that moment in singleimgpathVF. When the fragment
 * is reported as no longer visible, all playback in the video player library is released.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ChangeConstants;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoList extends BaseFragment {

    public static  Context context;
    /**
     * Path of the last tapped row, read from the adapter that was on screen at the time of the
     * tap.
     */
    static String singleimgpathVF;
    static int rvimPositionVF;
    /**
     * Static, like txt_no_photo, so the static scan callbacks can reach the views made by the
     * latest onCreateView.
     */
    public static RecyclerView recyclerViewVF;
    static ADPvideoF aDPvideoF;
    public static String TAG;
    static View ChildViewVF;
    public static TextView txt_no_photo;

    /**
     * Filled by getfile on the worker thread and read by setRecycleView after the scan.
     */
    public static ArrayList<String> VfileList=new ArrayList<>();
    /**
     * Kept so the next setRecycleView can remove it; it is null before the first scan.
     */
    static RecyclerView.OnItemTouchListener itemTouchListenerVF;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_list, container, false);
        TAG = this.getClass().getName();
        context = getLifecycleActivity();
        recyclerViewVF=v.findViewById(R.id.recycler_view);
        txt_no_photo = v.findViewById(R.id.txt_no_photo);
        // The scan is asynchronous, so the list is filled only after this view has been returned.
        GetingFile();

        return v;
    }

    private static void GetingFile() {

        new AsyncTask<Void,Void,Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The list is emptied on the main thread before the worker adds to it, so a rescan
                // replaces the old entries.
                VfileList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // Same folder as SavedImageList; a failure during the walk is logged and the
                    // list shows whatever was collected.
                    getfile(new File(ChangeConstants.Dir_saved_path+"KGF/"));
                }catch (Exception e){
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                Debug.e(TAG,"VfileList@@@@"+VfileList);
                setRecycleView();
            }
        }.execute();


    }

    private static void setRecycleView() {
        if (VfileList.size()==0){
            txt_no_photo.setVisibility(View.VISIBLE);
        }else {
            txt_no_photo.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are made on every scan, so the list shows exactly the
        // result of the last scan.
        recyclerViewVF.setLayoutManager(new LinearLayoutManager(context));
        aDPvideoF = new ADPvideoF(context);
        aDPvideoF.addAll(VfileList);
        recyclerViewVF.setAdapter(aDPvideoF);

        // A rescan replaces the listener it added before instead of adding another.
        recyclerViewVF.removeOnItemTouchListener(itemTouchListenerVF);
        recyclerViewVF.addOnItemTouchListener(itemTouchListenerVF = new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector=new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                ChildViewVF=Recyclerview.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
                if(ChildViewVF!=null && gestureDetector.onTouchEvent(motionEvent))
                {
                    rvimPositionVF=Recyclerview.getChildAdapterPosition(ChildViewVF);
                    // Read from the list's own adapter: a rescan empties and refills VfileList
                    // on a worker thread while the old list can still be tapped.
                    singleimgpathVF=aDPvideoF.getList().get(rvimPositionVF);
                }
                // Returning false leaves the touch to the row and to scrolling.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Subdirectories are walked, e.g. "KGF/a/x.mp4" is added but not "KGF/a" itself. Only files
     * ending in ".mp4" are added. A null listFiles result adds nothing.
     */
    public static ArrayList<String> getfile(File dir){
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    // The recursive call adds straight into VfileList, so its return value needs
                    // no merging.
                    getfile(listFile[i]);

                } else {
                    // The check is case-sensitive, so ".MP4" is skipped; unlike the image scan,
                    // the name does not have to contain "KGF".
                    if (listFile[i].getName().endsWith(".mp4"))
                            VfileList.add(listFile[i].getAbsolutePath());
                }
            }

        }
        return VfileList;
    }

    /**
     * On success the folder is rescanned, so the list drops the deleted file. A file that is
     * already gone lands in the failure branch.
     */
    public static void DeleteVideo(String videoPath) {
        File fdelete = new File(videoPath);
        if (fdelete.delete()) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            GetingFile();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the path and a fixed package name to ChangeConstants' share dialog.
     */
    public static void StatusW(String imgpath) {
        ChangeConstants.shareImageDialog(context,imgpath,"com.whatsapp");
    }
    /**
     * Sharing goes through ChangeConstants with the static context, so it needs onCreateView to
     * have run.
     */
    public static void ShareVideo(String videoPath) {
        ChangeConstants.ShareVideo(context,videoPath);
    }

    /**
     * Detach and then attach recreates the view, so onCreateView runs again and starts a new scan.
     */
    private void refresh() {
        getFragmentManager().beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible only logs; leaving releases every video in the player library, so
        // playback from this list stops when the user pages away.
        if(isVisibleToUser){
            Debug.e(TAG,"isVisibleToUser VISIBLE");
        } else {
            JCVideoPlayer.releaseAllVideos();
            Debug.e(TAG,"isVisibleToUser INVISIBLE");
        }
        // The release and the log happen before the superclass records the new hint.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
