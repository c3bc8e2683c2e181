package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

/**
 * Launcher screen. Also holds the ad counters every screen shares: screens add to adcount and,
 * once it reaches adcountRepate, call loadAd, which starts the count again.
 */
public class Home extends LocalActivity {

    public static int adcount = 0;
    public static int adcountRepate = 3;
    /**
     * Only screens in the alternating banner mode ("3") count this; its parity picks the network.
     */
    public static int adcountADSBanner = 0;
    private static final int PICK_IMAGE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mcontext = getActivity();

        Button btn_shiva = findViewById(R.id.btn_shiva);
        Button btn_my_status = findViewById(R.id.btn_my_status);
        Button btn_my_work = findViewById(R.id.btn_my_work);
        Button btn_editor = findViewById(R.id.btn_editor);

        btn_shiva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MahadevSatus.class));
            }
        });
        btn_my_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MySatus.class));
            }
        });
        btn_my_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyWorkAlbum.class));
            }
        });
        btn_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop reads "image_uri" as a string and hands it to Glide, which loads content uris.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(getActivity(), Crop.class);
            intent.putExtra("image_uri", data.getData().toString());
            startActivity(intent);
        }
    }

    /**
     * Requests a full-screen ad and shows it as soon as it has loaded. The counter starts again at
     * once, so screens opened meanwhile don't request another one.
     */
    public static void loadAd(Activity activity, Context context) {
        adcount = 0;
        final InterstitialAd interstitialAd = new InterstitialAd(activity, context.getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Debug.e("Home", "Interstitial Error " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
}
