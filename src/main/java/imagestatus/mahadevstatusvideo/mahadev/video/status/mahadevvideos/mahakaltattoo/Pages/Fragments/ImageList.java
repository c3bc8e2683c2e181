/*
 * Fragment that fills a two-column grid with 107 remote image URLs and reacts to taps on them. It
 * builds the static ImagePaths list and hands it to an ADPimage adapter. An item-touch listener
 * records the tapped cell's URL in singleimgpath. ADPimage then calls the static CliclItems: code
 * 1 opens ImageListPager on the whole list, and other codes download singleimgpath with
 * DownloadImage, whose result storeImage saves as a PNG and, for a share, passes on. Static fields
 * carry the context, the tapped URL and the code between these steps, so onCreateView must run
 * before any of them.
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

import androidx.fragment.app.FragmentTransaction;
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

public class ImageList extends BaseFragment {
    /**
     * Set in onCreateView and used by the static methods and the task for toasts, intents and the
     * progress dialog.
     */
    public static Context context;
    public static String TAG;
    public static ArrayList<String> ImagePaths = new ArrayList<String>();
    ADPimage aDPimage;
    View ChildView;
    int rvimPosition;
    /**
     * URL of the last tapped cell, written by the touch listener and downloaded by CliclItems for
     * codes other than 1.
     */
    static String singleimgpath;
    static String positionImgpath;
    /**
     * Code from the last CliclItems call; storeImage reads it later to choose the toast and
     * whether to share.
     */
    static int DownloandType;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.image_list, container, false);
        TAG = this.getClass().getName();
        context = getLifecycleActivity();
        // Cleared first because the list is static and outlives the view; without it each new view
        // would append another 107 entries.
        ImagePaths.clear();
        // The bound is inclusive, so i runs from 0 to 106 and yields 107 URLs.
        for (int i = 0; i <= 106; i++) {

            ImagePaths.add("http://images.example/Status/Images/mahadev/1%20(" + i + ").jpg");

        }
        RecyclerView rvView = view.findViewById(R.id.recycler_view);
        rvView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));

        rvView.setAdapter(aDPimage = new ADPimage(getLifecycleActivity()));
        aDPimage.addAll(ImagePaths);

        rvView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            GestureDetector gestureDetector = new GestureDetector(getLifecycleActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // Sees every touch before the cells do. When the detector reports a single tap
                // over a cell, that cell's adapter position picks its URL.
                ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPosition = Recyclerview.getChildAdapterPosition(ChildView);
                    singleimgpath = ImagePaths.get(rvimPosition);
                }
                // Returning false never claims the gesture, so the cell's own click listeners
                // still fire after singleimgpath has been set.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });


        return view;
    }


    /**
     * Code 1 needs no network and uses only the position. Any other code needs a connection,
     * ignores the position and downloads singleimgpath. Example: share on row 5 arrives as ("5",
     * 2), stores 2 in DownloandType and downloads ImagePaths[5].
     */
    public static void CliclItems(String position, int ftype) {
        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + ftype); //1= pager 2=share 3=download
        positionImgpath = position;
        DownloandType = ftype;
        if (ftype == 1) {

            Intent intent = new Intent(context, ImageListPager.class);
            intent.putExtra("imagepager", ImagePaths);
            intent.putExtra("currentPos", Integer.parseInt(position));
            intent.putExtra("tabtype", 1);
            context.startActivity(intent);

        } else {
            if (Utils.isInternetConnected(context)) {

                new DownloadImage().execute(singleimgpath);
            } else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the progress dialog on the main thread and fetches and decodes on a worker thread. It
     * then saves and dismisses the dialog back on the main thread. Only the first URL passed is
     * used.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(context);
        }

        /**
         * Returns null when opening the URL fails or when BitmapFactory cannot decode the stream;
         * storeImage then reports a failed save.
         */
        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL(sUrl).openStream();   // Download Image from URL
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
            return downloadImageBitmap(params[0]);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            storeImage(result);
            Utils.progressDialogDismiss();
        }
    }

    public static void storeImage(Bitmap bm) {
        // The name ends in whole seconds since the epoch, e.g. 1234567 ms gives the suffix 1234.
        String filename = "KGF_" + System.currentTimeMillis() / 1000;

        // Saved as png at quality 100; path is null when the download or the save failed.
        String path = Utils.savePicture(context, bm, filename, 100, "png");
        if (path == null) {
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        } else if (DownloandType == 1) {
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
        } else if (DownloandType == 2) {
            // Sharing happens only after a successful save, because it needs the saved file's
            // path; code 3 just reports completion.
            Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
            ShareImage(path);
        } else if (DownloandType == 3) {
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void ShareImage(String path) {

        ChangeConstants.ShareImage(context, path);
    }

    /**
     * Detaching and then attaching in one transaction recreates the fragment's view, so
     * onCreateView runs again and rebuilds ImagePaths.
     */
    private void refresh() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().detach(this);
        fragmentTransaction.attach(this).commit();

    }

    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }



}
