/*
 * Shows a two-column grid of remote images, one URL per index, and lets the user open or download
 * the one they picked. A touch listener records the URL of the tapped cell in static state.
 * CliclItems takes a position string and an action type: type 1 opens ImageListPager over the
 * whole URL list, and any other type starts DownloadImage on the recorded URL. DownloadImage
 * fetches and decodes the image on a worker thread, then storeImage saves it as a PNG and uses
 * DownloandType to choose the toast, and for type 2 to share the file. Context, the URL list and
 * the last tap are all static, so CliclItems and storeImage need onCreateView to have run and a
 * tap to have been recorded first.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ChangeConstants;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.ImageListPager;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class ImageMahadev extends BaseFragment {

    /**
     * Set from the hosting activity on each view creation; every static method here uses it for
     * toasts, intents, saving and the progress dialog.
     */
    public static  Context context;
    /**
     * singleimgpath is the URL of the last tapped cell, and it is what a download fetches;
     * positionImgpath keeps the last position string given to CliclItems.
     */
    static String singleimgpath,positionImgpath;
    /**
     * Action type of the last CliclItems call, read later by storeImage once the download
     * finishes.
     */
    static int DownloandType;
    ADPimageM aDPimage;
    public static String TAG;
    View ChildView;
    int rvimPosition;

    /**
     * Shared by the grid, the tap listener and the pager intent, so one position maps to the same
     * URL in all three.
     */
    public static ArrayList<String> ImagePaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_list, container, false);
        TAG = this.getClass().getName();
        context = getLifecycleActivity();

        // ImagePaths is static and filled again on every view creation. Clearing it first stops a
        // second onCreateView from appending another 73 entries.
        ImagePaths.clear();

        // Only the index in the URL changes; 0 through 72 inclusive gives 73 URLs.
        for (int i=0;i<=72;i++){
            ImagePaths.add("http://status.example/Status/Images/mahadev/1%20("+i+").jpg");
        }

        // After the reverse, index 72 comes first: grid position 0 shows the URL ending in
        // "(72).jpg" and position 72 shows "(0).jpg".
        Collections.reverse(ImagePaths);
        RecyclerView rv_img_List = v.findViewById(R.id.recycler_view);
        rv_img_List.setLayoutManager(new GridLayoutManager(getLifecycleActivity(),2));
        aDPimage=new ADPimageM(getLifecycleActivity());
        rv_img_List.setAdapter(aDPimage);
        aDPimage.addAll(ImagePaths);
        rv_img_List.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // With onSingleTapUp returning true, the detector reports true mainly on the up event
            // of a tap, so scrolls and long presses do not record a selection.
            GestureDetector gestureDetector=new GestureDetector(getLifecycleActivity(), new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                ChildView=Recyclerview.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
                // A touch over empty grid space gives a null child and leaves the last selection
                // unchanged.
                if(ChildView!=null && gestureDetector.onTouchEvent(motionEvent))
                {
                    rvimPosition=Recyclerview.getChildAdapterPosition(ChildView);
                    singleimgpath=ImagePaths.get(rvimPosition);
                }
                // Returning false never intercepts, so the cell's own views still get the touch
                // and the grid still scrolls.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


        return v;
    }
    /**
     * Only type 1 parses position, as the pager's start index; for example, "5" opens the pager on
     * ImagePaths.get(5). Other types download singleimgpath, the URL from the last tap, and do so
     * only when Utils reports a connection.
     */
    public static void CliclItems(String position, int ftype){

        Debug.e(TAG,"CLICK singleimgpath-------->"+singleimgpath);
        Debug.e(TAG,"CLICK position-------->"+position);
        Debug.e(TAG,"CLICK type-------->"+ftype);
        positionImgpath=position;
        // Stored before the download starts because storeImage, which runs when it ends, reads it
        // to choose what to do.
        DownloandType=ftype;

        if (ftype==1){
            Intent intent = new Intent(context, ImageListPager.class);
            // The whole list is sent so the pager can page through every image; tabtype is 1 here,
            // while SavedImageList sends 2.
            intent.putExtra("imagepager",ImagePaths);
            intent.putExtra("currentPos",Integer.parseInt(position));
            intent.putExtra("tabtype",1);
            context.startActivity(intent);
        }else {
            if (Utils.isInternetConnected(context)){
                new DownloadImage().execute(singleimgpath);
            }else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread from onPostExecute, and the bitmap may be null. The name is "KGF_"
     * plus whole seconds, so 1234567 ms gives KGF_1234. SavedImageList lists files whose names
     * contain "KGF" and end in ".png".
     */
    public static void storeImage(Bitmap image)
    {
            String fileName= "KGF_" + System.currentTimeMillis()/1000;
            String path = Utils.savePicture(context, image, fileName, 100, "png");

        if (path == null) {
            // The download or the save failed.
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        }else if (DownloandType==1){

            // Types 1 and 3 show the same message; only type 2 goes on to share the saved file.
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();

        }else  if (DownloandType==2){
            Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
            // Shares the file savePicture wrote.
            ShareImage(path);
        }else if (DownloandType==3){

            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Passes the path and a fixed package name to ChangeConstants' share dialog.
     */
    public static void StatusW(String imgpath) {
        ChangeConstants.shareImageDialog(context,imgpath,"com.whatsapp");
    }
    public static void ShareImage(String imgpath) {
        ChangeConstants.ShareImage(context,imgpath);
    }

    /**
     * Detach and then attach recreates the view, so onCreateView runs again and rebuilds the grid;
     * the clear there keeps the list from doubling.
     */
    private void refresh() {
        getFragmentManager().beginTransaction()
                .detach(ImageMahadev.this)
                .attach(ImageMahadev.this)
                .commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Static nested, so it holds no fragment reference and reaches the screen only through the
     * static context. onPreExecute shows the progress dialog on the main thread before the worker
     * starts.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap>
    {
        /**
         * Shadows the fragment's TAG, so this task's logs use this fixed name.
         */
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(context);
        }

        /**
         * Returns null if opening or decoding the stream fails; storeImage then reports a failed
         * save.
         */
        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL(sUrl).openStream();   // Download Image from URL
                // decodeStream returns null for data it cannot decode without throwing, which also
                // makes the result null.
                bitmap = BitmapFactory.decodeStream(inputStream);       // Decode Bitmap
                inputStream.close();
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used; CliclItems passes exactly one URL.
            return downloadImageBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The save runs first, on the main thread, while the dialog is still showing; the
            // dialog is dismissed only after storeImage returns.
            storeImage(result);
            Utils.progressDialogDismiss();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--"+values);
        }
    }

}
