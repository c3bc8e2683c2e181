/*
 * Shows the entries of MySatus.statusList in a two-column grid, starting with 6 and adding 6 per
 * page through the adapter's load-more callback, with a null placeholder row shown for 500 ms.
 * Static fields such as context, statusListHalf, singleimgpath and DownloandType carry state from
 * the fragment instance to the static click handler, so onCreateView must run before any click.
 * Action 1 opens ImageListPager at the tapped position. Other actions download the last tapped URL
 * on an AsyncTask and save it with storeImage, and action 2 also shares the file.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.WAdp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.BaseFragment;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.ImageListPager;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MySatus;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class StatusList extends BaseFragment {
    /**
     * Static and shared by reference with StatusAdapter; it holds only the entries loaded so far
     * plus, while a page is pending, one trailing null.
     */
    public static ArrayList<String> statusListHalf = new ArrayList<>();
    public static Context context;
    public static String TAG;
    RecyclerView recyclerView;
    StatusAdapter statusAdapter;
    /**
     * Both the first page size and the page size for each load-more. MySatus.statusList must hold
     * at least this many entries, or the first loop reads past its end.
     */
    int iCount = 6;
    View ChildView;
    int rvimPosition;
    /**
     * singleimgpath is set by the touch listener and read by CliclItemsStatus when a download
     * starts.
     */
    static String singleimgpath, positionImgpath;
    /**
     * Set by CliclItemsStatus and read later in storeImage, after the download finishes, to pick
     * the message and whether to share.
     */
    static int DownloandType;
    public static File pictureFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_list, container, false);
        TAG = this.getClass().getName();
        // Static and reassigned on each onCreateView, so the activity of the most recently created
        // view is the one used by the static methods.
        context = getLifecycleActivity();

        // The list is static and outlives the view, so it is emptied before the first page is
        // copied again.
        statusListHalf.clear();

        for (int i = 0; i < iCount; i++) {
            statusListHalf.add(MySatus.statusList.get(i));
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        // The layout manager must be set before the adapter is built, because the StatusAdapter
        // constructor reads it and casts it to LinearLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));
        statusAdapter = new StatusAdapter(recyclerView, statusListHalf, getLifecycleActivity());
        recyclerView.setAdapter(statusAdapter);

        statusAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // When every entry is already shown, no placeholder is added, and the adapter's
                // isLoading stays true, so scrolling fires no further callbacks.
                if (statusListHalf.size() < MySatus.TotalLength) {
                    // The null entry makes getItemViewType return the loading type, so a spinner
                    // row appears at the end.
                    statusListHalf.add(null);
                    statusAdapter.notifyItemInserted(statusListHalf.size() - 1);
                    // A no-argument Handler posts to the current thread's looper, which is the UI
                    // thread for scroll callbacks, so the list changes below happen on that thread
                    // after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            statusListHalf.remove(statusListHalf.size() - 1);
                            // After the removal, size() equals the index the placeholder had, so
                            // that index is the one reported as removed.
                            statusAdapter.notifyItemRemoved(statusListHalf.size());
                            int iCountForLoadMore = statusListHalf.size();
                            // With 6 items loaded, the next page copies indexes 6..11, so
                            // iCountTemp is 12; the last page stops at TotalLength.
                            int iCountTemp = Math.min(iCount + iCountForLoadMore, MySatus.TotalLength);
                            // With TotalLength 20, sizes 6 and 12 each add 6 and 18 adds the last
                            // 2. setLoaded is not called on the completed path, so the trigger
                            // stays off.
                            if (iCountForLoadMore >= MySatus.TotalLength) {
                                Toast.makeText(getLifecycleActivity(), "Loading Images Completed !", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = iCountForLoadMore; i < iCountTemp; i++) {
                                    statusListHalf.add(MySatus.statusList.get(i));
                                }
                                // notifyDataSetChanged rebinds all rows, and setLoaded then
                                // re-arms the adapter's load-more trigger.
                                statusAdapter.notifyDataSetChanged();
                                statusAdapter.setLoaded();
                            }
                        }
                    }, 500);
                } else {
                    Toast.makeText(getLifecycleActivity(), "Loading Images Completed ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(getLifecycleActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // On the tap-up event this runs before the touched row's click listener, so
                // CliclItemsStatus reads the path of the same row.
                if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPosition = Recyclerview.getChildAdapterPosition(ChildView);
                    singleimgpath = statusListHalf.get(rvimPosition);
                }
                // Returning false passes the event on to the row's image, share and download
                // listeners.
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
     * Worked case: tapping share on row 3 gives position "3" and type 2. Type 2 is not 1, so
     * singleimgpath is downloaded, and storeImage later shares the saved file. Any type other than
     * 1 takes the download path, and without a connection only a toast is shown.
     */
    public static void CliclItemsStatus(String position, int type) {

        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);
        positionImgpath = position;
        DownloandType = type;

        if (type == 1) {//1) To open activity
            LoadActivityStatus(position);
        } else {//2)To download images
            if (Utils.isInternetConnected(context)) {
                new DownloadImage().execute(singleimgpath);
            } else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void LoadActivityStatus(String position) {
        Intent i = new Intent(context, ImageListPager.class);
        // Passes only the loaded entries in statusListHalf, not the full MySatus.statusList,
        // together with the tapped index.
        i.putExtra("imagepager", statusListHalf);
        i.putExtra("currentPos", Integer.parseInt(position));
        i.putExtra("tabtype", 1);
        context.startActivity(i);
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread and doInBackground fetches the
     * bitmap off it. onPostExecute runs back on the UI thread, saving the image and then closing
     * the dialog.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(context);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used; execute is called with a single URL.
            return downloadImageBitmap(params[0]);
        }

        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                // Any failure is logged and yields a null bitmap, which storeImage reports as a
                // failed save.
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
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs before the dialog is dismissed, so the dialog stays up while the file is
            // written.
            storeImage(bitmap);
            Utils.progressDialogDismiss();
        }
    }

    public static void storeImage(Bitmap bitmap) {
        // Integer division turns milliseconds into seconds, so 12345678 ms gives "KGF_12345". Two
        // saves within the same second get the same name.
        String FileName = "KGF_" + System.currentTimeMillis() / 1000;
        String path = Utils.savePicture(context, bitmap, FileName, 100, "png");
        // A null path from Utils.savePicture is treated as a failed save, which also covers a null
        // bitmap from a failed download.
        if (path == null) {
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        } else if (DownloandType == 1) {
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
        } else if (DownloandType == 2) {
            Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
            // Shares the file savePicture wrote.
            ShareImage(path);
        } else if (DownloandType == 3) {
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void ShareImage(String ImagePath) {
        // Delegates to ChangeConstants.ShareImage, using the static context of the last created
        // view.
        ChangeConstants.ShareImage(context, ImagePath);
    }
}
