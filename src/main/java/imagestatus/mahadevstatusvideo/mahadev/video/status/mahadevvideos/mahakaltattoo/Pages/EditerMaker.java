/*
 * Runs a photo editing screen that waits for a banner ad step and then loads one image, from the
 * "image_uri" extra, into the main image view. The user layers edits over that image and then
 * saves the composed frame. Edits include preset photo filters applied to a copy of the original
 * bitmap, colour matrix adjustments, movable sticker and text views, a frame image, a blend
 * overlay, a gradient or triangle mesh tint, and brush strokes. onClick hides every tool panel,
 * then either shows the panel that was tapped or starts a picker screen whose result returns
 * through onActivityResult by request code. Saving captures layout_main_frame in SaveFilesTask and
 * passes the saved path to ShareImage.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.manolovn.colorbrewer.ColorBrewer;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.AdjustmentColor.ColorFilterGenerator;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.BrushsEffect.LoadBrush;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.BrushsEffect.OverlayBrushView;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.BrewerColorGenerator;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.PointGeneratorFactory;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Tragnify.trianglify.TrianglifyView;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.colorSeekBar.ColorSeekBar;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.stickerview.StickerView;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.AdpInsta;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.NewBrushAdapter;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its view references and edit state in fields. Nearly every view is bound in Init2, which
 * runs only after the ad flow reaches LoadContent, so every click, seek and result handler assumes
 * Init2 has already run.
 */
public class EditerMaker extends LocalActivity implements View.OnClickListener {
    /**
     * Start (SR, SG, SB) and end (ER, EG, EB) channel values of the top-to-bottom gradient.
     * UpdateGradiant overwrites all six from the gradient seek bars on any change, so these
     * starting values only hold until the first bar moves.
     */
    int SR = 255;
    int SG = 126;
    int SB = 75;
    int ER = 210;
    int EG = 45;
    int EB = 102;
    // RecyclerView
    List<ThumbnailItem> thumbnailItemList;


    /**
     * The layout manager and adapter for the filter preview strip are created in
     * recycleImgListInsta, not in Init2, because the thumbnails only exist after the worker thread
     * in SetInstaFiter finishes.
     */
    RecyclerView recyclerView_insta;
    LinearLayoutManager HorizontalLayoutINSTA;
    AdpInsta adpInsta;
    View ChildViewINSTA;
    /**
     * Adapter position of the last tapped filter. It indexes thumbnailItemList directly because
     * the adapter is filled from that list in the same order.
     */
    int rvimPositionInsta;
    /**
     * Bitmap as delivered by Glide, kept untouched so that each filter tap starts from it and not
     * from the previously filtered image.
     */
    private Bitmap original_img;

    SeekBar seek_adj_contrast, seek_adj_brightness, seek_adj_saturation, seek_adj_exposure, seek_adj_hue;
    ImageView img_sticker, img_men, img_women, img_tattoo, img_framings, img_textplus, img_adj, img_overly, img_main_background, frame, img_insta, img_belanding;
    LinearLayout ll_next, ll_back, ll_insta, effects_hor, ll_men, ll_women, ll_tattoo;
    LinearLayout ll_sticker, ll_frame, ll_text, ll_adjestment, ll_overly, ll_adj, ll_adjustSeekbar;
    LinearLayout ll_cancel_adj, ll_save_adj;
    ColorSeekBar seekbar_adjustTemp;
    private RecyclerView brush_effects_layout;
    private LinearLayout ll_magic_brush;
    ImageView img_magic_brush;
    /**
     * Set on the first opening of the brush panel, so the thumbnail list and its adapter are built
     * only once per activity.
     */
    private boolean brush_effects_loaded = false;
    private ArrayList<String> brush_effects_res = new ArrayList<>();
    private OverlayBrushView overlayBrushView;
    private LoadBrush loadBrush;
    /**
     * Sticker that the opacity and hue bars act on. Whenever mViews is non-empty this is non-null,
     * because every added sticker is made current through setCurrentEdit.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in the order they were added. When the current one is deleted, the last entry
     * becomes current, and the opacity and hue bars check this list for emptiness before they
     * touch mCurrentView.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Set true when a sticker is added or picked for editing, and set false after a successful
     * save.
     */
    boolean isEditChange = false;
    LinearLayout ll_gradiant, ll_trianglify;

    LinearLayout ll_bursh, ll_gradiant_controller, ll_tragnigyview_control;
    private LinearLayout layMagicBrushDelete, layMagicBrushDone, layMagicBrushUndo;

    // Gradiant
    SeekBar seekr, seekg, seekb, seek_er, seek_eg, seek_eb;
    LinearLayout ll_Grad;

    // overly
    SeekBar seek_opacity, seek_opacity_light, seek_overlay, seek_hue;
    LinearLayout ll_opacity_sticker, ll_overlay,ll_opacity_light;


    //trianglify tragnify view

    TrianglifyView trianglifyView;
    SeekBar cellSizeControl, varianceControl;
    Spinner colorControl, pointsControl;

    /**
     * layout_main_frame is the view that SaveFilesTask captures. mContentRootView is the canvas
     * that each new StickerView is added to.
     */
    RelativeLayout layout_main_frame;
    RelativeLayout mContentRootView;

    /**
     * Save settings passed to Utils.savePicture. file_name is fixed from epoch seconds when the
     * activity is created, so every save from one instance uses the same base name.
     */
    private int image_quality = 100;
    private String photo_type = "png";
    private String file_name = "KGF_" + System.currentTimeMillis() / 1000;
    String file_path;

    static {
        // Runs once when the class is loaded, so the native library is present before any photo
        // filter is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the ad calls below, because they look up ll_ad,
        // banner_container, adView and txt_ad in it.
        setContentView(R.layout.editor_screen);
        mcontext = getActivity();
        // Past the ad threshold an interstitial is also requested, and only then if online; the
        // banner runs with loader "0". Below the threshold it runs with "1", which shows a
        // progress dialog and takes the loader from DEFAULT_Loader.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) Home.loadAd(this, getActivity());
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }
    }


    private void LoadContent() {
        // Ends the ad wait: it dismisses any dialog that LoadBannerAD showed, hides the ad
        // placeholder text and builds the editor. It is reached from the offline branch, from ad
        // type "5", or from the banner paths, depending on the loader value.
        Utils.progressDialogDismiss();
        findViewById(R.id.txt_ad).setVisibility(View.GONE);
        Init();
    }

    private void Init() {
        // If the extra is missing, file_path stays null and is still handed to LoadImage. Init2
        // must run before LoadImage because the Glide callback writes to img_main_background.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_uri")) {
                file_path = bundle.getString("image_uri");
                Log.e(TAG, "file_path:" + file_path);
            }
        }
        Init2();
        LoadImage(file_path);
    }


    private void LoadImage(String imgpath) {
        // Glide decodes off the main thread and delivers the bitmap to onResourceReady on the main
        // thread, where it is stored and shown.
        Glide.with(getActivity()).asBitmap().load(imgpath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                original_img = bitmap;
                img_main_background.setImageBitmap(original_img);
                // Clears any adjustment filter so that the freshly loaded image first appears
                // without changes.
                img_main_background.setColorFilter(null);
                // Thumbnail generation is delayed by one second after the image is shown. The
                // Handler posts to the main thread, and SetInstaFiter then moves the heavy work
                // onto its own thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SetInstaFiter(original_img);
                    }
                }, 1000);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Builds one preview per filter on a worker thread and returns to the UI thread to show them.
     * ThumbnailsManager keeps its queue in static state, so it is cleared first; otherwise thumbs
     * from an earlier call would be processed again.
     */
    private void SetInstaFiter(Bitmap thumbImage) {
        Runnable r = new Runnable() {
            public void run() {
                ThumbnailsManager.clearThumbs();
                thumbnailItemList = new ArrayList<>();
                thumbnailItemList.clear();
                // add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbImage;
                thumbnailItem.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem);

                List<Filter> filters = FilterPack.getFilterPack(getActivity());

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImage;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }

                // processThumbs renders everything queued above. The rendered items fill
                // thumbnailItemList, and the tap handler in recycleImgListInsta relies on that
                // list's order to map a position back to a filter.
                thumbnailItemList.addAll(ThumbnailsManager.processThumbs(getActivity()));


                // The RecyclerView may only be touched on the UI thread, so the list is bound from
                // a runnable posted back to it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleImgListInsta();
                    }
                });
            }
        };
        new Thread(r).start();
    }

    private void recycleImgListInsta() {
        recyclerView_insta = findViewById(R.id.recyclerView_insta);
        HorizontalLayoutINSTA = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_insta.setLayoutManager(HorizontalLayoutINSTA);
        adpInsta = new AdpInsta(getActivity());
        recyclerView_insta.setAdapter(adpInsta);
        adpInsta.addAll(thumbnailItemList);
        recyclerView_insta.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector returns true only from onSingleTapUp, so the block below reacts to taps
            // and not to drags or flings along the strip.
            GestureDetector gestureDetectorIntsta = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent onTouchEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // findChildViewUnder returns null when the touch lands between items, and the tap
                // is ignored in that case.
                ChildViewINSTA = rv.findChildViewUnder(e.getX(), e.getY());
                if (ChildViewINSTA != null && gestureDetectorIntsta.onTouchEvent(e)) {
                    rvimPositionInsta = rv.getChildAdapterPosition(ChildViewINSTA);
                    Debug.e(TAG, "rvimPositionGPU-------->" + rvimPositionInsta);
                    // Each applied filter adds to the shared ad counter that onCreate compares
                    // with adcountRepate.
                    Home.adcount++;
                    ThumbnailItem tI = thumbnailItemList.get(rvimPositionInsta);
                    // Each filter runs on a mutable ARGB_8888 copy of original_img, so filters
                    // never stack. Because the source is always the original, a filter tap also
                    // replaces any adjustment that ll_save_adj had baked into the shown image.
                    Bitmap bitmap = original_img.copy(Bitmap.Config.ARGB_8888, true);
                    img_main_background.setImageBitmap(tI.filter.processFilter(bitmap));
                }
                // Returning false leaves the event with the RecyclerView, so scrolling the strip
                // keeps working.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Multiplies both sides by scale and truncates each to an int, with filtering on. Example:
     * 1000×750 at 0.5 gives 500×375, and a width of 1001 at 0.5 gives 500. A scale that truncates
     * a side to 0 makes createScaledBitmap throw IllegalArgumentException.
     */
    public Bitmap ScaleBitmap(Bitmap r_bitmap, float scale) {
        int dstHeight = (int) (r_bitmap.getHeight() * scale);
        int dstWidth = (int) (r_bitmap.getWidth() * scale);
        r_bitmap = Bitmap.createScaledBitmap(r_bitmap, dstWidth, dstHeight, true);
        return r_bitmap;
    }

    private void getFactor() {
        // Captures the main image view on the UI thread and logs its width and height, plus the
        // scaled sizes based on getBitmapScalingFactor. It changes no editor state.
        new AsyncTask<Void, Void, Bitmap>() {
            Bitmap temp;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(Void... voids) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        temp = Utils.getCacheBitMap(img_main_background);
                    }
                });

                return temp;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                bitmap.getWidth();
                Debug.e(TAG, "temp Width---" + bitmap.getWidth());
                Debug.e(TAG, "temp Height--" + bitmap.getHeight());
                Debug.e(TAG, "temp Scal Width---" + bitmap.getScaledWidth((int) getBitmapScalingFactor(bitmap)));
                Debug.e(TAG, "temp Scal Height--" + bitmap.getScaledHeight((int) getBitmapScalingFactor(bitmap)));
            }
        }.execute();
    }


    /**
     * Ratio of the usable screen width to the bitmap width, where the usable width is the display
     * width minus the image view's left and right margins. Example: a 1080-wide display with
     * margins of 20 and 20 and a bitmap 520 wide gives 1040 / 520 = 2.0. The view's layout params
     * must be FrameLayout.LayoutParams, or the cast throws ClassCastException.
     */
    private float getBitmapScalingFactor(Bitmap bitmap) {
        Display display = getWindowManager().getDefaultDisplay();
        int windowWidth = display.getWidth();
        ViewGroup.LayoutParams layoutParams = img_main_background.getLayoutParams();
        int currentMargins = ((FrameLayout.LayoutParams) layoutParams).leftMargin + ((FrameLayout.LayoutParams) layoutParams).rightMargin;
        windowWidth -= currentMargins;

        return (float) windowWidth / (float) bitmap.getWidth();
    }


    /**
     * Binds every view and wires its listeners, in an order that matters. seekChange needs the
     * four overlay bars found first, adjustSeekbarMaxAndProgress needs all five adjustment bars
     * and the temperature bar, and the four trianglify init methods need trianglifyView and its
     * controls.
     */
    private void Init2() {
        layout_main_frame = findViewById(R.id.layout_main_frame);
        mContentRootView = findViewById(R.id.canvasView);
        img_main_background = findViewById(R.id.img_main_background);
        frame = findViewById(R.id.frame);
        img_belanding = findViewById(R.id.img_belanding);
        img_sticker = findViewById(R.id.img_sticker);
        img_sticker.setOnClickListener(this);
        img_men = findViewById(R.id.img_men);
        img_men.setOnClickListener(this);
        img_women = findViewById(R.id.img_women);
        img_women.setOnClickListener(this);
        img_tattoo = findViewById(R.id.img_tattoo);
        img_tattoo.setOnClickListener(this);
        img_framings = findViewById(R.id.img_framings);
        img_framings.setOnClickListener(this);
        img_textplus = findViewById(R.id.img_textplus);
        img_textplus.setOnClickListener(this);
        img_adj = findViewById(R.id.img_adj);
        img_adj.setOnClickListener(this);
        img_overly = findViewById(R.id.img_overly);
        img_overly.setOnClickListener(this);
        ll_opacity_sticker = findViewById(R.id.ll_opacity_sticker);
        ll_overlay = findViewById(R.id.ll_overlay);
        seek_opacity = findViewById(R.id.seek_opacity);
        seek_hue = findViewById(R.id.seek_hue);
        seek_overlay = findViewById(R.id.seek_overlay);
        ll_opacity_light = findViewById(R.id.ll_opacity_light);
        seek_opacity_light = findViewById(R.id.seek_opacity_light);

        seekChange();

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        ll_sticker = findViewById(R.id.ll_sticker);
        ll_frame = findViewById(R.id.ll_frame);
        ll_text = findViewById(R.id.ll_text);
        ll_adjestment = findViewById(R.id.ll_adjestment);
        ll_overly = findViewById(R.id.ll_overly);
        ll_men = findViewById(R.id.ll_men);
        ll_women = findViewById(R.id.ll_women);
        ll_tattoo = findViewById(R.id.ll_tattoo);
        ll_men.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_tattoo.setOnClickListener(this);
        ll_sticker.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_adjestment.setOnClickListener(this);
        ll_overly.setOnClickListener(this);

        ll_insta = findViewById(R.id.ll_insta);
        ll_insta.setOnClickListener(this);
        img_insta = findViewById(R.id.img_insta);
        img_insta.setOnClickListener(this);
        effects_hor = findViewById(R.id.effects_hor);

        seek_adj_brightness = findViewById(R.id.seek_adj_brightness);
        seek_adj_contrast = findViewById(R.id.seek_adj_contrast);
        seek_adj_saturation = findViewById(R.id.seek_adj_saturation);
        seek_adj_exposure = findViewById(R.id.seek_adj_exposure);
        seek_adj_hue = findViewById(R.id.seek_adj_hue);
        seek_adj_brightness.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_contrast.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_saturation.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_exposure.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_hue.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seekbar_adjustTemp = findViewById(R.id.seekbar_adjustTemp);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);
        ll_adjustSeekbar = findViewById(R.id.ll_adjustSeekbar);
        ll_cancel_adj = findViewById(R.id.ll_cancel_adj);
        ll_save_adj = findViewById(R.id.ll_save_adj);
        ll_cancel_adj.setOnClickListener(this);
        ll_save_adj.setOnClickListener(this);
        ll_adj = findViewById(R.id.ll_adj);
        adjustSeekbarMaxAndProgress();
        ll_bursh = findViewById(R.id.ll_bursh);
        // The brush panel starts hidden, and its thumbnail list is only built the first time it is
        // opened from onClick.
        ll_bursh.setVisibility(View.GONE);
        // LoadBrush is fetched once here and reused for every brush chosen in showBrushEffects.
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = findViewById(R.id.brushoverlay);
        layMagicBrushDelete = findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(this);
        layMagicBrushUndo = findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(this);
        layMagicBrushDone = findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(this);
        brush_effects_layout = findViewById(R.id.brush_effects_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(layoutManager);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());
        ll_magic_brush = findViewById(R.id.ll_magic_brush);
        img_magic_brush = findViewById(R.id.img_magic_brush);
        ll_magic_brush.setOnClickListener(this);
        img_magic_brush.setOnClickListener(this);

        ll_Grad = findViewById(R.id.ll_Grad);

        ll_gradiant = findViewById(R.id.ll_gradiant);
        ll_trianglify = findViewById(R.id.ll_trianglify);
        ll_gradiant.setOnClickListener(this);
        ll_trianglify.setOnClickListener(this);

        ll_gradiant_controller = findViewById(R.id.ll_gradiant_controller);
        ll_tragnigyview_control = findViewById(R.id.ll_tragnigyview_control);

        seekr = findViewById(R.id.seekr);
        seekg = findViewById(R.id.seekg);
        seekb = findViewById(R.id.seekb);
        seekr.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seekg.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seekb.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seek_er = findViewById(R.id.seek_er);
        seek_eg = findViewById(R.id.seek_eg);
        seek_eb = findViewById(R.id.seek_eb);
        seek_er.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seek_eg.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seek_eb.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        ll_gradiant_controller.setVisibility(View.GONE);
        ll_tragnigyview_control.setVisibility(View.GONE);


        trianglifyView = findViewById(R.id.trianglifyView);
        // The drawing cache is on from the start, and each trianglify control turns it off and on
        // again around its change.
        trianglifyView.setDrawingCacheEnabled(true);
        cellSizeControl = findViewById(R.id.cellSizeControl);
        varianceControl = findViewById(R.id.varianceControl);
        colorControl = findViewById(R.id.colorControl);
        pointsControl = findViewById(R.id.pointsControl);


        initCellSizeControl();
        initVarianceControl();
        initColorControl();
        initPointsControl();

        // The gradient and mesh layers start at alpha 100/255 (about 0.39), the same i / 255f
        // mapping that the light-opacity bar uses.
        ll_Grad.setAlpha(100f / 255f);
        trianglifyView.setAlpha(100f / 255f);
    }

    private void seekChange() {
        //opactity sticker
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A non-empty mViews guarantees that mCurrentView is set. With no stickers, the
                // opacity panel is hidden instead.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    mCurrentView.setAlpha(i / 255f);
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //opactity light
        seek_opacity_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only values below 175 are applied, so gradient and mesh alpha top out at 174/255
                // (about 0.68). Moving past 175 leaves the last value applied below it.
                if (i < 175) {
                    ll_Grad.setAlpha((i / 255f));
                    trianglifyView.setAlpha((i / 255f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //overlay
        seek_overlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Alpha of the blend image that came back on request 666.
                img_belanding.setAlpha(i / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //hue
        seek_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    int HueProg = i;
                    // Both branches give progress minus 100, which centres the bar: 100 becomes 0,
                    // 0 becomes -100 and 150 becomes 50.
                    if (HueProg == 100) {
                        HueProg = 0;
                    } else {
                        HueProg = (HueProg - 100);
                    }
                    Debug.v(TAG, "Hue Adjust Seekbar size" + HueProg);
                    mCurrentView.setColorFilter(ColorFilterGenerator.adjustHue(HueProg));
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Runs before the save case as well, so no sticker is still in edit mode when
        // layout_main_frame is captured.
        resetFocousofStiker();
        ll_adj.setVisibility(View.GONE);
        ll_adjustSeekbar.setVisibility(View.GONE);
        effects_hor.setVisibility(View.GONE);
        ll_bursh.setVisibility(View.GONE);
        // This static flag is shared with OverlayBrushView. Every click sets it true, and only
        // picking a brush in showBrushEffects sets it false.
        OverlayBrushView.ontouchoverlayWhenBrushView = true;
        ll_bursh.setVisibility(View.GONE);
        ll_gradiant_controller.setVisibility(View.GONE);
        ll_tragnigyview_control.setVisibility(View.GONE);
        ll_opacity_light.setVisibility(View.GONE);

        // Every toolbar click adds to the shared ad counter.
        Home.adcount++;
        Intent intent;
        switch (v.getId()) {

            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // The arguments are isShare = true and isFinish = false, so a successful save
                // opens ShareImage and closes this screen.
                new SaveFilesTask(true, false).execute(layout_main_frame);
                break;
            case R.id.ll_adjestment:
            case R.id.img_adj:
                ll_adj.setVisibility(View.VISIBLE);
                ll_adjustSeekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_tattoo:
            case R.id.img_tattoo:
                // The EMOJI_TYPE preference is set before the Sticker screen starts, to choose
                // which set it lists. Tattoo, men, women and emoji picks all come back on request
                // 333 and become stickers, while frames use 222.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.ll_men:
            case R.id.img_men:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "MEN");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.ll_women:
            case R.id.img_women:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.ll_frame:
            case R.id.img_framings:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "frame");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 222);
                break;
            case R.id.ll_sticker:
            case R.id.img_sticker:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "emojis");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.ll_text:
            case R.id.img_textplus:
                // The text screen returns an image file path on request 444, and that image is
                // added as a sticker.
                intent = new Intent(getActivity(), TextMaker.class);
                startActivityForResult(intent, 444);
                break;
            case R.id.ll_overly:
            case R.id.img_overly:
                // Blend picks come back on request 666 and go into img_belanding as a layer, not
                // as stickers.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "blend");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 666);
                break;
            case R.id.ll_insta:
            case R.id.img_insta:
                effects_hor.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_save_adj:
                // Bakes in the current adjustment. The view is captured while its colour filter is
                // still set, then the filter is cleared and the capture is shown, so the bars can
                // start a new adjustment on top of it.
                Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                img_main_background.setColorFilter(null);
                img_main_background.setImageBitmap(bitmap);
                ll_adjustSeekbar.setVisibility(View.GONE);
                break;
            case R.id.ll_cancel_adj:
                // Drops the adjustment and returns each bar to its neutral middle (100 of 200,
                // with the temperature bar at 50), so the next opening starts from no change.
                img_main_background.setColorFilter(0);
                ll_adjustSeekbar.setVisibility(View.GONE);
                img_main_background.setColorFilter(null);
                seek_adj_brightness.setProgress(100);
                seek_adj_contrast.setProgress(100);
                seek_adj_saturation.setProgress(100);
                seek_adj_exposure.setProgress(100);
                seek_adj_hue.setProgress(100);
                seekbar_adjustTemp.setColorBarPosition(50);
                break;

            case R.id.ll_magic_brush:
            case R.id.img_magic_brush:
                ll_bursh.setVisibility(View.VISIBLE);
                if (!brush_effects_loaded) {
                    showBrushEffects();
                    brush_effects_loaded = true;
                }
                break;
            case R.id.layMagicBrushUndo:
                overlayBrushView.RedoBrush();
                break;
            case R.id.layMagicBrushDelete:
                Debug.e(TAG, ":::layMagicBrushDelete");
                overlayBrushView.ClearAllBrushes();
                break;
            case R.id.layMagicBrushDone:
                // Leaves brush mode: the shared flag returns to true and the brush panel closes.
                OverlayBrushView.ontouchoverlayWhenBrushView = true;
                ll_bursh.setVisibility(View.GONE);
                break;

            case R.id.ll_gradiant:
                // Gradient and trianglify are exclusive. Each shows its own controls plus the
                // shared light-opacity bar and hides the other's controls, and choosing the
                // gradient also hides the mesh view.
                ll_opacity_light.setVisibility(View.VISIBLE);
                ll_gradiant_controller.setVisibility(View.VISIBLE);
                ll_tragnigyview_control.setVisibility(View.GONE);
                trianglifyView.setVisibility(View.GONE);
                break;
            case R.id.ll_trianglify:
                ll_opacity_light.setVisibility(View.VISIBLE);
                ll_gradiant_controller.setVisibility(View.GONE);
                ll_tragnigyview_control.setVisibility(View.VISIBLE);
                trianglifyView.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches picker results by the request code that onClick used. Each branch needs
        // RESULT_OK, non-null data with extras, the expected key and a non-empty path, and
        // anything else is silently ignored. Every return also adds to the ad counter.
        super.onActivityResult(requestCode, resultCode, data);
        Home.adcount++;
        if (requestCode == 333) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("emoji_path")) {
                    String emojis_path = data.getStringExtra("emoji_path");
                    if (emojis_path != null && emojis_path.length() != 0) {
                        Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                        loadBitmapofStickerPhoto(emojis_path);
                        ll_opacity_sticker.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else if (requestCode == 222) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("emoji_path")) {
                    String emojis_path = data.getStringExtra("emoji_path");
                    if (emojis_path != null && emojis_path.length() != 0) {
                        // The frame image is loaded straight into the frame view and replaces any
                        // earlier frame.
                        Glide.with(getActivity()).load(emojis_path).into(frame);
                    }
                }
            }

        } else if (requestCode == 444) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("text_path")) {
                    String imagepath = data.getStringExtra("text_path");
                    if (imagepath != null && imagepath.length() != 0) {
                        try {
                            // decodeFile returns null for an unreadable file, and nothing is added
                            // in that case. Other failures are caught and logged.
                            Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
                            if (bitmap != null) {
                                Debug.e(TAG, "decodeFile getHeight is " + bitmap.getHeight());
                                Debug.e(TAG, "decodeFile getHeight is " + bitmap.getWidth());
                                initBitmapofStiker(bitmap);
                            }
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    }
                }
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("emoji_path")) {
                    String emojis_path = data.getStringExtra("emoji_path");
                    if (emojis_path != null && emojis_path.length() != 0) {
                        Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                        Glide.with(getActivity()).load(emojis_path).into(img_belanding);
                        ll_overlay.setVisibility(View.VISIBLE);
                        // Resets the overlay bar to 255, which its listener turns into an alpha of
                        // 255 / 255 = 1.0 for the new blend.
                        seek_overlay.setProgress(255);
                    }
                }
            }

        }
    }

    private void loadBitmapofStickerPhoto(String emojis_path) {
        // Glide loads asynchronously, so the log line below runs before the sticker exists. The
        // sticker is added later, from onResourceReady on the main thread.
        Glide.with(getActivity()).asBitmap().load(emojis_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                initBitmapofStiker(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        Debug.e(TAG, "emojis_path::" + emojis_path);
    }

    /**
     * Wraps a bitmap in a new StickerView, adds it on top of the earlier stickers in
     * mContentRootView, records it in mViews and makes it current. A null bitmap is ignored, and
     * any exception during setup is logged rather than thrown.
     */
    public void initBitmapofStiker(Bitmap stikerBitmap) {
        if (stikerBitmap != null) {
            try {
                isEditChange = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(stikerBitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // A deleted sticker is removed from both the list and the canvas, so that
                        // opacity and hue stop treating it as present; if it was the current one,
                        // the last sticker left becomes current.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                        if (mCurrentView == stickerView && !mViews.isEmpty()) {
                            setCurrentEdit((StickerView) mViews.get(mViews.size() - 1));
                        }
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves edit focus to the touched sticker. mCurrentView is non-null here
                        // because the first added sticker was made current and it is never set
                        // back to null.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });

                // Each sticker is a full-canvas, centred layer; later additions are drawn above
                // earlier ones.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, layoutParams);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    private void setCurrentEdit(StickerView stickerView) {
        // Keeps at most one sticker in edit mode: the previous current sticker is switched off
        // before the new one is switched on.
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void resetFocousofStiker() {
        // Called at the start of every onClick. It leaves mCurrentView in place so that the
        // opacity and hue bars still target it.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }


    /**
     * Shared by all six gradient bars. Any change rebuilds the gradient from the current values of
     * all six.
     */
    SeekBar.OnSeekBarChangeListener lightOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            UpdateGradiant();
        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


        }

        private void UpdateGradiant() {
            ll_Grad.setVisibility(View.VISIBLE);
            SR = seekr.getProgress();
            SG = seekg.getProgress();
            SB = seekb.getProgress();
            ER = seek_er.getProgress();
            EG = seek_eg.getProgress();
            EB = seek_eb.getProgress();
            Debug.e(TAG, "SR:" + SR + ",SG:" + SG + ",SB:" + SB + ",ER:" + ER + ",EG:" + EG + ",EB:" + EB);
            // Each colour is packed as opaque ARGB. -16777216 is 0xFF000000, so R * 65536 -
            // 16777216 + G * 256 + B equals 0xFF000000 | R << 16 | G << 8 | B for channels from 0
            // to 255. Example with the start colour 255, 126, 75: 16711680 - 16777216 + 32256 + 75
            // = -33205, which is 0xFFFF7E4B.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{SR * 65536 - 16777216 + SG * 256 + SB, ER * 65536 - 16777216 + EG * 256 + EB,});
            gradient.setCornerRadius(0f);
            // Devices below the checked API level use the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ll_Grad.setBackground(gradient);
            } else {
                ll_Grad.setBackgroundDrawable(gradient);
            }
        }
    };


    private void initCellSizeControl() {
        // Cell size is applied only when the thumb is released, using the last progress seen, as
        // progress × 10 (6 gives 60). Progress 0 is skipped, so the cell size is never set to 0.
        cellSizeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresss, boolean fromUser) {
                progress = progresss;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progress > 0) {
                    // Turning the drawing cache off discards the cached rendering, so when it is
                    // re-enabled after the change, later captures reflect the new mesh.
                    trianglifyView.setDrawingCacheEnabled(false);
                    trianglifyView.getDrawable().setCellSize(progress * 10);
                    trianglifyView.setDrawingCacheEnabled(true);
                }

            }
        });
    }

    private void initVarianceControl() {
        // Variance is set to progress + 2 on release, so the smallest value is 2 (at progress 0),
        // and progress 10 gives 12.
        varianceControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresss, boolean fromUser) {
                progress = progresss;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setVariance(progress + 2);
                trianglifyView.setDrawingCacheEnabled(true);
            }
        });
    }

    private void initColorControl() {
        // Spinner entries are ColorBrewer names in values() order, so the selected position
        // indexes colors directly.
        final List<String> list = new ArrayList<>(ColorBrewer.values().length);
        final ColorBrewer[] colors = ColorBrewer.values();
        for (ColorBrewer colorBrewer : colors) {
            list.add(colorBrewer.name());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorControl.setAdapter(dataAdapter);
        colorControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setColorGenerator(new BrewerColorGenerator(colors[i]));
                trianglifyView.setDrawingCacheEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void initPointsControl() {
        // Entries are the generator types' toString values, and the selection is turned back into
        // a generator by passing that same string to PointGeneratorFactory.from.
        final List<String> list = new ArrayList<>(PointGeneratorFactory.Type.values().length);
        for (PointGeneratorFactory.Type generatorType : PointGeneratorFactory.Type.values()) {
            list.add(generatorType.toString());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pointsControl.setAdapter(dataAdapter);
        pointsControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setPointGenerator(PointGeneratorFactory.from(list.get(i)));
                trianglifyView.setDrawingCacheEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * One listener serves the five adjustment bars and dispatches by view id. Each change replaces
     * the image view's whole colour filter, so only the bar moved last has an effect: moving
     * brightness after contrast drops the contrast change unless ll_save_adj baked it in first.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            int mAdjPrg = 0;
            switch (seekBar.getId()) {
                case R.id.seek_adj_brightness:
                    Debug.v(TAG, "seek_adj_brightness");
                    // The bars run from 0 to 200 (set in adjustSeekbarMaxAndProgress), and both
                    // branches give progress - 100. That yields -100 to 100, with 100 as no
                    // change; for example 150 gives 50 and 30 gives -70.
                    mAdjPrg = progress;
                    if (mAdjPrg == 100) {
                        mAdjPrg = 0;
                    } else {
                        mAdjPrg = (mAdjPrg - 100);
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(mAdjPrg));
                    break;

                case R.id.seek_adj_contrast:
                    Debug.v(TAG, "seek_adj_contrast");
                    mAdjPrg = progress;
                    if (mAdjPrg == 100) {
                        mAdjPrg = 0;
                    } else {
                        mAdjPrg = (mAdjPrg - 100);
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(mAdjPrg));
                    break;

                case R.id.seek_adj_exposure:
                    Debug.v(TAG, "Exposure Adjust Seekbar");
                    mAdjPrg = progress;
                    if (mAdjPrg == 100) {
                        mAdjPrg = 0;
                    } else {
                        mAdjPrg = (mAdjPrg - 100);
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(mAdjPrg));
                    break;

                case R.id.seek_adj_hue:
                    Debug.v(TAG, "Hue Adjust Seekbar");
                    mAdjPrg = progress;
                    if (mAdjPrg == 100) {
                        mAdjPrg = 0;
                    } else {
                        mAdjPrg = (mAdjPrg - 100);
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(mAdjPrg));
                    break;

                case R.id.seek_adj_saturation:
                    Debug.v(TAG, "Saturation Adjust Seekbar");
                    mAdjPrg = progress;
                    if (mAdjPrg == 100) {
                        mAdjPrg = 0;
                    } else {
                        mAdjPrg = (mAdjPrg - 100);
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(mAdjPrg));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {

        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            Debug.e(TAG, "colorBarPosition--" + colorBarPosition);
            // Temperature comes from the red, green and blue of the colour under the bar's thumb.
            // Like the other adjustments, it replaces the whole colour filter.
            img_main_background.setColorFilter(ColorFilterGenerator.adjustTemperature(Color.red(color), Color.green(color), Color.blue(color)));
        }
    };

    public void adjustSeekbarMaxAndProgress() {

        // Gives each adjustment bar a range of 0 to 200 centred at 100, the point the shared
        // listener maps to 0, and puts the temperature bar at 50, the same values that
        // ll_cancel_adj restores.
        seek_adj_brightness.setMax(200);
        seek_adj_brightness.setProgress(100);
        seek_adj_contrast.setMax(200);
        seek_adj_contrast.setProgress(100);
        seek_adj_saturation.setMax(200);
        seek_adj_saturation.setProgress(100);
        seek_adj_exposure.setMax(200);
        seek_adj_exposure.setProgress(100);
        seek_adj_hue.setMax(200);
        seek_adj_hue.setProgress(100);
        seekbar_adjustTemp.setColorBarPosition(50);
    }

    private void showBrushEffects() {
        // Fills the list of ten asset thumbnail paths off the main thread, then binds
        // NewBrushAdapter on the main thread. It runs once per activity, guarded by
        // brush_effects_loaded.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void[] objects) {
                try {
                    // Cleared first, so the list holds exactly ten entries even if this runs
                    // again.
                    brush_effects_res.clear();
                    brush_effects_res.add("file:///android_asset/brushthumb/b1.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b2.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b3.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b4.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b5.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b6.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b7.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b8.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b9.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b10.png");
                } catch (final Exception e) {
                    try {
                        Debug.PrintException(e);
                    } catch (Exception e1) {
                        Debug.PrintException(e1);
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter receives the same list object that doInBackground filled.
                NewBrushAdapter brush_effects_adapter = new NewBrushAdapter(getActivity(), brush_effects_res);
                brush_effects_layout.setAdapter(brush_effects_adapter);
                brush_effects_adapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
                    @Override
                    public void onItemClick(View v, final int position) {
                        // After a 500 ms delay, the tapped position selects the brush from
                        // LoadBrush, and the shared flag is set false. It stays false until any
                        // toolbar click sets it back to true.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                overlayBrushView.setBrushResFoundMap(loadBrush.loadBrushInstance(position));
                                OverlayBrushView.ontouchoverlayWhenBrushView = false;
                            }
                        }, 500);
                    }
                });
            }
        }.execute();

    }

    // Banner ads
    private void LoadBannerAD(String loader) {
        // Picks the banner network from the DEFAULT_ADS preference, whose default is "2". "1" and
        // "4" go to AdMob, "2" to Facebook, "3" alternates between them, and "5" skips ads and
        // loads the editor. Offline, the ad area is hidden and the editor loads at once.
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String defaultLoader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            // Loader "0" stays "0", so content loads at once. Any other loader shows a
            // progress dialog and uses the stored DEFAULT_Loader, whose default is "0".
            if (!loader.equals("0")) {
                Utils.progressDialog(getActivity());
                // When DEFAULT_Loader is "0", the dialog shown above is dismissed straight away,
                // because LoadBanner calls LoadContent at once for loader "0".
                loader = defaultLoader;
            }
            String ads_type = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
            if (ads_type.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + ads_type);
                LoadBanner(1, loader);
            } else if (ads_type.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + ads_type);
                LoadBanner(0, loader);
            } else if (ads_type.equals("3")) {
                Debug.e(TAG, "------ALTER---" + ads_type);
                Home.adcountADSBanner++;
                // The counter is incremented before the test, so an odd value afterwards picks
                // Facebook and an even one picks AdMob.
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + ads_type + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + ads_type + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, loader);
                }
            } else if (ads_type.equals("4")) {
                LoadBanner(1, loader);
            } else if (ads_type.equals("5")) {
                findViewById(R.id.ll_ad).setVisibility(View.GONE);
                LoadContent();
            }

        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadBanner(final int adtype, final String loader) {
        // adtype 0 loads a Facebook banner: with loader "0" the editor loads immediately, and with
        // "1" it waits until the ad loads or fails. Any other adtype shows an AdMob banner,
        // passing 0 so there is no Facebook fallback, and loads the editor at once.
        final LinearLayout adContainer = findViewById(R.id.banner_container);
        if (adtype == 0) {
            if (loader.equals("0")) {
                LoadContent();
            }
            // Any earlier Facebook banner is destroyed before a new one is made, so bannerAdView
            // tracks only one.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            // The is_tablet resource picks the 90-high banner size on tablets and the 50-high size
            // otherwise.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1")) {
                        LoadContent();
                    }
                    // On error, AdMob is tried next. adtype is 0 on this path, so an AdMob failure
                    // then just hides the ad, with no second Facebook attempt.
                    LoadGoogleBanner(adtype, adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    if (loader.equals("1")) {
                        LoadContent();

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            // The listener is attached through the load config, and its callbacks arrive after
            // this call returns.
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(listener).build());

        } else {
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }
    }

    com.google.android.gms.ads.AdView mAdView;

    private void LoadGoogleBanner(final int adtype, final LinearLayout adContainer) {
        // Hides the Facebook container and shows the AdMob view from the layout. If AdMob fails
        // and adtype is 1, the container is shown again with a new 50-high Facebook banner.
        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdView.setVisibility(View.GONE);
                if (adtype == 1) {
                    adContainer.setVisibility(View.VISIBLE);
                    AdView bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(bannerAdView);
                    // Request an ad
                    bannerAdView.loadAd();
                }
            }
        });
    }


    @Override
    public void onPause() {
        // The AdMob view is only assigned in LoadGoogleBanner, hence the null checks before pause
        // and resume are forwarded to it.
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

    @Override
    public void onDestroy() {
        // Both banners are destroyed before the activity ends. An exception here is logged, so
        // super.onDestroy still runs.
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
     * Facebook banner created by LoadBanner. It is set to null after destroy, so a later destroy
     * call is skipped.
     */
    private AdView bannerAdView;
    // Banner Ad

    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        boolean isShare, isFinish;


        /**
         * isFinish true closes the editor after a successful save, and false opens ShareImage with
         * the saved path.
         */
        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up during the capture and save, and the failure and share paths of
            // onPostExecute dismiss it.
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... params) {
            String result = null;
            try {
                // params[0] is the view passed to execute, layout_main_frame when called from
                // onClick. A null capture leaves result null, which onPostExecute reports as a
                // failure.
                Bitmap temp = Utils.getCacheBitMap(params[0]);
                if (temp != null) {
                    // Saves with the activity's fixed file_name, quality 100 and the png type. The
                    // returned string is the saved location, which is passed on as image_uri.
                    result = Utils.savePicture(getActivity(), temp, file_name, image_quality, photo_type);
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null or empty result means nothing was saved: the screen stays open and says so.
                if (result != null && result.length() != 0) {
                    isEditChange = false;
                    if (isFinish) {
                        getActivity().finish();
                    } else {
                        Utils.progressDialogDismiss();
                        Intent intent = new Intent(getApplicationContext(), ShareImage.class);
                        intent.putExtra("image_uri", result);
                        startActivity(intent);
                        // The editor finishes right after ShareImage starts, so going back from
                        // ShareImage does not return here.
                        finish();

                    }
                } else {
                    Utils.progressDialogDismiss();
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Debug.PrintException(e);
            }
        }
    }

}
