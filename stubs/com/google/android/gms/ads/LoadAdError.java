// Stand-in for Google Mobile Ads' LoadAdError: why a load failed (always no fill here).
package com.google.android.gms.ads;

public class LoadAdError {
}
