/*
 * Shows banner ads and rations full-screen interstitial ads using per-key counters stored by
 * SharePreAdmobManager. adFullScreen reads the first-phase counter and the done flag for a key,
 * decides whether an ad is due, and writes the counters back. showAdMob puts up a spinner, loads
 * an interstitial and shows it 1.5 seconds after it loads. The ad and the spinner live in static
 * fields that the listener reads when it fires, so it acts on whatever was stored last.
 */
package com.jalnodex.analogfilter.pineapple_ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;

public class AdmobController {
    // full screen
    public static InterstitialAd mInterstitialAd;
    public static KProgressHUD hud;

    /**
     * Initializes the SDK with the app ID on every call, then loads a default request; no unit ID
     * or size is set here, so the view must already carry them.
     */
    public static void adBanner(AdView adView, String ID_ADMOB, Context context) {
        // banner
        MobileAds.initialize(context, ID_ADMOB);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Example with valueCheck 3 and valueNumberCheck 4: the first counter starts at 1, so calls 1
     * and 2 store 2 and 3, and call 3 shows an ad and sets the flag. The first counter starts at 1
     * and only grows, so a valueCheck below 1 is never reached.
     */
    public static void adFullScreen(String ID_FULL, String ID_UNIT_FULL, Context context, String keyAdmob, int valueCheck, int valueNumberCheck) {
        int valueAdmobFirst = SharePreAdmobManager.getInstance().getAdmobFirst(context, keyAdmob);
        boolean checkFirst = SharePreAdmobManager.getInstance().getCheckFirst(context, keyAdmob);

        if (valueAdmobFirst == valueCheck && !checkFirst) {
            showAdMob(context, ID_FULL, ID_UNIT_FULL);
            SharePreAdmobManager.getInstance().putCheckFirst(context, keyAdmob, true);
        } else if (checkFirst) {
            int valueAdmobAgain = SharePreAdmobManager.getInstance().getAdmobAgain(context, keyAdmob);
            if (valueAdmobAgain == valueNumberCheck) {
                showAdMob(context, ID_FULL, ID_UNIT_FULL);
                // Resetting to 1 while the repeat counter starts at 0 makes the first gap one call
                // longer. Calls 4 to 7 store 1 to 4 and call 8 shows an ad. After that, ads come
                // at calls 12, 16 and so on.
                SharePreAdmobManager.getInstance().putAdmobAgain(context, keyAdmob, 1);
            } else {
                SharePreAdmobManager.getInstance().putAdmobAgain(context, keyAdmob, valueAdmobAgain + 1);
            }
        } else {
            SharePreAdmobManager.getInstance().putAdmobFirst(context, keyAdmob, valueAdmobFirst + 1);
        }
    }

    private static void showAdMob(Context mContext, String ID_FULL, String ID_UNIT_FULL) {
        // The spinner stays up until the ad loads or fails; it is not dismissed if neither
        // callback runs.
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Showing Ads...")
                .setMaxProgress(100)
                .show();

        MobileAds.initialize(mContext, ID_FULL);
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(ID_UNIT_FULL);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The spinner is kept up for 1500 ms after loading, then dismissed just before the
                // ad is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hud.dismiss();
                        mInterstitialAd.show();
                    }
                }, 1500);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                hud.dismiss();
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
