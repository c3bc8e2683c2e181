/*
 * Lists the saved PNG images from the app's save folder in a two-column grid and lets the user
 * open, share or delete one. GetingFile clears fileList on the main thread and walks the folder on
 * a worker thread. Back on the main thread, setRecycleView shows or hides the empty-state text and
 * builds a fresh adapter from the list. A tap records a path from that adapter; CliclItems then
 * opens the pager (type 1), shares (2) or deletes (4), and a successful delete starts a new scan.
 * onResume rescans when the REFRESH_FOLDER_LIST preference is 1, and onPause resets it to 0.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ChangeConstants;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.ImageListPager;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.File;
import java.util.ArrayList;

public class SavedImageList extends BaseFragment {

    public static  Context context;
    /**
     * singleimgpathIF is the path of the last tapped cell, which share and delete act on;
     * positionImgpath and DownloandType keep the last CliclItems arguments.
     */
    static String singleimgpathIF,positionImgpath;
    static int rvimPositionIF,DownloandType;
    /**
     * Static, like txt_no_photo, so the static scan callbacks can reach the views made by the
     * latest onCreateView.
     */
    public static RecyclerView recyclerViewIF;
    static ADPimageF aDPimageF;
    public static String TAG;
    static View ChildViewIF;
    public static TextView txt_no_photo;

    /**
     * Filled by getfile on the worker thread and read by setRecycleView after the scan.
     */
    public static ArrayList<String> fileList=new ArrayList<>();
    /**
     * Kept so the next setRecycleView can remove it; it is null before the first scan.
     */
    static RecyclerView.OnItemTouchListener itemTouchListenerIF;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_list, container, false);
        TAG = this.getClass().getName();
        context = getLifecycleActivity();
        recyclerViewIF=v.findViewById(R.id.recycler_view);
        txt_no_photo = v.findViewById(R.id.txt_no_photo);
        // The scan is asynchronous, so the grid gets its layout manager and adapter only after
        // this view has been returned and the scan has finished.
        GetingFile();
        return v;
    }

    private static void GetingFile() {
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The list is emptied on the main thread before the worker adds to it, so a rescan
                // replaces the old entries instead of appending to them.
                fileList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // A failure during the walk is logged and the task still finishes, so the grid
                    // shows whatever was collected before the failure.
                    getfile(new File(ChangeConstants.Dir_saved_path+"KGF/"));
                }catch (Exception e){
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                Debug.e(TAG,"fileList@@@@"+fileList);
                setRecycleView();
            }
        }.execute();
    }

    private static void setRecycleView() {
        if (fileList.size()==0){
            txt_no_photo.setVisibility(View.VISIBLE);
        }else {
            txt_no_photo.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are made on every scan, so the grid shows exactly the
        // result of the last scan.
        recyclerViewIF.setLayoutManager(new GridLayoutManager(context,2));
        aDPimageF = new ADPimageF(context);
        aDPimageF.addAll(fileList);
        recyclerViewIF.setAdapter(aDPimageF);

        // A rescan replaces the listener it added before instead of adding another.
        recyclerViewIF.removeOnItemTouchListener(itemTouchListenerIF);
        recyclerViewIF.addOnItemTouchListener(itemTouchListenerIF = new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector=new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                ChildViewIF=Recyclerview.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
                if(ChildViewIF!=null && gestureDetector.onTouchEvent(motionEvent))
                {
                    rvimPositionIF=Recyclerview.getChildAdapterPosition(ChildViewIF);
                    // Read from the grid's own adapter: a rescan empties and refills fileList on
                    // a worker thread while the old grid can still be tapped.
                    singleimgpathIF=aDPimageF.getList().get(rvimPositionIF);
                }
                // Returning false leaves the touch to the cell and to scrolling.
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
     * Adds to the shared fileList and returns that same list; the recursive call relies on this
     * and ignores its return value. For KGF/x.png and KGF/sub/KGF_1.png, only the second is added,
     * because a file name must both end in ".png" and contain "KGF".
     */
    public static ArrayList<String> getfile(File dir){
        File listFile[] = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder and length 0 for an empty one;
        // either way nothing is added.
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);

                } else {
                    // Both checks are case-sensitive, so names ending in ".PNG" or containing only
                    // "kgf" are skipped.
                    if (listFile[i].getName().endsWith(".png"))
                        if (listFile[i].getName().contains("KGF"))
                        {
                            fileList.add(listFile[i].getAbsolutePath());
                        }
                }
            }

        }
        return fileList;
    }


    /**
     * position is used only by type 1, as the pager's start index; share and delete act on
     * singleimgpathIF. Other types only log and store their arguments.
     */
    public static void CliclItems(String position, int type){

        Debug.e(TAG,"CLICK singleimgpathIF-------->"+singleimgpathIF);
        Debug.e(TAG,"CLICK position-------->"+position);
        Debug.e(TAG,"CLICK type-------->"+type);
        positionImgpath=position;
        DownloandType=type;

        if (type==1){

            Intent intent = new Intent(context, ImageListPager.class);
            // The adapter's list is sent rather than fileList, so pager positions match the grid
            // being shown.
            intent.putExtra("imagepager",aDPimageF.getList());
            intent.putExtra("currentPos",Integer.parseInt(position));
            intent.putExtra("tabtype",2);
            context.startActivity(intent);

        }else if (type==2){
            ShareImage(singleimgpathIF);
        }else  if (type==4){
            DeleteImage(singleimgpathIF);
        }
    }

    public static void DeleteImage(String singleimgpathIF) {
        File fdelete = new File(singleimgpathIF);
        // delete returns false when the file is missing or cannot be removed; only on success does
        // the rescan rebuild the grid without it.
        if (fdelete.delete()) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            GetingFile();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    public static void ShareImage(String singleimgpathIF) {
        ChangeConstants.ShareImage(context,singleimgpathIF);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Resetting on pause means a rescan on return happens only if the flag is set to 1 after
        // this point.
        Utils.setPref(context, "REFRESH_FOLDER_LIST", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default of 0 means no rescan when the preference has never been written.
        if(Utils.getPref(context,"REFRESH_FOLDER_LIST",0)==1){
            GetingFile();
            Utils.setPref(context, "REFRESH_FOLDER_LIST", 0);
        }
    }

}
