// Stand-in for Google Mobile Ads: the status that MobileAds.initialize hands its listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
