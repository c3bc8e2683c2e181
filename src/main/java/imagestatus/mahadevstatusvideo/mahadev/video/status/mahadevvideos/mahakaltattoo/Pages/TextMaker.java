/*
 * Lets the user compose styled text and turn it into an image. onCreate first settles the banner
 * ad through LoadBannerAD and LoadBanner, and only when LoadContent runs does Init bind the views,
 * fill the font strip and attach the click, touch and seek-bar listeners, so the view fields stay
 * null until then. All editing acts on one TextView inside textviewLayout: dialogs set its text
 * and color, the font strip its typeface, and the seek bar its size. On Next, flagsave chooses
 * between returning a PNG path to the caller and saving the layout as a picture before opening
 * MyWorkAlbum. The static counters on Home are shared with the ad logic and are bumped by most
 * user actions.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.OnColorSelectionListener;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.AdpFont;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.FontModel;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TextMaker extends LocalActivity {
    private String TAG = getClass().getSimpleName();

    ImageView btn_font, btn_textColor, inputKet, btn_textStyle, btn_normal_bold_font, img_ok;
    View ChildView;
    /**
     * Adapter position of the last tapped font, written by the font strip's touch listener and
     * used to index font_data.
     */
    int rvimPosition;
    TextView textView;
    LinearLayout ll_next, fontLayout, ll_text_size, font_style, ll_back, ll_text_normal, ll_text_italic, ll_text_bold;
    SeekBar seekBar;
    RelativeLayout textviewLayout;
    /**
     * Only the seek bar writes this; the value 30 is never applied here, so the TextView keeps its
     * layout size until the bar moves.
     */
    private int textSize = 30;
    /**
     * One FontModel per FontFamily entry; each entry's font string is the asset path passed to
     * Typeface.createFromAsset, and isSelected marks the entry shown as chosen.
     */
    ArrayList<FontModel> font_data = new ArrayList<>();
    AdpFont fontAdapter;
    RecyclerView fontGallery;
    RecyclerView.LayoutManager rvm_font;

    private Typeface fontTypeFace;
    File textFile;
    /**
     * 1 when the screen was opened with a text_lines extra, otherwise 0; it decides what the Next
     * button does.
     */
    int flagsave = 0;
    String textdata, text_lines;

    com.google.android.gms.ads.AdView mAdView;
    /**
     * The Audience Network banner made by LoadBanner, kept so a later call or onDestroy can
     * destroy it.
     */
    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_art);
        mcontext = getActivity();

        // Once the shared counter reaches Home.adcountRepate, a full-screen ad is requested
        // (online only) and the loader is passed as "0" so content loads without waiting;
        // otherwise "1" makes LoadBannerAD show a progress dialog and use the stored loader
        // setting.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            LoadBannerAD("0");

        } else {
            LoadBannerAD("1");
        }

    }

    /**
     * Single entry into the editor UI: dismisses any loader progress dialog, hides the ad
     * placeholder text, then runs Init.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Init();
    }

    private void Init() {
        TextView header_name = findViewById(R.id.header_name);
        header_name.setText("Text Maker");

        textView = findViewById(R.id.textView);

        Bundle extras = getIntent().getExtras();

        // Only a text_lines extra sets flagsave to 1. With no extras the default title is shown;
        // with extras that lack the key, the layout's own text stays and flagsave remains 0.
        if (extras != null) {
            if (extras.containsKey("text_lines")) {

                textdata = extras.getString("text_lines");
                textView.setText(textdata);
                Debug.e(TAG, "text_lines:" + textdata);
                flagsave = 1;

            }
        } else {
            textView.setText(getResources().getString(R.string.title_write));
            flagsave = 0;
        }

        ll_next = findViewById(R.id.ll_next);
        textviewLayout = findViewById(R.id.textviewLayout);

        ll_back = findViewById(R.id.ll_back);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickText();
            }
        });

        inputKet = findViewById(R.id.inputKet);
        btn_font = findViewById(R.id.btn_font);

        btn_textColor = findViewById(R.id.btn_textColor);

        btn_textStyle = findViewById(R.id.btn_textStyle);

        fontLayout = findViewById(R.id.fontLayout);
        ll_text_size = findViewById(R.id.ll_text_size);
        font_style = findViewById(R.id.font_style);
        ll_text_bold = findViewById(R.id.ll_text_bold);
        ll_text_italic = findViewById(R.id.ll_text_italic);
        ll_text_normal = findViewById(R.id.ll_text_normal);

        btn_normal_bold_font = findViewById(R.id.btn_normal_bold_font);
        img_ok = findViewById(R.id.img_ok);

        ll_next.setOnClickListener(mOnClickListener);
        inputKet.setOnClickListener(mOnClickListener);
        btn_font.setOnClickListener(mOnClickListener);
        btn_textColor.setOnClickListener(mOnClickListener);
        btn_textStyle.setOnClickListener(mOnClickListener);
        btn_normal_bold_font.setOnClickListener(mOnClickListener);
        ll_text_bold.setOnClickListener(mOnClickListener);
        ll_text_italic.setOnClickListener(mOnClickListener);
        ll_text_normal.setOnClickListener(mOnClickListener);
        img_ok.setOnClickListener(mOnClickListener);

        font_data.clear();

        // Each FontFamily string becomes an unselected model; the first is then marked selected
        // and also loaded as the starting typeface at the end of Init.
        String[] fontFamily = getResources().getStringArray(R.array.FontFamily);
        for (int i = 0; i < fontFamily.length; i++) {
            font_data.add(new FontModel(fontFamily[i], false));

        }

        fontAdapter = new AdpFont(getActivity());

        fontGallery = findViewById(R.id.recyclerView_font);
        // Horizontal with reverseLayout true, so in a left-to-right layout item 0 sits at the
        // right-hand edge.
        fontGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        fontGallery.setAdapter(fontAdapter);

        if (font_data.size() > 0) {
            font_data.get(0).isSelected = true;
        }

        fontAdapter.addAll(font_data);


        // The GestureDetector reports true only for a single tap-up, so drags and flings over the
        // strip never change the font.
        fontGallery.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }

            });

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // findChildViewUnder gives null when the touch falls between items, and then
                // nothing is changed.
                ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {

                    rvimPosition = Recyclerview.getChildAdapterPosition(ChildView);
                    Debug.e(TAG, "rvimPosition-------->" + rvimPosition);
                    Debug.e(TAG, "Font PATH -------->" + font_data.get(rvimPosition).font);

                    // Each font tap counts toward Home.adcount, the counter onCreate compares with
                    // Home.adcountRepate.
                    Home.adcount++;
                    // If the asset cannot be loaded, the exception is logged before any change, so
                    // the previous typeface and highlight stay.
                    try {
                        fontTypeFace = Typeface.createFromAsset(getActivity().getAssets(), font_data.get(rvimPosition).font);
                        textView.setTypeface(fontTypeFace);

                        // Clears every flag, marks only the tapped entry, then hands the whole
                        // list to the adapter again so the highlight moves.
                        for (int i = 0; i < font_data.size(); i++) {
                            font_data.get(i).isSelected = false;

                        }

                        font_data.get(rvimPosition).isSelected = true;
                        fontAdapter.addAll(font_data);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }

                }

                // Always false, so the RecyclerView keeps handling scrolls itself; the tap is only
                // observed here.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
            }
        });

        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        // Starts with the first font; with an empty list get(0) throws, is caught, and the
        // TextView keeps its default typeface.
        try {
            fontTypeFace = Typeface.createFromAsset(getActivity().getAssets(), font_data.get(0).font);
            textView.setTypeface(fontTypeFace);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared handler for every toolbar control. Each click bumps Home.adcount and first hides the
     * font, size and style panels, so at most one panel is open after the branch below runs.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Home.adcount++;

            font_style.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            ll_text_size.setVisibility(View.GONE);

            if (v == ll_next) {

                // flagsave 0: renders textviewLayout to Nature_1.png in internal storage and
                // returns its absolute path as the text_path result; textFile must be assigned
                // before getTextBitmap, which writes to it.
                if (flagsave == 0) {

                    textFile = new File(getFilesDir(), "Nature_1.png");
                    Intent intent = new Intent();
                    intent.putExtra("text_path", getTextBitmap());
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    // flagsave 1: saves in the background through SaveFilesTask, which opens
                    // MyWorkAlbum on success.
                    new SaveFilesTask(true, false).execute(textviewLayout);
                }


            } else if (v == inputKet) {

                PickText();

            } else if (v == btn_font) {

                resetLayouts();
                fontLayout.setVisibility(View.VISIBLE);

            } else if (v == img_ok) {

                resetLayouts();

            } else if (v == btn_textColor) {

                resetLayouts();
                ColorPICKER();


            } else if (v == btn_textStyle) {

                resetLayouts();
                ll_text_size.setVisibility(View.VISIBLE);

            } else if (v == btn_normal_bold_font) {

                font_style.setVisibility(View.VISIBLE);

            } else if (v == ll_text_bold) {

                // Keeps the current family, asset font included, and requests the bold style of
                // it; italic below works the same way.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.invalidate();

            } else if (v == ll_text_italic) {

                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                textView.invalidate();

            } else if (v == ll_text_normal) {

                // Normal switches to the system serif family, so the font picked from the strip is
                // dropped until another is tapped.
                textView.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                textView.invalidate();

            }
        }
    };


    SeekBar.OnSeekBarChangeListener monSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (seekBar.getId() == R.id.seekBar) {
                // Progress is used directly as the size in scaled pixels; for example progress 45
                // gives 45sp text, and 0 gives zero-size text.
                textSize = progress;
                textView.setTextSize(textSize);

            }

        }
    };


    /**
     * Opens an untitled, transparent, full-screen dialog for entering text; all setup runs only
     * when the dialog has a window.
     */
    private void PickText() {
        Dialog dialog = new Dialog(Utils.GetDialogContext(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            View popup = getLayoutInflater().inflate(R.layout.pick_text, null);

            ImageView img_close = popup.findViewById(R.id.img_close);
            ImageView img_ok = popup.findViewById(R.id.img_ok);

            EditText edit_textview = popup.findViewById(R.id.edit_textview);

            dialog.setContentView(popup);

            dialog.show();


            edit_textview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Marks the field as soon as it is emptied; the error does not stop typing.
                    if (s.toString().isEmpty()) {
                        edit_textview.setError("Please Enter Text");
                    }
                }
            });


            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            img_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = edit_textview.getText().toString();
                    // Empty input keeps the dialog open with an error; any other text, including
                    // only spaces, replaces the TextView's text.
                    if (text.isEmpty()) {
                        edit_textview.setError("Please Enter Text");
                    } else {
                        dialog.dismiss();
                        textView.setText(text);
                    }

                }
            });


        }

    }

    /**
     * Shows the HSL picker in a full-screen dialog; the color is applied only on OK, and cancel
     * leaves the text color as it was.
     */
    private void ColorPICKER() {

        // OK applies the last color the picker reported. Until it reports one, this opaque
        // near-black is applied.
        final int[] selectedColor = {0xFF121212};

        Dialog dialog = new Dialog(Utils.GetDialogContext(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            View popup = getLayoutInflater().inflate(R.layout.pick_color, null);

            HSLColorPicker colorPicker = popup.findViewById(R.id.colorPicker);
            TextView txt_cancel = popup.findViewById(R.id.txt_cancel);
            TextView txt_ok = popup.findViewById(R.id.txt_ok);

            dialog.setContentView(popup);

            dialog.show();


            colorPicker.setColorSelectionListener(new OnColorSelectionListener() {
                @Override
                public void onColorSelectionStart(int color) {

                }

                @Override
                public void onColorSelected(int color) {

                    // Kept in a one-element array because anonymous listeners may only capture
                    // effectively final locals; the OK handler reads it back.
                    selectedColor[0] = color;

                }

                @Override
                public void onColorSelectionEnd(int color) {

                }
            });


            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    setFontColor(selectedColor[0]);
                }
            });


        }

    }

    /**
     * Sets the text color and redraws; called only with the color confirmed in the picker.
     */
    private void setFontColor(int color) {

        textView.setTextColor(color);
        textView.invalidate();
    }


    /**
     * Seconds since the epoch at the time the activity object was created, prefixed with KGF_;
     * fixed for the instance, so every save from this screen uses the same name.
     */
    private String file_name = "KGF_" + System.currentTimeMillis() / 1000L;


    /**
     * Renders the given layout to a bitmap off the main thread and saves it as a PNG at quality
     * 100 through Utils.savePicture, passing back the saved path or null; the progress dialog is
     * opened in onPreExecute.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... view_relativeLayouts) {
            String outFileName = null;
            // Any failure in capture or save is logged and leaves outFileName null, which
            // onPostExecute reports as a failed save.
            try {

                Bitmap bitmap = Utils.getCacheBitMap(view_relativeLayouts[0]);
                // A null capture skips saving and also results in null.
                if (bitmap != null) {

                    outFileName = Utils.savePicture(getActivity(), bitmap, file_name, 100, "png");

                }

            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }


            return outFileName;


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Only a non-empty path opens MyWorkAlbum and finishes this screen; with none, the
            // progress dialog goes and the failure is shown.
            if (result != null) {
                try {
                    if (result.length() != 0) {
                        Utils.progressDialogDismiss();

                        // The editor finishes after opening MyWorkAlbum, so going back does not
                        // return here.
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

    /**
     * Captures textviewLayout through the drawing cache after laying it out at its measured size,
     * writes it as a PNG at quality 100 to textFile, and returns textFile's path. Needs textFile
     * set and the layout already measured; an IOException is logged and the path is still
     * returned.
     */
    private String getTextBitmap() {
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        Bitmap bitmap = textviewLayout.getDrawingCache(true);

        // Try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream(textFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (IOException e) {
            Debug.PrintException(e);
        }

        Utils.refreshdeleteGallery(getActivity(), textFile);

        Debug.e(TAG, "text_path:" + textFile.getAbsolutePath());
        return textFile.getAbsolutePath();


    }

    /**
     * Same capture as getTextBitmap without writing a file; returns the cached bitmap directly.
     */
    private Bitmap getTextDrawingBitmap() {

        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());

        return textviewLayout.getDrawingCache(true);

    }


    /**
     * Hides the font and size panels only; font_style stays as it is.
     */
    private void resetLayouts() {
        fontLayout.setVisibility(View.GONE);
        ll_text_size.setVisibility(View.GONE);

    }


    /**
     * Picks the banner network from the DEFAULT_ADS preference (default "2"): "1" and "4" take the
     * AdMob path, "2" Audience Network, "3" alternates, while "5" or no connection hide the ad
     * frame and load content at once.
     */
    private void LoadBannerAD(String loader) {

        // Every banner load also counts toward Home.adcount.
        Home.adcount++;

        if (Utils.isInternetConnected(getActivity())) {

            String ADSLoader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            // Any loader other than "0" shows a progress dialog and is replaced by the stored default
            if (!loader.equals("0")) {
                Utils.progressDialog(getActivity());
                loader = ADSLoader;
            }

            String ADS = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");

            if (ADS.equals("1")) {

                Debug.e(TAG, "------LoadGoogleBanner---" + ADS);
                LoadBanner(1, loader);

            } else if (ADS.equals("2")) {

                Debug.e(TAG, "------LoadFbBanner---" + ADS);
                LoadBanner(0, loader);

            } else if (ADS.equals("3")) {

                Debug.e(TAG, "------ALTER---" + ADS);

                Home.adcountADSBanner++;

                // The counter is incremented before the test, so for example 4 after the increment
                // picks AdMob and 5 picks Audience Network.
                if (Home.adcountADSBanner % 2 == 0) {

                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + ADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, loader);
                } else {

                    Debug.e(TAG, "------ALTERLoadFbBanner---" + ADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, loader);

                }
            } else if (ADS.equals("4")) {

                LoadBanner(1, loader);

            } else if (ADS.equals("5")) {

                FrameLayout ll_ad = findViewById(R.id.ll_ad);
                ll_ad.setVisibility(View.GONE);
                LoadContent();

            }


        } else {

            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();

        }


    }


    /**
     * adtype 0 loads an Audience Network banner into banner_container; any other value takes the
     * AdMob path and loads content at once. For adtype 0, loader "0" loads content before the
     * request, while "1" waits until the ad loads or fails.
     */
    private void LoadBanner(final int adtype, final String loader) {

        final LinearLayout adContainer = findViewById(R.id.banner_container);

        if (adtype == 0) {

            if (loader.equals("0")) {
                LoadContent();
            }

            // Destroys a banner from an earlier call before building a new one, so the field holds
            // one banner at a time.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            // The is_tablet resource picks the 90dp-high size for tablets and 50dp for others.
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

            adContainer.addView(bannerAdView);

            com.facebook.ads.AdListener bannerAdListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());

                    if (loader.equals("1")) {
                        LoadContent();
                    }

                    // Falls back to AdMob with adtype 0, so a failure there only hides the AdMob
                    // view and does not try Audience Network again.
                    LoadGoogleBanner(adtype, adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    if (loader.equals("1")) {
                        LoadContent();
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(bannerAdListener).build());

        } else {

            // Passing 0 means an AdMob failure just hides its view.
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }

    }


    /**
     * Hides the Audience Network container, then shows and loads the layout's AdMob view. On
     * failure the view is hidden and, only when adtype is 1, a new 50dp Audience Network banner is
     * added to the revealed container.
     */
    private void LoadGoogleBanner(final int adtype, final LinearLayout adContainer) {

        adContainer.setVisibility(View.GONE);

        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                mAdView.setVisibility(View.GONE);

                if (adtype == 1) {

                    adContainer.setVisibility(View.VISIBLE);

                    AdView bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

                    adContainer.addView(bannerAdView);
                    bannerAdView.loadAd();

                }
            }
        });
    }

    @Override
    public void onPause() {
        // Pauses and resumes the AdMob view with the activity; mAdView stays null until
        // LoadGoogleBanner has run.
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

        // Destroys both banners; an exception from either is logged so super.onDestroy still runs.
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

}
