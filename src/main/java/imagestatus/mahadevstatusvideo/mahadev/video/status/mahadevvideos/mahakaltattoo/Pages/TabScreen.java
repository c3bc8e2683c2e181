/*
 * Base for screens made of tabs below a header and a banner. onCreate adds to the shared ad
 * counter and may request an interstitial. It then picks a banner network through LoadBannerAD and
 * LoadBanner. LoadContent, which builds the pager through Init from the subclass's addTabs and
 * title, runs either at once or after the Facebook banner's load or error callback, depending on
 * the loader value. mAdView and bannerAdView keep the two banner views so the lifecycle methods
 * can pause, resume and destroy them.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

/**
 * A screen of tabs under the header and the banner (MySatus, MyWorkAlbum): the same ad paths as
 * MahadevSatus, then the pager with the tabs that addTabs gives.
 */
public abstract class TabScreen extends LocalActivity {

    /**
     * Set only when LoadGoogleBanner runs, which is why the lifecycle methods check it for null.
     */
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Holds the Facebook banner; any previous one is destroyed before a new one is created.
     */
    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywork_album);
        mcontext = getActivity();
        // Same ad threshold handling as MahadevSatus.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            // Loader "0" skips the progress dialog and makes the pager build without waiting for
            // the banner.
            LoadBannerAD("0");
        } else {
            // Loader "1" shows the progress dialog and lets the DEFAULT_Loader preference decide
            // whether to wait for the Facebook banner.
            LoadBannerAD("1");
        }
    }

    /**
     * Called from Init with a fresh adapter, before the adapter is attached to the pager.
     */
    protected abstract void addTabs(MahadevSatus.ViewPagerAdapter adapter);

    /**
     * Read during Init and shown as the header text.
     */
    protected abstract String title();

    /**
     * Builds the pager, so it must run exactly once per activity.
     */
    private void LoadContent() {
        // Closes the progress dialog that LoadBannerAD opens when its loader is not "0".
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Init();
    }

    private void Init() {
        ViewPager viewPager = findViewById(R.id.pager);
        // The support fragment manager attaches the tab fragments to this activity.
        MahadevSatus.ViewPagerAdapter adapter = new MahadevSatus.ViewPagerAdapter(getSupportFragmentManager());
        addTabs(adapter);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        TextView header_name = findViewById(R.id.header_name);
        header_name.setText(title());
        LinearLayout ll_back = findViewById(R.id.ll_back);
        LinearLayout ll_next = findViewById(R.id.ll_next);
        // INVISIBLE hides the forward button but keeps its space in the header.
        ll_next.setVisibility(View.INVISIBLE);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Same paths as MahadevSatus.LoadBannerAD: DEFAULT_ADS "1"/"4" Google, "2" FB, "3" alternates,
     * "5" no banner; offline shows no banner.
     */
    private void LoadBannerAD(String fullLoader) {
        // Counts every visit, even offline, so the count moves toward adcountRepate.
        Home.adcount = Home.adcount + 1;
        if (Utils.isInternetConnected(getActivity())) {
            // Example: fullLoader "1" with DEFAULT_Loader "1" shows the dialog and waits for the
            // Facebook result. fullLoader "0" overrides the preference, so the content builds at
            // once.
            String ad_sel_banner = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            if (!fullLoader.equals("0")) {
                Utils.progressDialog(getActivity());
            } else {
                ad_sel_banner = fullLoader;
            }
            // When the preference was never set, the default "2" takes the Facebook-first path.
            String showADBanner = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
            if (showADBanner.equals("1")) {
                LoadBanner(1, ad_sel_banner);
            } else if (showADBanner.equals("2")) {
                LoadBanner(0, ad_sel_banner);
            } else if (showADBanner.equals("3")) {
                Home.adcountADSBanner = Home.adcountADSBanner + 1;
                // Example: a counter of 0 becomes 1, which is odd, so Facebook is used; the next
                // such screen makes it 2 and uses Google.
                if (Home.adcountADSBanner % 2 == 0) {
                    LoadBanner(1, ad_sel_banner);
                } else {
                    LoadBanner(0, ad_sel_banner);
                }
            } else if (showADBanner.equals("4")) {
                LoadBanner(1, ad_sel_banner);
            } else if (showADBanner.equals("5")) {
                // With no banner, the ad frame is hidden and the content is built directly.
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
     * adtype 0: FB first, Google as fallback; otherwise Google. Loader "1" waits for the FB banner.
     */
    private void LoadBanner(final int adtype, final String loader) {
        final LinearLayout adContainer = this.findViewById(R.id.banner_container);
        if (adtype == 0) {
            // With loader "0", the pager is built before the banner request, so the ad never
            // delays the tabs.
            if (loader.equals("0")) {
                LoadContent();
            }
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            // The is_tablet resource picks the 90dp banner height on tablets and 50dp elsewhere.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);
            AdListener adListener = new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1")) {
                        // With loader "1", the content waits for this callback, so a Facebook
                        // failure still builds the pager.
                        LoadContent();
                    }
                    // Falls back to Google, whose loader hides the Facebook container.
                    LoadGoogleBanner(adContainer);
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
            // The Google path does not wait for the ad, so the pager is built right away.
            LoadGoogleBanner(adContainer);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(final LinearLayout adContainer) {
        // The Facebook container is hidden because Google uses its own adView from the layout.
        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed Google load hides the view, so an empty banner takes no space.
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        // mAdView exists only after a Google path has run.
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
        // Destroy errors are only logged, so super.onDestroy still runs.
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
