// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: there is no
// ad service, so initialising only reports back to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once on the caller's thread, unlike the real SDK, which reports later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
