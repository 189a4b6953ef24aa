// Stand-in for the AdMob SDK, which no registry here serves: no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static final String TAG = "Ads";

    public static void initialize(Context context) {
        Log.i(TAG, "initialized for " + context.getPackageName());
    }
}
