// Stand-in for the Google Mobile Ads load error; no ad ever loads.
package com.google.android.gms.ads;

public class LoadAdError {
}
