/*
 * Runs a three-tab screen of video, image and text pages, which it shows only after a banner ad
 * has been set up, and downloads videos through the system DownloadManager. onCreate calls
 * LoadBannerAD, which picks an ad network from saved preferences and calls LoadBanner or
 * LoadGoogleBanner; one of these runs LoadContent, either at once or when the ad reports back.
 * LoadContent runs Init and LoadNativeAd. Init fills the static context and downloadManager that
 * StartDownloand needs, so StartDownloand works only after Init has run. The static list, Dtype
 * and Vname are written by StartDownloand and read by the completion receiver. When the native ad
 * has loaded, a page change opens it in a dialog.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ChangeConstants;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.ImageMahadev;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.TextMahadev;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.VideoListMahadev;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager so that each tab change can open the native ad dialog.
 */
public class MahadevSatus extends LocalActivity implements ViewPager.OnPageChangeListener {


    /**
     * Set to 1 by the native ad's onAdLoaded and back to 0 when the dialog's done button is
     * pressed; onPageSelected opens the dialog only while it is 1.
     */
    int flageNativeAd = 0;
    public static String TAG;
    public static Uri Download_Uri;
    public static Context context;
    public static DownloadManager downloadManager;
    public static long refid;
    /**
     * Ids of downloads whose completion should be announced; StartDownloand clears it before
     * adding, so it holds at most the latest id.
     */
    public static ArrayList<Long> list = new ArrayList<>();
    public static String Dtype;
    /**
     * Static, so the count of page selections carries over between instances of this screen.
     */
    public static int adConter = 0;
    NativeAd nativeAd;
    LinearLayout adView;
    com.google.android.gms.ads.AdView mAdView;
    private AdView bannerAdView;
    ViewPagerAdapter adapter;

    /**
     * Gets every completion broadcast matching the filter registered in Init; the id check below
     * decides whether it is one of ours.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // Falls back to -1 when the broadcast carries no id.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            Log.e("IN", "" + referenceId);


            // The id is boxed, so this removes by value, not by index. Ids not added by
            // StartDownloand leave the list unchanged and announce nothing.
            boolean awaited = list.remove(referenceId);

            // Announces only when the finished id was awaited and nothing else is pending; for
            // example, with list [42], a broadcast for 42 empties the list and notifies, while one
            // for 41 does nothing.
            if (awaited && list.isEmpty()) {

                Log.e("INSIDE", "" + referenceId);

                // The "downloads" channel id must match the channel created below, or the
                // notification will not show on newer systems.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getActivity(), "downloads")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Video")
                        .setContentText("Download completed");
                NotificationManager mNotificationManager =
                        (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android 8.0 a notification shows only on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists does not make a second one, so
                    // running this on every completion is harmless.
                    mNotificationManager.createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
                }
                // A fixed id of 455 means each new completion replaces the earlier notification
                // instead of adding another.
                mNotificationManager.notify(455, mBuilder.build());
                Toast.makeText(getActivity(), "Download completed.", Toast.LENGTH_SHORT).show();

                // Type "2", passed in by the caller of StartDownloand, makes the finished file
                // open for sharing, using the name of the latest download.
                if (Dtype.equals("2")) {
                    ChangeConstants.ShareVideo(context, ChangeConstants.Dir_saved_path + "KGF/" + Vname);
                }
            }


        }
    };
    /**
     * File name of the latest download, set by StartDownloand and read by the receiver when
     * sharing.
     */
    public static String Vname;
    /**
     * Holds the position string given to the latest StartDownloand call.
     */
    public static String IndexI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywork_album);
        mcontext = getActivity();
        // Once the shared counter reaches the repeat threshold, a full-screen ad is requested and
        // the banner runs in mode "0", so no progress dialog is shown. Otherwise mode "1" shows a
        // progress dialog and may hold the content until the banner reports back.
        if (Home.adcount >= Home.adcountRepate) {


            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }
    }

    private void LoadNativeAd() {
        // The ad is only requested here; flageNativeAd tells the rest of the class whether it is
        // ready.
        nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.fb_native));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                flageNativeAd = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    private void ShowNativeDialog() {

        // Not cancelable, so only the done button closes it and resets the flag.
        final Dialog dialog = new Dialog(Utils.GetDialogContext(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = getLayoutInflater().inflate(R.layout.dialog_native_ad, null);
            LinearLayout ll_done = view.findViewById(R.id.ll_done);

            LinearLayout adContainer = view.findViewById(R.id.banner_container);
            NativeAdLayout nativeAdLayout = view.findViewById(R.id.native_ad_container);


            // Without a loaded ad, the method returns before the dialog is shown.
            if (nativeAd == null) {
                return;
            }

            // Drops any earlier view binding before the ad is bound to the newly inflated layout.
            nativeAd.unregisterView();
            adView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
            nativeAdLayout.addView(adView);

            LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            FrameLayout native_ad_frm_media = adView.findViewById(R.id.frm_media);
            FrameLayout native_ad_frm_header = adView.findViewById(R.id.frm_header);
            LinearLayout native_ad_ll_bottom = adView.findViewById(R.id.ll_bottom);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            // Only the call-to-action button is passed as clickable, so taps elsewhere on the ad
            // card are not sent to the ad.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            native_ad_frm_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            native_ad_frm_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
            native_ad_ll_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });


            // The content is set only after every view is filled in, so the dialog never shows
            // empty fields.
            dialog.setContentView(view);
            dialog.show();


            ll_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing here reloads the native ad, so after this later page changes open no
                    // dialog unless LoadContent runs again.
                    flageNativeAd = 0;

                    dialog.dismiss();
                }
            });

        }

    }


    private void LoadContent() {
        // Closes any progress dialog that LoadBannerAD opened, so the content appears once the ad
        // step ends.
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Init();
        LoadNativeAd();
    }


    private void Init() {
        TAG = getClass().getName();

        context = getActivity();

        // Stored statically so the static StartDownloand can enqueue without an instance.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Matched by unregisterReceiver in onDestroy.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        ViewPager viewPager = findViewById(R.id.pager);
        // Fragments are added before setAdapter, and the order sets the tab order, so
        // onPageSelected gets 0 for Video, 1 for Images and 2 for Text.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideoListMahadev(), "Video");
        adapter.addFragment(new ImageMahadev(), "Images");
        adapter.addFragment(new TextMahadev(), "Text");
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        TabLayout tabLayoutMyWork = findViewById(R.id.tabs);
        tabLayoutMyWork.setupWithViewPager(viewPager);


        final TextView header_name = findViewById(R.id.header_name);
        header_name.setText("Shiva Status");
        final LinearLayout ll_back = findViewById(R.id.ll_back);
        LinearLayout ll_next = findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Needs Init to have run first, because it uses the static context and downloadManager.
     */
    public static void StartDownloand(String position, String ftype, String vpath) {

        if (Utils.isInternetConnected(context)) {

            Toast.makeText(context, "Download Started See In Notification Bar", Toast.LENGTH_SHORT).show();
            // The name uses seconds, so two downloads started in the same second get the same
            // name.
            Vname = "KGF_" + System.currentTimeMillis() / 1000 + ".mp4";

            Download_Uri = Uri.parse(vpath);
            // Clearing drops any earlier pending id; if A (id 5) is still running when B (id 6)
            // starts, the list becomes [6], and only B's completion is announced.
            list.clear();
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setAllowedOverRoaming(false);
            request.setTitle(context.getResources().getString(R.string.app_name));
            request.setDescription("Downloading Video");

            request.setVisibleInDownloadsUi(true);

            // The file goes to the public Pictures folder under KGF/, which also stays in the
            // Downloads UI because of the flag above.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "KGF/" + Vname);

            refid = downloadManager.enqueue(request);

            Log.e("OUT", "" + refid);

            // Stored after enqueue so the receiver can match this id when the download ends.
            list.add(refid);
            Dtype = ftype;
            IndexI = position;

        } else {
            Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Log.e(TAG, "TAB Position Is ----" + position);
        // Counted before the network check, so offline page changes are counted too.
        adConter++;
        if (Utils.isInternetConnected(getActivity())) {
            if (flageNativeAd == 1) {
                ShowNativeDialog();
            }

        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        JCVideoPlayer.releaseAllVideos();
        // When JCVideoPlayer.backPress() returns true, the back press is used up by the player and
        // the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    private void LoadBannerAD(String fullLoader) {
        // Counts every banner attempt; onCreate compares this shared counter with
        // Home.adcountRepate.
        Home.adcount = Home.adcount + 1;
        if (Utils.isInternetConnected(getActivity())) {
            // In mode "0" the saved loader preference is replaced by "0", so content loads at
            // once. Otherwise the preference decides, and its default "0" also loads at once,
            // closing the progress dialog shown just below.
            String ad_sel_banner = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            if (!fullLoader.equals("0")) {
                Utils.progressDialog(getActivity());
            } else {
                ad_sel_banner = fullLoader;
            }
            // The saved ad setting defaults to "2": 1 and 4 mean the Google banner, 2 means the
            // Facebook banner, 3 switches between them, and 5 means no banner.
            String showADBanner = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
            if (showADBanner.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + showADBanner);

                LoadBanner(1, ad_sel_banner);
            } else if (showADBanner.equals("2")) {

                Debug.e(TAG, "------LoadFbBanner---" + showADBanner);

                LoadBanner(0, ad_sel_banner);
            } else if (showADBanner.equals("3")) {

                Debug.e(TAG, "------ALTER---" + showADBanner);
                Home.adcountADSBanner = Home.adcountADSBanner + 1;
                // The counter is raised first, so a stored 3 becomes 4, which is even and picks
                // Google, while the next call makes it 5 and picks Facebook.
                if (Home.adcountADSBanner % 2 == 0) {

                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + showADBanner + "--adcountADS--" + Home.adcountADSBanner);

                    LoadBanner(1, ad_sel_banner);
                } else {

                    Debug.e(TAG, "------ALTERLoadFbBanner---" + showADBanner + "--adcountADS--" + Home.adcountADSBanner);

                    LoadBanner(0, ad_sel_banner);
                }
            } else if (showADBanner.equals("4")) {

                LoadBanner(1, ad_sel_banner);
            } else if (showADBanner.equals("5")) {
                FrameLayout ll_ad = findViewById(R.id.ll_ad);
                ll_ad.setVisibility(View.GONE);
                LoadContent();
            }


        } else {
            // Offline, the ad area is hidden and the content loads at once.
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadBanner(final int adtype, final String loader) {
        final LinearLayout adContainer = this.findViewById(R.id.banner_container);
        // Type 0 is the Facebook banner; any other value goes straight to the Google banner.
        if (adtype == 0) {

            // With loader "0" the content loads before the ad request; with "1" it waits for
            // onAdLoaded or onError.
            if (loader.equals("0")) {
                LoadContent();
            }

            // Destroys any earlier banner before making a new one, so only one Facebook banner
            // stays active.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            // Tablets get the 90-pixel-high size, other devices the 50-pixel one.
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);
            AdListener adListener = new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1")) {
                        LoadContent();
                    }

                    // adtype is 0 on this path, so if the Google fallback also fails it only hides
                    // its view and tries nothing more.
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
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
        } else {

            // Passing 0 means a failed Google banner is only hidden and the content loads right
            // away.
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(final int adtype, final LinearLayout adContainer) {
        // Hides the Facebook container so only the Google banner from the layout takes space.
        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                mAdView.setVisibility(View.GONE);
                // Only when called with type 1 does a failed Google banner switch back to a
                // Facebook banner in the container.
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
        // mAdView is set only after LoadGoogleBanner runs, so it can still be null here and in the
        // methods that follow.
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
     * Called before the activity is destroyed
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

            // unregisterReceiver throws when Init never registered it, for example when the
            // content never loaded; the catch stops that from skipping super.onDestroy.
            unregisterReceiver(onComplete);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

        super.onDestroy();
    }


    /**
     * Keeps fragments and titles in two parallel lists, where index i of one matches index i of
     * the other.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Must be called before the adapter is attached, since getCount reads the list size.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }
}
