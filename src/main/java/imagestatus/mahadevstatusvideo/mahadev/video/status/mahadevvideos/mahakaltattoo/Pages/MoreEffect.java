/*
 * Lets the user place a photo inside a shape mask picked from the bundled "shape" assets, then
 * saves the framed result as a PNG and opens the album screen. onCreate starts the ad flow.
 * LoadBannerAD and LoadBanner pick a banner network and, at some point, call LoadContent, which
 * builds the editing UI through init. A tap on a shape in the horizontal list loads that asset as
 * a bitmap and sets it as the mask of masklayout. Next snapshots layout_main_frame in
 * SaveFilesTask. The static counters in Home are shared with other screens and are bumped here on
 * load and on each click.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.MaskableFrameLayout;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ZoomViews.MultiTouchListener;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ZoomViews.MyTouchListener;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.AdpShape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreEffect extends LocalActivity implements View.OnClickListener {
    MaskableFrameLayout masklayout;
    String file_path;
    RelativeLayout layout_main_frame;
    ImageView img_shape_crop;
    LinearLayout ll_next, ll_back;

    AdpShape adpShape;
    View ChildViewshape;
    RecyclerView shape_crop_list_recyclerView;
    RecyclerView.LayoutManager rvm_shape;
    LinearLayoutManager HorizontalLayoutshape;
    List<String> imgListshape;
    int rvimPositionshape;
    String singleimgpathshape;
    /**
     * Fixed once, when the activity object is created, as whole seconds since the epoch; for
     * example 1234567 ms gives "KGF_1234". Every save from the same instance reuses this name.
     */
    private String file_name = "KGF_" + (System.currentTimeMillis() / 1000L);
    com.google.android.gms.ads.AdView mAdView;
    private AdView bannerAdView;
    /**
     * Gets the touch events that MultiTouchListener forwards from the photo. All three branches
     * are empty, so this adds no behaviour of its own.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View view, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
            } else if (action == MotionEvent.ACTION_UP) {
            } else if (action == MotionEvent.ACTION_MASK) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_effect);
        mcontext = getActivity();
        // Once the shared counter reaches the repeat threshold, a full-screen ad is requested when
        // online, and the banner uses loader "0" so content loads without waiting. Otherwise
        // loader "1" may hold the content behind a progress dialog until the banner answers.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity()))
                Home.loadAd(this, getActivity());
            LoadBannerAD("0");
        } else
            LoadBannerAD("1");

    }

    /**
     * Ends the loading state begun in LoadBannerAD and builds the screen. Every ad branch funnels
     * into here, so the editor only appears once this runs.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        findViewById(R.id.txt_ad).setVisibility(View.GONE);
        init();
    }

    private void init() {
        ((ImageView) findViewById(R.id.img_back)).setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
        masklayout = findViewById(R.id.masklayout);
        layout_main_frame = findViewById(R.id.layout_main_frame);
        img_shape_crop = findViewById(R.id.img_shape_crop);
        Bundle bundle = getIntent().getExtras();
        // Without an "image_uri" extra, file_path stays null and is still passed to Glide.
        if (bundle != null && bundle.containsKey("image_uri")) {
            file_path = bundle.getString("image_uri");
            Log.e(TAG, "file_path:" + file_path);
        }
        // Glide decodes the image off the main thread. The drag and zoom listener is attached only
        // when the bitmap arrives, so the photo can't be moved before it shows.
        Glide.with(getActivity()).asBitmap().load(file_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                img_shape_crop.setImageBitmap(resource);
                img_shape_crop.setOnTouchListener(new MultiTouchListener(myTouchListener));
            }
        });
        LoadShape();


        ((TextView) findViewById(R.id.header_name)).setText("Shape Crop");
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);

    }

    /**
     * Holds the shape asset names in display order; the recycler positions index into it.
     * LoadShape appends and never clears it.
     */
    ArrayList<String> mIMAGEListshape = new ArrayList<>();

    /**
     * AssetManager.list returns bare file names inside "shape", not full paths, so callers must
     * add the asset prefix themselves.
     */
    private List<String> getImageshape(Context context) throws IOException {
        return Arrays.asList(context.getAssets().list("shape"));
    }

    /**
     * If listing the assets throws, the list stays empty and the recycler is still set up, just
     * with no items.
     */
    private void LoadShape() {
        try {
            imgListshape = getImageshape(getActivity());
            Debug.e(TAG, "imgPath2-->" + imgListshape);
            for (int x = 0; x < imgListshape.size(); x++) {
                String img = imgListshape.get(x);
                Debug.e(TAG, "img-->" + img);
                mIMAGEListshape.add(img);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        recycleshapeList();

    }

    /**
     * Two layout managers are set in turn. The horizontal one, set second, is the one in effect.
     */
    private void recycleshapeList() {
        shape_crop_list_recyclerView = findViewById(R.id.shape_crop_list_recyclerView);
        rvm_shape = new LinearLayoutManager(getApplicationContext());
        shape_crop_list_recyclerView.setLayoutManager(rvm_shape);
        adpShape = new AdpShape(getActivity());
         HorizontalLayoutshape = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shape_crop_list_recyclerView.setLayoutManager(HorizontalLayoutshape);
        shape_crop_list_recyclerView.setAdapter(adpShape);
        adpShape.addAll(mIMAGEListshape);
        shape_crop_list_recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Returning true only on single tap-up makes onTouchEvent report a completed tap.
            // Scrolls and flings then don't count as a shape choice.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // Sees every touch on the list. It always returns false, so the RecyclerView keeps
                // handling scrolling itself while taps are picked off here.
                ChildViewshape = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildViewshape != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPositionshape = Recyclerview.getChildAdapterPosition(ChildViewshape);
                    Debug.e("More", "rvimPositionshape-------->" + rvimPositionshape);
                    Debug.e("More", "rvimPositionshape -------->" + mIMAGEListshape.get(rvimPositionshape));
                    singleimgpathshape = "file:///android_asset/shape/" + mIMAGEListshape.get(rvimPositionshape);
                    Debug.e("More", "singleimgpathshape-------->" + singleimgpathshape);
                    try {
                        setCropMasking(singleimgpathshape);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }


    /**
     * Loads the chosen shape asynchronously and wraps it in a BitmapDrawable. It then becomes the
     * mask that clips the photo inside masklayout.
     */
    private void setCropMasking(String img) {
        Glide.with(getActivity()).asBitmap().load(img).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Drawable draw = new BitmapDrawable(resource);
                masklayout.setMask(draw);
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Counts each click toward the ad threshold checked in onCreate on the next screen load.
        Home.adcount++;
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // Passes the frame holding both the mask and the photo, so the saved image is
                // exactly what is on screen.
                new SaveFilesTask(true, false).execute(layout_main_frame);
                break;
        }

    }

    /**
     * Chooses the banner network from the stored "DEFAULT_ADS" preference. "1" and "4" use Google,
     * "2" uses Facebook, and "5" or no connection hide the ad area and load content at once. "3"
     * alternates on the shared counter: if it goes from 4 to 5 (odd), Facebook is used; on the
     * next call, 6 (even), Google is used.
     */
    private void LoadBannerAD(String loader) {
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String sp_loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            // Any loader other than "0" shows a progress dialog and is replaced by the stored
            // "DEFAULT_Loader" value (default "0"). Later branches test only for "0" or "1".
            if (!loader.equals("0")) {
                Utils.progressDialog(getActivity());
                loader = sp_loader;
            }
            String ADTYPE = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
            if (ADTYPE.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + ADTYPE);
                LoadBanner(1, loader);
            } else if (ADTYPE.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + ADTYPE);
                LoadBanner(0, loader);
            } else if (ADTYPE.equals("3")) {
                Debug.e(TAG, "------ALTER---" + ADTYPE);
                Home.adcountADSBanner++;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + ADTYPE + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + ADTYPE + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, loader);
                }
            } else if (ADTYPE.equals("4")) {
                LoadBanner(1, loader);
            } else if (ADTYPE.equals("5")) {
                findViewById(R.id.ll_ad).setVisibility(View.GONE);
                LoadContent();
            }
        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            LoadContent();
        }


    }

    /**
     * adtype 0 loads a Facebook banner; any other value loads the Google banner.
     */
    private void LoadBanner(int adtype, String loader) {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        if (adtype == 0) {
            // With loader "0" the content appears now. With "1" it waits for the Facebook load or
            // error callback below, so the progress dialog covers the wait.
            if (loader.equals("0")) LoadContent();
            // Destroys any earlier Facebook banner so only one stays attached and loading.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            // Tablets get the 90dp banner and phones the 50dp one, based on a boolean resource.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            adContainer.addView(bannerAdView);
            // Request an ad
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    // On failure the content is released if it was waiting, then the Google banner
                    // is tried with this call's adtype, which is 0 here.
                    if (loader.equals("1")) LoadContent();
                    LoadGoogleBanner(adtype, adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (loader.equals("1")) LoadContent();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            // The Google path never waits on the ad, so content loads right after the request.
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }

    }

    /**
     * Hides the Facebook container and shows the layout's Google AdView. The listener is set after
     * loadAd is called on the same view.
     */
    private void LoadGoogleBanner(int adtype, LinearLayout adContainer) {
        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdView.setVisibility(View.GONE);
                // A 50dp Facebook banner is added as a fallback only when adtype is 1.
                if (adtype == 1) {
                    adContainer.setVisibility(View.VISIBLE);
                    AdView bannerAd = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(bannerAd);
                    bannerAd.loadAd();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Pauses the Google banner with the activity; it is null if the Google path never ran.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Tears down both banners. Any exception is logged so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }

    /**
     * Renders a layout to a bitmap and saves it off the main thread. The progress dialog opened in
     * onPreExecute is closed in onPostExecute.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        /**
         * Only params[0] is used. A null snapshot or any exception leaves the result null, which
         * onPostExecute treats as a failed save.
         */
        protected String doInBackground(RelativeLayout... params) {
            String result = null;
            try {
                Bitmap cacheBitMap = Utils.getCacheBitMap(params[0]);
                if (cacheBitMap != null) {
                    result = Utils.savePicture(getActivity(), cacheBitMap, file_name, 100, "png");
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return result;
        }

        /**
         * A non-empty saved path opens MyWorkAlbum and closes this screen. A null result closes
         * the dialog and shows a failure toast.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    if (result.length() != 0) {
                        Utils.progressDialogDismiss();
                        Intent intent = new Intent(getApplicationContext(), MyWorkAlbum.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            } else {
                Utils.progressDialogDismiss();
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
