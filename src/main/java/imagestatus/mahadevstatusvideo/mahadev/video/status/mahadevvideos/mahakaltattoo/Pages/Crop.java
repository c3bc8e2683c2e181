/*
 * Lets the user choose a crop region on an image given by path, then saves that region as a PNG in
 * app-private storage and opens the editor screen with the saved file's path. onCreate reads the
 * "image_uri" extra into file_path, then initView wires the buttons and has Glide decode the image
 * into the crop view. One shared listener dispatches by view identity: ratio buttons change the
 * crop mode, back leaves, and done starts a background save. The save task sets croppedFile,
 * writes the cropped bitmap through getCropBitmap, and back on the UI thread either shows a
 * failure toast or hands the path on and closes this screen. displayImage offers a second loading
 * route through the media scanner.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Crop extends LocalActivity {
    /**
     * Simple class name, used as the log tag for every Debug call here.
     */
    String TAG = this.getClass().getSimpleName();

    /**
     * Stays null when the extras lack "image_uri"; it is then passed to Glide and displayImage
     * unchanged.
     */
    private String file_path;

    private LinearLayout btn_done;
    private CropImageView cropImageView;
    private LinearLayout free_crop_b, crop_11_b, crop_43_b, crop_169_b, crop_34_b, crop_916_b;

    /**
     * Shared between the save task's background step and getCropBitmap: doInBackground must assign
     * it before calling getCropBitmap, which writes to it and returns its path.
     */
    File croppedFile;
    private LinearLayout ll_back;
    FrameLayout frm_rotate;
    /**
     * Only counts quarter turns for the rotate button; the crop view keeps its own rotation state.
     */
    int degree = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);

        // Must run before initView, because initView hands file_path straight to Glide.
        getIntentData();

        initView();

    }


    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("image_uri")) {
                file_path = extras.getString("image_uri");
                Debug.e(TAG, "file_path:" + file_path);
            }
        }
    }

    private void initView() {


        btn_done = findViewById(R.id.btn_done);
        // mOnClickListener is a field initializer, so it already exists when onCreate runs and is
        // never null here.
        btn_done.setOnClickListener(mOnClickListener);


        cropImageView = findViewById(R.id.cropimageview);
        // Square is the starting ratio, the same mode the 1:1 button selects.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        cropImageView.setFrameColor(ContextCompat.getColor(getActivity(), R.color.frame));
        cropImageView.setHandleColor(ContextCompat.getColor(getActivity(), R.color.handle));
        cropImageView.setGuideColor(ContextCompat.getColor(getActivity(), R.color.guide));

        free_crop_b = findViewById(R.id.free_crop_btn);
        crop_11_b = findViewById(R.id.crop_11_btn);
        crop_43_b = findViewById(R.id.crop_43_btn);
        crop_169_b = findViewById(R.id.crop_169_btn);
        crop_34_b = findViewById(R.id.crop_34_btn);
        crop_916_b = findViewById(R.id.crop_916_btn);
        ll_back = findViewById(R.id.ll_back);

        free_crop_b.setOnClickListener(mOnClickListener);
        crop_11_b.setOnClickListener(mOnClickListener);
        crop_43_b.setOnClickListener(mOnClickListener);
        crop_169_b.setOnClickListener(mOnClickListener);
        crop_34_b.setOnClickListener(mOnClickListener);
        crop_916_b.setOnClickListener(mOnClickListener);
        ll_back.setOnClickListener(mOnClickListener);


        // Glide decodes off the UI thread and calls onResourceReady on the UI thread, so the
        // bitmap can be set on the view there.
        Glide.with(getActivity())
                .asBitmap()
                .load(file_path)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Closes the progress dialog before the decoded image is shown.
                        Utils.progressDialogDismiss();
                        cropImageView.setImageBitmap(resource);
                    }


                });

        frm_rotate = findViewById(R.id.frm_rotate);
        frm_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degree = degree + 90;
                // Keeps the counter in 0..270: taps give 90, 180, 270, then 270 + 90 = 360 resets
                // it to 0.
                if (degree >= 360) {
                    degree = 0;
                }


                // rotateImage turns from the image's current angle, so each tap adds a quarter
                // turn and the fourth brings the image back upright.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
    }

    /**
     * Clicks are matched by reference against the view fields, which initView has filled before
     * any click can arrive.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == btn_done) {

                try {
                    // onPreExecute and onPostExecute run on the UI thread; doInBackground runs on
                    // a worker thread, so the PNG write does not block the screen.
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            Utils.progressDialog(getActivity());
                        }

                        protected String doInBackground(Void... voids) {
                            String success = null;
                            try {
                                // The name uses whole seconds: currentTimeMillis 12345678 divided
                                // by 1000 truncates to 12345, giving cropped_12345.png, so two
                                // saves within the same second share one name.
                                croppedFile = new File(getFilesDir(), "cropped_" + System.currentTimeMillis() / 1000 + ".png");
                                success = getCropBitmap();
                            } catch (Exception e) {
                                // Any exception, including one from a null cropped bitmap, leaves
                                // success null, and onPostExecute turns that into the failure
                                // toast.
                                Debug.printStackTrace(getActivity(), "cropped_", e);
                            }
                            return success;
                        }

                        // theResult is null when there was nothing to crop yet or the crop could
                        // not be written; the screen then stays open.
                        protected void onPostExecute(String theResult) {
                            super.onPostExecute(theResult);
                            Utils.progressDialogDismiss();
                            if (theResult == null) {
                                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent mIntent = new Intent(getApplicationContext(),
                                    EditerMaker.class);
                            // The saved file's absolute path goes under the same "image_uri" key
                            // this screen reads, so the editor receives a plain file path.
                            mIntent.putExtra("image_uri", theResult);
                            startActivity(mIntent);
                            // Finishing removes this screen, so going back from the editor does
                            // not return to the crop view.
                            finish();
                        }

                    }.execute();
                } catch (Exception e) {
                    Debug.printStackTrace(getActivity(), "cropped_", e);
                }
            } else if (v == ll_back) {
                // Behaves like the system back key, closing this screen without saving.
                onBackPressed();
            } else if (v == free_crop_b) {
                try {
                    // Free mode drops the ratio lock so the frame can take any shape.
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                } catch (Exception ex) {
                    Debug.PrintException(ex);
                }
            } else if (v == crop_11_b) {

                try {
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                } catch (Exception ex) {
                    Debug.PrintException(ex);
                }
            } else if (v == crop_43_b) {
                try {
                    // Each ratio button only changes the frame's shape; nothing is saved until
                    // done is tapped.
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                } catch (Exception ex) {
                    Debug.PrintException(ex);
                }
            } else if (v == crop_169_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                } catch (Exception ex) {
                    Debug.PrintException(ex);
                }
            } else if (v == crop_34_b) {

                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                } catch (Exception ex) {
                    Debug.PrintException(ex);
                }

            } else if (v == crop_916_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                } catch (Exception ex) {
                    Debug.PrintException(ex);
                }
            }
        }
    };

    private String getCropBitmap() {
        // If no bitmap comes back, the compress call below throws, and the catch in doInBackground
        // turns that into a null result.
        Bitmap bitmap = cropImageView.getCroppedBitmap();
        // Try-with-resources closes the stream before the gallery refresh and the return, so the
        // file is fully written when its path is handed on.
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write gives no path, so the editor is not opened on a missing file.
            e.printStackTrace();
            return null;
        }
        Utils.refreshdeleteGallery(getActivity(), croppedFile);

        // Logged only after a successful write; the failure path returned null above.
        Debug.e(TAG, "crop_path:" + croppedFile.getAbsolutePath());
        return croppedFile.getAbsolutePath();
    }


    /**
     * Loads the image through the crop view's own loader instead of Glide, using a content Uri
     * that the media scanner assigns to file_path.
     */
    private void displayImage() {
        Debug.e(TAG, "file_path:" + file_path);
        try {
            File file = new File(file_path);
            // A path that is not an existing regular file is skipped with no message.
            if (file.isFile()) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(final String path, final Uri sourceUri) {

                        // A null Uri from the scan means nothing is loaded and no toast is shown.
                        if (sourceUri != null) {
                            try {
                                // runOnUiThread moves the load onto the UI thread, where calls on
                                // the crop view must run.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Debug.e(TAG, "picUri : " + String.valueOf(sourceUri));
                                        try {
                                            cropImageView.startLoad(sourceUri, new LoadCallback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Load failures reported by the crop view get the
                                                    // same toast as exceptions thrown while starting the
                                                    // load.
                                                    Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } catch (Exception e) {
                                            Debug.printStackTrace(getActivity(), TAG, e);
                                        }


                                    }
                                });
                            } catch (Exception e) {
                                Debug.printStackTrace(getActivity(), TAG, e);
                                Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }

        } catch (Exception e) {
            // Catches failures such as a null file_path reaching the File constructor, logs them,
            // and shows the load failure toast.
            Debug.printStackTrace(getActivity(), TAG, e);
            Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
        }
    }


}
