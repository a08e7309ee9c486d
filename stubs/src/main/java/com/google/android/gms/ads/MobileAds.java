// Stand-in for the ad service's MobileAds (com.google.android.gms.ads). There is no ad network
// here, so initialising it has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
