// Stand-in for Google Mobile Ads' full-screen ad: there is no ad service here, so every load fails.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        // Fails at once on the caller's thread; the real SDK loads in the background and calls
        // back later.
        callback.onAdFailedToLoad(new LoadAdError("No ad service: " + adUnitId));
    }

    public abstract void show(Activity activity);
}
