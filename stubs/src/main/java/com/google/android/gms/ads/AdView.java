// Stand-in for the ad service's banner view (com.google.android.gms.ads). It is an empty view that
// layouts can inflate; there is no ad network here, so no banner is ever filled into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
