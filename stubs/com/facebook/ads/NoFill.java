// Part of the Facebook Audience Network SDK stand-in: how every load ends. Not in the real SDK.
package com.facebook.ads;

import android.os.Handler;

class NoFill {

    /**
     * Posts onError to the main thread through the ad's handler, so a listener set right after
     * loadAd still hears it and destroy can take it back.
     */
    static void post(Handler handler, final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, new AdError("No fill"));
            }
        });
    }
}
